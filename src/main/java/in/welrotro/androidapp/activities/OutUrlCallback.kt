/*
 * Handles the server reply to an out-URL request for an offer and sends the user on to that URL. A
 * failed reply is logged and its message shown as a short toast. A successful reply with a
 * non-null out_url first gets the advertising id from the default shared preferences appended as a
 * google_aid query parameter. The URL then goes to an OfferRedirector built over a
 * CustomTabsHelper, and the platform string picks between launchStore and openAndTrack.
 */
package `in`.welrotro.androidapp.activities

import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import `in`.welrotro.androidapp.WelroTro
import `in`.welrotro.androidapp.retrofit.OfferModel
import `in`.welrotro.androidapp.retrofit.OutUrlObject
import `in`.welrotro.androidapp.retrofit.RestCallBack
import android.preference.PreferenceManager
import retrofit2.Call
import retrofit2.Response
import com.crashlytics.android.Crashlytics
import app.prefs.OfferRedirector
import app.prefs.CustomTabsHelper

class OutUrlCallback (
    response: Call<OutUrlObject>, activity: StoryDetailsActivity, model: OfferModel, platform: String) :
    RestCallBack<OutUrlObject>(response) {
    private val activity: StoryDetailsActivity
    private val model: OfferModel
    private val platform: String
    override fun onResponseFailure(errorCode: Int, msg: String): Boolean {
        Log.d("robin", "error  $errorCode msg $msg")
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        return false
    }

    override fun onResponseSuccess(response: Response<OutUrlObject>?) {
        // A null response or body leaves out_url null, and then nothing happens.
        val out_url: String? = response?.body()?.out_url
        var aId: String? = null
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            WelroTro.appContext
        )
        aId = sharedPreferences.getString("advertising_id", null)
        if (out_url != null) {
            // Trimming with it <= ' ' strips spaces and control characters from both ends.
            var url: String = out_url.trim { it <= ' ' }
            if (url.contains("?")) {
                if (!TextUtils.isEmpty(aId)) {
                    url = url + "&google_aid=" + aId
                }
            } else {
                if (!TextUtils.isEmpty(aId)) {
                    url = url + "?google_aid=" + aId
                }
            }
            try {
                val mConnectionPresenter = CustomTabsHelper(
                    activity
                )
                val connectionManager =
                    OfferRedirector(
                        activity,
                        model,
                        model.store,
                        mConnectionPresenter
                    )
                // Matching ignores case, so "android" also takes launchStore, and any other value,
                // such as "WAP", takes openAndTrack.
                if (platform.equals(
                        "ANDROID",
                        true
                    )
                ) connectionManager.launchStore(url, true) else connectionManager.openAndTrack(url, true)
            } catch (e: Exception) {
                // Any exception while building the redirector or opening the URL is only logged.
                Crashlytics.logException(e)
            }
        }
    }

    init {
        this.activity = activity
        this.model = model
        this.platform = platform
    }
}
