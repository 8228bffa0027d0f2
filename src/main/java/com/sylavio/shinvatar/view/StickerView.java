/*
 * Implements a movable, resizable sticker for an editing canvas as a FrameLayout holding an image
 * and, for bubble and text types, an auto-resizing text view, action buttons and, for text, a
 * border. The constructor fixes the type, setStickerSize derives a dp size and the height-to-width
 * ratio xyRatio from the source resolution, and initViews then builds children and layout params
 * from those values. Touches on the image go through mFrameTouchListener, which ignores
 * transparent pixels, moves the view by raw-coordinate deltas and reports press, move, selection
 * and release to a SpeechBubbleViewListener. getSpeechBubble snapshots type, slot, rotation,
 * location and size into one reused SpeechBubble.
 */
package com.sylavio.shinvatar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.util.CommonUtil;
import com.sylavio.shinvatar.util.DisplayUtil;

public class StickerView extends FrameLayout {

	/**
	 * Empty hook called after each resize step of the scale gesture, with true for growth and
	 * false for shrinking; subclasses override it to react.
	 */
	protected void onScaling(boolean state){}

	protected void onRotating(){}

	/**
	 * Callbacks to the owning screen; the frame touch listener calls onClickDown then onClickItem
	 * on press, onClickMove after each move, and onDeleteItem on release.
	 */
	public interface SpeechBubbleViewListener {
		/**
		 * Receives the raw screen point of a release; the frame touch listener removes the sticker
		 * from its parent when this returns true.
		 */
		boolean onDeleteItem(float x, float y);

		void onClickDown();

		void onClickMove(float x, float y);

		void onClickText(StickerView v);

		void onClickItem(StickerView v);
	}

	/**
	 * Edit mode flag: the touch listeners return it, so events are consumed only while it is true,
	 * and setEnableTouch ties button visibility to it.
	 */
	private boolean mOnEnableTouch = true;
	/**
	 * One of the AppConstent sticker types; it decides size, which children are added, button
	 * placement, starting position and how setBackgroundColor behaves.
	 */
	private int mType = AppConstent.STICKER_TYPE_CHARACTER;
	private ImageView mTextIView, mFlipIView, mBubbleIView;
	private AutoResizeTextView mBubbleTView;
	private BorderView mBorderView;
	/**
	 * Raw screen coordinates from the last processed event for dragging and scaling; -1 marks a
	 * value not yet captured.
	 */
	private float mOrgDragX = 0, mOrgDragY = 0, mOrgScaleX = -1, mOrgScaleY = -1, mOrgRotateX = -1, mOrgRotateY = -1, mNewRotateX = -1, mNewRotateY = -1;
	private double mOrgScaleWidth = -1, mOrgScaleHeight = -1;
	/**
	 * Height divided by width; every resize keeps height equal to width times this ratio.
	 */
	private float xyRatio = 1;
	/**
	 * Sticker center in raw screen coordinates, captured when a scale gesture starts.
	 */
	private double mCenterX, mCenterY;
	/**
	 * Construction-time size in dp, the base that setChangeSize scales from.
	 */
	private int SELECTED_DEFAULT_WIDTH, SELECTED_DEFAULT_HEIGHT;
	private SpeechBubbleViewListener mSpeechBubbleViewListener;
	private SpeechBubble mSpeechBubble;
	/**
	 * Slot number stepped by the flip button through 1, 9, 7, 3 and back to 1.
	 */
	private int position;
	/**
	 * Counts setBackgroundColor calls on non-bubble types so that the first one can be skipped.
	 */
	private int initTextColorCount = 0;
	private int DEFAULT_CHARACTER_WIDTH = 500;//Default character size
	private int DEFAULT_BUBBLE_WIDTH = 100;//Default bubble size
	private int DEFAULT_BUBBLE_TEXT_WIDTH = 200; //default text bubble width
	private int DEFAULT_BUBBLE_TEXT_HEIGHT = 80; //default text bubble height
	private int DEFAULT_STICKER_WIDTH = 200; //default image sticker size
	private int DEFAULT_STICKER_FRIENDS_WIDTH = 400; // default friends image sticker size
	private int DEFAULT_TEXT_SIZE = 18;//Default text size of 18dp
	/**
	 * Static, so shared by every StickerView; each setStickerSize overwrites them and initViews
	 * reads them right after, which is why the constructor calls the two in that order.
	 */
	private static int SIZE_LAYOUT_W, SIZE_LAYOUT_H;
	/**
	 * Serves as the container's bottom margin and as the minimum size when shrinking; at 0 neither
	 * has an effect.
	 */
	private final static int SIZE_LAYOUT = 0;
	/**
	 * Side of each square action button in dp.
	 */
	private final static int SIZE_BUTTON = 25;
	private int BUBBLE_TEXT_PADDING = 8;

