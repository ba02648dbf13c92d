/*
 * Shows the details of one entry by passing two parallel string lists to an
 * ActivityDetailsFragment. The lists come from saved state when there is any, else from the
 * launching intent's extras, under ACTIVITY_KEY and ACTIVITY_VALUE. They are forwarded to the
 * fragment as keylist and valuelist. The fragment is added only on first creation, because after
 * recreation the fragment manager restores it.
 */
package `in`.welrotro.androidapp.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import `in`.welrotro.androidapp.R
import app.home.callbacks.BaseActivity
import com.crashlytics.android.Crashlytics

class ProfileActivitiesDetailsActivity : BaseActivity() {
    /*
    This class handles the redirection to details fragment.
     */
    private lateinit var keyList: ArrayList<String>
    private lateinit var valueList: ArrayList<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("Transaction Details")
        setupToolbar()
        // Restored state wins over the launching intent's extras.
        var extras: Bundle? = savedInstanceState
        if (savedInstanceState == null) {
            extras = intent?.extras
        }
        if (extras != null) {
            // A failed read or cast is only logged, and the lists are then left unset.
            try {
                keyList =
                    extras.getSerializable("ACTIVITY_KEY") as ArrayList<String>
                valueList =
                    extras.getSerializable("ACTIVITY_VALUE") as ArrayList<String>
            } catch (e: Exception) {
                Crashlytics.logException(e)
            }
        }

        // During initial setup, plug in the details fragment.
        if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            val arguments = Bundle()
            // Both lateinit lists must have been read above, because reading an unset one here
            // throws.
            arguments.putSerializable("keylist", keyList)
            arguments.putSerializable("valuelist", valueList)
            val newFragment: Fragment = ActivityDetailsFragment()
            newFragment.arguments = arguments
            if (!newFragment.isAdded) {
                fragmentManager.beginTransaction()
                    .add(R.id.content, newFragment)
                    .commit()
            }
        }
    }
}
