/*
 * Shows a popup, inflated from gamepopup_view, with a locale-dependent title, an exit icon and
 * four game icons. The exit icon hides the popup. The first three icons each send an ACTION_VIEW
 * intent for a store details page through the view's context. If no app can open it, the
 * ActivityNotFoundException is caught and, when error messages are on, logged. The fourth icon
 * only plays the click sound. Touches anywhere on the popup are consumed, so nothing underneath
 * reacts while it is shown.
 */
package com.sylavio.shinvatar.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;

public class GamePopupView extends RelativeLayout
{
	/**
	 * Views are kept as fields only so they can be found and wired once in init.
	 */
	private ImageView titleImageView;
	private ImageView exitImageView;
	private ImageView shinbiGame1;
	private ImageView shinbiGame2;
	private ImageView shinbiGame3;
	private ImageView shinbiGame4;
	public GamePopupView(Context context) 
	{
		this(context,null);
	}
	
	public GamePopupView(Context context, AttributeSet attrs) 
	{
		this(context,attrs,0);
	}
	
	public GamePopupView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) 
	{
		View _view = View.inflate(context, R.layout.gamepopup_view, this);
		
		titleImageView = _view.findViewById(R.id.game_popup_title_imageview);
		// The title is picked once, at construction, from LOCALE_CODE. The Korean code gets the KR
		// image and every other code gets the EN one, so a later locale change needs a new view.
		if (AppConstent.LOCALE_CODE == AppConstent.LOCALE_CODE_KR) titleImageView.setBackgroundResource(R.drawable.game_popup_sinbi_title_kr);
		else titleImageView.setBackgroundResource(R.drawable.game_popup_sinbi_title_en);
		exitImageView = _view.findViewById(R.id.activity_contents_settings_exit_imageview);
		exitImageView.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
					AppConstent.soundEffectManager.play(0);
				// Only hides the popup; it stays in the hierarchy and shows again when set back to
				// VISIBLE.
				GamePopupView.this.setVisibility(View.INVISIBLE);
			}
		});
		
		shinbiGame1 = _view.findViewById(R.id.shinbi_game_icon_1);
		shinbiGame1.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
					AppConstent.soundEffectManager.play(0);
				try
				{
                	// The market scheme opens only where a store app handles it; otherwise the
                	// catch below leaves the tap with just its sound.
                	Intent _browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dev3factory.shinbiApart"));
                	GamePopupView.this.getContext().startActivity(_browserIntent);
				}
				catch(ActivityNotFoundException e)
				{
					if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());	
				}
			}
		});
		
		shinbiGame2 = _view.findViewById(R.id.shinbi_game_icon_2);
		shinbiGame2.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
					AppConstent.soundEffectManager.play(0);
				
				try
				{
					Intent _browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.rhaon.ghostwar"));
					GamePopupView.this.getContext().startActivity(_browserIntent);					
				}
				catch(ActivityNotFoundException e)
				{
					if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());	
				}
			}
		});
		
		shinbiGame3 = _view.findViewById(R.id.shinbi_game_icon_3);
		shinbiGame3.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
					AppConstent.soundEffectManager.play(0);
				
				try
				{
					Intent _browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dev3ffactory.shinbiarcher"));
					GamePopupView.this.getContext().startActivity(_browserIntent);
				}
				catch(ActivityNotFoundException e)
				{
					if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());	
				}
			}
		});
		
		shinbiGame4 = _view.findViewById(R.id.shinbi_game_icon_4);
		shinbiGame4.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				// Unlike the other three icons, this one starts no intent.
				if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
					AppConstent.soundEffectManager.play(0);
			}
		});
		
		// Returning true for every event keeps touches from falling through to views under the
		// popup.
		setOnTouchListener(new OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				return true;
			}
		});
	}
	
	/**
	 * Measuring and layout defer unchanged to RelativeLayout.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);		
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		super.onLayout(changed, l, t, r, b);
	}
}
