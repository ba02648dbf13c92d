/*
 * Builds the side navigation drawer from an inflated layout and keeps it in step with the session.
 * The constructor looks up the views and wires four collapsible sections to toggleSection. Each
 * menu option is wired to onOptionClicked, which passes the tapped view's id to the
 * NavigationListener set through setListener. refreshMenu reads SessionManager and AppPrefs to
 * switch between the guest and signed-in layouts, fill in name, email, avatar and balances, and
 * show a time-limited sale banner. Tapping the banner hands its link to a RedirectionHandler. The
 * expanded flags and section heights are public fields shared by the click handlers and layout
 * listeners.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;



import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RedirectionInfo;
import in.welrotro.androidapp.retrofit.UserDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;



import org.json.JSONException;
import org.json.JSONObject;






import app.analytics.events.tracking.AnalyticsLogger;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;

/**
 * Has only the Context-and-AttributeSet constructor, the one layout inflation calls, and stacks
 * the inflated content vertically.
 */
public class NewNavigationMenuWidget extends LinearLayout {
    /**
     * Passed as the defStyleAttr argument, so no default style attribute is applied.
     */
    public static final int DEFAULT_ZERO = 0;
    // Container Views
    public LinearLayout myEarningsOption;
    public LinearLayout withdrawMoneyOption;
    public LinearLayout myClaimsOption;
    public LinearLayout shareAndEarnOption;
    public LinearLayout scratchCardOption;
    public LinearLayout specialOffersOption;
    public LinearLayout referAndEarnOption;
    public LinearLayout shoppingAssistantOption;
    public LinearLayout aboutUsOption;
    public LinearLayout rateAndReviewOption;
    public ConstraintLayout myFavStoresOption;
    public ConstraintLayout profileSettingsOption;
    public ConstraintLayout logoutOption;
    public LinearLayout loggedInUserContainer;
    public LinearLayout customerBalanceContainer;
    public FrameLayout editCustomerProfileButton;
    public TextView guestUserWelcomeText;
    public FrameLayout earningAndPayoutToggle;
    public FrameLayout firstToggleCard;
    public FrameLayout moreToggle;
    public FrameLayout helpAndSupportToggle;
    public LinearLayout earningAndPayoutsContainer;
    public LinearLayout extraBenefitsContainer;
    public LinearLayout moreContainer;
    public LinearLayout helpAndSupportContainer;


    //    Text views
    public TextView userFullNameText;
    public TextView userEmailText;
    public TextView availableBalanceText;
    public TextView pendingBalanceText;

    //Image views
    public ImageView extraBenefitsToggleImage;
    public ImageView saleImage;
    public ImageView earningAndPayoutToggleImage;
    public ImageView moreToggleImage;


    //    Card Views
    public CardView loggedInCustomerCard;
    public CardView chuckCard;
    public CardView earningsAndPayoutsCard;
    public LinearLayout cashbackIssueOption;
    public LinearLayout helpOption;
    public CardView helpAndSupportCard;
    public CardView extraBenefitsCard;
    public CardView favouriteStoresCard;
    public CardView profileSettingsCard;
    public CardView logoutCard;


    //    Profile Picture & Letters
    public RoundedImageView customerProfilePicture;
    public TextView customerNameLetters;

    //    Heights
    public int earningAndPayoutsHeight = 0;
    public int extraBenefitsHeight = 0;
    public int moreHeight = 0;
    public int helpAndSupportHeight = 0;

    //    Expanded views
    public boolean earningAndPayoutsExpanded = false;
    public boolean extraBenefitsExpanded = false;
    public boolean moreExpanded = false;
    public boolean helpAndSupportExpanded = false;

    public TextView appVersionText;


    /**
     * Receives option taps; it is null until setListener is called, and onOptionClicked drops taps
     * while it is null.
     */
    public NavigationListener listener;

