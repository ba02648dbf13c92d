/*
 * Shows the referral screen. A referral request starts in onCreate, and the result is kept in
 * responseCode and referralModel, which updateReferralViews reads to switch between a status view
 * and the bonus text and code. onCreateView fills up to six quick-share buttons from apps that
 * accept a plain-text ACTION_SEND, plus a built-in SMS entry, ranked by sharePackages. A share tap
 * goes through shareVia, which logs analytics and opens the chosen app with text from
 * buildShareMessage. Other buttons copy the code, open a fuller share dialog or open past
 * referrals.
 */
package app.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import app.analytics.events.EventTracker;
import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.events.tracking.AnalyticsLogger.EventBuilder;
import app.device.AppHelper;
import app.dialogs.ShareDialog;
import app.tracking.annotations.AnalyticsTag;
import app.ui.base.BaseFragment;
import retrofit2.Call;
import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.RecentActivitiesActivity;
import in.welrotro.androidapp.retrofit.ReferNEarnModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.widget.EmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * onClick also reads this tag name back by reflection and uses it as the past-referrals analytics
 * label.
 */
@AnalyticsTag(name = "ProfileRefer")
public class ReferEarnFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void refreshContent() {
        // Resetting responseCode to 0 before the new request means any redraw shows the status
        // view until a 200 code is stored.
        responseCode = 0;
        Call<ReferNEarnModel> referNEarn = RestClient.REST_CLIENT.getReferNEarn();
        referNEarn.enqueue(new ReferNEarnCallback(this, referNEarn));
    }

    /**
     * One candidate share app. Its natural order uses only sortOrder: lower values come first, and
     * equal values compare as 0.
     */
    private class ShareTarget implements Comparable {
        public String packageName;
        public String label;
        public ResolveInfo resolveInfo;
        public int sortOrder = Integer.MAX_VALUE;

        /**
         * A negative sortOrder means the package is looked up in sharePackages. For example, the
         * built-in "sms" target passes -1 and gets index 7, while a package missing from the list
         * gets Integer.MAX_VALUE and sorts last.
         */
        public ShareTarget(String pkg, String label, int id, int sortOrder) {
            this.packageName = pkg;
            this.label = label;
            this.sortOrder = sortOrder;

            if (this.sortOrder < 0) {
                this.sortOrder = AppHelper.indexOf(sharePackages, pkg);
                if (this.sortOrder < 0) {
                    this.sortOrder = Integer.MAX_VALUE;
                }
            }
        }

        /**
         * Built from a resolved share activity. Its rank is the package's index in sharePackages,
         * or Integer.MAX_VALUE when the package is absent or its name is null.
         */
        public ShareTarget(ResolveInfo resolveInfo) {
            this.resolveInfo = resolveInfo;
            this.packageName = this.resolveInfo.activityInfo.packageName;
            this.label = resolveInfo.loadLabel(WelroTro.appContext.getPackageManager()).toString();
            if (this.packageName != null) {
                sortOrder = AppHelper.indexOf(sharePackages, packageName);
                if (sortOrder < 0) {
                    sortOrder = Integer.MAX_VALUE;
                }
            }
        }

        @Override
        public int compareTo(Object another) {
            ShareTarget oth = (ShareTarget) another;
            if (sortOrder < oth.sortOrder) {
                return -1;
            } else if (sortOrder > oth.sortOrder) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Preferred order of share apps: a lower index puts the app earlier among the quick-share
     * buttons. "sms" is the key used by the built-in SMS target and checked by shareVia, not an
     * installed package.
     */
    public static final String[] sharePackages = {
            "com.facebook.katana",
            "com.facebook.lite",
            "com.whatsapp",
            "com.facebook.orca",
            "com.instagram.android",
            "com.google.android.talk",
            "com.google.android.apps.plus",
            "sms",
            "com.twitter.android",
            "com.google.android.gm",
            "com.skype.raider",
            "com.viber.voip",
            "org.telegram.messenger",
            "jp.naver.line.android",
            "com.bsb.hike"
    };

    public TextView secondaryTitleView;
    public TextView primaryTitleView;
    public TextView codeView;
    public TextView copyCodeButton;
    public TextView firstShareButton;
    public TextView secondShareButton;
    public TextView thirdShareButton;
    public TextView fourthShareButton;
    public TextView fifthShareButton;
    public TextView sixthShareButton;
    public EmptyView emptyView;
    public ScrollView scrollView;

    public static HashMap<String, String> sharePackageMessages = new HashMap<>();

    static {
        sharePackageMessages.put("com.facebook.katana", "Share this on facebook using ^!");
        sharePackageMessages.put("com.google.android.apps.plus", "Share this on Google+");
        sharePackageMessages.put("com.facebook.orca", "Share this on Facebook Orca whale");
        sharePackageMessages.put("com.twitter.android", "@DealHaven beckons you");
        sharePackageMessages.put("com.google.android.gm", "Who the hell is Gmail");
        sharePackageMessages.put("com.whatsapp", "Whatsapp DealHaven!!");
    }

    /**
     * Stays -1 until onCreate or refreshContent sets it to 0 for a new request.
     * updateReferralViews treats only 200 as success.
     */
    public int responseCode = -1;
    /**
     * Null until a response supplies it. buildShareMessage reads its code and bonus, so sharing
     * requires it to be set.
     */
    public ReferNEarnModel referralModel;

    // Static accessors used by the callbacks of this screen.
    public static ReferNEarnModel setReferralModel(ReferEarnFragment fragment, ReferNEarnModel referralModel) {
        fragment.referralModel = referralModel;
        return referralModel;
    }

    public static int setResponseCode(ReferEarnFragment fragment, int responseCode) {
        fragment.responseCode = responseCode;
        return responseCode;
    }

    public static ReferNEarnModel getReferralModel(ReferEarnFragment fragment) {
        return fragment.referralModel;
    }

    public void setResponseCode(int responseCode) { setResponseCode(this, responseCode); }

    public void setReferralModel(ReferNEarnModel referralModel) { setReferralModel(this, referralModel); }

    public ReferNEarnModel getReferralModel() { return referralModel; }

    public void updateViews() { updateReferralViews(); }

    public static void refreshViews(ReferEarnFragment fragment) {
        fragment.updateReferralViews();
    }

    public static void share(ReferEarnFragment fragment, String packageName, boolean isQuickShare) {
        fragment.shareVia(packageName, isQuickShare);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before any view exists. This is why updateReferralViews checks its
        // views for null and why onCreateView calls it again once the views are bound.
        responseCode = 0;
        Call<ReferNEarnModel> referNEarn = RestClient.REST_CLIENT.getReferNEarn();
        referNEarn.enqueue(new ReferNEarnCallback(this, referNEarn));
        AnalyticsLogger.trackScreenView("Refer Page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer_earn, container, false);

        TextView moreShareOptions;
        PercentRelativeLayout referralHeaderContainer;
        referralHeaderContainer = (PercentRelativeLayout) view.findViewById(R.id.layoutShare);
        primaryTitleView = (TextView) view.findViewById(R.id.lblShareTitlePrimary);
        secondaryTitleView = (TextView) view.findViewById(R.id.lblShareTitleSecondary);
        // LinkMovementMethod makes the clickable "Details" span, set in updateReferralViews,
        // respond to taps.
        secondaryTitleView.setMovementMethod(LinkMovementMethod.getInstance());
        codeView = (TextView) view.findViewById(R.id.tvShareCode);
        moreShareOptions = (TextView) view.findViewById(R.id.btnMoreShareOptions);

        copyCodeButton = (TextView) view.findViewById(R.id.btnCopyShareCode);
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
        scrollView = (ScrollView) view.findViewById(R.id.scroll);
        emptyView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        firstShareButton = (TextView) view.findViewById(R.id.btnFirstShare);
        firstShareButton.setOnClickListener(this);
        secondShareButton = (TextView) view.findViewById(R.id.btnSecondShare);
        secondShareButton.setOnClickListener(this);
        thirdShareButton = (TextView) view.findViewById(R.id.btnThirdShare);
        thirdShareButton.setOnClickListener(this);
        fourthShareButton = (TextView) view.findViewById(R.id.btnFourthShare);
        fourthShareButton.setOnClickListener(this);
        fifthShareButton = (TextView) view.findViewById(R.id.btnFifthShare);
        fifthShareButton.setOnClickListener(this);
        sixthShareButton = (TextView) view.findViewById(R.id.btnSixthShare);
        sixthShareButton.setOnClickListener(this);

        view.findViewById(R.id.btnMoreShareOptions).setOnClickListener(this);
        view.findViewById(R.id.btnPastReferrals).setOnClickListener(this);
        // Setting the arrow drawable is wrapped, so a failure is only logged and the screen still
        // builds.
        try {
            ((TextView) view.findViewById(R.id.btnPastReferrals)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_inset, 0);
        } catch (Throwable throwable) {
            Crashlytics.logException(throwable);
        }

        copyCodeButton.setOnClickListener(this);

        // Candidates are the activities AppHelper.queryActivities returns for the same plain-text
        // share intent the More button uses, except packages whose name contains "bluetooth".
        List<ResolveInfo> resolveList = AppHelper.queryActivities(createShareIntent());

        ArrayList<ShareTarget> shareTargets = new ArrayList<>();

        if (resolveList != null) {
            for (ResolveInfo resolveInfo : resolveList) {
                if (!resolveInfo.activityInfo.packageName.contains("bluetooth")) {
                    shareTargets.add(new ShareTarget(resolveInfo));
                }
            }
        }

        // The SMS entry is always added, even when no SMS app resolved. It has no ResolveInfo, so
        // bindShareTarget gives it the bundled icon.
        shareTargets.add(new ShareTarget("sms", "SMS", R.drawable.ic_sms_vector, -1));

        // Collections.sort is stable, so apps with equal rank keep the order the query returned.
        // All unlisted apps share Integer.MAX_VALUE.
        Collections.sort(shareTargets);
        // At most six targets fill the fixed buttons in sorted order; the rest are reachable only
        // through the More dialog.
        int numToShow = Math.min(6, shareTargets.size());
        for (int i = 0; i < numToShow; i++) {
            switch (i) {
                case 0:
                    bindShareTarget(firstShareButton, shareTargets.get(i));
                    break;
                case 1:
                    bindShareTarget(secondShareButton, shareTargets.get(i));
                    break;
                case 2:
                    bindShareTarget(thirdShareButton, shareTargets.get(i));
                    break;
                case 3:
                    bindShareTarget(fourthShareButton, shareTargets.get(i));
                    break;
                case 4:
                    bindShareTarget(fifthShareButton, shareTargets.get(i));
                    break;
                case 5:
                    bindShareTarget(sixthShareButton, shareTargets.get(i));
                    break;
            }
        }

        // The cases have no break until the last, so every slot from the first unused one onward
        // is hidden. For example, with 4 targets, case 4 hides the fifth button and continues into
        // case 5 to hide the sixth.
        if (numToShow < 6) {
            switch (numToShow) {
                case 0:
                    firstShareButton.setVisibility(View.GONE);
                case 1:
                    secondShareButton.setVisibility(View.GONE);
                case 2:
                    thirdShareButton.setVisibility(View.GONE);
                case 3:
                    fourthShareButton.setVisibility(View.GONE);
                case 4:
                    fifthShareButton.setVisibility(View.GONE);
                case 5:
                    sixthShareButton.setVisibility(View.GONE);
                    break;
            }
        }

        // Applies any result that arrived before these views existed.
        updateReferralViews();
        setToolbarTitle("Refer & Earn");
        return view;
    }

    /**
     * The same intent is used to find candidate apps and as the base for the More share dialog.
     * Its text is not the referral message; shareVia builds its own intent with buildShareMessage.
     */
    public final Intent createShareIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "Not real share text");
        intent.setType("text/plain");

        return intent;
    }

    /**
     * Can run before onCreateView, because each block checks its views for null first.
     */
    public final void updateReferralViews() {
        if (emptyView != null) {
            // Any code other than 200 shows the status view through AppHelper.showStatus. A 200
            // without a model shows a fixed "no scheme" message instead.
            if (responseCode != 200) {
                emptyView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                new ReferNEarnClickListener(this);
                AppHelper.showStatus(emptyView, responseCode);
            } else {
                emptyView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                if (referralModel == null) {
                    emptyView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    AppHelper.showMessage(emptyView,
                            -1,
                            null,
                            "No referral scheme running at the moment",
                            null,
                            null);
                }
            }
        }

        // This block runs whenever a model is present, even if the code was not 200, and then
        // shows the content instead of the status view.
        if (referralModel != null && scrollView != null) {
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The referrer bonus is coloured red and inserted into the instructions template. For
            // example, a bonus of 50 becomes the span "₹50".
            SpannableString spRefBonus = new SpannableString("₹" + String.valueOf(referralModel.referrer_bonus));
            spRefBonus.setSpan(new ForegroundColorSpan(ContextCompat.getColor(WelroTro.appContext, R.color.cashback_v3_red)), 0, spRefBonus.length(), 0);
            CharSequence str1 = TextUtils.expandTemplate(WelroTro.appContext.getText(R.string.instructions_referral), spRefBonus);
            primaryTitleView.setText(str1);

            CharSequence seconday;

            // The "Details" text carries a ReferDetailsSpan and is the template's last argument,
            // after the referee bonus.
            SpannableString moreLink = new SpannableString("Details");
            moreLink.setSpan(
                    new ReferDetailsSpan(this),
                    0,
                    moreLink.length(),
                    0
            );

            seconday = TextUtils.expandTemplate(getText(R.string.template_referral_friend_earn), "₹" + String.valueOf(referralModel.referee_bonus), moreLink);
            secondaryTitleView.setText(seconday);

            // Shows "No code" when the model has none, and the copy button copies whatever this
            // view shows.
            codeView.setText(referralModel.referral_code == null ? "No code" : referralModel.referral_code);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // More opens a ShareDialog over the same plain-text intent, and ReferCodeListener
            // handles the pick.
            case R.id.btnMoreShareOptions:
                FragmentActivity activity = getActivity();
                Intent intent = createShareIntent();
                ReferCodeListener clickListener = new ReferCodeListener(this);
                ShareDialog dialog = new ShareDialog(activity, intent, clickListener);
                dialog.show();
                break;
            case R.id.btnCopyShareCode:
                Context context = getActivity();
                // Copies the displayed text rather than the model field, so "No code" is copied
                // when there is no code.
                String data = codeView.getText().toString();
                EventTracker.getInstance().trackRedirect(ReferEarnFragment.class , null, "ProfileReferCodeCopied");
                // Clipboard errors are swallowed, and the "Code Copied" toast is shown either way.
                try {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("share_text", data);
                    clipboard.setPrimaryClip(clip);
                } catch (Exception ex) {
                    //Supress Exceptions.
                }
                Toast.makeText(WelroTro.appContext, "Code Copied", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnPastReferrals:
                // The analytics label is this class's AnalyticsTag name, "ProfileRefer", with an
                // empty string used if the annotation is absent.
                EventTracker.getInstance().trackAction(ReferEarnFragment.class, null, ReferEarnFragment.class.isAnnotationPresent(AnalyticsTag.class) ? ReferEarnFragment.class.getAnnotation(AnalyticsTag.class).name() : "");
                startActivity(RecentActivitiesActivity.newIntent("referral"), null);
                break;
            case R.id.btnFirstShare:
            case R.id.btnSecondShare:
            case R.id.btnThirdShare:
            case R.id.btnFourthShare:
            case R.id.btnFifthShare:
            case R.id.btnSixthShare:
                // Each share button's tag holds the package name set by bindShareTarget. A button
                // without a tag passes null, and shareVia returns at once.
                shareVia((String) v.getTag(), true);
                break;
        }
    }

    /**
     * Logs the share with its package and whether it came from a quick button, then opens that
     * package's ACTION_SEND activity with a message suited to that package.
     */
    public final void shareVia(String packageName, boolean isQuickShare) {
        // A null package returns before any analytics are sent.
        if (packageName == null) {
            return;
        }

        // Send Share Event Here
        EventBuilder builder = new EventBuilder();
        builder.setSourceClass(ReferEarnFragment.class);
        builder.setPoints("ProfileReferShared", 0L);
        builder.addParam("shared_via", packageName);
        builder.addParam("quick_links", isQuickShare ? "1" : "0");
        builder.referral = true;
        builder.send();

        // The package name is trimmed only for this event string; the other steps use it as given.
        AnalyticsLogger.sendDmpEvents("ua", new String[]{"mode:" + packageName.trim()});

        // On API 19 and later, the "sms" key is replaced by the device's default SMS package.
        // Older versions open the SMS screen directly with the generic message.
        if (packageName.equals("sms")) {
            if (Build.VERSION.SDK_INT < 19) {
                Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                sendIntent.putExtra("sms_body", buildShareMessage(null));
                sendIntent.setType("vnd.android-dir/mms-sms");
                startActivity(sendIntent, null);
                return;
            }
            packageName = Telephony.Sms.getDefaultSmsPackage(getActivity());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        try {
            PackageManager pm = getActivity().getPackageManager();
            // getPackageInfo throws when the package is not installed. That failure, and any other
            // while launching, ends in the "App Not Found" toast.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            intent.putExtra(Intent.EXTRA_TITLE, "Join DealHaven and earn cashback on shopping!");
            intent.putExtra(Intent.EXTRA_TEXT, buildShareMessage(packageName));
            // setPackage limits resolution to the chosen app.
            intent.setPackage(packageName);
            startActivity(intent, null);
        } catch (Throwable e) {
            Toast.makeText(getActivity(), "App Not Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets one share button's label, icon and tag. The tag is the package name that onClick later
     * passes to shareVia.
     */
    public final void bindShareTarget(TextView textView, ShareTarget shareTarget) {
        String label = shareTarget.label;
        int icon = R.drawable.ic_sms_inset;
        textView.setText(label);

        int maxWidth;

        if (shareTarget.resolveInfo != null) {
            Drawable image = shareTarget.resolveInfo.loadIcon(WelroTro.appContext.getPackageManager());
            // Icons taller than max_share_icon_dimen are redrawn as a square bitmap of that size;
            // smaller icons are used as loaded.
            maxWidth = (int) getResources().getDimension(R.dimen.max_share_icon_dimen);
            if (image.getIntrinsicHeight() > maxWidth) {
                Bitmap backgroundBitmap = null;
                // On Android O and later, a BitmapDrawable is used directly. An adaptive icon is
                // flattened by drawing its background and foreground layers into one ARGB_8888
                // bitmap at the layered drawable's intrinsic size. Any other drawable type keeps
                // the original unscaled image.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        if (image instanceof BitmapDrawable) {
                            backgroundBitmap = ((BitmapDrawable) image).getBitmap();
                        } else if (image instanceof AdaptiveIconDrawable) {
                            Drawable backgroundDr = ((AdaptiveIconDrawable) image).getBackground();
                            Drawable foregroundDr = ((AdaptiveIconDrawable) image).getForeground();

                            Drawable[] drr = new Drawable[2];
                            drr[0] = backgroundDr;
                            drr[1] = foregroundDr;

                            LayerDrawable layerDrawable = new LayerDrawable(drr);

                            int width = layerDrawable.getIntrinsicWidth();
                            int height = layerDrawable.getIntrinsicHeight();

                            backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(backgroundBitmap);

                            layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                            layerDrawable.draw(canvas);
                        }
                    } catch (Throwable th) {
                        // A failure while flattening is logged and leaves the icon at its loaded
                        // size.
                        Crashlytics.logException(th);
                        backgroundBitmap = null;
                    }
                } else if (image instanceof BitmapDrawable) {
                    backgroundBitmap = ((BitmapDrawable) image).getBitmap();
                }

                if (backgroundBitmap != null) {
                    // Scales to maxWidth in both dimensions, so a non-square source becomes
                    // square.
                    Bitmap bitmap = Bitmap.createScaledBitmap(backgroundBitmap, maxWidth, maxWidth, true);
                    image = new BitmapDrawable(getActivity().getResources(), bitmap);
                }
            }

            textView.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
        } else {
            try {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            }catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
        // The tag is the "sms" key for the built-in target, which shareVia resolves later.
        textView.setTag(shareTarget.packageName);
    }

    /**
     * Builds the share text. A null or empty appId, or any package outside the switch, gets the
     * generic message with the referee bonus and referral link.
     */
    public final String buildShareMessage(String appId) {
        // The link is SHARE_BASE_URL followed by "referral/" and the code. For example, code ABC
        // gives the base URL plus "referral/ABC".
        String refCode = String.format(Locale.US, "%sreferral/%s", RestClient.SHARE_BASE_URL, referralModel.referral_code);
        StringBuilder builder = new StringBuilder();
        // Locale.US keeps the formatted digits ASCII whatever the device locale is.
        builder.append(String.format(Locale.US, "Earn \u20b9%d by using my referral code to sign up for DealHaven; India's most trusted coupons and cashback site. %s", this.referralModel.referee_bonus, refCode));
        if (TextUtils.isEmpty(appId)) {
            return builder.toString();
        }

        String intro, reason, action;

        // The first pair of packages gets a group greeting and the second pair a one-to-one
        // greeting. Both replace the generic text with greeting, pitch and link joined by spaces,
        // and leave out the bonus amount.
        switch (appId) {
            case "com.facebook.katana":
            case "com.facebook.lite":
                intro = "Hey everyone!";
                reason = "I've been using DealHaven to get paid for my online shopping. They pay Cashback for big online stores like Flipkart, Snapdeal, MakeMyTrip, Paytm and others. It's free to become a member and very easy to use. It's helped me save and you should try it out too.";
                action = refCode;
                return String.format(Locale.US, "%s %s %s", intro, reason, action);

            case "com.whatsapp":
            case "com.facebook.orca":
                intro = "Hey!";
                reason = "I've been using DealHaven to get paid for my online shopping. They pay Cashback for big online stores like Flipkart, Snapdeal, MakeMyTrip, Paytm and others. It's free to become a member and very easy to use. It's helped me save and you should try it out too.";
                action = refCode;
                return String.format(Locale.US, "%s %s %s", intro, reason, action);
        }

        // Any other package falls back to the generic message built above.
        return builder.toString();
    }
}
