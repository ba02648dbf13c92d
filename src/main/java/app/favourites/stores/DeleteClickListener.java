/*
 * Handles the delete button on MyFavouritesFragment: it leaves selection mode, hides the button,
 * then removes the selected stores through deleteSelected.
 */
package app.favourites.stores;

import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
    public final MyFavouritesFragment fragment;

    public DeleteClickListener(MyFavouritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectionMode = false;
        fragment.deleteButton.setVisibility(fragment.selectionMode ? View.VISIBLE : View.GONE);
        fragment.deleteSelected();
    }
}
