/*
 * Shows a full-screen promotional dialog with a thumbnail, a toggle image, an exit button and a
 * clickable background area, each tap playing sound effect 0 when sound is on. The toggle only
 * flips its view's selected state. That state is read when exit is tapped, and if it is selected,
 * CommonUtil.addTodayNaverCafeNoshow is called before the negative listener runs. Tapping the
 * background area dismisses and calls the positive listener instead, without reading the toggle.
 */
package com.sylavio.shinvatar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.util.CommonUtil;

public class NaverCafeDialog extends Dialog {

	private int dialogViewSize = 0;

	public int getDialogViewSize() {
		return dialogViewSize;
	}

	private View mainView;

	private ImageView mNegativeButton;
	private ImageView eventCheckImageView;
	private ImageView eventThumbImageView;
	private RelativeLayout bg_relativelayout;

	/**
	 * context is final so the exit handler can pass it to CommonUtil later.
	 */
	public NaverCafeDialog(final Context context, final View.OnClickListener mPositiveClickListener,
			final View.OnClickListener mNegativeClickListener) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		try {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mainView = this.getLayoutInflater().inflate(R.layout.dialog_naver_cafe, null);
			eventCheckImageView = mainView.findViewById(R.id.dialog_oneday_show_image);
			eventThumbImageView = mainView.findViewById(R.id.dialog_bg_imageview);
			
			bg_relativelayout = mainView.findViewById(R.id.dialog_button_relativelayout);
			
			eventCheckImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
							AppConstent.soundEffectManager.play(0);
						}		
						// The selected flag is the toggle's only state; nothing else in this class
						// stores whether it was checked.
						if (v.isSelected()) {
							v.setSelected(false);
						} else {
							v.setSelected(true);
						}
					} catch (Exception e) {
					}
				}
			});

			setContentView(mainView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			mNegativeButton = mainView.findViewById(R.id.dialog_exit);
			mNegativeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
							AppConstent.soundEffectManager.play(0);
						// Dismiss runs before the toggle is read; the view keeps its selected
						// state after dismissal, so the check still sees the user's choice.
						dismiss();
						if (eventCheckImageView.isSelected()) {
							CommonUtil.addTodayNaverCafeNoshow(context);
						}
						if (mNegativeClickListener != null)
							mNegativeClickListener.onClick(v);
					} catch (Exception e) {
						if (AppConstent.IS_SHOW_ERROR_MSG)
							Log.d(AppConstent.TAG_SHINVATAR, e.toString());
					}
				}
			});
			bg_relativelayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
							AppConstent.soundEffectManager.play(0);
						dismiss();
						if (mPositiveClickListener != null)
							mPositiveClickListener.onClick(v);

					} catch (Exception e) {
						if (AppConstent.IS_SHOW_ERROR_MSG)
							Log.d(AppConstent.TAG_SHINVATAR, e.toString());
					}

				}
			});
			// An outside touch cancels without running either listener and without calling
			// CommonUtil for the toggle.
			setCanceledOnTouchOutside(true);
		} catch (Exception e) {
			if (AppConstent.IS_SHOW_ERROR_MSG)
				Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}
	}

	/**
	 * Called after construction; throws if setup failed before dialog_bg_imageview was found.
	 */
	public void setThumbImageView(Bitmap bit) {
		eventThumbImageView.setImageBitmap(bit);
	}
}
