/*
 * Looks up the sub-story at the current index when clicked and sends its offer to the story
 * listener's onGoToStore.
 */
package `in`.welrotro.androidapp.widget

import android.view.View

/**
 * The container around the story's call-to-action: opens the store for the sub-story on screen,
 * like the button itself. The int is the selector of the lambda this class stands for.
 */
class ViewClickHandler(private val storyView: StoryView, @Suppress("UNUSED_PARAMETER") selector: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // Unlike the listener bound to a fixed sub-story, this one follows whichever sub-story is
        // on screen.
        val subStory = storyView.storyModel.getSub_stories()[storyView.currentIndex]
        storyView.storyInterfaceListener.onGoToStore(subStory.getOfferModelFromStoryOfferDetails())
    }
}
