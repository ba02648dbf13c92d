/*
 * Collects a store review (star rating, title and description) and posts it through the listener.
 * Submit checks the three fields in order and, for the first one missing, shows a toast and
 * focuses it. Once all three are present, the values go to the listener's comments through
 * postReview and the dialog closes.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import app.category.offers.CommentPostListener;
import app.category.offers.OfferCommentsFragment;
import in.welrotro.androidapp.R;

public class StoreReviewDialog extends Dialog implements View.OnClickListener
{
	public RatingBar ratingBar;
	public EditText titleInput;
	public EditText descriptionInput;
	public StoreReviewListener listener;

	public StoreReviewDialog(Context context, StoreReviewListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btnSubmit:
				// Do validation before submitting review
				if (ratingBar.getRating() == 0.0f)
				{
					Toast.makeText(getContext(), "Please enter a rating", Toast.LENGTH_SHORT).show();
					ratingBar.requestFocus();
					return;
				}

				if (titleInput.getText().length() == 0)
				{
					Toast.makeText(getContext(), "Please enter a title", Toast.LENGTH_SHORT).show();
					titleInput.requestFocus();
					return;
				}

				if (descriptionInput.getText().length() == 0)
				{
					Toast.makeText(getContext(), "Please enter a description", Toast.LENGTH_SHORT).show();
					descriptionInput.requestFocus();
					return;
				}

				// With a null listener, a valid review is not sent and the dialog stays open.
				if (listener != null)
				{
					// The rating is sent as its float text, so four stars become "4.0".
					float rating = ((RatingBar)findViewById(R.id.ratingBar)).getRating();
					String title = ((EditText)findViewById(R.id.edtTitle)).getText().toString();
					String description = ((EditText)findViewById(R.id.edtDescription)).getText().toString();
					((CommentPostListener) listener).comments.postReview(title, description, String.valueOf(rating));
					dismiss();
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_store_review);

		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		titleInput = (EditText) findViewById(R.id.edtTitle);
		descriptionInput = (EditText) findViewById(R.id.edtDescription);

		// Only the submit button is wired; otherwise the dialog closes through back press.
		findViewById(R.id.btnSubmit).setOnClickListener(this);
	}

	public interface StoreReviewListener {
	}
}
