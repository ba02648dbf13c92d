/*
 * Groups the parts of one sub story: a product image URL, price, strike price, title, coupon and
 * cashback boxes, share-and-earn data and a redirect, each held as a SubStoryBaseDataModel or a
 * subclass. The four is...Available checks each test a part for both null and empty text, so a
 * caller can decide whether to show it without its own null checks.
 */
package in.welrotro.androidapp.retrofit.offerStories;

import android.text.TextUtils;

public class SubStoryDetailsDataModel {
    public String product_img;

    public SubStoryBaseDataModel strike_price;
    public SubStoryBaseDataModel price;
    public SubStoryBaseDataModel title;
    public SubStoryCouponBoxDataModel coupon_box;
    public SubStoryCashbackOrCouponBoxDataModel cashback_or_coupon_box;
    public SubStoryBaseDataModel bottom_cashback_box;
    public SubStoryBaseDataModel share_and_earn;

    public SubStoryRedirectionDataModel redirect;

    public String getProduct_img() {
        return product_img;
    }

    public SubStoryBaseDataModel getStrike_price() {
        return strike_price;
    }

    public SubStoryBaseDataModel getPrice() {
        return price;
    }

    public SubStoryBaseDataModel getTitle() {
        return title;
    }

    public SubStoryCouponBoxDataModel getCoupon_box() {
        return coupon_box;
    }

    public SubStoryCashbackOrCouponBoxDataModel getCashback_or_coupon_box() {
        return cashback_or_coupon_box;
    }

    public SubStoryBaseDataModel getBottom_cashback_box() {
        return bottom_cashback_box;
    }

    public SubStoryBaseDataModel getShare_and_earn() {
        return share_and_earn;
    }

    public SubStoryRedirectionDataModel getRedirect() {
        return redirect;
    }

    /**
     * TextUtils.isEmpty is true for null or "", so a coupon_box whose text is "" gives false, just
     * as a missing coupon_box does.
     */
    public boolean isCouponCodeAvailable(){
        return coupon_box != null && !TextUtils.isEmpty(coupon_box.getText());
    }

    public boolean isCouponCodeAndCashbackAvailable(){
        return cashback_or_coupon_box != null && !TextUtils.isEmpty(cashback_or_coupon_box.getText());
    }

    public boolean isSellingValueAvailable(){
        return price != null && !TextUtils.isEmpty(price.getText());
    }

    public boolean isStrikeValueAvailable(){
        return strike_price != null && !TextUtils.isEmpty(strike_price.getText());
    }

}
