/*
 * Carries a label and a parent and child category id pair, either given directly or derived from a
 * Category.
 */
package app.analytics.event;

import in.welrotro.androidapp.retrofit.Category;

public class CategoryEvent {

    public String label;
    public Category category;
    public long parentId;
    public long childId = -1;

    public CategoryEvent(String label, long parentId, long childId, Class cla) {
        this.parentId = parentId;
        this.childId = childId;
        this.label = label;
    }

    public CategoryEvent(String label, Category category, Class cla) {
        this.label = label;
        this.category = category;
        // A parent_id of -1 marks a top level: id 7 with parent_id -1 gives parentId 7 and childId
        // -1, while id 9 with parent_id 7 gives parentId 7 and childId 9.
        int id2 = category.parent_id;
        if (id2 != -1) {
            childId = category.id;
            parentId = id2;
        } else {
            childId = -1;
            parentId = category.id;
        }
    }
}
