/*
 * Builds the navigation drawer's top section: it inflates the header layout, adds one
 * NavDrawerMenuItemWidget row per entry of the drawer menu resource, and lists favourite stores
 * when setFavourites is called. Taps on the header, settings, about-us, favourites, logout, test
 * and chuck views all go through onClick, which casts the stored listener to HamburgerMenuListener
 * and uses its activity or its open and confirm methods. Menu rows and favourite rows use separate
 * click listeners that are handed this widget. refreshHeader switches the header between a
 * signed-out login prompt and a signed-in profile built from the session's user details.
 * setListener must run before any header tap, because onClick dereferences the listener directly.
 */
package in.welrotro.androidapp.widget;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import androidx.appcompat.view.menu.MenuBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.events.tracking.AnalyticsLogger;
import app.home.callbacks.HamburgerMenuListener;
import app.home.callbacks.BaseActivity;
import app.device.AppHelper;
import app.prefs.SessionManager;
import app.ui.widget.NavDrawerMenuClickListener;
import app.ui.widget.NavDrawerStoreClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.InAppExperimentActivity;
import in.welrotro.androidapp.activities.SettingsActivity;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.retrofit.UserDetails;

import java.util.ArrayList;

public class NavDrawerHeaderWidget extends LinearLayout implements View.OnClickListener {

    /**
     * Type of the stored listener; every id handled in onClick casts it to HamburgerMenuListener,
     * so the object passed to setListener must really be one.
     */
    public interface HeaderActionListener {
        void onFavouriteMerchantClicked(StoreModel model);
    }

    public View headerLayout;
    public ImageView loginLogo;
    public TextView loginPrompt;

    public RoundedImageView profileImage;
    public TextView usernameView;
    public TextView emailView;
    public TextView balanceView;

    public ImageView settingsIcon;
    public ImageView goldBatchIcon;

    public LinearLayout menuLayout;
    public LinearLayout favouritesLayout;

    public View favouritesButton;
    public View aboutUsButton;
    public View logoutButton;
    /**
     * Debug-only entries; refreshHeader shows them only when AppHelper.isDebugBuild() is true and
     * hides them otherwise.
     */
    public final View testButton;
    public final View chuckButton;

    public HeaderActionListener listener;

    /**
     * Field initializers run after the super constructor but before the rest of the constructor
     * body, so these listeners get this widget before its child views are looked up. The single
     * instance is shared by every menu row, and rows are told apart by their tag, which holds the
     * menu item id.
     */
    public OnClickListener menuItemClickListener = new NavDrawerMenuClickListener(this);
    /**
     * One instance serves every favourite row built in setFavourites; each row carries its
     * StoreModel as its tag.
     */
    public OnClickListener favouriteClickListener = new NavDrawerStoreClickListener(this);

    public NavDrawerHeaderWidget(Context context) {
        this(context, null);
    }

    /**
     * Static accessor for the listener field; it returns null until setListener has been called.
     */
    public static HeaderActionListener getListener(NavDrawerHeaderWidget widget) {
        return widget.listener;
    }

    public NavDrawerHeaderWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Full constructor; the other two delegate to it with null attributes and style 0.
     */
    @SuppressWarnings("ResourceType")
    public NavDrawerHeaderWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this with attachToRoot true makes the inflated views children of this widget, so
        // the findViewById calls below resolve against them.
        inflater.inflate(R.layout.drawer_header_layout, this, true);

        headerLayout = findViewById(R.id.headerLayout);
        favouritesLayout = (LinearLayout) findViewById(R.id.layoutFavourites);
        favouritesButton = findViewById(R.id.btnFavourites);
        View favouritesDivider = findViewById(R.id.dividerFavourites);
        menuLayout = (LinearLayout) findViewById(R.id.layoutMenu);

        loginPrompt = (TextView) findViewById(R.id.lblLoginPrompt);
        loginLogo = (ImageView) findViewById(R.id.imgLoginLogo);

        balanceView = (TextView) findViewById(R.id.tvAvailableBalance);
        profileImage = (RoundedImageView) findViewById(R.id.imgProfilePic);
        usernameView = (TextView) findViewById(R.id.tvUsername);
        emailView = (TextView) findViewById(R.id.tvEmail);

        settingsIcon = (ImageView) findViewById(R.id.imgSettings);
        goldBatchIcon = (ImageView) findViewById(R.id.goldBatch);
        aboutUsButton = findViewById(R.id.btnAboutUs);
        logoutButton = findViewById(R.id.btnLogout);

        testButton = findViewById(R.id.btnTest);
        chuckButton = findViewById(R.id.btnChuck);

