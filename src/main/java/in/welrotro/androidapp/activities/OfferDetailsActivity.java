/*
 * Opens one offer: the OFFER_ID, initiatorClass and IS_FROM_MERCHANT_PAGE extras built by
 * newIntent are passed to an OfferDetailFragment in R.id.content. On a fresh start it may first
 * show a non-cancelable dialog asking for phone-state or location permission, depending on
 * counters in AppPrefs, and then sends two analytics events. showPermissionDialog passes the
 * request code and permissions to OfferDetailsOptionClickListener. requestPermissions and its
 * static wrapper requestPermissionsFor hand them on to ActivityCompat.requestPermissions.
 */
package in.welrotro.androidapp.activities;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;

import com.squareup.otto.Subscribe;

import app.analytics.Analytics;
import app.analytics.event.PositionEvent;
import app.tracking.annotations.AnalyticsTag;
import app.analytics.events.tracking.AnalyticsLogger;
import app.category.offers.OfferDetailFragment;
import app.prefs.AppPrefs;
import app.signin.OfferDetailsNoOpClickListener;
import app.signin.OfferDetailsOptionClickListener;
import app.home.callbacks.BaseActivity;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

@AnalyticsTag(name = "offer_details")
public class OfferDetailsActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        hideBottomNav();
        disableAutofill();
        // The screen view is logged on every onCreate, recreation included, unlike the events sent
        // further down, which need a fresh start.
        AnalyticsLogger.trackScreenView("Offer Detail Page");

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle("Offer Details");
        }
        if (savedInstanceState == null)
        {
            long offerId = -1;
            String initiatorClass = null;
            boolean fromMerchant = false;
            // A failure while reading extras is reported through com.crashlytics.android.Crashlytics.logException. The defaults then
            // stay: -1, null and false.
            try
            {
                offerId = getIntent().getLongExtra("OFFER_ID",-1);
                initiatorClass = getIntent().getStringExtra("initiatorClass");
                fromMerchant = getIntent().getBooleanExtra("IS_FROM_MERCHANT_PAGE",false);
            }catch (Exception e)
            {
                com.crashlytics.android.Crashlytics.logException(e);
            }

            // The phone-state dialog appears only when the permission is missing and
            // getTotalBestOffersClicked() is exactly 3, so at 2 or 4 it is not shown. Request code
            // 101 marks it in the permission result.
            if(!hasPermissions(OfferDetailsActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}) && AppPrefs.getInstance().getTotalBestOffersClicked() == 3)
                showPermissionDialog(getString(R.string.permission_phone_message),101,Manifest.permission.READ_PHONE_STATE);

            // The location dialog appears when either location permission is missing and
            // getTotalBestOffersPushOpened() is exactly 2; both permissions are requested under
            // code 102.
            if(!hasPermissions(OfferDetailsActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}) && AppPrefs.getInstance().getTotalBestOffersPushOpened() == 2)
                showPermissionDialog(getString(R.string.permission_location_message),102,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION);

            Fragment offerDetailFragment = new OfferDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("OFFER_ID", offerId);
            bundle.putString("initiatorClass", initiatorClass);
            bundle.putBoolean("IS_FROM_MERCHANT_PAGE",fromMerchant);
            offerDetailFragment.setArguments(bundle);

            if (!offerDetailFragment.isAdded())
            {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content, offerDetailFragment, null);
                transaction.commit();
            }
            AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
            // Uses the points key "30", with the offer id as both entity_id and coupon_id; without
            // an OFFER_ID extra both are "-1".
            eventBuilder.setPoints(String.valueOf(30), 0);
            eventBuilder.addParam("entity_id", String.valueOf(offerId));
            eventBuilder.addParam("coupon_id", String.valueOf(offerId));
            eventBuilder.sendImmediately();

            try
            {
                // Logs offer_clicked as a move from initiatorClass to this activity's class; a
                // Throwable is printed, so onCreate still completes.
                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                builder.setSource(initiatorClass);
                builder.setDestinationClass(getActivityClass());
                builder.setPoints("offer_clicked",0);
                builder.addParam("offer_id", String.valueOf(offerId));
                builder.send();
            }catch (Throwable t)
            {
                t.printStackTrace();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.getTracker().unregister(OfferDetailsActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getTracker().register(OfferDetailsActivity.this);
    }


    /**
     * Static entry point that forwards a request code and permissions to the instance method
     * requestPermissions of the given activity.
     */
    public static void requestPermissionsFor(OfferDetailsActivity context,int permissionCode,String[] permissions)
    {
        context.requestPermissions(permissionCode,permissions);
    }

    @Subscribe
    public void onUpdateVoteEvent(PositionEvent event) {
        int position = event.position;

    }

    /**
     * The keys match those read in onCreate, and all three are always set here, so onCreate's
     * defaults apply only to intents built in other ways.
     */
    public static Intent newIntent(long offerId, String initiatorClass,boolean fromMerchant) {
        Intent intent = new Intent(WelroTro.appContext, OfferDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("OFFER_ID",offerId);
        bundle.putString("initiatorClass", initiatorClass);
        bundle.putBoolean("IS_FROM_MERCHANT_PAGE",fromMerchant);
        intent.putExtras(bundle);
        return intent;
    }

    public final void showPermissionDialog(String message,int code,String... permission)
    {
        // OK passes the code and permissions to OfferDetailsOptionClickListener, and SKIP goes to
        // OfferDetailsNoOpClickListener. With setCancelable(false), the back key and outside
        // touches do not dismiss the dialog, so one of the buttons must be used.
        OfferDetailsOptionClickListener positiveButtonClickListener = new OfferDetailsOptionClickListener(OfferDetailsActivity.this,code,permission);
        OfferDetailsNoOpClickListener negativeButtonClickListener = new OfferDetailsNoOpClickListener(OfferDetailsActivity.this);
        AlertDialog.Builder builder = new AlertDialog.Builder(OfferDetailsActivity.this)
                .setMessage(Html.fromHtml(message))
                .setPositiveButton("OK",positiveButtonClickListener);
        builder.setCancelable(false);
        builder.setNegativeButton("SKIP",negativeButtonClickListener);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    public final void requestPermissions(int permissionCode,String... permissions)
    {
        // The varargs are copied one by one into a new array of the same length; the grant result
        // returns through onRequestPermissionsResult with permissionCode.
        String[] permissionArray = new String[permissions.length];
        int index = 0;
        for(String perm:permissions)
        {
            permissionArray[index] = perm;
            index++;
        }
        ActivityCompat.requestPermissions(OfferDetailsActivity.this,permissionArray,permissionCode);
    }

    private static boolean hasPermissions(Context context, String[] permissions)
    {
        // Returns false at the first permission that is not granted and true otherwise; an empty
        // array gives true.
        for (String permission : permissions)
        {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

}
