/*
 * A draggable, resizable sticker overlay built on a FrameLayout: an image at the bottom, an
 * optional auto-resizing text view, a border, and small control buttons on top. Touching the image
 * drags the whole view by raw screen deltas. Dragging the scale button away from or toward the
 * view's center grows or shrinks its layout params. The flip button turns the image, text and
 * border in 90-degree steps. A SpeechBubbleViewListener gets click and delete callbacks and must
 * be set before the first touch on the image, since touch-down calls it unconditionally.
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
import android.util.AttributeSet;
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

/**
 * Sized once from the static layout size, then resized in place by the scale gesture; which
 * children exist depends on the type passed to the constructor.
 */
public class BGStickerView extends FrameLayout {


    public static final int TYPE_BUBBLE = 1;
    public static final int TYPE_TEXT = 2;
    /**
     * Edge length, in dp, of each square control button.
     */
    private static final int SIZE_BUTTON = 25;
    /**
     * Minimum size in dp used by the shrink branch of the scale gesture; at 0 it only keeps both
     * sides positive.
     */
    private static final int SIZE_LAYOUT = 0;


    /**
     * Static, so shared by every instance; setStickerSize writes 340 dp to both before initViews
     * reads them.
     */
    private static int SIZE_LAYOUT_W = 0;
    private static int SIZE_LAYOUT_H = 0;



    private SpeechBubble mSpeechBubble;
    /**
     * Returned by both touch listeners, so it decides whether their events are consumed;
     * setEnableTouch also hides or shows the controls.
     */
    private boolean mOnEnableTouch = true;
    /**
     * Chooses which text and flip children initViews attaches, compared against the AppConstent
     * sticker types.
     */
    private int mType = AppConstent.STICKER_TYPE_CHARACTER;

    private ImageView mScaleIView;
    private ImageView mDeleteIView;
    private ImageView mFlipIView;
    private ImageView mTextIView;


    private BorderView mBorderView;
    private ImageView mBubbleIView;
    private AutoResizeTextView mBubbleTView;

    /**
     * Held only for callers and copied into the SpeechBubble snapshot.
     */
    private int position;


    private SpeechBubbleViewListener mSpeechBubbleViewListener;
    /**
     * Raw screen point of the last drag event; each move is measured from it and then overwrites
     * it.
     */
    private float mOrgDragX = 0;
    private float mOrgDragY = 0;
    /**
     * Raw screen point of the last scale-button event, -1 until the first touch-down on that
     * button.
     */
    private float mOrgScaleX = -1;
    private float mOrgScaleY = -1;
    /**
     * Layout size recorded at scale touch-down.
     */
    private double mOrgScaleWidth = -1;
    private double mOrgScaleHeight = -1;
    private float mOrgRotateX = -1;
    private float mOrgRotateY = -1;
    private float mNewRotateX = -1;
    private float mNewRotateY = -1;
    /**
     * Screen-space center of the sticker, computed once at scale touch-down and kept fixed for the
     * whole gesture.
     */
    private double mCenterX;
    private double mCenterY;

    private int initTextColorCount = 0;

    private int stickerType = AppConstent.STICKER_TYPE_CHARACTER;

    /**
     * Same as the next constructor with a top margin of 0.
     */
    public BGStickerView(Context context, int type, int bgResID, int pBottomMargin, int pPadding) {
        super(context);

        this.mType = type;
        setStickerSize();
        initViews(context, bgResID, 0, pBottomMargin, pPadding);
    }

    public BGStickerView(Context context, int type, int bgResID, int pTopMargin, int pBottomMargin, int pPadding) {
        super(context);

        this.mType = type;
        setStickerSize();
        initViews(context, bgResID, pTopMargin, pBottomMargin, pPadding);
    }



    /**
     * Must run before initViews, because initViews converts SIZE_LAYOUT_W and SIZE_LAYOUT_H to
     * pixels for the frame size.
     */
    public void setStickerSize(){

            SIZE_LAYOUT_W = 340;
            SIZE_LAYOUT_H = 340;

    }

