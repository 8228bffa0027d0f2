/*
 * Shows a full-screen dialog with a transparent window background, built from the
 * dialog_two_button layout: a text button, an image that acts as a close control, and a message
 * view. When the global sound manager exists and sound is on, each control plays sound effect 0.
 * It then closes the dialog and only afterwards calls the caller's listener for that control, if
 * one was given. Exceptions during setup or in a click are caught and logged only when
 * AppConstent.IS_SHOW_ERROR_MSG is set.
 */
package com.sylavio.shinvatar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;

public class TwoButtonDialog extends Dialog {

	private Button mPositiveButton;
	private ImageView mNegativeButton;
	private TextView mMessageTextView;

	public TwoButtonDialog(Context context, View.OnClickListener positiveClickListener, View.OnClickListener negativeClickListener) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		
		try {
			// Window features have to be requested before setContentView below, or Android throws.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Touches outside the content do not close the dialog; this setting does not change
			// how the back key behaves.
			this.setCanceledOnTouchOutside(false);

			LayoutInflater inflater = this.getLayoutInflater();
			// The layout is inflated with a null parent, so its root layout params are dropped;
			// the MATCH_PARENT params built next make the content fill the full-screen window.
			View v = inflater.inflate(R.layout.dialog_two_button, null);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			this.setContentView(v, params);


			mPositiveButton = v.findViewById(R.id.dialog_button);
			mNegativeButton = v.findViewById(R.id.dialog_exit);
			mMessageTextView = v.findViewById(R.id.dialog_button_textview_message);

			mPositiveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
							AppConstent.soundEffectManager.play(0);
						// The dialog is dismissed before the caller's listener runs, so the
						// listener always finds it already closed.
						dismiss();
						if (positiveClickListener != null)
							positiveClickListener.onClick(v);
					} catch (Exception e) {
						if(AppConstent.IS_SHOW_ERROR_MSG)
						Log.d(AppConstent.TAG_SHINVATAR, e.toString());
					}
				}
			});

			mNegativeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
							AppConstent.soundEffectManager.play(0);
						dismiss();
						if (negativeClickListener != null)
							negativeClickListener.onClick(v);
					} catch (Exception e) {
						if(AppConstent.IS_SHOW_ERROR_MSG)
						Log.d(AppConstent.TAG_SHINVATAR, e.toString());
					}
				}
			});

		} catch (Exception e) {
			if(AppConstent.IS_SHOW_ERROR_MSG)
			Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}

	}

	/**
	 * Null or empty text is ignored and the layout's own label stays; this needs the constructor
	 * to have found the button.
	 */
	public void setPositiveButtonText(String positiveButtonText) {
		if(!TextUtils.isEmpty(positiveButtonText))
			mPositiveButton.setText(positiveButtonText);
	}

	public void setMessage(CharSequence message) {
		if(!TextUtils.isEmpty(message))
			mMessageTextView.setText(message);
	}
}
