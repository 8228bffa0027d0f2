/*
 * Builds a full-screen purchase-complete dialog over a transparent window. The constructor
 * inflates the layout, starts a frame animation on the background image, picks one of three
 * message strings at random and wires the exit button. Tapping exit dismisses the dialog, plays
 * sound effect 0 when sound is on, then hands the click to the caller's listener. Any failure
 * during setup, including running out of memory, is only logged, so the dialog may be shown half
 * built.
 */
package com.sylavio.shinvatar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;

public class InAppBuyDoneDialog extends Dialog {

	private int dialogViewSize = 0;

	public int getDialogViewSize() {
		return dialogViewSize;
	}

	private View.OnClickListener mPositiveClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				dismiss();
			} catch (Exception e) {
				if (AppConstent.IS_SHOW_ERROR_MSG)
					Log.d(AppConstent.TAG_SHINVATAR, e.toString());
			}
		}
	};

	private ImageView mAdsBGImageView;
	private TextView text_dialog;

	private View mainView;
	private ImageView mNegativeButton;

	public InAppBuyDoneDialog(Context context, final View.OnClickListener negativeClickListener) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);

		try {

			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));

			mainView = this.getLayoutInflater().inflate(
					R.layout.dialog_inapp_buy_done_button, null);

			mAdsBGImageView = mainView
					.findViewById(R.id.dialog_bg_imageview);
			mAdsBGImageView
					.setImageResource(R.drawable.dialog_inapp_bg_animation);
			// The cast holds only while dialog_inapp_bg_animation is an animation-list drawable;
			// otherwise the ClassCastException lands in the catch below and the rest of the setup
			// is skipped.
			AnimationDrawable animation = (AnimationDrawable) mAdsBGImageView
					.getDrawable();
			animation.start();
			setContentView(mainView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			mNegativeButton = mainView.findViewById(R.id.dialog_exit);
			text_dialog = mainView.findViewById(R.id.dialog_text_dialog);
			String buff_text = context.getString(R.string.home_response_item_inapp_text);
			// Math.random() times ten truncates to 0..9, and modulo 3 maps 0, 3, 6 and 9 to 0 (the
			// default text), 1, 4 and 7 to 1, and 2, 5 and 8 to 2; for example 0.47 gives 4, then
			// 1, then text1.
			int messageIndex = ((int)(Math.random()*10.0))%3;
			if(messageIndex==1)
				buff_text = context.getString(R.string.home_response_item_inapp_text1);
			else if(messageIndex==2)
				buff_text = context.getString(R.string.home_response_item_inapp_text2);
			text_dialog.setText(buff_text);
			
			mNegativeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Dismissing first means the caller's listener runs after this dialog is
                        // gone, so it can open another popup; an exception it throws is caught
                        // here and only logged.
                        dismiss();
                        if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                            AppConstent.soundEffectManager.play(0);
                        }
                        if (negativeClickListener != null) {
                            negativeClickListener.onClick(v);
                        }
                    } catch(Exception e) {
                        if(AppConstent.IS_SHOW_ERROR_MSG) {
                            Log.d(AppConstent.TAG_SHINVATAR, e.toString());
                        }
                    }
                }
            });
			setCanceledOnTouchOutside(true);
		} catch (OutOfMemoryError ome) {
			if (AppConstent.IS_SHOW_ERROR_MSG)
				Log.d(AppConstent.TAG_SHINVATAR, ome.toString());
		} catch (Exception e) {
			if (AppConstent.IS_SHOW_ERROR_MSG)
				Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}

	}
}
