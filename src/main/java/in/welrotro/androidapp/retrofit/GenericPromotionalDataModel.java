/*
 * Groups the homepage strip, popup and bottom widget of a promotion with an activity flag; each
 * part is read through a getter.
 */
package in.welrotro.androidapp.retrofit;

public class GenericPromotionalDataModel {
    public GenericPromotionalHomepageDataModel getHomepage_strip() {
        return homepage_strip;
    }

    public GenericPromotionalPopupDataModel getPopup() {
        return popup;
    }

    public boolean isIs_promotion_active() {
        return is_promotion_active;
    }

    public GenericPromotionalBottomWidgetDataModel getBottom_widget() {
        return bottom_widget;
    }

    public GenericPromotionalHomepageDataModel homepage_strip;
    public GenericPromotionalPopupDataModel popup;
    public GenericPromotionalBottomWidgetDataModel bottom_widget;
    /**
     * Stays false when the key is absent from the parsed JSON.
     */
    public boolean is_promotion_active;
}
