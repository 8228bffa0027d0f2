/*
 * Shows a full-screen dialog with a transparent background and three controls. Each control plays
 * a sound effect when effects are enabled, dismisses the dialog, and then forwards the tap to the
 * matching listener passed to the constructor, any of which may be null. A thumbnail can be set
 * after construction through setmImageView. Exceptions in setup and in the handlers are caught and
 * logged only when error messages are switched on.
 */
package com.sylavio.shinvatar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;

public class AdsButtonDialog extends Dialog{

	private Button mAdsButton;
	private Button mHangerButton;
	private ImageView mNegativeButton;
	private ImageView mImageView;
	
	public AdsButtonDialog(Context context, final android.view.View.OnClickListener positiveClickListener, final android.view.View.OnClickListener hangerClickListener, final android.view.View.OnClickListener negativeClickListener) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		try {
			// This must come before setContentView, because Android rejects window features once
			// content has been added. If any later step throws, the remaining fields stay null.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// Outside touches do not cancel the dialog, so it closes through one of the three
			// controls or the system back key.
			setCanceledOnTouchOutside(false);
			final View view = getLayoutInflater().inflate(R.layout.dialog_ads_button, null);
			setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			
			mAdsButton = view.findViewById(R.id.dialog_button_ads);
			mHangerButton = view.findViewById(R.id.dialog_button_hanger);
			mNegativeButton = view.findViewById(R.id.dialog_exit);
			mImageView = view.findViewById(R.id.dialog_thumbnail_imageview);


			
			mAdsButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
							AppConstent.soundEffectManager.play(0);
						}
						
						// The dialog is dismissed before the listener runs, so whatever the
						// listener opens appears after this dialog has started closing.
						AdsButtonDialog.this.dismiss();
						
						if (positiveClickListener != null) {
							positiveClickListener.onClick(v);
						}
					} catch (Exception e) {
						if (AppConstent.IS_SHOW_ERROR_MSG) {
							Log.d(AppConstent.TAG_SHINVATAR, e.toString());
						}
					}
				}
			});
			mHangerButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
							AppConstent.soundEffectManager.play(0);
						}
						
						AdsButtonDialog.this.dismiss();
						
						if (hangerClickListener != null) {
							hangerClickListener.onClick(v);
						}
					} catch (Exception e) {
						if (AppConstent.IS_SHOW_ERROR_MSG) {
							Log.d(AppConstent.TAG_SHINVATAR, e.toString());
						}
					}
				}
			});
			
			mNegativeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
							AppConstent.soundEffectManager.play(0);
						}
						
						AdsButtonDialog.this.dismiss();
						
						if (negativeClickListener != null) {
							negativeClickListener.onClick(v);
						}
					} catch (Exception e) {
						if (AppConstent.IS_SHOW_ERROR_MSG) {
							Log.d(AppConstent.TAG_SHINVATAR, e.toString());
						}
					}
				}
			});
			
		} catch (Exception e) {
			if (AppConstent.IS_SHOW_ERROR_MSG) {
				Log.d(AppConstent.TAG_SHINVATAR, e.toString());
			}
		}
	}
	public void setPositiveButtonText(String buttonText) {
		if (TextUtils.isEmpty(buttonText)) {
		}
	}
	/**
	 * Throws nothing: if the constructor failed before mImageView was found, the resulting
	 * NullPointerException is caught and logged.
	 */
	public void setmImageView(Bitmap bitmap) {
		try {
			mImageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			if (AppConstent.IS_SHOW_ERROR_MSG) {
				Log.d(AppConstent.TAG_SHINVATAR, e.toString());
			}
		}
	}
}
