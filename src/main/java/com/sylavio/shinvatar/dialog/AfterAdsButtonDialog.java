/*
 * Shows a full-screen dialog with a message, a thumbnail and an animated background, closed by an
 * exit image. The exit image dismisses the dialog, plays a sound effect when effects are enabled
 * and then forwards the tap to an optional caller listener. Callers set the message with setText
 * and the thumbnail with setmImageView, which also starts the background frame animation. Errors
 * are logged only when error messages are on.
 */
package com.sylavio.shinvatar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;

public class AfterAdsButtonDialog extends Dialog{
	private TextView mTextView;
	private ImageView mNegativeButton;
	private ImageView mImageView;
	private ImageView mAdsBGImageView;
	private View mainView;
	private int dialogViewSize = 0;
	public int getDialogViewSize(){
		return dialogViewSize;
	}
	
	private View.OnClickListener mPositiveClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				AfterAdsButtonDialog.this.dismiss();
			} catch (Exception e) {
				if (AppConstent.IS_SHOW_ERROR_MSG) {
					Log.d(AppConstent.TAG_SHINVATAR, e.toString());
				}
			}
			
		}
	};
	
	public AfterAdsButtonDialog(Context context, final android.view.View.OnClickListener negativeClickListener) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			setCanceledOnTouchOutside(false);
			
				
				mainView = getLayoutInflater().inflate(R.layout.dialog_after_ads_button, null);
				setContentView(mainView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				mTextView = mainView.findViewById(R.id.dialog_text);
				mNegativeButton = mainView.findViewById(R.id.dialog_exit);
				mImageView = mainView.findViewById(R.id.dialog_thumbnail_imageview);
				mAdsBGImageView = mainView.findViewById(R.id.dialog_bg_imageview);
				
				mNegativeButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						try {
							// Here the dialog is dismissed before the sound plays, the reverse of
							// AdsButtonDialog's order. Both steps run before the caller's
							// listener.
							AfterAdsButtonDialog.this.dismiss();
							if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
								AppConstent.soundEffectManager.play(0);
							}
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
				
				// This overrides the earlier false, so a touch outside the content cancels the
				// dialog.
				setCanceledOnTouchOutside(true);
			
			
		} catch (Exception e) {
			if (AppConstent.IS_SHOW_ERROR_MSG) {
				Log.d(AppConstent.TAG_SHINVATAR, e.toString());
			}
		}
	}
	/**
	 * Null or empty text is ignored, leaving whatever the layout already shows.
	 */
	public void setText(String text) {
		if (!TextUtils.isEmpty(text)) {
			mTextView.setText(text);
		}
	}
	 /**
	  * Returns the width in pixels, which is 0 until the view has been laid out.
	  */
	 public int getImageViewSize(){
		return  mImageView.getWidth();
	}
	public void setmImageView(Bitmap bitmap) {
		try {
			mImageView.setImageBitmap(bitmap);
			// The cast below needs this resource to be a frame-animation drawable. Otherwise the
			// ClassCastException is caught and logged and no animation starts.
			mAdsBGImageView.setImageResource(R.drawable.dialog_ads_bg_animation);
			AnimationDrawable frameAnimationDrawable = (AnimationDrawable)mAdsBGImageView.getDrawable(); 			
			frameAnimationDrawable.start();
		} catch (OutOfMemoryError e) {
			if (AppConstent.IS_SHOW_ERROR_MSG) {
				Log.d(AppConstent.TAG_SHINVATAR, e.toString());
			}
		} catch (Exception e) {
			if (AppConstent.IS_SHOW_ERROR_MSG) {
				Log.d(AppConstent.TAG_SHINVATAR, e.toString());
			}
		}
	}
}
