/*
 * Plain holder for a story's highlight image URL, title and sub stories, read through getters.
 */
package in.welrotro.androidapp.retrofit.offerStories;

import java.util.ArrayList;
import java.util.List;

public class StoryDataModel {
    public String highlight_img_url;
    public String title;
    public ArrayList<SubStoryDataModel> sub_stories;

    public String getHighlight_img_url() {
        return highlight_img_url;
    }

    /**
     * Returns the title field despite the getter's name.
     */
    public String getHighlight_title() {
        return title;
    }

    public List<SubStoryDataModel> getSub_stories() {
        return sub_stories;
    }

}
