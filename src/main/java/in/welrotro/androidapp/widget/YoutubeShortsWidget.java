/*
 * A vertical container that inflates the shorts catalogue layout and exposes its RecyclerView and
 * heading TextView as public fields, so callers can set an adapter and heading text. Nothing in
 * this class fills the list.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.ShortsModel;

import java.util.ArrayList;

public class YoutubeShortsWidget extends LinearLayout {

    public static final int DEFAULT_VALUE = 0;
    public RecyclerView shortsRecyclerView;
    public TextView headingText;
    public ArrayList<ShortsModel> shorts;

    public YoutubeShortsWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The layout is inflated without attaching and then added through addView, so it becomes
        // the only child.
        View shortsCatalogueLayout = LayoutInflater.from(context).inflate(R.layout.widget_shorts_catalogue, this, false);

        shortsRecyclerView = shortsCatalogueLayout.findViewById(R.id.shortsRv);
        headingText = shortsCatalogueLayout.findViewById(R.id.tvHeading);
        addView(shortsCatalogueLayout);
    }
}
