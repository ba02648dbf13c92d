package app.ui.clicklisteners;

/**
 * Base interface for on item click listeners.
 */
public interface ItemClickCallback<ItemClass> {
    /**
     * Callback method on click of an item in a list.
     *
     * @param item     The object associated with the item clicked.
     * @param position The position in the list of the item clicked.
     */
    void onItemClick(ItemClass item, int position);
}