	/**
	 * resW and resH are the source image's pixel size and set the sticker's aspect ratio; a sum of
	 * 0 turns a bubble into a text bubble.
	 */
	public StickerView(Context context, int aType, int index, int resW, int resH, int sum) {
		super(context);
		
		mType = aType; 
		
		// A bubble created with sum == 0 becomes a text bubble, which changes
		// its size, buttons, border and default text below.
		if (aType == AppConstent.STICKER_TYPE_BUBBLE && sum == 0) {
			mType = AppConstent.STICKER_TYPE_TEXT;
		}
		
		// Must run before initViews, which sizes the container from the values set here.
		setStickerSize(resW, resH);
		initViews(context, index, SIZE_LAYOUT, resW, resH);

	}
	
	/**
	 * Image-based types keep their default as the height and scale the width by the source aspect;
	 * e.g. a character with resW 300 and resH 600 gets width 500 / 600 * 300 = 250, height 500 and
	 * xyRatio 2.0. Text bubbles use a fixed 200 by 80 box, so xyRatio is 0.4.
	 */
	public void setStickerSize(int resW, int resH) {
		
		// default character size(500dp)
		if (mType == AppConstent.STICKER_TYPE_CHARACTER) {
			
			//sticker size is changed using the original size ratio.
			SIZE_LAYOUT_W = SIZE_LAYOUT_H = DEFAULT_CHARACTER_WIDTH;
			SIZE_LAYOUT_W = (int) (((float) SIZE_LAYOUT_W / resH) * (float) resW);
			
			xyRatio = (float) SIZE_LAYOUT_H / SIZE_LAYOUT_W; // apply size ratio

		} 
		// default bubble size (100dp)
		else if (mType == AppConstent.STICKER_TYPE_BUBBLE) {
			
			//sticker size is changed using the original size ratio.
			SIZE_LAYOUT_W = SIZE_LAYOUT_H = DEFAULT_BUBBLE_WIDTH;
			SIZE_LAYOUT_W = (int) (((float) SIZE_LAYOUT_W / resH) * (float) resW);
						
			xyRatio = (float) SIZE_LAYOUT_H / SIZE_LAYOUT_W; // apply size ratio

		} 
		// text bubble width; DEFAULT_BUBBLE_TEXT_WIDTH, height; DEFAULT_BUBBLE_TEXT_HEIGHT
		else if (mType == AppConstent.STICKER_TYPE_TEXT) {
			
			SIZE_LAYOUT_W = DEFAULT_BUBBLE_TEXT_WIDTH;
			SIZE_LAYOUT_H = DEFAULT_BUBBLE_TEXT_HEIGHT;
			xyRatio = (float) (SIZE_LAYOUT_H) / SIZE_LAYOUT_W;
			
		} 
		// default sticker size (200dp), friends sticker size (400dp)
		else if (mType == AppConstent.STICKER_TYPE_STICKER || mType == AppConstent.STICKER_TYPE_FRIENDS) {
			
			if (mType == AppConstent.STICKER_TYPE_STICKER) {
				
				//sticker size is changed using the original size ratio.
				SIZE_LAYOUT_W = SIZE_LAYOUT_H = DEFAULT_STICKER_WIDTH;
				SIZE_LAYOUT_W = (int) (((float) SIZE_LAYOUT_W / resH) * (float) resW);
				
				xyRatio = (float) SIZE_LAYOUT_H / SIZE_LAYOUT_W; // apply size ratio

			} else if (mType == AppConstent.STICKER_TYPE_FRIENDS) {
				
				//sticker size is changed using the original size ratio.
				SIZE_LAYOUT_W = SIZE_LAYOUT_H = DEFAULT_STICKER_FRIENDS_WIDTH;
				SIZE_LAYOUT_W = (int) (((float) SIZE_LAYOUT_W / resH) * (float) resW);
				
				xyRatio = (float) SIZE_LAYOUT_H / SIZE_LAYOUT_W; // apply size ratio
			}
		}

		// Kept so setChangeSize can scale from the construction-time size even after gestures
		// change the layout.
		SELECTED_DEFAULT_WIDTH = SIZE_LAYOUT_W;
		SELECTED_DEFAULT_HEIGHT = SIZE_LAYOUT_H;
		
	}

