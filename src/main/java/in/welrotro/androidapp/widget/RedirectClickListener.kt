/*
 * A click listener bound to one sub-story when it is created, which forwards that sub-story's
 * offer to the story view's listener.
 */
package `in`.welrotro.androidapp.widget

import android.view.View
import `in`.welrotro.androidapp.retrofit.offerStories.SubStoryDataModel

/**
 * The story's call-to-action button: opens the store for the sub-story's offer.
 */
class RedirectClickListener(
    private val storyView: StoryView,
    private val subStory: SubStoryDataModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        // This uses the sub-story given at construction, not the one currently on screen.
        storyView.storyInterfaceListener.onGoToStore(subStory.getOfferModelFromStoryOfferDetails())
    }
}
