/*
 * Shows the rewards tied to a tapped slot-machine symbol as two rows, one with two copies of the
 * symbol's image and one with three, each with an HTML-rendered reward name. The constructor
 * inflates the layout, keeps the child views in public fields and attaches the root. onItemClick
 * then fills those views from a Symbol and hides any row whose Turn is null or has an empty name.
 * The intermediate view between the rows stays visible only when both rows are shown.
 */
package in.welrotro.androidapp.widget.rowitems;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import app.ui.clicklisteners.ItemClickCallback;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.Symbol;
import in.welrotro.androidapp.retrofit.Turn;

public class SlotMachineRewardsWidget extends RelativeLayout implements
        ItemClickCallback<Symbol> {


    public ImageView symbolX2Image1, symbolX2Image2, symbolX3Image1, symbolX3Image2, symbolX3Image3;

    public TextView descriptionX2, descriptionX3;
    public View symbolX2Layout, symbolX3Layout, intermediateView;

    public SlotMachineRewardsWidget(Context context) {

        this(context, null);
    }

    public SlotMachineRewardsWidget(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public SlotMachineRewardsWidget(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, so the layout params are generated from this parent
        // but the root is not yet a child. That is why the lookups below run on rootView and
        // addView attaches it at the end.
        View rootView = inflater.inflate(R.layout.widget_slot_machine_rewards,
                this, false);

        symbolX2Layout = rootView.findViewById(R.id.parentLayoutx2);
        symbolX3Layout = rootView.findViewById(R.id.parentLayoutx3);
        intermediateView = rootView.findViewById(R.id.intermediateView);

        symbolX2Image1 = (ImageView) rootView.findViewById(R.id.ivSymbolx2_1);
        symbolX2Image2 = (ImageView) rootView.findViewById(R.id.ivSymbolx2_2);

        symbolX3Image1 = (ImageView) rootView.findViewById(R.id.ivSymbolx3_1);
        symbolX3Image2 = (ImageView) rootView.findViewById(R.id.ivSymbolx3_2);
        symbolX3Image3 = (ImageView) rootView.findViewById(R.id.ivSymbolx3_3);

        descriptionX2 = (TextView) rootView.findViewById(R.id.tvDescriptionx2);
        descriptionX3 = (TextView) rootView.findViewById(R.id.tvDescriptionx3);



        addView(rootView);
    }

    @Override
    public void onItemClick(Symbol item, int position) {

        Turn turn2Reward = item.turn2;
        Turn turn3Reward = item.turn3;

        // Shown first, then hidden by either else branch, so it ends visible only when both turns
        // have a name. For example, if turn2 is named and turn3 is null, the x2 row shows while
        // the x3 row and this view are gone.
        intermediateView.setVisibility(View.VISIBLE);

        if (turn2Reward != null && !TextUtils.isEmpty(turn2Reward.name))
        {
            symbolX2Layout.setVisibility(View.VISIBLE);

            // A failure while loading the images goes to Crashlytics.logException, so the description below is still
            // set.
            try
            {
                // Every image in a row loads the same item.image, so the two rows differ only in
                // how many copies they show and in their descriptions.
                Glide.with(getContext()).load(item.image).into(symbolX2Image1);
                Glide.with(getContext()).load(item.image).into(symbolX2Image2);
            }
            catch (Exception exception)
            {
                Crashlytics.logException(exception);
            }

            // Html.fromHtml turns markup in the reward name into styled text, so tags are rendered
            // instead of shown literally.
            descriptionX2.setText(Html.fromHtml(turn2Reward.name));
        }
        else
        {
            symbolX2Layout.setVisibility(View.GONE);
            intermediateView.setVisibility(View.GONE);
        }

        if (turn3Reward != null && !TextUtils.isEmpty(turn3Reward.name))
        {
            symbolX3Layout.setVisibility(View.VISIBLE);

            try
            {
                Glide.with(getContext()).load(item.image).into(symbolX3Image1);
                Glide.with(getContext()).load(item.image).into(symbolX3Image2);
                Glide.with(getContext()).load(item.image).into(symbolX3Image3);
            }
            catch (Exception exception)
            {
                Crashlytics.logException(exception);
            }

            descriptionX3.setText(Html.fromHtml(turn3Reward.name));
        }
        else {
            intermediateView.setVisibility(View.GONE);
            symbolX3Layout.setVisibility(View.GONE);
        }
    }
}
