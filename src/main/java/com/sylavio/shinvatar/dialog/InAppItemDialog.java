/*
 * Shows a full-screen, undimmed overlay holding one bitmap, which closes when the image is tapped
 * or the user touches outside; PopupManager fills it through setmImageView after construction.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;

public class InAppItemDialog extends Dialog {
	private View mainView;
	private ImageView mImageView;

	public InAppItemDialog(Context context) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		try {

			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Alpha 00 makes the window background fully transparent, and clearing FLAG_DIM_BEHIND
			// stops the screen behind from darkening.
			this.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.parseColor("#00ffffff")));
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			setCanceledOnTouchOutside(false);
			mainView = this.getLayoutInflater().inflate(
					R.layout.dialog_inapp_item_button, null);
			
			setContentView(mainView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			
			mImageView = mainView.findViewById(R.id.dialog_thumbnail_imageview);

			// Overrides the false set above, so the final state is cancel on outside touch.
			setCanceledOnTouchOutside(true);

			mImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sound plays before dismiss here, the reverse of the other dialogs' exit
					// handlers.
					if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
						AppConstent.soundEffectManager.play(0);
					dismiss();
				}
			});
		} catch (Exception e) {
			if (AppConstent.IS_SHOW_ERROR_MSG)
				Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}

	}

	/**
	 * Throws if construction failed before the image view was found, since mImageView is then
	 * null.
	 */
	public void setmImageView(Bitmap bit) {
		mImageView.setImageBitmap(bit);
	}
}
