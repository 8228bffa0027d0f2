/*
 * Shows a message with one button; both the button and the close frame share
 * mPositiveClickListener, which plays sound effect 0 when sound is on and dismisses. One
 * constructor builds a full-screen, outside-cancelable version and logs setup errors. The other
 * uses the dialog theme, sets cancelable from its argument, ignores outside touches and lets setup
 * exceptions reach the caller.
 */
package com.sylavio.shinvatar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;

public class OneButtonDialog extends Dialog {

	private TextView mMessageTextView;
	private Button oneButton;
	private FrameLayout closeFramelayout;

	public OneButtonDialog(Context context) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		try {

			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			setCanceledOnTouchOutside(false);
			View v = getLayoutInflater().inflate(R.layout.dialog_one_button,
					null);
			setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			oneButton = v.findViewById(R.id.dialog_button);
			mMessageTextView = v
					.findViewById(R.id.dialog_button_textview_message);
			// mPositiveClickListener is declared below the constructors, but field initializers
			// run before a constructor body, so it is already set here.
			oneButton.setOnClickListener(mPositiveClickListener);
			closeFramelayout = v
					.findViewById(R.id.dialog_popup_close);
			closeFramelayout.setOnClickListener(mPositiveClickListener);

			setCanceledOnTouchOutside(true);

		} catch (Exception e) {
			if (AppConstent.IS_SHOW_ERROR_MSG)
				Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}

	}

	/**
	 * Not wrapped in try, so a failed inflate or view lookup throws to the caller rather than
	 * leaving a partly built dialog.
	 */
	public OneButtonDialog(Context context, boolean cancelable) {
		super(context, android.R.style.Theme_Dialog);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		this.setCancelable(cancelable);
		setCanceledOnTouchOutside(false);
		View v = getLayoutInflater().inflate(R.layout.dialog_one_button, null);
		// FILL_PARENT has the same value as MATCH_PARENT, so the content fills the window as in
		// the other constructor.
		setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		oneButton = v.findViewById(R.id.dialog_button);
		mMessageTextView = v
				.findViewById(R.id.dialog_button_textview_message);
		oneButton.setOnClickListener(mPositiveClickListener);

		closeFramelayout = v.findViewById(R.id.dialog_popup_close);
		closeFramelayout.setOnClickListener(mPositiveClickListener);

	}

	/**
	 * Null or empty text is ignored, keeping the label from the layout; setDialogMessage below
	 * does the same for the message.
	 */
	public void setButtonText(String text) {
		if (!TextUtils.isEmpty(text))
			oneButton.setText(text);
	}

	public void setDialogMessage(CharSequence text) {
		if (!TextUtils.isEmpty(text))
			mMessageTextView.setText(text);
	}

	private View.OnClickListener mPositiveClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
					AppConstent.soundEffectManager.play(0);
				dismiss();
			} catch (Exception e) {
				if (AppConstent.IS_SHOW_ERROR_MSG)
					Log.d(AppConstent.TAG_SHINVATAR, e.toString());
			}
		}
	};
}
