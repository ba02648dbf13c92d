/*
 * Plain view holder that only wraps the item view the adapters inflate.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View view) {
        super(view);
    }
}
