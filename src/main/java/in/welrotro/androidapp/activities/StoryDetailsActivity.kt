/*
 * Plays a full-screen, swipeable set of stories in a ViewPager2. Its input comes from the
 * companion fields, which the caller fills before starting the activity: storyList feeds a
 * StoryAdapter, startPosition picks the first page and pageName goes into analytics. The listener
 * handed to the adapter handles three things: the go-to-store action (log an event, request the
 * offer's out URL, let OutUrlCallback open it), a finished story (move to the next page or close)
 * and a close request. On each page change, the activity stores the selected index, logs an event
 * and leaves only the selected page's progress animation running.
 */
package `in`.welrotro.androidapp.activities

import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import `in`.welrotro.androidapp.R
import `in`.welrotro.androidapp.retrofit.OfferModel
import `in`.welrotro.androidapp.retrofit.OutUrlObject
import `in`.welrotro.androidapp.retrofit.RestClient
import `in`.welrotro.androidapp.retrofit.offerStories.StoryDataModel
import app.core.main.category.offers.FilteredOffersFragment
import app.home.callbacks.BaseActivity
import retrofit2.Call
import app.analytics.events.tracking.AnalyticsLogger
import app.device.ViewUtils
import app.device.AppHelper
import com.crashlytics.android.Crashlytics
import app.prefs.AppPrefs
import app.prefs.SessionManager

class StoryDetailsActivity : BaseActivity() {

    lateinit var viewPager: ViewPager2
    private var storyAdapter: StoryAdapter? = null
    /**
     * Kept in step by onPageSelected and read by onStoryCompleted to find the next page.
     */
    private var currentPosition = 0

    companion object {
        /**
         * These are process-wide statics that outlive this activity, and a null storyList leaves
         * the pager without an adapter.
         */
        var storyList : ArrayList<StoryDataModel>? = ArrayList()
        var startPosition = 0
        var pageName = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_story_details)
        ViewUtils.setupWindow(this)
        viewPager = findViewById(R.id.viewPager)
        // A local copy lets the null check smart-cast, since the companion var could change.
        val storyListNew = storyList
        if (storyListNew != null) {
            storyAdapter = StoryAdapter(
                storyListNew,
                pageName, object : FilteredOffersFragment.StoryInterfaceListener {
                    override fun onGoToStore(offerModel: OfferModel) {


                        // AnalyticsLogger failures are logged and never stop the store from opening.
                        try {
                            val eventBuilder = AnalyticsLogger.EventBuilder()
                            eventBuilder.setEventName("cd_stories")
                            eventBuilder.addParam("platform", "android")
                            eventBuilder.addParam("page", pageName)
                            eventBuilder.addParam(
                                "extra_param",
                                offerModel.id.toString()
                            )
                            eventBuilder.addParam("action", "cbc_CTA")
                            eventBuilder.addParam(
                                "source",
                                "sub-story/go_to_store_cta"
                            )
                            eventBuilder.addParam("is_logged_in", SessionManager.getInstance().isLoggedIn().toString())

                            eventBuilder.send()
                        } catch (e: java.lang.Exception) {
                            Crashlytics.logException(e)
                        }
                        // The platform is "ANDROID" when AppHelper.isPackageInstalled returns true
                        // for the name given, else "WAP". It is sent to the server and also passed
                        // to OutUrlCallback, which uses it to choose how to open the URL.
                        var switcher = ""
                        switcher =
                            if (AppHelper.isPackageInstalled(
                                    this@StoryDetailsActivity,
                                    ""
                                )
                            ) "ANDROID" else "WAP"
                        val platform = switcher
                        val param = HashMap<String, String>()
                        param["platform"] = platform
                        val ga_client_id: String = AppPrefs.getInstance().getFirebaseAppInstanceId()
                        param["ga_client_id"] = ga_client_id
                        // The request runs asynchronously, and the callback keeps a reference to
                        // this activity and the offer until the reply arrives.
                        val outUrlCall: Call<OutUrlObject> =
                            RestClient.get().getOutUrlForOffer(offerModel.id, param)
                        outUrlCall.enqueue(
                            OutUrlCallback(
                                outUrlCall,
                                this@StoryDetailsActivity,
                                offerModel,
                                platform
                            )
                        )

                    }

                    override fun onStoryCompleted() {
                        // With 3 stories and page 2 showing, nextPosition is 3, which is not below
                        // 3, so the activity finishes instead of paging.
                        val nextPosition = currentPosition + 1
                        if (nextPosition < storyListNew.size)
                            viewPager.currentItem = nextPosition
                        else
                            finish()
                    }

                    override fun onClose() {
                        finish()
                        // Passing 0 for both animations removes the exit transition after finish.
                        this@StoryDetailsActivity.overridePendingTransition(0, 0)
                    }

                })

            viewPager.adapter = storyAdapter
            // Set after the adapter is attached, so the pager has pages to move to.
            viewPager.currentItem = startPosition

            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    try {
                        val eventBuilder = AnalyticsLogger.EventBuilder()
                        eventBuilder.setEventName("cd_stories")
                        eventBuilder.addParam("platform", "android")
                        eventBuilder.addParam("page", pageName)
                        // In this event extra_param carries the page index, while the go-to-store
                        // event sends the offer id.
                        eventBuilder.addParam("extra_param", currentPosition.toString())
                        eventBuilder.addParam("action", "cc_card")
                        eventBuilder.addParam("source", "sub-story")
                        eventBuilder.addParam("is_logged_in", SessionManager.getInstance().isLoggedIn().toString())

                        eventBuilder.send()
                    } catch (e: java.lang.Exception) {
                        Crashlytics.logException(e)
                    }
                    val adapter = viewPager.getAdapter()
                    if (adapter is StoryAdapter) {
                        val storyAdapter = adapter as StoryAdapter?
                    }
                    try {

                        // ViewPager2 keeps its pages in an internal RecyclerView as its first
                        // child, and the cast depends on that.
                        val mRecyclerView = viewPager.getChildAt(0) as RecyclerView
                        var viewHolder: StoryAdapter.StoryViewHolder? = null
                        var i = 0
                        // A null storyList throws here and lands in the catch below, so no
                        // animator is paused or resumed.
                        val storyListNew = storyList!!
                        while (i < storyListNew.size) {

                            // Get the ViewHolder for page i.
                            val mViewHolderForClickedNote: RecyclerView.ViewHolder? =
                                mRecyclerView.findViewHolderForAdapterPosition(i)
                            // The holder is null when the page is not laid out yet, and such
                            // pages are skipped.
                            val currentObject = mViewHolderForClickedNote as? StoryAdapter.StoryViewHolder
                            // Every other laid-out page has its progress animation paused, so only
                            // the visible story advances.
                            if (i != position) {
                                val progressAnimator = currentObject?.storyView?.progressAnimator
                                if (progressAnimator != null)
                                    progressAnimator.pause()
                            } else {
                                viewHolder = currentObject
                            }
                            i++
                        }

                        // resumeProgress also replays the last sub-story when that page had run
                        // past its end.
                        viewHolder?.let {
                            it.storyView.resumeProgress()
                        }
                    } catch (e: Exception) {
                        Log.d("robin", "exception " + e)
                    }
                }
            })
        }
    }

}
