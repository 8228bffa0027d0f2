/*
 * Builds a name-entry overlay from the character_input_view layout that shows a character
 * thumbnail and a name, and reports taps to a single CharacterNameViewListener. Tapping the revise
 * icon or the name text asks the listener to start editing. Cancel and OK first hide the overlay
 * and then notify the listener; OK also sends back the id stored by setCharacterId. Each tap plays
 * sound effect 0 when the shared sound manager exists and effects are on. Until a listener is set,
 * its call throws inside each handler's try, so a tap only plays the sound and, for cancel or OK,
 * hides the overlay.
 */
package com.sylavio.shinvatar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;

public class CharacterNameInput extends RelativeLayout
{	
	/**
	 * Id passed back unchanged in onClickOK; it stays null until setCharacterId is called.
	 */
	private String characterId;
	private ImageView characterThumbImageView;
	private ImageView characterReviseImageView;
	private TextView characterNameTextview;
	private Button okButton;
	private ImageView cancelButton ;
	private CharacterNameViewListener characterNameViewListener;
	
	public void setCharacterNameViewListener(CharacterNameViewListener _listener){characterNameViewListener = _listener;}
	
	public CharacterNameInput(Context context) {
		this(context,null);
	}
	public CharacterNameInput(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	public CharacterNameInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public void setCharacterId(String characterid){characterId = characterid;}
	
	/**
	 * Sets the thumbnail and the name together. Both views are found in init, so if inflation
	 * failed they are null and this call throws.
	 */
	public void setCharacterThumbImageView(Bitmap _bmp, String _txt)
	{
		characterThumbImageView.setImageBitmap(_bmp);
		characterNameTextview.setText(_txt);
	}
	
	/**
	 * OK reads this view's current text, so whatever a caller writes into it is the name that gets
	 * reported.
	 */
	public TextView getCharacterNameTextview()
	{
		return characterNameTextview;
	}
	
	private void init(Context context) {
		// A failure anywhere in inflating or wiring is only logged, and only when error messages
		// are on; any fields not reached stay null.
		try {
			View _view = View.inflate(context, R.layout.character_input_view, this);
		
			characterThumbImageView = _view.findViewById(R.id.activity_contents_character_thumb_imageview);
			characterReviseImageView = _view.findViewById(R.id.activity_contents_character_name_revise_imageview);
			// The revise icon and the name text (below) lead to the same onClickRevise, so either
			// one starts editing.
			characterReviseImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try
					{
						if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
							AppConstent.soundEffectManager.play(0);
						characterNameViewListener.onClickRevise();
					} 
					catch(Exception e)
					{
						
					}
				}
			});
			
			characterNameTextview = _view.findViewById(R.id.character_name_input_textView);
			characterNameTextview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try
					{
						if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
							AppConstent.soundEffectManager.play(0);
						
						characterNameViewListener.onClickRevise();
					} 
					catch(Exception e)
					{
						
					}
				}
			});
			
			cancelButton = _view.findViewById(R.id.dialog_exit);
			cancelButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					try
					{
						if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
							AppConstent.soundEffectManager.play(0);
						// Hiding comes before the callback, so the overlay is already gone even if
						// the listener throws.
						setVisibility(View.INVISIBLE);
						
						characterNameViewListener.onClickCancel();
					} 
					catch(Exception e)
					{
						
					}
				}
			});
			
			okButton = _view.findViewById(R.id.dialog_two_button_positive_button);
			okButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					try
					{
						if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
							AppConstent.soundEffectManager.play(0);
						
						setVisibility(View.INVISIBLE);
						
						// An empty name is replaced by the default home_character_name string
						// before it is reported.
						String txt = characterNameTextview.getText().toString();
						
						if (txt.equals("")) txt = getContext().getString(R.string.home_character_name);
						
						// The name is sent with a leading hyphen, for example "Ace" is reported as
						// "-Ace", together with the stored id.
						characterNameViewListener.onClickOK(characterId,"-"+txt);
					} 
					catch(Exception e)
					{
						
					}
				}
			});
			
			// Every event returns true, so touches on blank parts of the overlay never reach the
			// views behind it while it is shown.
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
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
    /**
     * Callbacks are invoked only from the click handlers above, on the thread that delivers the
     * clicks.
     */
    public interface CharacterNameViewListener {  
    	public void onClickOK(String characterid, String txt);  
    	public void onClickCancel(); 
    	public void onClickRevise();
    }
	
}