	/**
	 * Converts the dp sizes to pixels, sets this view's own layout params and adds children in
	 * z-order: the image first, text view and buttons above it, and for text stickers the border
	 * last. Any exception is logged when IS_SHOW_ERROR_MSG is set and leaves the view partly
	 * built.
	 */
	private void initViews(Context context, int index, int marginBottom, int resW, int resH) {
		try {

			mFlipIView = new ImageView(context);
			mTextIView = new ImageView(context);
			mBorderView = new BorderView(context);

			mBubbleIView = new ImageView(context);
			mBubbleIView.setScaleType(ImageView.ScaleType.FIT_XY);
			mBubbleTView = new AutoResizeTextView(context);
			mBubbleTView.setTextSize(DisplayUtil.convertDpToPixel(DEFAULT_TEXT_SIZE, context));
			mBubbleTView.setTypeface(Typeface.SANS_SERIF);
			if (mType == AppConstent.STICKER_TYPE_TEXT) {
				mBubbleTView.setText(context.getString(R.string.default_bubble_text));
			}
			mBubbleTView.setTextColor(Color.BLACK);
			mBubbleTView.setGravity(Gravity.CENTER);
			mBubbleTView.setPadding(
							DisplayUtil.convertDpToPixel(BUBBLE_TEXT_PADDING, context), 
							DisplayUtil.convertDpToPixel(BUBBLE_TEXT_PADDING, context), 
							DisplayUtil.convertDpToPixel(BUBBLE_TEXT_PADDING, context),
							DisplayUtil.convertDpToPixel(BUBBLE_TEXT_PADDING, context));

			mFlipIView.setImageResource(R.drawable.btn_bubble_rotate);
			mTextIView.setImageResource(R.drawable.btn_bubble_text);

			int offset = DisplayUtil
					.convertDpToPixel(SIZE_BUTTON, context) / 2;
			int size = DisplayUtil.convertDpToPixel(SIZE_BUTTON, context);
			// Container size in pixels, taken from the static size fields set by setStickerSize.
			int w = DisplayUtil.convertDpToPixel(SIZE_LAYOUT_W, context);
			int h = DisplayUtil.convertDpToPixel(SIZE_LAYOUT_H, context);
			FrameLayout.LayoutParams mContainerLP = new FrameLayout.LayoutParams(w, h);
			mContainerLP.setMargins(0, 0, 0, marginBottom);
			mContainerLP.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;

			// Set ImageView param (FrameLayout)
			FrameLayout.LayoutParams mImageViewLP = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mImageViewLP.setMargins(0, 0, 0, 0);

			FrameLayout.LayoutParams mBubbleTextViewLP = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mBubbleTextViewLP.setMargins(0, 0, 0, 0);
			
			FrameLayout.LayoutParams mBorderViewLP = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mBorderViewLP.setMargins(0, 0, 0, 0);

			FrameLayout.LayoutParams mFlipIViewLP = new FrameLayout.LayoutParams(size, size);
			if(mType != AppConstent.STICKER_TYPE_CHARACTER) {
				mFlipIViewLP.gravity = Gravity.BOTTOM|Gravity.RIGHT;
			} else {
				mFlipIViewLP.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
			}
			
			FrameLayout.LayoutParams mDeleteIViewLP = new FrameLayout.LayoutParams(size, size);
			if(mType == AppConstent.STICKER_TYPE_BUBBLE) {
				mDeleteIViewLP.gravity = Gravity.TOP|Gravity.LEFT;
			} else {
				mDeleteIViewLP.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
			}
			
			FrameLayout.LayoutParams mDeleteIViewRightLP = new FrameLayout.LayoutParams(size, size);
			mDeleteIViewRightLP.gravity = Gravity.TOP|Gravity.RIGHT;


			FrameLayout.LayoutParams mTextIViewLP = new FrameLayout.LayoutParams(size, size);
			mTextIViewLP.gravity = Gravity.TOP|Gravity.LEFT;
			// Text stickers put the text button at the top center instead of top-left.
			if (mType == AppConstent.STICKER_TYPE_TEXT) {
				mTextIViewLP = new FrameLayout.LayoutParams(size, size);
				mTextIViewLP.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
			}

			// View Insert
			this.setLayoutParams(mContainerLP);
			// Added first so it lies beneath all other children; its touch listener drives
			// selection and dragging.
			addView(mBubbleIView, mImageViewLP);
			
			//Set bubble
			if (mType == AppConstent.STICKER_TYPE_BUBBLE || mType == AppConstent.STICKER_TYPE_TEXT) {
				// Fills the sticker so the text sits centered over the image.
				this.addView(mBubbleTView, mBubbleTextViewLP);
				this.addView(mTextIView, mTextIViewLP);
				// event listener
				mTextIView.setOnClickListener(mTextClickListener);

				if (mType == AppConstent.STICKER_TYPE_BUBBLE) {
					// The flip button sits in the top-right corner using the right-corner params.
					this.addView(mFlipIView, mDeleteIViewRightLP);
					// event
					mFlipIView.setOnClickListener(mFlipClickListener);
				}
			}
			
			//TextBubble border
			if(mType == AppConstent.STICKER_TYPE_TEXT) {
				// Added last so the border draws above both image and text.
				this.addView(mBorderView, mBorderViewLP);
			}
			
			// event listener
			mBubbleIView.setOnTouchListener(mFrameTouchListener);
			
			/**
			 * Default View Position
			 */
			if (mType == AppConstent.STICKER_TYPE_BUBBLE) {
				// Starting offsets, converted from dp to pixels, differ per type: bubbles move
				// right and down, plain stickers left and down, characters and text only down.
				this.setY(DisplayUtil.convertDpToPixel(200, context));
				this.setX(DisplayUtil.convertDpToPixel(90, context));
			} else if (mType == AppConstent.STICKER_TYPE_CHARACTER) {
				this.setY(DisplayUtil.convertDpToPixel(40, context));
			} else if (mType == AppConstent.STICKER_TYPE_TEXT) {
				this.setY(DisplayUtil.convertDpToPixel(50, context));
			} else {
				this.setY(DisplayUtil.convertDpToPixel(200, context));
				this.setX(DisplayUtil.convertDpToPixel(-90, context));
			}

		} catch (Exception e) {
			if (AppConstent.IS_SHOW_ERROR_MSG)
				Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}
	}

