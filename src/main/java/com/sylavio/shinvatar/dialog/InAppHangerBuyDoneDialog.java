/*
 * Shows a full-screen purchase-complete dialog that, besides the animated background, displays a
 * reward image chosen by a type code and a message text set after construction. The constructor
 * inflates the layout, maps hangerImageType to a drawable, starts the background frame animation
 * and wires the exit button. Callers then call setMessageTextview before show, as PopupManager
 * does. Exit dismisses, plays sound effect 0 when sound is on, and then passes the click on to the
 * caller. Setup failures, out-of-memory included, are only logged.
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

public class InAppHangerBuyDoneDialog extends Dialog {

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

	private TextView messageTextview;
	private ImageView mAdsBGImageView;
	private ImageView hangerImageView;
	private View mainView;
	private ImageView mNegativeButton;

	/**
	 * Needs the constructor to have found dialog_text; if setup failed before that lookup, the
	 * field is still null and this call throws.
	 */
	public void setMessageTextview(String message) {
		messageTextview.setText(message);
	}

	public InAppHangerBuyDoneDialog(Context context, int hangerImageType, final View.OnClickListener negativeClickListener) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);

		try {

			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));

			mainView = this.getLayoutInflater().inflate(
					R.layout.dialog_inapp_hanger_buy_done_button, null);

			mAdsBGImageView = mainView
					.findViewById(R.id.dialog_bg_imageview);
			messageTextview = mainView
					.findViewById(R.id.dialog_text);
			hangerImageView = mainView
					.findViewById(R.id.dialog_hanger_imageview);
			
			// Each type code selects one drawable as the view's background; a code that matches
			// none of these constants leaves the background the layout gives it. The chain
			// compares with ==, so only exact constant values pick an image.
			if (hangerImageType == AppConstent.DIALOG_HANGER_IMAGE_TYPE_INAPP) {
			    hangerImageView.setBackgroundResource(R.drawable.btn_ads_hanger);
			} else if (hangerImageType == AppConstent.DIALOG_HANGER_JUNE_IMAGE_TYPE_INAPP) {
			    hangerImageView.setBackgroundResource(R.drawable.hanger_image_june);
			} else if (hangerImageType == AppConstent.DIALOG_HANGER_JULY_IMAGE_TYPE_INAPP) {
			    hangerImageView.setBackgroundResource(R.drawable.hanger_image_july);
			} else if (hangerImageType == AppConstent.DIALOG_HANGER_AUGUST_IMAGE_TYPE_INAPP) {
			    hangerImageView.setBackgroundResource(R.drawable.hanger_image_august);
			} else if (hangerImageType == AppConstent.DIALOG_HANGER_OCT_IMAGE_TYPE_INAPP) {
			    hangerImageView.setBackgroundResource(R.drawable.hanger_image_oct);
			} else if (hangerImageType == AppConstent.DIALOG_HANGER_20_TYPE_INAPP) {//20명정도 만들기
			    hangerImageView.setBackgroundResource(R.drawable.hanger_image_20);
			} else if (hangerImageType == AppConstent.DIALOG_HANGER_50_TYPE_INAPP) {//50명 만들기
			    hangerImageView.setBackgroundResource(R.drawable.hanger_image_50);
			} else if (hangerImageType == AppConstent.DIALOG_HANGER_IMAGE_TYPE_OPEN_REWARD) {//3컷만들기
			    hangerImageView.setBackgroundResource(R.drawable.hanger_image_3);
			} else if (hangerImageType == AppConstent.DIALOG_HANGER_IMAGE_TYPE_TODAY_REWARD) {
			    hangerImageView.setBackgroundResource(R.drawable.hanger_image_1);
			} else if (hangerImageType == AppConstent.DIALOG_HANGER_IMAGE_TYPE_SURVEY_EVENT) {
			    hangerImageView.setBackgroundResource(R.drawable.hanger_image_5);
			}

			// Started after the hanger image is set, so a missing or wrongly typed animation
			// drawable throws into the catch without affecting the image already chosen;
			// setContentView and the exit button wiring are then skipped.
			mAdsBGImageView
					.setImageResource(R.drawable.dialog_inapp_bg_animation);
			AnimationDrawable animation = (AnimationDrawable) mAdsBGImageView
					.getDrawable();
			animation.start();
			setContentView(mainView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			mNegativeButton = mainView.findViewById(R.id.dialog_exit);
			mNegativeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The order is dismiss, sound, then the caller's listener, so the listener
                        // sees the dialog already closed; an exception from it is logged only when
                        // IS_SHOW_ERROR_MSG is set.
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
			// Touching outside the content cancels the dialog without running the exit button's
			// handler, so negativeClickListener is not called on that path.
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