        // On JELLY_BEAN and later the profile drawable becomes the background. Any Throwable
        // thrown while loading or setting it falls back to a solid color and is reported to
        // Crashlytics. On older versions no background is set here.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                headerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_profile));
        } catch (Throwable ex) {
            headerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.cashback_v3_red));
            com.crashlytics.android.Crashlytics.logException(ex);
        }

        favouritesButton.setOnClickListener(this);

        // MenuBuilder only serves as a container so MenuInflater can parse the drawer menu
        // resource into items whose icon, title and id are copied into rows.
        Menu menu = new MenuBuilder(context);
        new MenuInflater(context).inflate(R.menu.drawer, menu);

        // Each row is inflated with menuLayout as parent only for layout params (attach false),
        // then added explicitly. The count argument is null, so the count badge stays hidden. The
        // boxed item id is stored as the tag, so setItemVisible can find the row and the click
        // listener can tell rows apart.
        int sz = menu.size();
        for (int i = 0; i < sz; i++) {
            NavDrawerMenuItemWidget item = (NavDrawerMenuItemWidget) inflater.inflate(R.layout.rowitem_navdrawer_menu, menuLayout, false);
            item.setItem(menu.getItem(i).getIcon(), menu.getItem(i).getTitle(), null);
            item.setTag(menu.getItem(i).getItemId());
            item.setOnClickListener(menuItemClickListener);
            menuLayout.addView(item);
        }

        headerLayout.setOnClickListener(this);
        settingsIcon.setOnClickListener(this);
        aboutUsButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        testButton.setOnClickListener(this);
        chuckButton.setOnClickListener(this);
    }

    public void setListener(HeaderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Header tap closes the drawers first. Signed out, it opens sign-in and sends two
            // analytics events, then breaks so the profile code is skipped. Signed in, it logs a
            // Profile event and opens the profile.
            case R.id.headerLayout: {
                HamburgerMenuListener menuListener = (HamburgerMenuListener) listener;
                menuListener.activity.drawerLayout.closeDrawers();
                if (!SessionManager.getInstance().isLoggedIn()) {
                    BaseActivity.openSignin(menuListener.activity);
                    try {
                        AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
                        event.setScreen("p:hamburger");
                        event.putLong("a:hamburger", 0L);
                        event.putString("menu", "Login");
                        event.setTarget("Login");
                        event.send();
                        menuListener.activity.getClass().getSimpleName();
                        AnalyticsLogger.sendGaEvent("Item Tap", "Hamburger Item Tap", "Login");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This event is sent outside any try, so an exception while building or
                    // sending it propagates out of onClick; the Login event above only has its
                    // exceptions printed.
                    AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
                    event.setScreen("P:p:hamburger");
                    event.putLong("a:hamburger", 0L);
                    event.setTargetClass(SigninActivity.class);
                    event.send();
                    break;
                }
                try {
                    AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
                    event.setScreen("p:hamburger");
                    event.putLong("a:hamburger", 0L);
                    event.putString("menu", "Profile");
                    event.setTarget("Profile");
                    event.send();
                    menuListener.activity.getClass().getSimpleName();
                    AnalyticsLogger.sendGaEvent("Item Tap", "Hamburger Item Tap", "Profile");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only when signed in; the analytics block above catches its own
                // exceptions, so a logging failure does not stop this navigation.
                BaseActivity.openProfile(menuListener.activity, 0);
                break;
            }

            // Settings follows the same order: close the drawers, log the event, then navigate.
            // The intent is built with the application context from WelroTro but started from the
            // listener's activity.
            case R.id.imgSettings: {
                HamburgerMenuListener menuListener = (HamburgerMenuListener) listener;
                menuListener.activity.drawerLayout.closeDrawers();
                try {
                    AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
                    event.setScreen("p:hamburger");
                    event.putLong("a:hamburger", 0L);
                    event.putString("menu", "Settings");
                    event.setTarget("Settings");
                    event.send();
                    AnalyticsLogger.sendGaEvent("Item Tap", "Hamburger Item Tap", "Settings");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                menuListener.activity.startActivity(new Intent(WelroTro.appContext, SettingsActivity.class));
                break;
            }

            // About-us, favourites and logout delegate entirely to the listener.
            case R.id.btnAboutUs:
                ((HamburgerMenuListener)listener).openAboutUs();
                break;

            case R.id.btnFavourites:
                ((HamburgerMenuListener)listener).openFavourites();
                break;

            case R.id.btnLogout:
                ((HamburgerMenuListener)listener).confirmLogout();
                break;

            // The test entry starts InAppExperimentActivity from the listener's activity.
            case R.id.btnTest: {
                Activity activity = ((HamburgerMenuListener)listener).activity;
                activity.startActivity(new Intent(activity, InAppExperimentActivity.class));
                break;
            }

            case R.id.btnChuck:
                ((HamburgerMenuListener)listener).activity.startActivity(new Intent());
                break;

            default:
                break;
        }
    }

    /**
     * Rebuilds the favourites list from scratch. It is hidden when the list is null or empty and
     * shown otherwise. Old rows are always removed first, so repeated calls never duplicate rows.
     * For example, three stores give three TextView rows, each showing its store name and tagged
     * with its StoreModel; a later call with an empty list removes them and hides the layout.
     */
    public void setFavourites(ArrayList<StoreModel> stores) {
        favouritesLayout.setVisibility(stores == null || stores.size() == 0 ? GONE : VISIBLE);
        favouritesLayout.removeAllViews();
        if(stores != null) {
            for (StoreModel store : stores) {
                TextView storeView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.rowitem_navdrawer_favourite, favouritesLayout, false);
                storeView.setText(store.name);
                storeView.setTag(store);
                storeView.setOnClickListener(favouriteClickListener);

                favouritesLayout.addView(storeView);
            }
        }
    }

    /**
     * findViewWithTag compares tags with equals, so the boxed itemID matches the Integer tag set
     * on the row. An id with no row returns null, and the resulting exception is swallowed, so
     * unknown ids are silently ignored.
     */
    public void setItemVisible(int itemID, boolean visible) {
        try {
            menuLayout.findViewWithTag(itemID).setVisibility(visible ? VISIBLE : GONE);
        } catch (Exception ignored) { }
    }

    /**
     * Reads the login state from SessionManager on every call; the header views change only when
     * this runs, so call it again after login, logout or a change to the user details.
     */
    public void refreshHeader() {
        @SuppressWarnings("ResourceType")
        boolean loggedIn = SessionManager.getInstance().isLoggedIn();

        // Signed out: all profile views and logout are hidden, and only the login logo and prompt
        // are shown.
        if (!loggedIn) { // Not Logged-In
            profileImage.setVisibility(GONE);
            balanceView.setVisibility(GONE);
            emailView.setVisibility(GONE);
            settingsIcon.setVisibility(GONE);
            goldBatchIcon.setVisibility(GONE);
            usernameView.setVisibility(GONE);

            loginLogo.setVisibility(VISIBLE);
            loginPrompt.setVisibility(VISIBLE);

            logoutButton.setVisibility(GONE);

        } else { // Logged-In
            loginLogo.setVisibility(GONE);
            loginPrompt.setVisibility(GONE);

            logoutButton.setVisibility(VISIBLE);
            profileImage.setVisibility(VISIBLE);
            // A placeholder is shown at once; it stays if there are no user details or no
            // image_url, and otherwise Glide replaces it once the remote image loads.
            profileImage.setImageResource(R.drawable.ellybank_cut_white);

            UserDetails userDetails = SessionManager.getInstance().userDetails;
            if (userDetails != null) {
                if (userDetails.image_url != null)
                    Glide.with(this).load(userDetails.image_url).into(profileImage);

                // The gold badge shows only when user_class is exactly 1; any other value hides
                // it.
                goldBatchIcon.setVisibility(userDetails.user_class == 1 ? VISIBLE : GONE);

                usernameView.setVisibility(VISIBLE);
                usernameView.setText(userDetails.getUserFullName());

                emailView.setVisibility(VISIBLE);
                emailView.setText(userDetails.email);

                balanceView.setVisibility(VISIBLE);
                // Rupee sign followed by whatever getDisplayBalance returns; this widget does no
                // number formatting of its own.
                balanceView.setText("₹" + userDetails.getDisplayBalance());

                settingsIcon.setVisibility(VISIBLE);

            } else {
                // Signed in but user details not loaded yet: the placeholder image and a loading
                // text are shown, and email and balance are hidden until a later refreshHeader
                // call.
                profileImage.setImageResource(R.drawable.ellybank_cut_white);

                usernameView.setText("Loading Data...");
                emailView.setVisibility(GONE);
                balanceView.setVisibility(GONE);
            }
        }

        // Both buttons follow the same AppHelper.isDebugBuild() result.
        testButton.setVisibility(AppHelper.isDebugBuild() ? VISIBLE : GONE);
        chuckButton.setVisibility(AppHelper.isDebugBuild() ? VISIBLE : GONE);
    }
}