    public NewNavigationMenuWidget(Context context, AttributeSet attrs) {
        super(context, attrs, DEFAULT_ZERO);
        setOrientation(LinearLayout.VERTICAL);
        // Must run before the findViewById calls below, because those calls search the views this
        // adds under the widget.
        inflate(context, R.layout.layout_new_navigation_drawer_content, this); //Inflate the contents of the xml file in this class

        myEarningsOption = findViewById(R.id.menuOptionMyEarnings);
        withdrawMoneyOption = findViewById(R.id.menuOptionWithdrawMoney);
        myClaimsOption = findViewById(R.id.menuOptionMyClaims);
        shareAndEarnOption = findViewById(R.id.menuShareAndEarn);
        scratchCardOption = findViewById(R.id.menuScratchCard);
        specialOffersOption = findViewById(R.id.menuSpecialOffers);
        referAndEarnOption = findViewById(R.id.menuReferAndEarn);
        shoppingAssistantOption = findViewById(R.id.menuShoppingAssistant);
        aboutUsOption = findViewById(R.id.menuOptionAboutUs);
        rateAndReviewOption = findViewById(R.id.menuOptionRateAndReview);
        myFavStoresOption = findViewById(R.id.menuOptionMyFavStores);
        profileSettingsOption = findViewById(R.id.menuOptionProfileSettings);
        logoutOption = findViewById(R.id.menuOptionLogout);
        loggedInUserContainer = findViewById(R.id.linearLayoutLoggedInUserContainer);
        customerBalanceContainer = findViewById(R.id.linearLayoutCustomerBalanceContainer);
        editCustomerProfileButton = findViewById(R.id.framelayoutEditCustomerProfile);
        guestUserWelcomeText = findViewById(R.id.tvGuestUserWelcomeText);
        earningAndPayoutToggle = findViewById(R.id.cardToggleEarningAndPayout);
        firstToggleCard = findViewById(R.id.cardToggle1);
        moreToggle = findViewById(R.id.cardToggleMore);
        helpAndSupportToggle = findViewById(R.id.cardToggleHelpAndSupport);
        earningAndPayoutsContainer = findViewById(R.id.linearLayoutEarningAndPayoutsContainer);
        extraBenefitsContainer = findViewById(R.id.linearLayoutExtraBenefitsAndRewardsContainer);
        moreContainer = findViewById(R.id.linearLayoutMoreContainer);
        helpAndSupportContainer = findViewById(R.id.linearLayoutHelpAndSupportContainer);
        userFullNameText = findViewById(R.id.tvGuestUserWelcomeText1);
        userEmailText = findViewById(R.id.tvLoggedInUserEmail1);
        availableBalanceText = findViewById(R.id.tvAvailableBalance);
        pendingBalanceText = findViewById(R.id.tvPendingBalance);
        extraBenefitsToggleImage = findViewById(R.id.imageviewToggleExtraBenefits);
        saleImage = findViewById(R.id.saleImageView);
        earningAndPayoutToggleImage = findViewById(R.id.imageviewToggleEarningAndPayout);
        moreToggleImage = findViewById(R.id.imageviewToggleMore);
        loggedInCustomerCard = findViewById(R.id.cardLoggedInCustomer);
        chuckCard = findViewById(R.id.cardChuck);
        earningsAndPayoutsCard = findViewById(R.id.cardMyEarningsAndPayouts);
        cashbackIssueOption = findViewById(R.id.menuOptionCashbackIssue);
        helpOption = findViewById(R.id.menuOptionHelp);
        helpAndSupportCard = findViewById(R.id.cardHelpAndSupport);
        extraBenefitsCard = findViewById(R.id.cardEarnExtraBenefitsAndRewards);
        CardView moreCard = findViewById(R.id.cardMore);
        favouriteStoresCard = findViewById(R.id.cardMyFavouriteStores);
        profileSettingsCard = findViewById(R.id.cardProfileSettings);
        logoutCard = findViewById(R.id.cardLogout);
        customerProfilePicture = findViewById(R.id.imageviewCustomerProfilePicture);
        customerNameLetters = findViewById(R.id.tvCustomerNameLetters);
        TextView tvMenuTitle1 = findViewById(R.id.tvMenuTitle1);
        TextView tvMenuTitle2 = findViewById(R.id.tvMenuTitle2);
        TextView tvMenuTitle3 = findViewById(R.id.tvMenuTitle3);
        TextView tvMenuTitle4 = findViewById(R.id.tvMenuTitle4);
        TextView tvMenuTitle5 = findViewById(R.id.tvMenuTitle5);
        appVersionText = findViewById(R.id.tvAppVersion);
        TextView tvMenuDescription1 = findViewById(R.id.tvMenuDescription1);
        TextView tvMenuDescription2 = findViewById(R.id.tvMenuDescription2);
        TextView tvMenuDescription3 = findViewById(R.id.tvMenuDescription3);
        TextView tvMenuDescription4 = findViewById(R.id.tvMenuDescription4);
        TextView tvMenuDescription5 = findViewById(R.id.tvMenuDescription5);
        appVersionText.setText("Version 4.6.5.1");

        chuckCard.setVisibility(View.GONE);
        // Every option below goes through onOptionClicked, so the host tells options apart only by
        // view id; the balance strip and the signed-in profile card count as options too.
        customerBalanceContainer.setOnClickListener(this::onOptionClicked);
        // Each toggle writes toggleSection's return value back into its flag; without that
        // assignment the flag would stay false and every tap would open the section again instead
        // of closing it.
        earningAndPayoutToggle.setOnClickListener(v -> earningAndPayoutsExpanded = toggleSection(earningAndPayoutsContainer, earningAndPayoutToggleImage, earningAndPayoutsExpanded));
        firstToggleCard.setOnClickListener(v -> extraBenefitsExpanded = toggleSection(extraBenefitsContainer, extraBenefitsToggleImage, extraBenefitsExpanded));
        // Help and support has no arrow image, so null is passed and only the container's
        // visibility changes.
        helpAndSupportToggle.setOnClickListener(v -> helpAndSupportExpanded = toggleSection(helpAndSupportContainer, null, helpAndSupportExpanded));
        moreToggle.setOnClickListener(v -> moreExpanded = toggleSection(moreContainer, moreToggleImage, moreExpanded));
        chuckCard.setOnClickListener(this::onOptionClicked);
        loggedInCustomerCard.setOnClickListener(this::onOptionClicked);
        myEarningsOption.setOnClickListener(this::onOptionClicked);
        cashbackIssueOption.setOnClickListener(this::onOptionClicked);
        helpOption.setOnClickListener(this::onOptionClicked);
        withdrawMoneyOption.setOnClickListener(this::onOptionClicked);
        myClaimsOption.setOnClickListener(this::onOptionClicked);
        shareAndEarnOption.setOnClickListener(this::onOptionClicked);
        scratchCardOption.setOnClickListener(this::onOptionClicked);
        specialOffersOption.setOnClickListener(this::onOptionClicked);
        referAndEarnOption.setOnClickListener(this::onOptionClicked);
        shoppingAssistantOption.setOnClickListener(this::onOptionClicked);
        aboutUsOption.setOnClickListener(this::onOptionClicked);
        rateAndReviewOption.setOnClickListener(this::onOptionClicked);
        myFavStoresOption.setOnClickListener(this::onOptionClicked);
        profileSettingsOption.setOnClickListener(this::onOptionClicked);
        logoutOption.setOnClickListener(this::onOptionClicked);

        // Layout can run many times: the first pass that reports a non-zero height stores it, and
        // the next pass after that removes the listener. While the container is GONE its height
        // reads 0, so the listener keeps waiting until it is laid out visibly.
        earningAndPayoutsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (earningAndPayoutsHeight == 0) {
                    earningAndPayoutsHeight = earningAndPayoutsContainer.getHeight();
                } else {
                    earningAndPayoutsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Same capture-then-remove pattern for the extra-benefits container.
        extraBenefitsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (extraBenefitsHeight == 0) {
                    extraBenefitsHeight = extraBenefitsContainer.getHeight();
                } else {
                    extraBenefitsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Same capture-then-remove pattern for the help-and-support container.
        helpAndSupportContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (helpAndSupportHeight == 0) {
                    helpAndSupportHeight = helpAndSupportContainer.getHeight();
                } else {
                    helpAndSupportContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Same capture-then-remove pattern for the more container.
        moreContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (moreHeight == 0) {
                    moreHeight = moreContainer.getHeight();
                } else {
                    moreContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    // On older API levels the background is applied directly and null is returned
    public final Drawable getProfileBackground(int i) {
        Drawable background = null;
        // Maps the index to one of three circle drawables: 1 picks picture_2, 2 and 3 pick
        // picture_3, and 0, negatives or anything else pick picture_1.
        switch (i) {
            case 1:
                // From API 23 the drawable is resolved against the current theme and returned for
                // the caller to set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    background = getResources().getDrawable(R.drawable.drawable_circle_bg_profile_picture_2, getContext().getTheme());
                } else {
                    customerProfilePicture.setBackground(getResources().getDrawable(R.drawable.drawable_circle_bg_profile_picture_2));
                }
                break;
            case 2:
            case 3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    background = getResources().getDrawable(R.drawable.drawable_circle_bg_profile_picture_3, getContext().getTheme());
                } else {
                    customerProfilePicture.setBackground(getResources().getDrawable(R.drawable.drawable_circle_bg_profile_picture_3));
                }
                break;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    background = getResources().getDrawable(R.drawable.drawable_circle_bg_profile_picture_1, getContext().getTheme());
                } else {
                    customerProfilePicture.setBackground(getResources().getDrawable(R.drawable.drawable_circle_bg_profile_picture_1));
                }
                break;
        }
        return background;
    }

    /**
     * Returns true only when the current time is strictly after open_time and strictly before
     * close_time, both read with the pattern dd/MM/yyyy HH:mm:ss in the device's default time
     * zone; a time equal to either bound gives false.
     */
    public final boolean isWithinDateRange(String open_time, String close_time) {
        Date parsedOpenTime = null, parsedCloseTime = null;
        try {
            boolean isWithinTimeRange = false;
            try {
                // A parse failure is only logged and leaves this date null.
                parsedOpenTime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(open_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                parsedCloseTime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(close_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date currentDate = new Date();
            // With a null bound, after or before throws, and the outer catch turns that into
            // false, so an unreadable time hides the banner.
            if (currentDate.after(parsedOpenTime) && currentDate.before(parsedCloseTime)) {
                isWithinTimeRange = true;
            }
            return isWithinTimeRange;

        } catch (Exception e) {
            android.util.Log.e("NewNavigationMenuWidget", "exception occured ", e);
            return false;
        }
    }

    /**
     * Reads the session on each call and rewrites the drawer from it, so it can be called again
     * after sign-in, sign-out or a balance change.
     */
    public final void refreshMenu() {
        if (SessionManager.getInstance().isLoggedIn()) {
            guestUserWelcomeText.setVisibility(GONE);
            scratchCardOption.setVisibility(VISIBLE);
            loggedInUserContainer.setVisibility(VISIBLE);
            editCustomerProfileButton.setVisibility(VISIBLE);
            earningsAndPayoutsCard.setVisibility(VISIBLE);
            helpAndSupportCard.setVisibility(VISIBLE);
            extraBenefitsCard.setVisibility(VISIBLE);
            favouriteStoresCard.setVisibility(VISIBLE);
            profileSettingsCard.setVisibility(VISIBLE);
            logoutCard.setVisibility(VISIBLE);

            // A signed-in session whose userDetails are not loaded falls through to the loading
            // placeholder further down.
            UserDetails userDetails = SessionManager.getInstance().userDetails;
            if (userDetails != null) {
                // A profile image URL wins; only without one are the initials drawn over a
                // coloured circle, and with no initials the guest icon is shown.
                if (userDetails.image_url != null) {
                    Glide.with(this)
                            .load(userDetails.image_url)
                            .into(customerProfilePicture);
                } else {
                    if (!TextUtils.isEmpty(userDetails.getUserNameLetters())) {
                        customerNameLetters.setVisibility(VISIBLE);
                        customerNameLetters.setText(userDetails.getUserNameLetters());
                        Drawable drawable = null;
                        try {
                            // Picks the circle colour from the phone number, so one user always
                            // gets the same colour: 1234567 % 4 = 3, which getProfileBackground
                            // maps to picture_3, while a remainder of 0 gives picture_1. A
                            // negative number gives a negative remainder and lands in the default
                            // case.
                            int selectedProfile = (int) (Long.parseLong(userDetails.phone_number) % 4);
                            drawable = getProfileBackground(selectedProfile);
                            customerProfilePicture.setImageDrawable(drawable);
                        } catch (Exception ex) {
                            // No usable phone number: the picture keeps its current drawable
                        } finally {
                            // Runs whether or not the phone number parsed, so the initials are
                            // always white.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                customerNameLetters.setTextColor(getResources().getColor(R.color.white, getContext().getTheme()));
                            } else {
                                customerNameLetters.setTextColor(getResources().getColor(R.color.white));
                            }
                        }
                    } else {
                        customerNameLetters.setVisibility(GONE);
                        customerProfilePicture.setImageResource(R.drawable.ic_guest_user_profile);
                    }
                }
                userFullNameText.setText(userDetails.getUserFullName());
                userEmailText.setText(userDetails.email);
                userEmailText.setVisibility(VISIBLE);

                // The balance strip appears if either stored balance is positive; with available 0
                // and pending 50 it shows both values, including the zero.
                if (AppPrefs.getInstance().getPendingBalance() > 0 || AppPrefs.getInstance().getAvailableBalance() > 0) {
                    availableBalanceText.setText(userDetails.getFormattedBalance(AppPrefs.getInstance().getAvailableBalance()));
                    pendingBalanceText.setText(userDetails.getFormattedBalance(AppPrefs.getInstance().getPendingBalance()));
                    customerBalanceContainer.setVisibility(VISIBLE);
                } else {
                    customerBalanceContainer.setVisibility(GONE);
                }
            } else {
                // Placeholder until the user details arrive; the email line and initials are
                // hidden meanwhile.
                userFullNameText.setText("Loading Data...");
                userEmailText.setVisibility(GONE);
                customerNameLetters.setVisibility(GONE);
                customerProfilePicture.setImageResource(R.drawable.ic_guest_user_profile);
            }
        } else {
            scratchCardOption.setVisibility(GONE);
            guestUserWelcomeText.setVisibility(VISIBLE);
            customerNameLetters.setVisibility(GONE);
            customerProfilePicture.setImageResource(R.drawable.ic_guest_user_profile);
            customerBalanceContainer.setVisibility(GONE);
            loggedInUserContainer.setVisibility(GONE);
            editCustomerProfileButton.setVisibility(GONE);
            earningsAndPayoutsCard.setVisibility(GONE);
            helpAndSupportCard.setVisibility(GONE);
            // Guests still see the extra-benefits card; only the signed-in-only cards are hidden.
            extraBenefitsCard.setVisibility(VISIBLE);
            favouriteStoresCard.setVisibility(GONE);
            profileSettingsCard.setVisibility(GONE);
            logoutCard.setVisibility(GONE);
        }


        // The sale banner is handled for guests and signed-in users alike. With no stored sale
        // JSON the banner's visibility and click handler are left as they were.
        String saleInfo = AppPrefs.getInstance().prefs.getString("saleInfoSidenav", null);
        if (!TextUtils.isEmpty(saleInfo))
            try {
                // Every key is required: a missing key or wrong type throws JSONException, which
                // is only logged, and the banner keeps its previous state.
                JSONObject object = new JSONObject(saleInfo);
                String deeplink = object.getString("deeplink");
                String saleImageUrl = object.getString("image_url");
                String webviewTitle = object.getString("webview_title");
                String open_time = object.getString("start_datetime");
                String close_time = object.getString("end_datetime");
                String promotion_title = object.getString("promotion_title");
                String promotion_title_event = object.getString("promotion_title_event");
                int open_via = object.getInt("open_via");
                Boolean isLoginRequired = object.getBoolean("is_login_required");

                // Outside the sale window the banner is hidden and the method returns before any
                // click handler is attached.
                if (isWithinDateRange(open_time, close_time)) {
                    saleImage.setVisibility(VISIBLE);
                    // The override asks Glide for a 1080 by 225 pixel image, whatever size the
                    // view measures.
                    Glide.with(getContext())
                            .load(saleImageUrl)
                            .override(1080, 225)
                            .into(saleImage);
                } else {
                    saleImage.setVisibility(GONE);
                    return;
                }
                saleImage.setOnClickListener(v -> {
                    // Logs the promotion, then opens its link: web links in the web view (after
                    // sign-in when required), app links through the deep-link router.
                    AnalyticsLogger.EventBuilder saleEvent = new AnalyticsLogger.EventBuilder();
                    saleEvent.setEventName(promotion_title_event);
                    saleEvent.send();
                    RedirectionInfo info = new RedirectionInfo();
                    info.setDeeplink(deeplink);
                    info.setWebViewTitle(webviewTitle);
                    info.setLoginRequired(isLoginRequired);
                    info.setLaunchVia(open_via);
                    // A new handler for each tap, bound to this widget so it can reach the host
                    // context.
                    RedirectionHandler redirection = new RedirectionHandler(this, info);
                    // Any link starting with http, https included, goes to the web view; anything
                    // else is passed on as an in-app deep link.
                    if (deeplink.startsWith("http")) {
                        redirection.onWebViewRedirect(info);
                    } else {
                        redirection.onDeepLink(deeplink);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * The host screen that acts on the drawer's options.
     */
    public interface NavigationListener {
        /** A drawer option was tapped; the option is identified by its view id. */
        void onNavigationOptionSelected(int optionId);
    }

    /**
     * Drawer options are handled by the host screen, which knows where each one leads.
     */
    public final void onOptionClicked(View option) {
        // Taps are dropped while no listener is set.
        if (listener != null) {
            listener.onNavigationOptionSelected(option.getId());
        }
    }

    /**
     * Shows or hides a collapsible section and turns its arrow; returns the new expanded state.
     */
    public final boolean toggleSection(LinearLayout container, ImageView arrow, boolean expanded) {
        // Example: called with false, expand becomes true, the container turns VISIBLE and the
        // arrow turns to 180 degrees; the next call with true hides it and resets the arrow to 0.
        boolean expand = !expanded;
        container.setVisibility(expand ? VISIBLE : GONE);
        if (arrow != null) {
            arrow.setRotation(expand ? 180f : 0f);
        }
        return expand;
    }

    /**
     * Replaces any previous listener; passing null stops taps from being forwarded.
     */
    public void setListener(NavigationListener listener) {
        this.listener = listener;
    }
}