    /**
     * Creates all children and adds them in z-order: image first (bottom), then text for bubble
     * and text types, then border, then buttons on top. Buttons sit at bottom-center (scale),
     * top-center (delete), top-right (flip) and bottom-left (text). The frame takes the 340-dp
     * square, centered horizontally at the top with the given margins.
     */
    private void initViews(Context context, int bgResID, int pTopMargin, int pBottomMargin, int pPadding) {

        mScaleIView = new ImageView(context);
        mDeleteIView = new ImageView(context);
        mFlipIView = new ImageView(context);
        mTextIView = new ImageView(context);
        mBorderView = new BorderView(context);

        mBubbleIView = new ImageView(context);
        // FIT_XY stretches the picture to the frame, so the scale gesture stretches it with the
        // frame.
        mBubbleIView.setScaleType(ImageView.ScaleType.FIT_XY);
        mBubbleIView.setOnClickListener(mBubbleViewClickListener);

        mBubbleTView = new AutoResizeTextView(context);
        mBubbleTView.setTextSize(DisplayUtil.convertDpToPixel(18, context));
        mBubbleTView.setTypeface(Typeface.SANS_SERIF);
        mBubbleTView.setTextColor(Color.BLACK);
        mBubbleTView.setGravity(Gravity.CENTER);
        mBubbleTView.setPadding(DisplayUtil.convertDpToPixel(8, context), DisplayUtil.convertDpToPixel(8, context),
                DisplayUtil.convertDpToPixel(8, context), DisplayUtil.convertDpToPixel(8, context));
        mFlipIView.setImageResource(R.drawable.btn_bubble_rotate);
        mTextIView.setImageResource(R.drawable.btn_bubble_text);
        mScaleIView.setImageResource(R.drawable.btn_bubble_scale);
        mDeleteIView.setImageResource(R.drawable.btn_bubble_delete);
        int btnSizeHalf = DisplayUtil.convertDpToPixel(SIZE_BUTTON, context) / 2;
        int btnSize = DisplayUtil.convertDpToPixel(SIZE_BUTTON, context);

        // Frame width and height in pixels, both from the same 340-dp value, so the sticker starts
        // square.
        int width = DisplayUtil.convertDpToPixel(SIZE_LAYOUT_W, context);
        int height = DisplayUtil.convertDpToPixel(SIZE_LAYOUT_H, context);

        LayoutParams frameParams = new LayoutParams(width, height);
        frameParams.setMargins(0, pTopMargin, 0, pBottomMargin);
        frameParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        LayoutParams bubbleIViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bubbleIViewParam.setMargins(0, 0, 0, 0);

        LayoutParams bubbleTViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bubbleTViewParam.setMargins(0, 0, 0, 0);

        LayoutParams borderViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        borderViewParam.setMargins(0, 0, 0, 0);

        LayoutParams scaleViewParam = new LayoutParams(btnSize, btnSize);
        scaleViewParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        LayoutParams deleteViewParam = new LayoutParams(btnSize, btnSize);
        deleteViewParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        LayoutParams flipViewParam = new LayoutParams(btnSize, btnSize);
        flipViewParam.gravity = Gravity.TOP | Gravity.RIGHT;

        LayoutParams textViewParamBottom = new LayoutParams(btnSize, btnSize);
        textViewParamBottom.gravity = Gravity.BOTTOM | Gravity.LEFT;



        // The view sets its own params; the scale gesture later changes their width and height
        // directly, and the flip listener copies them as FrameLayout params.
        setLayoutParams(frameParams);

        // Added first so it is drawn beneath the text, border and buttons.
        addView(mBubbleIView, bubbleIViewParam);
        // The text view and its button are added only for the bubble and text types, and the flip
        // button below only for character, bubble and sticker; setEnableTouch still changes visibility
        // of the buttons that were never added.
        if (this.mType == AppConstent.STICKER_TYPE_BUBBLE || this.mType == AppConstent.STICKER_TYPE_TEXT) {
            addView(mBubbleTView, bubbleTViewParam);
            addView(mTextIView, textViewParamBottom);
            mTextIView.setOnClickListener(mTextClickListener);
        }


        // Added after the text so the border is drawn over it, and before the buttons so they stay
        // on top.
        addView(mBorderView, borderViewParam);

        addView(mScaleIView, scaleViewParam);
        addView(mDeleteIView, deleteViewParam);
        if (this.mType == AppConstent.STICKER_TYPE_BUBBLE || this.mType == AppConstent.STICKER_TYPE_CHARACTER || this.mType == AppConstent.STICKER_TYPE_STICKER) {
            addView(mFlipIView, flipViewParam);
            mFlipIView.setOnClickListener(mFlipClickListener);
        }

        // Dragging is attached to the image, not the frame, so touches on the buttons go to their
        // own listeners and do not move the sticker.
        mBubbleIView.setOnTouchListener(mFrameTouchListener);
        mBubbleIView.setOnFocusChangeListener(mFrameFocusChangeListener);
        mScaleIView.setOnTouchListener(mScaleTouchListener);
        mDeleteIView.setOnClickListener(mDeleteClickListener);
        // Translates the frame 10 dp down, on top of any top margin in its params.
        this.setY((int) CommonUtil.dpTopixel(context, 10));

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
     * Creates the SpeechBubble once and refreshes it on each call, so a caller holding an earlier
     * result sees the new rotation, position and size.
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


    public void setSpeechBubbleViewListener(SpeechBubbleViewListener listener) {
        this.mSpeechBubbleViewListener = listener;
    }

    public void setImageResource(int resID) {
        mBubbleIView.setImageResource(resID);
    }

    public void setImageBitmap(Bitmap pBitmap) {
        mBubbleIView.setImageBitmap(pBitmap);
    }

    public boolean isEnable() {
        return this.mOnEnableTouch;
    }

    /**
     * Hides or shows the text, flip, scale and delete buttons and the border together. Buttons
     * that initViews never attached for this type still get their visibility set.
     */
    public void setEnableTouch(boolean mode) {
        this.mOnEnableTouch = mode;

        if (mode) {
            mTextIView.setVisibility(View.VISIBLE);
            mFlipIView.setVisibility(View.VISIBLE);
            mScaleIView.setVisibility(View.VISIBLE);
            mDeleteIView.setVisibility(View.VISIBLE);
            mBorderView.setVisibility(View.VISIBLE);

        } else {

            mTextIView.setVisibility(View.GONE);
            mFlipIView.setVisibility(View.GONE);
            mScaleIView.setVisibility(View.GONE);
            mDeleteIView.setVisibility(View.GONE);
            mBorderView.setVisibility(View.GONE);

        }
    }

    /**
     * The text view is created for every type, even when it is not attached, so getText and
     * setText work for all types.
     */
    public String getText() {
        String result = null;

        if (mBubbleTView != null) {
            result = mBubbleTView.getText().toString();
        }

        return result;
    }

    public TextView getBubbleTextView() {
        return this.mBubbleTView;
    }


    public void setText(String pText) {
        if (mBubbleTView != null) {
            mBubbleTView.setText(pText);
        }
    }

    public void setTextColor(int pColor) {
        mBubbleTView.setTextColor(pColor);
    }


    /**
     * Tints the image instead of the frame: LightingColorFilter multiplies each RGB channel by
     * pColor's channel and adds 0. White keeps the image as it is; black turns every pixel black.
     */
    @Override
    public void setBackgroundColor(int pColor) {
        mBubbleIView.setColorFilter(new LightingColorFilter(pColor, 0));
    }

    /**
     * Hooks for subclasses; onScaling gets true on each growth step and false on each shrink step,
     * and onRotating is not called here.
     */
    protected void onRotating() {
    }

    protected void onScaling(boolean scaleUp) {
    }


    /**
     * Drags the sticker. Touch-down brings it to the front, notifies the listener and records the
     * raw point. Each move adds only the step since the last event, then resets the anchor.
     * Example: down at (100, 200), move to (112, 195) shifts the view by +12, -5.
     */
    private View.OnTouchListener mFrameTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    bringToFront();

                    mSpeechBubbleViewListener.onClickItem(BGStickerView.this);
                    //POSITIONING
                    mOrgDragX = event.getRawX();
                    mOrgDragY = event.getRawY();



                    break;

                case MotionEvent.ACTION_MOVE:

                    float offsetX = event.getRawX() - mOrgDragX;
                    float offsetY = event.getRawY() - mOrgDragY;
                    float x = BGStickerView.this.getX();
                    float y = BGStickerView.this.getY();

                    BGStickerView.this.setX(x + offsetX);
                    BGStickerView.this.setY(y + offsetY);

                    mOrgDragX = event.getRawX();
                    mOrgDragY = event.getRawY();



                    BGStickerView.this.postInvalidate();
                    BGStickerView.this.requestLayout();
                    break;

                case MotionEvent.ACTION_UP:
                    break;

                default:
                    break;
            }

