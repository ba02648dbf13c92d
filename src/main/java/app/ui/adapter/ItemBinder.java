/*
 * A one-method contract a row view implements so an adapter can push an item and its position into
 * it.
 */
package app.ui.adapter;

/**
 * A row view that binds one list item: the adapter hands it the item and its position.
 */
public interface ItemBinder<T> {
    void bind(T item, int position);
}
