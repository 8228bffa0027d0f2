/*
 * Shows a finished image with exit, set-as-wallpaper and share controls, and offers public methods
 * that open the app's tag search or community pages. setSaveImage sizes the preview to the screen
 * and keeps the bitmap for setWallPaper, recycling the one it replaces. saveUri supplies the Uri
 * that sharing sends. The wallpaper is set only after the user confirms a two-button popup whose
 * positive action calls setWallPaper. Each control plays sound effect 0 when the shared manager
 * exists and effects are on; errors are logged only when error messages are enabled.
 */
package com.sylavio.shinvatar.view;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.dialog.PopupManager;
import com.sylavio.shinvatar.util.ApplicationManager;

import java.io.IOException;
import java.net.URLEncoder;

public class SaveImageView extends RelativeLayout
{
	/**
	 * Uri sent by the share action; while it is null, sharing only plays the sound.
	 */
	private Uri saveUri = null;
	/**
	 * The bitmap last shown in the preview. This view recycles it when it is replaced or when
	 * setting the wallpaper fails.
	 */
	private Bitmap saveBitmap = null;
	private ImageView saveImageView;
	private ImageView exitImageView;
	private ImageView changeBGImageView;
	private ImageView shareImageView;
	private ImageView instaImageView;
	private ImageView twitterImageView;
	private ImageView navercafeImageView;
	
	public SaveImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public SaveImageView(Context context) {
		this(context,null);
	}
	
	public SaveImageView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public void saveUri(Uri uri)
	{
		saveUri = uri;
	}
	
	public void setSaveImage(Bitmap bmp)
	{
		try
		{
			// Only equality of the bitmap's own sides is checked. On a 1080×1920 screen, a square
			// 500×500 bitmap gets a 1080×1080 box, and any other shape gets the full 1080×1920.
			if (bmp.getWidth() == bmp.getHeight())	// 결과물이 1:1 	
			{
		        ViewGroup.LayoutParams layoutParams = saveImageView.getLayoutParams();
		        DisplayMetrics metrics = getResources().getDisplayMetrics(); 
		        layoutParams.width = metrics.widthPixels;
		        layoutParams.height = metrics.widthPixels;
		        saveImageView.setLayoutParams(layoutParams);
		    }
			else
			{
				ViewGroup.LayoutParams layoutParams = saveImageView.getLayoutParams();
		        DisplayMetrics metrics = getResources().getDisplayMetrics(); 
		        layoutParams.width = metrics.widthPixels;
		        layoutParams.height = metrics.heightPixels;
		        saveImageView.setLayoutParams(layoutParams);
			}
			saveImageView.setImageBitmap(bmp);
			
			// The old bitmap is recycled only after the new one is on the ImageView, so the
			// preview never draws a recycled bitmap.
			if (saveBitmap != null) saveBitmap.recycle();
			saveBitmap = bmp;
			
			// The saved confirmation popup appears on every successful call, after the preview is
			// updated.
			PopupManager.showOneButtonPopup(getContext(), getContext().getString(R.string.home_response_save_text), getContext().getString(R.string.response_ok));
		} catch(Exception e)
		{
			if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}
	}
	
	public void onShareButtonClick()
	{
		try
		{
			if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
				AppConstent.soundEffectManager.play(0);
			
			// The sound plays before this check, so a tap without a Uri still clicks but sends
			// nothing.
			if (saveUri == null) return;
			
			Intent share = new Intent(Intent.ACTION_SEND); 
		    // The MIME type is always image/gif, whatever the Uri holds; the chooser lets the user
		    // pick the target app.
		    share.setType("image/gif"); 
		    share.putExtra(Intent.EXTRA_STREAM, saveUri);
		    getContext().startActivity(Intent.createChooser(share, "Share image using")); 
		}
		catch(Exception e)
		{
			if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}
	}
	
