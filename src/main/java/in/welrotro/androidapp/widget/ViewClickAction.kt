/*
 * Reads the sub-story at the story view's current index when the button is clicked and hands its
 * offer to AppHelper.shareOffer.
 */
package `in`.welrotro.androidapp.widget

import android.app.Activity
import android.view.View
import app.device.AppHelper

/**
 * The story's share button (shown for share-and-earn offers): shares the offer of the sub-story
 * on screen. The int is the selector of the lambda this class stands for.
 */
class ViewClickAction(private val storyView: StoryView, @Suppress("UNUSED_PARAMETER") selector: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // The index is read at click time, so the share follows whichever sub-story is shown.
        val subStory = storyView.storyModel.getSub_stories()[storyView.currentIndex]
        // The as? cast gives null when the context is not an Activity, and that null is passed on
        // to shareOffer.
        AppHelper.shareOffer(
            storyView.getContext() as? Activity,
            subStory.getOfferModelFromStoryOfferDetails(),
            StoryView::class.java
        )
    }
}
