/*
 * Full-screen dialog fragment for one scratch card. The card and a sponsor logo string come from
 * the arguments set by newInstance or from saved state. onCreateView fills the views and attaches
 * ScratchRevealListener, which stores the scratched fraction in revealedFraction and, on full
 * reveal, sets revealed and calls postScratchResult. The server reply reaches
 * ScratchSuccessCallback, which calls trackScratchSuccess. The back button and the back key share
 * one rule on revealedFraction and revealed.
 */
package app.scratchcard.details;

import androidx.fragment.app.DialogFragment;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.events.tracking.AnalyticsLogger;

import retrofit2.Call;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;
import in.welrotro.androidapp.retrofit.scratchcard.UnscratchedScratchCard;
import in.welrotro.androidapp.widget.customLayouts.ScratchImageView;

import java.util.HashMap;

public class ScratchCardDialog extends DialogFragment implements View.OnClickListener {

	private static final String KEY_SCRATCH_CARD = "key_scratch_card";
	private static final String KEY_SPONSOR_LOGO = "key_sponsor_logo";

	public ImageView backButton;
	public ImageView logoImage;
	public TextView amountText;
	public TextView descriptionText;
	public ScratchImageView scratchView;
	public UnscratchedScratchCard scratchCard;
	public ImageView rewardImage;
	/**
	 * Share of the card scratched so far, as reported by the scratch view; a value above zero
	 * means scratching has begun.
	 */
	public float revealedFraction = 0;
	/**
	 * Set once the whole card is uncovered, either by the scratch view or by a back press.
	 */
	public boolean revealed = false;
	public String sponsorLogo;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBackButton:
				// A partly scratched card is uncovered in full on the first press; an untouched or
				// already revealed card closes.
				if (revealedFraction > 0 && !revealed) {
					scratchView.reveal();
					revealed = true;
				} else {
					dismiss();
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
		// Saved state wins over the arguments. Both use the same keys, so a recreated fragment
		// reads back what onSaveInstanceState wrote.
		Bundle bundle = (savedInstanceState != null) ? savedInstanceState : getArguments();
		if (bundle != null) {
			scratchCard = bundle.getParcelable(KEY_SCRATCH_CARD);
			sponsorLogo = bundle.getString(KEY_SPONSOR_LOGO);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(KEY_SCRATCH_CARD, scratchCard);
		outState.putString(KEY_SPONSOR_LOGO, sponsorLogo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_scratch_card, container, false);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		rewardImage = (ImageView) view.findViewById(R.id.ivReward);
		logoImage = (ImageView) view.findViewById(R.id.ivRectLogo);
		backButton = (ImageView) view.findViewById(R.id.ivBackButton);
		backButton.setOnClickListener(this);
		amountText = (TextView) view.findViewById(R.id.tvAmount);
		descriptionText = (TextView) view.findViewById(R.id.tvDescription);
		scratchView = (ScratchImageView) view.findViewById(R.id.scratch_view);
		// A failed logo load is only printed; the logo stays empty and the rest of the view is
		// still built.
		try {
			if (!TextUtils.isEmpty(sponsorLogo)) {
				Glide.with(this).load(sponsorLogo).into(logoImage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (scratchCard != null) {
			if (scratchView != null) {
				// The image key also goes to the scratch view, and below it picks the reward art:
				// 0 is the cone, 1 the rocket and any other value the circle.
				scratchView.setScratchImageKey(scratchCard.imageKey);
			}
			// A positive amount is put into the string template, e.g. 50 fills the ^1 slot; zero
			// or less shows "OOPS!" in black with greyed art.
			if (scratchCard.amount > 0) {
				amountText.setText(TextUtils.expandTemplate(getString(R.string.scratch_card_amount), String.valueOf(scratchCard.amount)));
				if (scratchCard.imageKey == 0) {
					Glide.with(this).load(Integer.valueOf(R.drawable.iv_cracker_cone)).into(rewardImage);
				} else if (scratchCard.imageKey == 1) {
					Glide.with(this).load(Integer.valueOf(R.drawable.iv_cracker_rocket)).into(rewardImage);
				} else {
					Glide.with(this).load(Integer.valueOf(R.drawable.iv_cracker_circle)).into(rewardImage);
				}
			} else {
				amountText.setText("OOPS!");
				amountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
				if (scratchCard.imageKey == 0) {
					Glide.with(this).load(Integer.valueOf(R.drawable.iv_cracker_cone_greyed)).into(rewardImage);
				} else if (scratchCard.imageKey == 1) {
					Glide.with(this).load(Integer.valueOf(R.drawable.iv_cracker_rocket_greyed)).into(rewardImage);
				} else {
					Glide.with(this).load(Integer.valueOf(R.drawable.iv_cracker_circle_greyed)).into(rewardImage);
				}
			}
			descriptionText.setText(scratchCard.description);
		}
		if (scratchView != null) {
			scratchView.setRevealListener(new ScratchRevealListener(this));
		}
		try {
			// The root must be focusable and focused to receive key events, which is how
			// BackKeyListener sees the back key.
			view.setFocusableInTouchMode(true);
			view.requestFocus();
			view.setOnKeyListener(new BackKeyListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			// Set in onStart, when the dialog window exists, so the card fills the screen.
			getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		}
	}

	public final void trackScratchSuccess() {
		AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
		eventBuilder.setSource("scratch_details_view");
		eventBuilder.setEventName("scratch_successful");
		eventBuilder.setDestination("scratch_details_view");
		eventBuilder.send();
	}

	public final void postScratchResult() {
		HashMap<String, String> params = new HashMap<>();
		// Nothing is posted when there is no card or its public_id is empty.
		if (scratchCard != null && !TextUtils.isEmpty(scratchCard.public_id)) {
			params.put("public_id", scratchCard.public_id);
			Call<SimpleStatusResponseModel> call = RestClient.REST_CLIENT.postScratchSuccessfulRequest(params);
			call.enqueue(new ScratchSuccessCallback(this, call));
		}
	}

	/**
	 * Packs the card and logo into the arguments, which onCreate reads back, so they survive
	 * recreation.
	 */
	public static ScratchCardDialog newInstance(UnscratchedScratchCard scratchCard, String logo) {
		Bundle args = new Bundle();
		args.putParcelable(KEY_SCRATCH_CARD, scratchCard);
		args.putString(KEY_SPONSOR_LOGO, logo);
		ScratchCardDialog fragment = new ScratchCardDialog();
		fragment.setArguments(args);
		return fragment;
	}
}
