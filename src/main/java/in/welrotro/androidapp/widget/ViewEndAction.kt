/*
 * A Runnable that forwards to the story listener's onClose when it runs.
 */
package `in`.welrotro.androidapp.widget

/**
 * Runs when StoryView's slide-out animation ends: closes the stories. The int is the selector of
 * the lambda this class stands for.
 */
class ViewEndAction(private val storyView: StoryView, @Suppress("UNUSED_PARAMETER") selector: Int) :
    Runnable {

    override fun run() {
        // This only closes the stories; no story state is touched here.
        storyView.storyInterfaceListener.onClose()
    }
}
