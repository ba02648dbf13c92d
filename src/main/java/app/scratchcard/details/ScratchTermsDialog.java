/*
 * Dialog fragment that lists scratch card terms in a RecyclerView. onCreate builds the list from a
 * JSON string list saved in preferences under "scratch_terms", lets a KEY_TERMS list in the bundle
 * replace it and creates the adapter. onCreateView wires the back button, the list and the
 * analytics events. The adapter reads the terms field on each call, so it shows whatever list that
 * field holds.
 */
package app.scratchcard.details;

import androidx.fragment.app.DialogFragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.AppPrefs;
import app.prefs.StringListType;
import app.analytics.events.tracking.AnalyticsLogger;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import in.welrotro.androidapp.R;

import java.util.ArrayList;

public class ScratchTermsDialog extends DialogFragment {

	private static final String KEY_TERMS = "key_terms";
	private static final String KEY_SOURCE = "key_source";

	public ImageView backButton;
	public TermsAdapter adapter;
	public RecyclerView termsList;
	public String source;
	/**
	 * Rows shown by the adapter; the list starts empty and stays empty if reading preferences
	 * fails.
	 */
	public ArrayList<String> terms = new ArrayList<>();
	/**
	 * The decoded preference list, or null when no JSON is stored, since Gson returns null for
	 * null input.
	 */
	public ArrayList<String> savedTerms = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no stored JSON, fromJson gives null and addAll throws; the catch logs this to
		// Crashlytics and leaves terms empty.
		try {
			AppPrefs prefs = AppPrefs.getInstance();
			String json = prefs.prefs.getString("scratch_terms", null);
			savedTerms = new Gson().fromJson(json, new StringListType(prefs).getType());
			terms.addAll(savedTerms);
		} catch (Throwable e) {
			Crashlytics.logException(e);
		}
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
		Bundle bundle = (savedInstanceState != null) ? savedInstanceState : getArguments();
		if (bundle != null) {
			// A KEY_TERMS list replaces the preference list, and without one the preference list
			// stays. newInstance and onSaveInstanceState write only the source, so after
			// recreation the terms come back from preferences.
			terms = bundle.getStringArrayList(KEY_TERMS) != null ? bundle.getStringArrayList(KEY_TERMS) : terms;
			source = bundle.getString(KEY_SOURCE);
		}
		adapter = new TermsAdapter();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_SOURCE, source);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.dialog_scratch_card_terms, container, false);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		backButton = (ImageView) view.findViewById(R.id.ivBackButton);
		backButton.setOnClickListener(new DismissClickListener(this));
		termsList = (RecyclerView) view.findViewById(R.id.rvTerms);
		termsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		termsList.setAdapter(adapter);
		// Each time the view is created, the terms event is logged with the source, along with a
		// screen view.
		AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
		eventBuilder.setSource(source);
		eventBuilder.setEventName("scratch_terms_and_conditions");
		eventBuilder.send();
		AnalyticsLogger.trackScreenView("Scratch Card Terms");
		return view;
	}

	private class TermsAdapter extends RecyclerView.Adapter<TermViewHolder> {

		@Override
		public int getItemCount() {
			// Counts the current terms list, so an empty list shows no rows.
			return terms.size();
		}

		@Override
		public void onBindViewHolder(TermViewHolder holder, int position) {
			holder.termText.setText(terms.get(position));
		}

		@Override
		public TermViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem_scratch_terms, parent, false);
			return new TermViewHolder(view);
		}
	}

	private class TermViewHolder extends RecyclerView.ViewHolder {
		public TextView termText;

		public TermViewHolder(View itemView) {
			super(itemView);
			termText = (TextView) itemView.findViewById(R.id.tvTerm);
		}
	}

	/**
	 * Stores only the source; the terms come from preferences.
	 */
	public static ScratchTermsDialog newInstance(String source) {
		Bundle args = new Bundle();
		args.putString(KEY_SOURCE, source);
		ScratchTermsDialog fragment = new ScratchTermsDialog();
		fragment.setArguments(args);
		return fragment;
	}
}