	public int getType() {
		return mType;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Reuses one SpeechBubble per sticker and refreshes it on each call, so a caller holding an
	 * earlier result sees the new values. Width and height are laid-out pixels and read 0 before
	 * the first layout.
	 */
	public SpeechBubble getSpeechBubble() {

		if (mSpeechBubble == null) {
			mSpeechBubble = new SpeechBubble();
		}

		mSpeechBubble.setType(this.getType());
		mSpeechBubble.setPosition(this.getPosition());
		mSpeechBubble.setDegrees(this.getRotation());
		mSpeechBubble.setPositionX(this.getX());
		mSpeechBubble.setPositionY(this.getY());
		mSpeechBubble.setWidth(this.getWidth());
		mSpeechBubble.setHeight(this.getHeight());

		return mSpeechBubble;
	}

	public void setSpeechBubbleViewListener(
			SpeechBubbleViewListener oSpeechBubbleViewListener) {
		mSpeechBubbleViewListener = oSpeechBubbleViewListener;
	}

	/**
	 * The frame touch listener casts the image drawable to BitmapDrawable for hit testing, so the
	 * resource must decode to a bitmap; otherwise each press throws and is only logged.
	 */
	public void setImageResource(int resourceId) {
		mBubbleIView.setImageResource(resourceId);
	}

	public void setImageBitmap(Bitmap bitmap) {

		BitmapDrawable resource = new BitmapDrawable(this.getResources(), bitmap);
		mBubbleIView.setImageBitmap(bitmap);
	}

	public boolean isEnable() {
		return mOnEnableTouch;
	}

	/**
	 * Shows or hides the text and flip buttons, plus the border for text stickers, and sets
	 * whether touch listeners consume events. Buttons that were never added still get their
	 * visibility changed with no visible effect.
	 */
	public void setEnableTouch(boolean enabled) {
		try{
			mOnEnableTouch = enabled;
	
			if (enabled) {
				mTextIView.setVisibility(VISIBLE);
				mFlipIView.setVisibility(VISIBLE);
				if(mType == AppConstent.STICKER_TYPE_TEXT) {
					mBorderView.setVisibility(VISIBLE);
				}
			} else {
				mTextIView.setVisibility(GONE);
				mFlipIView.setVisibility(GONE);
				if(mType == AppConstent.STICKER_TYPE_TEXT) {
					mBorderView.setVisibility(GONE);
				}
			}
		}catch(Exception e){
			if (AppConstent.IS_SHOW_ERROR_MSG)
				Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}
	}

	/**
	 * Returns null only when initViews failed before creating the text view.
	 */
	public String getText() {

		if (mBubbleTView != null) {
			return mBubbleTView.getText().toString();
		} else {
			return null;
		}
	}

	public TextView getBubbleTextView() {
		return mBubbleTView;
	}

	public void setText(String text) {
		if (mBubbleTView != null) {
			mBubbleTView.setText(text);
		}
	}

	/**
	 * Unlike setText there is no null check, so initViews must have created the text view.
	 */
	public void setTextColor(int color) {
		mBubbleTView.setTextColor(color);
	}

	/**
	 * Bubble, text and alphabet stickers tint the image: LightingColorFilter multiplies each
	 * pixel's RGB by the color's channels with nothing added, so white areas take the given color.
	 * Other types set the text view's background instead; the FrameLayout's own background is not
	 * changed.
	 */
	@Override
	public void setBackgroundColor(int color) {

		if ((mType == AppConstent.STICKER_TYPE_BUBBLE)
				|| (mType == AppConstent.STICKER_TYPE_TEXT)
				|| (mType == AppConstent.STICKER_TYPE_ALPHABET)) {
			mBubbleIView.setColorFilter(new LightingColorFilter(color, 0x00000000));
		} else {
			// the first call is skipped
			if(initTextColorCount > 0 ) {
				mBubbleTView.setBackgroundColor(color);
			}
			
			initTextColorCount++;
		}
	}
	
	/**
	 * Euclidean distance between two points; e.g. (0, 0) to (3, 4) gives 5.
	 */
	private double getLength(double x1, double y1, double x2, double y2) {
		return Math.sqrt(Math.pow((y2 - y1), 2) + Math.pow(x2 - x1, 2));
	}

	/**
	 * Resize gesture: each move compares the distance from the center at the previous and the
	 * current touch and resizes only when the motion runs within 25 degrees of the line through
	 * the center, in either direction.
	 */
	private View.OnTouchListener mScaleTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					
					mOrgScaleX = event.getRawX();
					mOrgScaleY = event.getRawY();
					
					mOrgScaleWidth = StickerView.this.getLayoutParams().width;
					mOrgScaleHeight = StickerView.this.getLayoutParams().height;
					
					mOrgRotateX = event.getRawX();
					mOrgRotateY = event.getRawY();
					
					// center of the view in screen coordinates
					mCenterX = StickerView.this.getX() + ((View) getParent()).getX() + StickerView.this.getWidth() / 2f;
					// Raw Y counts from the top of the screen while view positions do not include
					// the status bar, so its height, looked up by resource name, is added; without
					// that resource the offset stays 0.
					int actionBarHeight = 0;
					int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
					if (resourceId > 0) {actionBarHeight = getResources().getDimensionPixelSize(resourceId);}
					mCenterY = actionBarHeight + StickerView.this.getY() + ((View) getParent()).getY() + StickerView.this.getHeight() / 2f;
					break;

				case MotionEvent.ACTION_MOVE:
					
					mNewRotateX = event.getRawX();
					mNewRotateY = event.getRawY();
					
					// angle in degrees between the drag direction and the line from the center
					double angle = Math.atan2(event.getRawY() - mOrgScaleY, event.getRawX() - mOrgScaleX);
					angle = Math.abs(angle - Math.atan2(mOrgScaleY - mCenterY, mOrgScaleX - mCenterX));
					angle = angle * 180f / Math.PI;
					// Folding values above 180 yields the smaller angle; e.g. 350 becomes 10, so a
					// drag along the radius passes the 25-degree test whether it points inward or
					// outward.
					if (angle > 180f) angle = 360f - angle;

					double orgLength = getLength(mCenterX, mCenterY, mOrgScaleX, mOrgScaleY);
					double changeLength = getLength(mCenterX, mCenterY, event.getRawX(), event.getRawY());

					int miniSize = DisplayUtil.convertDpToPixel(SIZE_LAYOUT, getContext());
					if(changeLength > orgLength ) {
						// dragged away from the center: grow
						if(angle < 25f || Math.abs(angle - 180f) < 25f ) {
							
							// Step is the larger of the horizontal and vertical moves since the
							// last event; e.g. a move of (12, 5) px with xyRatio 2.0 adds 12 to
							// width and 24 to height.
							double scaleLength = Math.round(Math.max(Math.abs(event.getRawX() - mOrgScaleX), Math.abs(event.getRawY() - mOrgScaleY)));

							StickerView.this.getLayoutParams().width += scaleLength;
							StickerView.this.getLayoutParams().height += (int) (xyRatio * scaleLength);
							
							onScaling(true);
						}
					} else if(changeLength < orgLength) {
						// dragged toward the center: shrink
						if(angle < 25f || Math.abs(angle - 180f) < 25f ) {
							
							// Shrinking stops once either side reaches half of the minimum size;
							// with SIZE_LAYOUT at 0 that minimum is 0, so the check only stops at
							// non-positive sizes, and a larger step is cut so both sides stay at
							// least 1.
							if(StickerView.this.getLayoutParams().width > miniSize / 2 && StickerView.this.getLayoutParams().height > miniSize / 2) {
								
								double scaleLength = Math.round(Math.max(Math.abs(event.getRawX() - mOrgScaleX), Math.abs(event.getRawY() - mOrgScaleY)));
								scaleLength = Math.min(scaleLength, Math.min(StickerView.this.getLayoutParams().width - miniSize / 2 - 1,
										(StickerView.this.getLayoutParams().height - miniSize / 2 - 1) / xyRatio));

								// Example: width 10, height 20, xyRatio 2 and step 15 give a cap
								// of min(9, 19 / 2) = 9, leaving width 1 and height 20 - 18 = 2.
								StickerView.this.getLayoutParams().width -= scaleLength;
								StickerView.this.getLayoutParams().height -= (int) (xyRatio * scaleLength);
								
								onScaling(false);
							}
						}
					}
					
					// The start point advances on every move, so each step measures only the
					// latest movement rather than the whole gesture.
					mOrgScaleX = event.getRawX();
					mOrgScaleY = event.getRawY();
					StickerView.this.postInvalidate();
					// requestLayout applies the changed layout params.
					StickerView.this.requestLayout();
					break;
			}
			
