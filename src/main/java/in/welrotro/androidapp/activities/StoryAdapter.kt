/*
 * Builds one pager page per story: each page holder wraps a StoryView created in code. Binding
 * hands that view the story at its position, along with the page name, the position itself and the
 * single listener shared by every page.
 */
package `in`.welrotro.androidapp.activities

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `in`.welrotro.androidapp.retrofit.offerStories.StoryDataModel
import `in`.welrotro.androidapp.widget.StoryView
import app.core.main.category.offers.FilteredOffersFragment

/**
 * The pages of StoryDetailsActivity's pager: one full-screen StoryView per story.
 */
class StoryAdapter(
    private val stories: ArrayList<StoryDataModel>,
    private val pageName: String,
    private val storyInterfaceListener: FilteredOffersFragment.StoryInterfaceListener
) : RecyclerView.Adapter<StoryAdapter.StoryViewHolder>() {

    /**
     * The holder keeps the StoryView typed so that binding can call setStory without casting
     * itemView.
     */
    class StoryViewHolder(val storyView: StoryView) : RecyclerView.ViewHolder(storyView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val storyView = StoryView(parent.context, null)
        // ViewPager2 pages must fill the pager.
        storyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return StoryViewHolder(storyView)
    }

    /**
     * A recycled holder's view last showed another position, so setStory receives the new story
     * and its index on every bind.
     */
    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        holder.storyView.setStory(
            holder.itemView.context,
            pageName,
            stories[position],
            position,
            storyInterfaceListener
        )
    }

    /**
     * The count follows the list reference given to the constructor, so later changes to that list
     * reach the pager only through a notify call.
     */
    override fun getItemCount(): Int = stories.size
}
