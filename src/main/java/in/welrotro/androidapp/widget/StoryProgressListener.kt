/*
 * An animator listener tied to one story view and the progress bar of its current sub-story.
 */
package `in`.welrotro.androidapp.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ProgressBar

/**
 * Ends a sub-story when its progress bar has filled: the bar is left full and the StoryView moves
 * to the next sub-story, or reports the story completed after the last one.
 */
class StoryProgressListener(
    private val storyView: StoryView,
    private val progressBar: ProgressBar
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // A cancel from a tap also ends the animation; the tap moves the story itself.
        if (storyView.isCancelled()) return
        // The bar is set to 1000, the value this code treats as full, before the story advances.
        progressBar.progress = 1000
        // The index is raised here, and advanceStory works from the new value.
        storyView.currentIndex++
        StoryView.advanceStory(storyView)
    }
}