			return mOnEnableTouch;
		}
	};

	/**
	 * Attached to the image view. On press it hit-tests the touch against the image scaled to the
	 * sticker's current size and returns false on fully transparent pixels so the press falls
	 * through to views below; otherwise it notifies the listener, brings the sticker to the front
	 * and records the drag start.
	 */
	private View.OnTouchListener mFrameTouchListener = new View.OnTouchListener() {
	
		/**
		 * Touch listener
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			try {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
							
						// An OutOfMemoryError from scaling here is caught below and makes the
						// touch return false.
						Bitmap bitmap = ((BitmapDrawable) mBubbleIView.getDrawable()).getBitmap();
						Bitmap mImageBitmap = Bitmap.createScaledBitmap(bitmap, StickerView.this.getWidth(), StickerView.this.getHeight(), true);
			
						int x = (int) event.getX();
						int y = (int) event.getY();
			
						int color = 0;
			
						// touches on transparent pixels are not handled
						if(x >= 0 && x < mImageBitmap.getWidth() && y >= 0 && y < mImageBitmap.getHeight()) {
							// Points outside the bitmap skip this alpha test and count as hits.
							color = mImageBitmap.getPixel((int) event.getX(), (int) event.getY());
							int alpha = Color.alpha(color);
			
							if (alpha == 0) {
								return false;
							}
						}
			
						mSpeechBubbleViewListener.onClickDown();
			
						//OverLay all items
						StickerView.this.bringToFront();
								
						//set on Click item focus
						mSpeechBubbleViewListener.onClickItem(StickerView.this);
			
						mOrgDragX = event.getRawX();
						mOrgDragY = event.getRawY();
						
						break;
					case MotionEvent.ACTION_UP:
						// remove the view when the listener reports a delete
						if (mSpeechBubbleViewListener.onDeleteItem(event.getRawX(), event.getRawY())
								&& StickerView.this.getParent() != null) {
							((ViewGroup) StickerView.this.getParent()).removeView(StickerView.this);
						}
						break;
					case MotionEvent.ACTION_MOVE:
			
						// Moves by the delta since the last event; e.g. raw X going from 300 to
						// 312 shifts the sticker 12 px right.
						float diffX = event.getRawX() - mOrgDragX;
						float diffY = event.getRawY() - mOrgDragY;
			
						StickerView.this.setX(StickerView.this.getX() + diffX);
						StickerView.this.setY(StickerView.this.getY() + diffY);
			
						//when view move, catch raw
						mOrgDragX = event.getRawX();
						mOrgDragY = event.getRawY();
			
						// Reports the finger's raw position after each move.
						mSpeechBubbleViewListener.onClickMove(event.getRawX(), event.getRawY());
			
						StickerView.this.postInvalidate();
						StickerView.this.requestLayout();
			
						break;
				}
			} catch (OutOfMemoryError e) {
				// Declines the touch when a bitmap could not be allocated.
				return false;
			} catch (Exception e) {
				if (AppConstent.IS_SHOW_ERROR_MSG)
					Log.d(AppConstent.TAG_SHINVATAR, e.toString());
			}
			// With touch disabled a press still selects and raises the sticker, but returning
			// false means the rest of that gesture is not delivered here.
			return mOnEnableTouch;
		}
	};
	
	private View.OnFocusChangeListener mFrameFocusChangeListener = new View.OnFocusChangeListener(){
		
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			try{
				if(hasFocus){
					setEnableTouch(hasFocus);
				}else{
					setEnableTouch(hasFocus);
				}
			}catch(Exception e){
				if (AppConstent.IS_SHOW_ERROR_MSG)
					Log.d(AppConstent.TAG_SHINVATAR, e.toString());
			}
		}
	};
	
	/**
	 * Draws a 3-px stroked rectangle over the text sticker; since it fills its parent with zero
	 * margins, getLeft and getTop are 0 and the rectangle matches its own area.
	 */
	private class BorderView extends View {
		private Context context;
		
		public BorderView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }
		public BorderView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }
		public BorderView(Context context) {
	        super(context);
	        this.context = context;
	    }
		
	    @Override
	    protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	        LayoutParams lp = (LayoutParams) getLayoutParams();
	        
	        int rightMargin = 0;
	        int leftMargin = 0;

	        Rect bounds = new Rect();
	        CommonUtil.dpTopixel(context, 100);
	        bounds.left = getLeft() + leftMargin;
	        bounds.top = getTop();
	        bounds.right = getRight() + rightMargin;
	        bounds.bottom = getBottom();
	        
	        Paint paint = new Paint(); 
	        
	        paint.setStyle(Paint.Style.STROKE);
	        paint.setColor(Color.parseColor("#DADADA"));
	        paint.setStrokeWidth(3.0f);
	        
	        canvas.drawRect(bounds, paint);
	    }
	}
	
	/**
	 * Flip click listener
	 */
	private View.OnClickListener mFlipClickListener = new View.OnClickListener() {
		// Each click moves the image through four states of (rotationX, rotationY): (0, 0), (0,
		// -180), (-180, 0), (-180, -180) and back, which is a horizontal mirror, a vertical
		// mirror, both, then none. Other rotation values are left unchanged. The sound plays only
		// when a manager exists and sound effects are on.
		@Override
		public void onClick(View view) {	
			try {
				
				if (AppConstent.soundEffectManager != null) {
					if (AppConstent.isOnSoundEffect) { AppConstent.soundEffectManager.play(0);}
				}
	
				if (mBubbleIView.getRotationY() == 0) {	
					if (mBubbleIView.getRotationX() == 0) {
						mBubbleIView.setRotationY(-180);
					} else if (mBubbleIView.getRotationX() == -180) {
						mBubbleIView.setRotationY(-180);
					}
				} else if (mBubbleIView.getRotationY() == -180) {
					if (mBubbleIView.getRotationX() == 0) {
						mBubbleIView.setRotationX(-180);
						mBubbleIView.setRotationY(0);
					} else if (mBubbleIView.getRotationX() == -180) {
						mBubbleIView.setRotationX(0);
						mBubbleIView.setRotationY(0);
					}
				}
	
				// Keeps the stored slot in step with the flip; values other than 1, 3, 7 and 9
				// stay as they are.
				int positon = getPosition();
	
				switch (positon) {
				case 1:
					setPosition(9);
					break;
				case 3:
					setPosition(1);
					break;
				case 7:
					setPosition(3);
					break;
				case 9:
					setPosition(7);
					break;
				}
	
				// Only the image is rotated; the text view is redrawn and laid out again but keeps
				// its orientation.
				mBubbleIView.invalidate();
				mBubbleTView.invalidate();
	
				mBubbleIView.requestLayout();
				mBubbleTView.requestLayout();
	
			} catch (Exception e) {
	
				if (AppConstent.IS_SHOW_ERROR_MSG)
					Log.d(AppConstent.TAG_SHINVATAR, e.toString());
			}
		}
	};
	
	/**
	 * Text click listener
	 */
	private View.OnClickListener mTextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				if (mSpeechBubbleViewListener != null) {
					mSpeechBubbleViewListener.onClickText(StickerView.this);
				}
			} catch (Exception e) {
				if (AppConstent.IS_SHOW_ERROR_MSG)
					Log.d(AppConstent.TAG_SHINVATAR, e.toString());
			}
		}
	}; 
	
	/**
	 * Delete click listener
	 */
	private View.OnClickListener mDeleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (getParent() != null) {
				if (mSpeechBubbleViewListener != null) {
					mSpeechBubbleViewListener.onDeleteItem(0, 0);
				}
				((ViewGroup) StickerView.this.getParent()).removeView(StickerView.this);
			}
		}
	};
	
	private View.OnClickListener mBubbleViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
		}
	};
	
	/**
	 * Adds 5 before applying; TextView.setTextSize(float) takes scaled pixels, so an input of 13
	 * gives 18sp.
	 */
	public void setChangeTextSize(int size) {
		
		size = size + 5;
		mBubbleTView.setTextSize(size);
		
	}
		
	/**
	 * Sets width from the construction-time width: size / 50 times it, plus 100 dp for characters
	 * or 50 dp for others; e.g. a character 250 dp wide gets 350 dp at size 50 and 100 dp at size
	 * 0. This replaces any size set by the scale gesture.
	 */
	public void setChangeSize(int size) {

		try {
			float vary = size / 50f;
			float length = SELECTED_DEFAULT_WIDTH * vary;

			// character
			if (mType == AppConstent.STICKER_TYPE_CHARACTER) {
				length += 100;

				// other types
			} else {
				length += 50;
			}

			int nextLength = (int) length;
			this.getLayoutParams().width = DisplayUtil.convertDpToPixel(nextLength, getContext());
			// Height follows xyRatio in pixels; e.g. a 700 px width with xyRatio 2.0 gives 1400
			// px.
			this.getLayoutParams().height = (int) (this.getLayoutParams().width * xyRatio);

			this.postInvalidate();
			this.requestLayout();

		} catch (Exception e) {
			if (AppConstent.IS_SHOW_ERROR_MSG)
				Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}
	}

}