            // When true, the event is consumed, so the image's own click handling, and
            // mBubbleViewClickListener with it, does not run. The drag code above runs whatever
            // the flag is.
            return mOnEnableTouch;
        }
    };

    private View.OnFocusChangeListener mFrameFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

        }
    };

    /**
     * Resize gesture on the scale button. Touch-down stores the anchor point and the sticker
     * center. Each move grows or shrinks both sides by the same step when the finger moves roughly
     * along the line through the center.
     */
    private View.OnTouchListener mScaleTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mOrgScaleX = event.getRawX();
                    mOrgScaleY = event.getRawY();
                    mOrgScaleWidth = BGStickerView.this.getLayoutParams().width;
                    mOrgScaleHeight = BGStickerView.this.getLayoutParams().height;

                    mOrgRotateX = event.getRawX();
                    mOrgRotateY = event.getRawY();
                    // Screen X of the center: the sticker's X plus its parent's X plus half the
                    // width. Offsets of ancestors above the parent are not added.
                    mCenterX = BGStickerView.this.getX() + ((View) (BGStickerView.this.getParent())).getX() + BGStickerView.this.getWidth() / 2F;
                    // center in screen coordinates, including the status bar height
                    int resourceId = BGStickerView.this.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    // Raw touch Y includes the status bar, so its height is added to the center Y
                    // when the system dimension exists.
                    if (resourceId > 0) {
                        mCenterY = (double) (BGStickerView.this.getY() + ((View) (BGStickerView.this.getParent())).getY()) + BGStickerView.this.getResources().getDimensionPixelSize(resourceId) + BGStickerView.this.getHeight() / 2F;
                    }
                    else
                    {
                        mCenterY = (double) (BGStickerView.this.getY() + ((View) (BGStickerView.this.getParent())).getY()) + BGStickerView.this.getHeight() / 2F;
                    }

                    break;

                case MotionEvent.ACTION_MOVE:

                    mNewRotateX = event.getRawX();
                    mNewRotateY = event.getRawY();


                    // The angle test compares this move's own direction with the direction from
                    // the center to the previous touch point, so it measures whether the finger
                    // moves radially; alpha is the absolute difference in degrees, folded into 0
                    // to 180 so a difference near 360 counts as near 0.
                    double newAtan = Math.atan2(event.getRawY() - mOrgScaleY, event.getRawX() - mOrgScaleX);
                    double orgAtan = Math.atan2(mOrgScaleY - mCenterY, mOrgScaleX - mCenterX);
                    // Worked example: center (500, 500), previous point (600, 600) gives orgAtan
                    // 45°. A move to (610, 612) gives newAtan about 50.2°, so alpha is about 5.2
                    // and passes the under-25 test.
                    double alpha = Math.abs(newAtan - orgAtan) * 180 / Math.PI;
                    if (alpha > 180) alpha = 360 - alpha;


                    // Distance from the center to the previous point, against newLength for the
                    // current point; farther means grow, nearer means shrink.
                    double gapLength = getLength(mCenterX, mCenterY, mOrgScaleX, mOrgScaleY);
                    double newLength = getLength(mCenterX, mCenterY, event.getRawX(), event.getRawY());

                    int sizeLimit = DisplayUtil.convertDpToPixel(SIZE_LAYOUT, BGStickerView.this.getContext());

                    // only scale when dragging roughly along the line from the center
                    if (newLength > gapLength && (alpha < 25 || Math.abs(alpha - 180) < 25)) {
                        // Step is the larger raw displacement on either axis, rounded. In the
                        // example, max(10, 12) = 12 px is added to both sides, since newLength
                        // (about 157) exceeds gapLength (about 141).
                        double sizeWidth = Math.round(Math.max((double) Math.abs(event.getRawX() - mOrgScaleX), (double) Math.abs(event.getRawY() - mOrgScaleY)));

                        // Changes the live params object in place; the requestLayout after the
                        // branch makes the new size take effect.
                        BGStickerView.this.getLayoutParams().width += sizeWidth;
                        BGStickerView.this.getLayoutParams().height += sizeWidth;
                        BGStickerView.this.onScaling(true);

                    } else if (newLength < gapLength && (alpha < 25 || Math.abs(alpha - 180) < 25)) {
                        // sizeLimit comes from SIZE_LAYOUT, which is 0, so this guard only
                        // requires both sides to be positive before shrinking; a step larger than
                        // the remaining size is cut so both sides stay at least 1.
                        if (BGStickerView.this.getLayoutParams().width > (sizeLimit / 2) && BGStickerView.this.getLayoutParams().height > (sizeLimit / 2)) {
                            double sizeWidth = Math.round(Math.max((double) Math.abs(event.getRawX() - mOrgScaleX), (double) Math.abs(event.getRawY() - mOrgScaleY)));
                            // Example: width and height 5, sizeLimit 0, raw step 12 gives min(12,
                            // 5 - 0 - 1) = 4, leaving both sides at 1.
                            sizeWidth = Math.min(sizeWidth, Math.min(BGStickerView.this.getLayoutParams().width, BGStickerView.this.getLayoutParams().height) - sizeLimit / 2 - 1);

                            BGStickerView.this.getLayoutParams().width -= sizeWidth;
                            BGStickerView.this.getLayoutParams().height -= sizeWidth;
                            BGStickerView.this.onScaling(false);

                        }
                    }

                    double rotateAtan = Math.atan2(event.getRawY() - mCenterY, event.getRawX() - mCenterX);

                    // Every anchor moves to this event, so the next move measures only its own
                    // step, and the angle test compares consecutive steps against the center.
                    mOrgRotateX = mNewRotateX;
                    mOrgRotateY = mNewRotateY;
                    //SCALE
                    mOrgScaleX = event.getRawX();
                    mOrgScaleY = event.getRawY();


                    // Needed because only the params object changed; without a layout request the
                    // new size would not be applied.
                    BGStickerView.this.postInvalidate();
                    BGStickerView.this.requestLayout();


                    break;

                case MotionEvent.ACTION_UP:
                    break;

                default:
                    break;
            }

            return mOnEnableTouch;
        }
    };



    /**
     * Turns the image, text and border through 0, 90, 180, 270 and back to 0; the frame and
     * buttons stay upright. Rotation is compared exactly against the values set here, so any other
     * rotation matches no branch and nothing turns.
     */
    private View.OnClickListener mFlipClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (BGStickerView.this.mBubbleIView.getRotation() == 0) {
                BGStickerView.this.mBubbleIView.setRotation(90);
                BGStickerView.this.mBubbleTView.setRotation(90);
                BGStickerView.this.mBorderView.setRotation(90);
            } else if (BGStickerView.this.mBubbleIView.getRotation() == 90) {
                BGStickerView.this.mBubbleIView.setRotation(180);
                BGStickerView.this.mBorderView.setRotation(180);
                BGStickerView.this.mBubbleTView.setRotation(180);
            } else if (BGStickerView.this.mBubbleIView.getRotation() == 180) {
                BGStickerView.this.mBubbleIView.setRotation(270);
                BGStickerView.this.mBubbleTView.setRotation(270);
                BGStickerView.this.mBorderView.setRotation(270);
            } else if (BGStickerView.this.mBubbleIView.getRotation() == 270) {
                BGStickerView.this.mBubbleIView.setRotation(0);
                BGStickerView.this.mBubbleTView.setRotation(0);
                BGStickerView.this.mBorderView.setRotation(0);
            }

            BGStickerView.this.mBubbleIView.invalidate();
            BGStickerView.this.mBubbleTView.invalidate();
            BGStickerView.this.mBorderView.invalidate();

            BGStickerView.this.mBubbleIView.requestLayout();
            BGStickerView.this.mBubbleTView.requestLayout();
            BGStickerView.this.mBorderView.requestLayout();

            // Rotating a child does not change its laid-out width or height, so the new frame
            // params keep the current size, and the margins and gravity set in initViews.
            LayoutParams param = new LayoutParams((LayoutParams) BGStickerView.this.getLayoutParams());
            // Rotating a child leaves its laid-out width and height unchanged, so these params
            // keep the current size, plus the margins and gravity copied from the existing params.
            param.width = BGStickerView.this.mBubbleIView.getWidth();
            param.height = BGStickerView.this.mBubbleIView.getHeight();

            BGStickerView.this.setLayoutParams(param);
            BGStickerView.this.invalidate();
            BGStickerView.this.requestLayout();
        }
    };


    private View.OnClickListener mTextClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };



    /**
     * Acts only while attached. The listener is told before the view is removed, so during
     * onDeleteItem the sticker still has its parent.
     */
    private View.OnClickListener mDeleteClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (BGStickerView.this.getParent() != null) {
                if (mSpeechBubbleViewListener != null) {
                    mSpeechBubbleViewListener.onDeleteItem();
                }

                ((ViewGroup) BGStickerView.this.getParent()).removeView(BGStickerView.this);
            }
        }
    };

    /**
     * Runs only when mFrameTouchListener does not consume the event, which happens while
     * mOnEnableTouch is false.
     */
    private View.OnClickListener mBubbleViewClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mSpeechBubbleViewListener != null) {
                mSpeechBubbleViewListener.onClickItem(BGStickerView.this);
            }
        }
    };


    /**
     * Draws the border as a stroked rectangle over the sticker.
     */
    private class BorderView extends View {


        public BorderView(Context context) {
            super(context);
        }

        public BorderView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public BorderView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onDraw(Canvas canvas) {

            super.onDraw(canvas);


            LayoutParams param = (LayoutParams) getLayoutParams();

            Rect rect = new Rect();

            // Left, top, right and bottom are positions in the parent; with match-parent params
            // and zero margins they are 0, 0 and the frame's size, so the rectangle covers the
            // view's own bounds.
            rect.left = this.getLeft();
            rect.top = this.getTop();
            rect.right = this.getRight();
            rect.bottom = this.getBottom();

            Paint paint = new Paint();

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#90908F"));
            // The 5-px stroke is centered on the rectangle's edges, so the outer half falls
            // outside the view and is clipped.
            paint.setStrokeWidth(5.0f);

            canvas.drawRect(rect, paint);
        }

    }

    /**
     * Euclidean distance between two points; for (500, 500) and (600, 600) it is about 141.4.
     */
    private double getLength(double x1, double y1, double x2, double y2) {
        return (Math.sqrt(Math.pow((y2 - y1), 2D) + Math.pow((x2 - x1), 2D)));
    }

    /**
     * onClickItem is called on every touch-down of the image and on image clicks; onDeleteItem is
     * called just before removal. onClickText is not called by this class.
     */
    public interface SpeechBubbleViewListener {
        void onDeleteItem();

        void onClickItem(BGStickerView pBSticker);

        void onClickText(BGStickerView pBSticker);
    }
}
