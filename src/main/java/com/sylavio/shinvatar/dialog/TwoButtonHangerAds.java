/*
 * Shows a full-screen, transparent-background dialog from the dialog_two_button_ads_hanger layout,
 * with an ads button, a hanger button and an image that acts as a close control. Each control
 * first closes the dialog and then calls its own constructor listener, if that listener is
 * non-null: positiveClickListener for ads, hangerClickListener for hanger, negativeClickListener
 * for close. None of these handlers plays a sound effect. Exceptions during setup or in a click
 * are caught and logged only when AppConstent.IS_SHOW_ERROR_MSG is set.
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

public class TwoButtonHangerAds extends Dialog {

	private Button mAdsButton;
	private Button mHangerButton;
	private ImageView mNegativeButton;
	private TextView mMessageTextView;

	public TwoButtonHangerAds(Context context, View.OnClickListener positiveClickListener, View.OnClickListener hangerClickListener, View.OnClickListener negativeClickListener) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		
		try {
			// This has to come before setContentView below; requesting a window feature after
			// content is set throws.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Only touches outside the content are blocked from closing the dialog; the back key
			// is not affected.
			this.setCanceledOnTouchOutside(false);

			LayoutInflater inflater = this.getLayoutInflater();
			// With a null parent the root's layout params are discarded, which is why explicit
			// MATCH_PARENT params are passed to setContentView.
			View v = inflater.inflate(R.layout.dialog_two_button_ads_hanger, null);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			this.setContentView(v, params);


			mAdsButton = v.findViewById(R.id.dialog_button_ads);
			mHangerButton = v.findViewById(R.id.dialog_button_hanger);
			mNegativeButton = v.findViewById(R.id.dialog_exit);
			mMessageTextView = v.findViewById(R.id.dialog_button_textview_message);

			mAdsButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						// Dismissing first means the listener runs with the dialog already closed,
						// so a failing listener still leaves it closed.
						dismiss();
						if (positiveClickListener != null)
							positiveClickListener.onClick(v);
					} catch (Exception e) {
						if(AppConstent.IS_SHOW_ERROR_MSG)
						Log.d(AppConstent.TAG_SHINVATAR, e.toString());
					}
				}
			});

			mHangerButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						dismiss();
						if (hangerClickListener != null)
							hangerClickListener.onClick(v);
					} catch (Exception e) {
						if(AppConstent.IS_SHOW_ERROR_MSG)
							Log.d(AppConstent.TAG_SHINVATAR, e.toString());
					}
				}
			});

			mNegativeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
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

	public void setPositiveButtonText(String positiveButtonText) {
		TextUtils.isEmpty(positiveButtonText);
	}

	/**
	 * Null or empty messages are skipped, so the layout's default message text remains.
	 */
	public void setMessage(CharSequence message) {
		if(!TextUtils.isEmpty(message))
			mMessageTextView.setText(message);
	}
}
