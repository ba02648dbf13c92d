/*
 * A dialog with an optional icon, title, message and up to two text buttons. The content lives in
 * fields that configure and setContent set and updateViews copies to the views. Until onCreate has
 * bound the views, updateViews does nothing, so content set from the constructor is applied when
 * onCreate calls it. Button clicks go to the ActionListener, or dismiss the dialog when there is
 * none.
 */
package app.dialogs;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import in.welrotro.androidapp.R;

public class MessageDialog2 extends Dialog implements View.OnClickListener {

	public TextView leftButton;
	public TextView rightButton;
	public TextView messageView;
	public TextView titleView;
	public ImageView iconView;

	/**
	 * Receives left and right button clicks; when it is set, it decides whether the dialog closes.
	 */
	public ActionListener listener;


	public boolean showProgress;

	/**
	 * Read only in onCreate, so changing these after the dialog is created has no effect on
	 * cancelling.
	 */
	public boolean cancelable = true, canceledOnTouchOutside = true;

	public int iconResId = R.drawable.ic_error_generic_inset;

	public CharSequence title = null;

	public CharSequence message = null;

	public CharSequence leftText = null;

	public CharSequence rightText = null;

	/**
	 * Sets both cancel flags and all content at once; the flags take hold only if the dialog has
	 * not yet been created.
	 */
	public void configure(boolean cancelable, boolean canceledOnTouchOutside,
						  int iconResId,
						  CharSequence title,
						  CharSequence message,
						  CharSequence leftText,
						  CharSequence rightText) {
		this.cancelable = cancelable;
		this.canceledOnTouchOutside = canceledOnTouchOutside;
		this.iconResId = iconResId;
		this.title = title;
		this.message = message;
		this.leftText = leftText;
		this.rightText = rightText;
		updateViews();
	}

	/**
	 * Replaces the content but leaves the cancel flags as they are; views that are already bound
	 * update at once.
	 */
	public void setContent(int iconResId,
						   CharSequence title,
						   CharSequence message,
						   CharSequence leftText,
						   CharSequence rightText) {
		this.iconResId = iconResId;
		this.title = title;
		this.message = message;
		this.leftText = leftText;
		this.rightText = rightText;
		updateViews();
	}

	public final void updateViews() {
		// iconView is the last view bound in onCreate, so null here means the views are not yet
		// bound and the fields wait for onCreate.
		if (iconView != null) {
			iconView.setImageResource(iconResId);
			Drawable d = iconView.getDrawable();
			// Starting the drawable plays it when the resource is animated: the framework class
			// from Lollipop on, the compat class before that.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (d instanceof AnimatedVectorDrawable) {
					((AnimatedVectorDrawable) d).start();
				}
			} else {
				if (d instanceof AnimatedVectorDrawableCompat) {
					((AnimatedVectorDrawableCompat) d).start();
				}
			}
			// A zero resource id hides the icon, and each empty or null text hides its view, e.g.
			// a null rightText leaves only the left button.
			iconView.setVisibility(iconResId == 0 ? View.GONE : View.VISIBLE);
			titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
			titleView.setText(TextUtils.isEmpty(title) ? "" : title);
			messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
			messageView.setText(TextUtils.isEmpty(message) ? "" : message);
			leftButton.setVisibility(TextUtils.isEmpty(leftText) ? View.GONE : View.VISIBLE);
			leftButton.setText(TextUtils.isEmpty(leftText) ? "" : leftText);
			rightButton.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
			rightButton.setText(TextUtils.isEmpty(rightText) ? "" : rightText);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnLeft:
				// With a listener, closing is its job; without one, either button just dismisses
				// the dialog.
				if (listener != null) {
					listener.onLeftClick(this);
				} else {
					dismiss();
				}
				break;
			case R.id.btnRight:
				if (listener != null) {
					listener.onRightClick(this);
				} else {
					dismiss();
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(cancelable);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
		setContentView(R.layout.dialog_progress);
		rightButton = (TextView) findViewById(R.id.btnRight);
		rightButton.setOnClickListener(this);
		leftButton = (TextView) findViewById(R.id.btnLeft);
		leftButton.setOnClickListener(this);
		messageView = (TextView) findViewById(R.id.tvMessage);
		titleView = (TextView) findViewById(R.id.tvTitle);
		iconView = (ImageView) findViewById(R.id.imgIcon);
		updateViews();
	}

	public MessageDialog2(Context mContext, ActionListener listener) {
		super(mContext);
		this.listener = listener;
	}

	public MessageDialog2(Context mContext, boolean cancelable, boolean canceledOnTouchOutside,
						  int iconResId,
						  CharSequence title,
						  CharSequence message,
						  CharSequence leftText,
						  CharSequence rightText,
						  ActionListener listener) {
		super(mContext);
		this.listener = listener;
		configure(cancelable, canceledOnTouchOutside, iconResId, title, message, leftText, rightText);
	}

	public interface ActionListener {

		void onLeftClick(MessageDialog2 dialog);

		void onRightClick(MessageDialog2 dialog);

	}

}
