/*
 * Tracks each gesture from its down event, pausing the progress animator at once, and decides on
 * release whether it was a swipe down, a tap or a hold. The down position and time are kept in
 * fields between the two events.
 */
package `in`.welrotro.androidapp.widget

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Touches on a StoryView: holding pauses the progress and releasing resumes it; a tap on the left
 * third goes back one sub-story and a tap elsewhere goes forward; a swipe down closes the stories.
 */
class StoryTouchListener(private val storyView: StoryView) : View.OnTouchListener {
    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                downTime = event.eventTime
                // Every touch pauses the progress first; a hold ends up in the resume branch when
                // released.
                storyView.progressAnimator?.pause()
            }
            MotionEvent.ACTION_UP -> {
                // Touch slop scales with screen density, so the thresholds cover the same physical
                // distance on every screen.
                val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
                val dx = event.x - downX
                val dy = event.y - downY
                // With a slop of 24 px, a drag must go more than 96 px down and further down than
                // sideways to close the stories. Upward drags never close them.
                if (dy > SWIPE_SLOPS * touchSlop && dy > abs(dx)) {
                    storyView.animateOut()
                } else if (abs(dx) < touchSlop && abs(dy) < touchSlop &&
                    event.eventTime - downTime < ViewConfiguration.getLongPressTimeout()
                ) {
                    // The running animation is cancelled while the flag is set, so its end does
                    // not advance the story a second time.
                    storyView.setCancelled(true)
                    storyView.progressAnimator?.cancel()
                    storyView.setCancelled(false)
                    // On a 1080 px wide view, taps left of 360 px go back one sub-story.
                    if (event.x < view.width / 3f) {
                        // At index 0 the index stays where it is and the current sub-story is
                        // shown again.
                        if (storyView.currentIndex > 0) storyView.currentIndex--
                        storyView.showCurrentStory()
                    } else {
                        storyView.currentIndex++
                        StoryView.advanceStory(storyView)
                    }
                } else {
                    // Movements between a tap and a swipe, and holds longer than the long-press
                    // timeout, only resume the paused progress.
                    storyView.resumeProgress()
                }
            }
            // A cancelled gesture, such as one a parent takes over, only resumes the progress.
            MotionEvent.ACTION_CANCEL -> storyView.resumeProgress()
        }
        // Returning true claims the whole gesture, so the later UP and CANCEL events arrive here.
        return true
    }

    companion object {
        /** A downward drag longer than this many touch slops closes the stories. */
        private const val SWIPE_SLOPS = 4
    }
}
