/*
 * Shows a full-screen event image, chosen by locale, with a tick image the user can toggle and an
 * exit control. A tap on the exit control, or anywhere else on the content, plays a sound when
 * enabled and dismisses the dialog. If the tick is selected, it then records a no-show for today
 * through CommonUtil. Finally it calls the negative or the positive caller listener respectively,
 * either of which may be null. Errors in setup and in the handlers are logged only when error
 * messages are on.
 */
package com.sylavio.shinvatar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.util.CommonUtil;

public class EventItemDialog extends Dialog {

	private ImageView mNegativeButton;
	private ImageView event_august_image;
	private ImageView eventThumbImageView;
	private ImageView eventCheckImageView;
	private View mainView;
	private int dialogViewSize = 0;

	public int getDialogViewSize() {
		return dialogViewSize;
	}

	private View.OnClickListener mPositiveClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				EventItemDialog.this.dismiss();
			} catch (Exception e) {
				if (AppConstent.IS_SHOW_ERROR_MSG) {
					Log.d(AppConstent.TAG_SHINVATAR, e.toString());
				}
			}

		}
	};

	/**
	 * context is final because both dismissing handlers pass it to CommonUtil.addTodayEventNoshow
	 * after construction.
	 */
	public EventItemDialog(final Context context, final View.OnClickListener positiveClickListener, final View.OnClickListener negativeClickListener) {

		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mainView = getLayoutInflater().inflate(R.layout.dialog_event_item_button, null);
			
			eventCheckImageView = mainView.findViewById(R.id.dialog_oneday_show_image);
			eventThumbImageView = mainView.findViewById(R.id.dialog_bg_imageview);
			
			// Looks up the same view id as eventThumbImageView, so both fields refer to one view.
			event_august_image =  mainView.findViewById(R.id.dialog_bg_imageview);
			// Only the English locale code gets the English image; every other locale uses the
			// Korean one.
			if(AppConstent.LOCALE_CODE == AppConstent.LOCALE_CODE_EN){
				event_august_image.setBackgroundResource(R.drawable.event_image_en);
			}else{
				event_august_image.setBackgroundResource(R.drawable.event_image_kr);
			}
			
			eventCheckImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					try {
						if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
							AppConstent.soundEffectManager.play(0);
						}
						// The view's selected state is itself the no-show choice, and no separate
						// field holds it. Exceptions in this handler are swallowed without
						// logging.
						if (v.isSelected()) {
							v.setSelected(false);
						} else {
							v.setSelected(true);
						}	
					} catch (Exception e) {
					}
					
				}
			});

			// The views were already found on the inflated mainView, so setting the content after
			// the lookups leaves them valid.
			setContentView(mainView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			mNegativeButton = mainView.findViewById(R.id.dialog_exit);

			mNegativeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
							AppConstent.soundEffectManager.play(0);
						}
						
						EventItemDialog.this.dismiss();
						
						// Read after dismissal, which does not clear the view's selected state.
						if(eventCheckImageView.isSelected()){
							CommonUtil.addTodayEventNoshow(context);	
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
			
			// Taps on the tick image and the exit control are handled by their own listeners and
			// do not reach this one, so toggling the tick does not close the dialog.
			mainView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					try {
						if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
							AppConstent.soundEffectManager.play(0);
						}
						
						EventItemDialog.this.dismiss();
						
						if(eventCheckImageView.isSelected()){
							CommonUtil.addTodayEventNoshow(context);	
						}
						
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
			
			setCanceledOnTouchOutside(true);

		} catch (Exception e) {
			if (AppConstent.IS_SHOW_ERROR_MSG) {
				Log.d(AppConstent.TAG_SHINVATAR, e.toString());
			}
		}
	}

	public void setThumbImageView(Bitmap bm) {
		try {
			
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