	// 해당 태그로 이동.
	public void goInstagramTag(boolean isVideoSave)
	{
		try
		{
			if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
				AppConstent.soundEffectManager.play(0);
			
	        String query = "https://www.instagram.com/explore/tags/" + getContext().getString(R.string.app_name) + "/"; 
	        URLEncoder.encode(query, "UTF-8");
	         
	        // When the app is installed, the same URL is pinned to its package; otherwise any
	        // handler, usually a browser, opens it.
	        if (ApplicationManager.isInstalledInstagram(getContext()))
	        {
	            Uri uri = Uri.parse(query); 
	            Intent appIntent = new Intent(Intent.ACTION_VIEW, uri); 
	            appIntent.setPackage("com.instagram.android"); 
	             
	            getContext().startActivity(appIntent); 
	        }
	        else
	        {
	        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(query));
	        	getContext().startActivity(intent);
	        }
		}
		catch(Exception e)
		{
			if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}
	}
	
	// 해당 태그로 이동.
	public void goTwitterTag(boolean isVideoSave)
	{
		try
		{
			if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
				AppConstent.soundEffectManager.play(0);
			
			// %23 is an encoded '#', so the query searches for the app name as a hashtag.
			String query = "twitter://search?query=%23" + getContext().getString(R.string.app_name);
	        URLEncoder.encode(query, "UTF-8"); 
	         
	        if (ApplicationManager.isInstalledTwitter(getContext()))
	        {
	            Uri uri = Uri.parse(query); 
	            Intent appIntent = new Intent(Intent.ACTION_VIEW, uri); 
	            appIntent.setPackage("com.twitter.android"); 
	             
	            getContext().startActivity(appIntent);
	        }
	        else
	        {
	        	// Without the app, a fixed web search URL is used rather than one built from
	        	// app_name.
	        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/search?q=shinvatar&src=typed_query"));
	        	getContext().startActivity(intent);
	        }
		}
		catch(Exception e)
		{
			if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}
	}
	
	// 얘는 클릭했을때 카페페이지로 이동하거나 네이버 카페 어플로 연결된다.
	public void goNaverCafe()
	{
		if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
			AppConstent.soundEffectManager.play(0);
		
		// Both branches add FLAG_ACTIVITY_NEW_TASK so the start works from the view's context.
		// Only the app launch sits in a try.
		if (ApplicationManager.isInstalledNaverCafe(getContext()))
		{
			Uri uri = Uri.parse("navercafe://cafe?cafeUrl=shinvatar&appId=com.sylavio.shinvatar"); 
            Intent appIntent = new Intent(Intent.ACTION_VIEW, uri); 
            appIntent.setPackage("com.nhn.android.navercafe"); 
            
            try
            {
            	getContext().startActivity(appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            catch(ActivityNotFoundException e)
			{
				if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
			}
		}
		else
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafe.naver.com/shinvatar"));
			getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
	
	public void setWallPaper()
	{
		// Does nothing when no bitmap is kept, that is before any setSaveImage or after a failed
		// wallpaper set.
		if (saveBitmap != null)
		{
	        try {
	            WallpaperManager wpm = WallpaperManager.getInstance(getContext()); 
	            // setBitmap either succeeds, which leads to the confirmation popup, or throws
	            // IOException into the catch below.
	            wpm.setBitmap(saveBitmap);
	            
	            PopupManager.showOneButtonPopup(getContext(),getContext().getString(R.string.home_response_set_phonebg_text),getContext().getString(R.string.response_ok));
	        } catch (IOException e) {
	        	// After a failed set the kept bitmap is recycled, so the preview and later
	        	// setWallPaper calls let go of it.
	        	saveBitmap.recycle();
	        	saveBitmap = null;
	        	saveImageView.setImageDrawable(null);
	        	if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
	        }
		}
	}
	
	/**
	 * Inflates save_image_view into this layout and wires the exit, wallpaper and share controls.
	 */
	private void init(final Context context) {
		try
		{
			View view = View.inflate(context, R.layout.save_image_view, this);
			
			FrameLayout saveImageFrameLayout = view.findViewById(R.id.activity_contents_save_image_framelayout);
			saveImageView = view.findViewById(R.id.activity_contents_save_imageview);
			
			exitImageView = view.findViewById(R.id.activity_contents_save_image_exit_imageview);
			exitImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
						AppConstent.soundEffectManager.play(0);
					
					// Exit only hides the view; the kept bitmap and Uri stay for the next time it
					// is shown.
					setVisibility(View.INVISIBLE);
				}
			});
			
			changeBGImageView = view.findViewById(R.id.activity_contents_changebg_imageview);
			changeBGImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
						AppConstent.soundEffectManager.play(0);
					
					// The positive button runs SavePhoneBGActivity, which calls setWallPaper; the
					// cancel button only plays the sound.
					PopupManager.showTwoButtonPopup
							(
								getContext(), 
								getContext().getString(R.string.home_request_set_phonebg_text), 
								getContext().getString(R.string.home_request_save_noads_button), getContext().getString(R.string.response_cancel),
								new SavePhoneBGActivity(), new CancelActivity()
							);
				}
			});
			
			shareImageView = view.findViewById(R.id.activity_contents_share_imageview);
			shareImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The button goes through the public method, so an outside call and a tap
					// behave the same.
					onShareButtonClick();
				}
			});
			
			// Consuming every touch keeps taps on the overlay from reaching the screen behind it.
			setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// event를 못빠져나가게 함 (중첩방지)
					return true;
				}
			});
		}
		catch(Exception e)
		{
			if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR , e.toString());
		}
	}
	
	/**
	 * Positive action of the wallpaper confirmation popup.
	 */
	private class SavePhoneBGActivity implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			setWallPaper();
		}
	}
	
	/**
	 * Negative action of the same popup; it changes nothing.
	 */
	private class CancelActivity implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
				AppConstent.soundEffectManager.play(0);
		}
	}
	
	/**
	 * Measuring and layout defer unchanged to RelativeLayout.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
}
