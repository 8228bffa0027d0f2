/*
 * A movable, resizable sticker frame holds an image, a text view that is added only for the bubble
 * type, and square buttons for resize, delete, flip and text edit. Each constructor sets the type,
 * then fills the static size fields through setStickerSize, then builds and wires the children in
 * initViews. Touching the image moves the frame by raw-coordinate deltas. Dragging the resize
 * button, or the frame itself while in ZOOM mode, grows or shrinks the layout params according to
 * distance from the frame center. A pinch only updates a clamped scale that
 * applyScaleAndTranslation copies onto the children. The size fields are static and shared by
 * every instance, so each construction for a listed type overwrites them.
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
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.util.CommonUtil;
import com.sylavio.shinvatar.util.DisplayUtil;

public class CharacterStickerView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

    private static final String TAG ="ZoomLayout";
    /**
     * Bounds for scale in onScale. MIN_ZOOM also appears in the DRAG-mode test that gates the
     * frame-level resize.
     */
    private static final float MIN_ZOOM = 0.2f;
    private static final float MAX_ZOOM = 3f;

    /**
     * Shrink floor in dp, converted to pixels in both resize paths.
     */
    private static final int SIZE_LAYOUT = 0;
    /**
     * These sizes are in dp and are read by initViews right after setStickerSize. Because they are
     * static, the most recent setStickerSize for a listed type decides the size of the next
     * sticker built.
     */
    private static int SIZE_LAYOUT_H;
    private static int SIZE_LAYOUT_W;

    /**
     * Width and height of each square button, converted to pixels in initViews.
     */
    private static final int SIZE_BUTTON = 25; //dp

    /**
     * The image touch handler calls onClickItem on this listener without a null check, so set it
     * before the sticker can be touched. The delete and text handlers check it for null.
     */
    private SpeechBubbleViewListener mSpeechBubbleViewListener;

    /**
     * The image fills the frame and receives the drag touches that move the whole sticker.
     */
    private ImageView mBubbleIView;
    /**
     * Created for every type so getText, setText and setTextColor work, but attached as a child
     * only for the bubble type.
     */
    private AutoResizeTextView mBubbleTView;
    /**
     * Buttons are always created, even when not added, so setEnableTouch can change their
     * visibility for any type.
     */
    private ImageView mScaleIView;
    private ImageView mDeleteIView;
    private ImageView mFlipIView;
    private ImageView mTextIView;

    /**
     * Returned by every touch listener, so it decides whether a view keeps receiving the rest of a
     * gesture.
     */
    private boolean mOnEnableTouch = true;
    /**
     * Height gained per pixel of width gained while resizing. It stays 1 unless setStickerSize
     * computes it for the character type.
     */
    private float xyRatio = 1;

    /**
     * Created lazily and refreshed from the view's current state on each getSpeechBubble call. The
     * same object is returned every time.
     */
    private SpeechBubble mSpeechBubble;

    /**
     * Each constructor overwrites this before setStickerSize runs, because setStickerSize branches
     * on it.
     */
    private int mType = AppConstent.STICKER_TYPE_CHARACTER;
    /**
     * The flip handler remaps this value.
     */
    private int position;

    /**
     * Raw screen point of the last drag event. It is updated on each move, so each move applies
     * only the step since the previous event.
     */
    private float mOrgDragX = 0f;
    private float mOrgDragY = 0f;

    /**
     * Raw point of the previous resize event. It stays -1 until the first ACTION_DOWN on the frame
     * or the resize button.
     */
    private float mOrgScaleX = -1f;
    private float mOrgScaleY = -1f;
    private double mOrgScaleWidth = -1;
    private double mOrgScaleHeight = -1;

    private float mOrgRotateX = -1f;
    private float mOrgRotateY = -1f;

    /**
     * Frame center in raw screen coordinates: own position plus parent position plus half the
     * size. The status bar height is added to Y so it compares with getRawY values.
     */
    private double mCenterX;
    private double mCenterY;

    private float mNewRotateX = -1f;
    private float mNewRotateY = -1f;


    /**
     * Starts in ZOOM, so the first gesture on the frame resizes it. After ACTION_UP sets NONE, a
     * single finger no longer resizes the frame until a second pointer goes down and comes up
     * again.
     */
    private Mode mode = Mode.ZOOM;
    /**
     * A running product of pinch factors, held within MIN_ZOOM..MAX_ZOOM. setY resets it to 1.
     */
    private float scale = 1f;
    private float lastScaleFactor = 0f;

    private float startX = 0f;
    private float startY = 0f;
    /**
     * Translation for the children, set in DRAG mode and applied by applyScaleAndTranslation.
     * ACTION_UP copies it into prevDx/prevDy.
     */
    private float dx = 0f;
    private float dy = 0f;
    private float prevDx = 0f;
    private float prevDy = 0f;

    /**
     * Counts setBackgroundColor calls for types other than bubble and alphabet. The first such
     * call is skipped.
     */
    private int initTextColorCount = 0;

    /**
     * Uses no bottom margin. The order of calls matters: mType must be set before setStickerSize,
     * and setStickerSize must run before initViews reads the static sizes.
     */
    public CharacterStickerView(Context context, int type, int bubbleResourceId, int layoutWidth, int layoutHeight)
    {
        super(context);
        init(context);
        mType = type;


        setStickerSize(layoutWidth, layoutHeight);
        initViews(context, bubbleResourceId, 0, layoutWidth, layoutHeight);

    }

    /**
     * Same as the other constructor, but bottomMargin becomes the frame's own bottom layout
     * margin.
     */
    public CharacterStickerView(Context context, int type, int bubbleResourceId, int bottomMargin, int layoutWidth, int layoutHeight)
    {
        super(context);
        init(context);
        mType = type;

        setStickerSize(layoutWidth, layoutHeight);
        initViews(context, bubbleResourceId, bottomMargin, layoutWidth, layoutHeight);

    }

    /**
     * Installs the frame-level touch handler. Every event is also passed to the scale detector,
     * and the handler returns the enable flag, so an enabled frame keeps receiving the whole
     * gesture and a disabled one lets it through.
     */
    private void init(Context context) {

        // The detector is created per view and captured by the listener below.
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and
                // ACTION_POINTER_UP from a second finger match. The image and resize listeners
                // compare getAction() unmasked.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the anchor point and center for the resize math below. This
                        // repeats what the resize button does on ACTION_DOWN.
                        mOrgScaleX = event.getRawX();
                        mOrgScaleY = event.getRawY();
                        mOrgScaleWidth = CharacterStickerView.this.getLayoutParams().width;
                        mOrgScaleHeight = CharacterStickerView.this.getLayoutParams().height;

                        mOrgRotateX = event.getRawX();
                        mOrgRotateY = event.getRawY();

                        mCenterX = CharacterStickerView.this.getX() + ((View) CharacterStickerView.this.getParent()).getX() + CharacterStickerView.this.getWidth() / 2.0F;
                        // Looks up the platform status bar dimension. If the resource is not
                        // found, the height stays 0.
                        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        int statusBarHeight = 0;
                        if (resourceId > 0) {
                            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                        }

                        mCenterY = (double) (CharacterStickerView.this.getY() + ((View) CharacterStickerView.this.getParent()).getY()) + statusBarHeight
                                + CharacterStickerView.this.getHeight() / 2.0F;
                        break;
                    // NONE makes the resize block below skip later single-finger moves.
                    case MotionEvent.ACTION_UP:
                        Log.i(TAG, "UP");
                        mode = Mode.NONE;
                        prevDx = dx;
                        prevDy = dy;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        mode = Mode.ZOOM;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = Mode.DRAG;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // In DRAG mode, dx and dy are the event position relative to
                        // startX/startY, in view coordinates.
                        if (mode == Mode.DRAG) {
                            dx = event.getX() - startX;
                            dy = event.getY() - startY;
                        }
                        break;
                }


                // The detector sees every event after the mode has been updated. It calls onScale
                // while two pointers pinch.
                scaleDetector.onTouchEvent(event);

                // scale mode
                if ((mode == Mode.DRAG && scale >= MIN_ZOOM) || mode == Mode.ZOOM) {
                    mNewRotateX = event.getRawX();
                    mNewRotateY = event.getRawY();

                    // newRadian is the direction of this step, and orgRadian is the direction from
                    // the center to the previous point. Their difference is folded into 0..180
                    // degrees, so a step along the radius gives about 0 (outward) or about 180
                    // (inward), while a sideways step near 90 resizes nothing.
                    double newRadian = Math.atan2(event.getRawY() - mOrgScaleY, event.getRawX() - mOrgScaleX);
                    double orgRadian = Math.atan2(mOrgScaleY - mCenterY, mOrgScaleX - mCenterX);

                    double angle = Math.abs(newRadian - orgRadian) * 180 / Math.PI;
                    if (angle > 180) angle = 360 - angle;

                    // Example: center (0,0), previous (100,0), now (110,0). Both angles are 0,
                    // newLength 110 exceeds 100, so the frame grows by diff = max(10,0) = 10.
                    double originLength = getLength(mCenterX, mCenterY, mOrgScaleX, mOrgScaleY);
                    double newLength = getLength(mCenterX, mCenterY, event.getRawX(), event.getRawY());

                    int minSize =  DisplayUtil.convertDpToPixel(SIZE_LAYOUT, getContext());

                    if (newLength > originLength && (angle < 25 || Math.abs(angle - 180) < 25)) {
                        // onScaling outer
                        double diff = Math.round(Math.max(Math.abs(event.getRawX() - mOrgScaleX),
                                Math.abs(event.getRawY() - mOrgScaleY)));

                        // The compound int += double casts implicitly. Height is cast after the
                        // multiply, so with xyRatio 1.5 and diff 10 it grows by 15, and fractions
                        // are dropped.
                        CharacterStickerView.this.getLayoutParams().width += diff;
                        CharacterStickerView.this.getLayoutParams().height += (int)((diff) * xyRatio);

                        // Hook for subclasses, called after each resize step. The argument is true
                        // when the frame grew.
                        onScaling(true);
                    } else if (newLength < originLength && (angle < 25 || Math.abs(angle - 180) < 25)) {
                        // SIZE_LAYOUT is 0, so minSize/2 is 0 and shrinking continues while both
                        // sides are positive. A step larger than the remaining size is cut so both
                        // sides stay at least 1.
                        if (CharacterStickerView.this.getLayoutParams().width > minSize/2 && CharacterStickerView.this.getLayoutParams().height > minSize/2) {
                            // onScaling inner
                            double diff = Math.round(Math.max(Math.abs(event.getRawX() - mOrgScaleX),
                                    Math.abs(event.getRawY() - mOrgScaleY)));
                            // Example: width 5, height 5, xyRatio 1, minSize 0. The cap is min(4,
                            // 4) = 4, so a step of 10 becomes 4 and both sides end at 1.
                            diff = Math.min(diff, Math.min(CharacterStickerView.this.getLayoutParams().width - minSize/2 - 1,
                                    (CharacterStickerView.this.getLayoutParams().height - minSize/2 - 1) / xyRatio));
                            CharacterStickerView.this.getLayoutParams().width -= diff;
                            CharacterStickerView.this.getLayoutParams().height -= (int)((diff) * xyRatio);

                            onScaling(false);
                        }
                    }

                    // value update
                    mOrgScaleX = event.getRawX();
                    // Together with mOrgScaleX above, the anchor moves to the current point, so
                    // each diff is the step since the previous event, not since ACTION_DOWN.
                    mOrgScaleY = event.getRawY();

                    CharacterStickerView.this.postInvalidate();
                    CharacterStickerView.this.requestLayout();
                }

                // These run for every event, whether or not the resize block ran.
                CharacterStickerView.this.postInvalidate();
                CharacterStickerView.this.requestLayout();

                return mOnEnableTouch;
            }
        });

    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        Log.i(TAG, "onScaleBegin");
        return true;
    }


    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        Log.i(TAG, "onScale" + scaleFactor);

        // A factor is applied when no previous factor is stored or its sign matches the previous
        // one. A sign change only clears the stored factor, so the next factor is accepted.
        // Example: scale 2.9 with factor 1.1 gives 3.19, which is clamped to 3.
        if (lastScaleFactor == 0 || (Math.signum(scaleFactor) == Math.signum(lastScaleFactor))) {
            scale *= scaleFactor;
            scale = Math.max(MIN_ZOOM, Math.min(scale, MAX_ZOOM));
            lastScaleFactor = scaleFactor;
        } else {
            lastScaleFactor = 0;
        }

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        Log.i(TAG, "onScaleEnd");
    }



    /**
     * Pinch and DRAG values change only fields. They reach the children, buttons included, only
     * when this is called.
     */
    public void applyScaleAndTranslation() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(scale);
            getChildAt(i).setScaleY(scale);
            getChildAt(i).setTranslationX(dx);
            getChildAt(i).setTranslationY(dy);
        }
    }

    /**
     * This int overload sits beside View.setY(float) and does not move the frame. It stores dy and
     * resets scale. Calls with a float argument, such as getY() + ddy, still go to View.setY.
     */
    public void setY(int value) {
        dy = value;
        scale = 1f;


    }
    /**
     * Index 0 is the image, since initViews adds it first.
     */
    private View child(){
        return getChildAt(0);
    }

    private enum Mode {
        NONE,
        DRAG,
        ZOOM
    }






    /**
     * Each draw strokes a 3-pixel pink rectangle from the view's own left, top, right and bottom.
     * Only the one-argument constructor stores the context that onDraw passes to dpTopixel.
     */
    private class BorderView extends View {

        private Context context;

        public BorderView(Context context) {
            super(context);
            this.context = context;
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
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getLayoutParams();

            Rect rect = new Rect();

            float inset = CommonUtil.dpTopixel(context, 100.0F);

            rect.left = getLeft()+0;
            rect.top = getTop();
            rect.right = getRight()+0;
            rect.bottom = getBottom();

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#FFC0CB"));
            paint.setStrokeWidth(3);

            canvas.drawRect(rect, paint);
        }

    }


    /**
     * Empty here. Both resize paths call it after changing the layout params.
     */
    protected void onScaling(boolean scaleUp) {

    }

    /**
     * For the character type the width follows the given aspect at a fixed height of 300. For example, w
     * 400 and h 600 give width 200 and xyRatio 1.5. With h 0 the float division gives infinity,
     * which the int cast turns into Integer.MAX_VALUE. Unlisted types keep the previous static
     * values.
     */
    public void setStickerSize(int w, int h){
        if(mType == AppConstent.STICKER_TYPE_CHARACTER) {
            SIZE_LAYOUT_H = 300;
            SIZE_LAYOUT_W = 300;
            SIZE_LAYOUT_W = (int)(300f / h * w);
            xyRatio = (float)SIZE_LAYOUT_H / (float)SIZE_LAYOUT_W;
        } else if(mType == AppConstent.STICKER_TYPE_BUBBLE) {
            // Types other than character leave xyRatio at 1, so resizing changes width and height
            // by equal pixel steps rather than in proportion.
            SIZE_LAYOUT_W = 80;
            SIZE_LAYOUT_H = 80;
        } else if(mType == AppConstent.STICKER_TYPE_TEXT) {
            SIZE_LAYOUT_W = 150;
            SIZE_LAYOUT_H = 80;
        } else if(mType == AppConstent.STICKER_TYPE_STICKER) {
            SIZE_LAYOUT_W = 80;
            SIZE_LAYOUT_H = 80;
        } else if(mType == AppConstent.STICKER_TYPE_FULL_STICKER) {
            SIZE_LAYOUT_W = 120;
            SIZE_LAYOUT_H = 120;
        } else if(mType == AppConstent.STICKER_TYPE_PIC) {
            SIZE_LAYOUT_W = 340;
            SIZE_LAYOUT_H = 340;
        } else if(mType == AppConstent.STICKER_TYPE_ALPHABET) {
            SIZE_LAYOUT_W = 60;
            SIZE_LAYOUT_H = 60;
        }
    }

    /**
     * Builds the children in z order: the image first, then the text for the bubble type, then the
     * buttons, so the buttons are drawn on top. The character type gets no flip or text button, and its
     * scale and delete buttons are centered horizontally.
     */
    private void initViews(Context context, int bubbleResourceId, int bottomMargin, int layoutWidth, int layoutHeight){

        mScaleIView = new ImageView(context);
        mDeleteIView = new ImageView(context);
        mFlipIView = new ImageView(context);
        mTextIView = new ImageView(context);

        mBubbleIView = new ImageView(context);
        mBubbleIView.setScaleType(ImageView.ScaleType.FIT_XY);

        mBubbleTView = new AutoResizeTextView(context);
        // The size is converted from dp to pixels before it is passed to setTextSize.
        mBubbleTView.setTextSize(DisplayUtil.convertDpToPixel(18, context));
        mBubbleTView.setTypeface(Typeface.SANS_SERIF);
        mBubbleTView.setTextColor(Color.BLACK);
        mBubbleTView.setGravity(Gravity.CENTER);
        mBubbleTView.setPadding(
                DisplayUtil.convertDpToPixel(8, context),
                DisplayUtil.convertDpToPixel(8, context),
                DisplayUtil.convertDpToPixel(8, context),
                DisplayUtil.convertDpToPixel(8, context));

        mFlipIView.setImageResource(R.drawable.btn_bubble_rotate);
        mTextIView.setImageResource(R.drawable.btn_bubble_text);
        mScaleIView.setImageResource(R.drawable.btn_bubble_scale);
        mDeleteIView.setImageResource(R.drawable.btn_bubble_delete);

        int buttonHalfSize = DisplayUtil.convertDpToPixel(SIZE_BUTTON, context) / 2;
        int buttonSize = DisplayUtil.convertDpToPixel(SIZE_BUTTON, context);
        // The frame size comes from the static dp fields that setStickerSize just set.
        int imageWidth = DisplayUtil.convertDpToPixel(SIZE_LAYOUT_W, context);
        int imageHeight = DisplayUtil.convertDpToPixel(SIZE_LAYOUT_H, context);

        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                imageWidth,
                imageHeight);

        // These params belong to the frame itself. Both resize paths later change width and height
        // on this same object.
        layout.setMargins(0, 0, 0, bottomMargin);
        layout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageParam.setMargins(0, 0, 0, 0);

        FrameLayout.LayoutParams textParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        textParam.setMargins(0, 0, 0, 0);

        FrameLayout.LayoutParams borderParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        borderParam.setMargins(0, 0, 0, 0);

        FrameLayout.LayoutParams scaleParam = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        // Non-character stickers have the resize button at the bottom-right corner. Character
        // stickers have it at bottom center.
        if(mType != AppConstent.STICKER_TYPE_CHARACTER) {
            scaleParam.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else {
            scaleParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        FrameLayout.LayoutParams deleteParam = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        // The delete button sits top-left, or top center for the character type.
        if(mType != AppConstent.STICKER_TYPE_CHARACTER) {
            deleteParam.gravity = Gravity.TOP | Gravity.LEFT;
        } else {
            deleteParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }

        // The flip and text buttons take the two corners that remain, top-right and bottom-left.
        FrameLayout.LayoutParams flipParam = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        flipParam.gravity = Gravity.TOP | Gravity.RIGHT;

        FrameLayout.LayoutParams textChangeParam = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        textChangeParam.gravity = Gravity.BOTTOM | Gravity.LEFT;

        // The frame's params are set before the children are added. Each child then fills the
        // frame or sits at its own gravity.
        this.setLayoutParams(layout);
        this.addView(mBubbleIView, imageParam);

        if(mType != AppConstent.STICKER_TYPE_CHARACTER) {
            if(mType == AppConstent.STICKER_TYPE_BUBBLE) {
                this.addView(mBubbleTView, textParam);
                this.addView(mTextIView, textChangeParam);
                mTextIView.setOnClickListener(mTextClickListener);
            }
            this.addView(mFlipIView, flipParam);
            mFlipIView.setOnClickListener(mFlipClickListener);
        }

        this.addView(mScaleIView, scaleParam);
        this.addView(mDeleteIView, deleteParam);

        // Dragging the image moves the sticker. Dragging the resize button resizes it through
        // mScaleTouchListener.
        mBubbleIView.setOnTouchListener(mFrameTouchListener);
        mBubbleIView.setOnFocusChangeListener(mFrameFocusChangeListener);

        mDeleteIView.setOnClickListener(mDeleteClickListener);
        mScaleIView.setOnTouchListener(mScaleTouchListener);

        // These setY((int)...) calls pick the int overload, so they store dy and reset scale
        // without moving the frame. setX has no int overload here, so its argument widens to float
        // and View.setX moves the frame horizontally.
        if(mType == AppConstent.STICKER_TYPE_CHARACTER) {
            setY((int) CommonUtil.dpTopixel(context, 70));
        } else {
            if(mType == AppConstent.STICKER_TYPE_BUBBLE) {
                setY((int) CommonUtil.dpTopixel(context, 200));
                setX((int) CommonUtil.dpTopixel(context, 90));
            } else {
                setY((int) CommonUtil.dpTopixel(context, 200));
                setX((int) CommonUtil.dpTopixel(context, -90));
            }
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
     * Copies type, position, rotation, X/Y and the measured width and height into the cached
     * object before returning it.
     */
    public SpeechBubble getSpeechBubble() {
        if (mSpeechBubble == null) {
            mSpeechBubble = new SpeechBubble();
        }
        mSpeechBubble.setType(getType());
        mSpeechBubble.setPosition(getPosition());
        mSpeechBubble.setDegrees(this.getRotation());
        mSpeechBubble.setPositionX(CharacterStickerView.this.getX());
        mSpeechBubble.setPositionY(CharacterStickerView.this.getY());
        mSpeechBubble.setWidth(CharacterStickerView.this.getWidth());
        mSpeechBubble.setHeight(CharacterStickerView.this.getHeight());

        return mSpeechBubble;
    }

    public void setSpeechBubbleViewListener(SpeechBubbleViewListener listener) {
        mSpeechBubbleViewListener = listener;
    }

    public void setImageResource(int resourceId) {
        mBubbleIView.setImageResource(resourceId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        new BitmapDrawable(getResources(), bitmap);

        mBubbleIView.setImageBitmap(bitmap);
    }

    public boolean isEnable() {
        return mOnEnableTouch;
    }

    /**
     * Affects only the four buttons. The image and text stay visible.
     */
    public void setEnableTouch(boolean enable) {
        // Buttons are hidden even if they were never added for this type. Since the touch
        // listeners return this flag, a disabled sticker declines ACTION_DOWN and gets no further
        // events in that gesture, unless a touch on its image has the listener's onClickItem
        // enable it first.
        mOnEnableTouch = enable;
        if (mOnEnableTouch) {
            mTextIView.setVisibility(View.VISIBLE);
            mFlipIView.setVisibility(View.VISIBLE);
            mScaleIView.setVisibility(View.VISIBLE);
            mDeleteIView.setVisibility(View.VISIBLE);
        } else {
            mTextIView.setVisibility(View.GONE);
            mFlipIView.setVisibility(View.GONE);
            mScaleIView.setVisibility(View.GONE);
            mDeleteIView.setVisibility(View.GONE);
        }
    }

    /**
     * mBubbleTView is created in initViews for every type, so this returns its text even when the
     * view was never added.
     */
    public String getText() {
        if (mBubbleTView != null) {
            return mBubbleTView.getText().toString();
        }
        return null;
    }

    public TextView getBubbleTextView(){

        return mBubbleTView;
    }

    public void setText(String text) {
        if (mBubbleTView != null) {
            mBubbleTView.setText(text);
        }
    }

    public void setTextColor(int color) {
        mBubbleTView.setTextColor(color);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Bubble and alphabet stickers tint the image. LightingColorFilter multiplies each RGB
        // channel by the color and adds nothing, so white pixels take the color and black stays
        // black.
        if(mType == AppConstent.STICKER_TYPE_BUBBLE || mType == AppConstent.STICKER_TYPE_ALPHABET) {
            mBubbleIView.setColorFilter(new LightingColorFilter(color, 0x000000));
        } else {
            // Other types skip the first call and set the text view's background on each later
            // call.
            if(initTextColorCount > 0) {
                mBubbleTView.setBackgroundColor(color);
            }
            initTextColorCount++;
        }
    }

    /**
     * onClickItem fires when the image is touched on an opaque pixel, onDeleteItem fires before
     * the frame is removed, and onClickText fires from the text button.
     */
    public interface SpeechBubbleViewListener {
        public void onClickItem(CharacterStickerView bubbleSpeechView);

        public void onDeleteItem();

        public void onClickText(CharacterStickerView bubbleSpeechView);
    }

    private OnTouchListener mFrameTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Unmasked, so only single-pointer down and move events are handled here.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    try {
                            // The bitmap is scaled to the frame's current size so touch
                            // coordinates map onto its pixels. Example: a 600x900 bitmap in a
                            // 300x450 frame is scaled to 300x450, so a touch at (150,225) reads
                            // the pixel at the middle.
                            Bitmap bmpOrigin = ((BitmapDrawable)mBubbleIView.getDrawable()).getBitmap();
                            Bitmap bmp =  Bitmap.createScaledBitmap(bmpOrigin, CharacterStickerView.this.getWidth(), CharacterStickerView.this.getHeight(), true);

                            // touches on transparent pixels pass through
                            int pixel = 0;
                            int px = (int)event.getX();
                            int py = (int)event.getY();
                            // Touches outside the scaled bitmap skip the alpha test and count as
                            // hits.
                            if (px >= 0 && px < bmp.getWidth() && py >= 0 && py < bmp.getHeight())
                            {
                                pixel = bmp.getPixel((int)event.getX() ,(int)event.getY());
                                if(Color.alpha(pixel) == 0) {
                                    return false;
                                }
                            }


                            // Raising the frame puts it above sibling stickers before the listener
                            // is told it was selected.
                            CharacterStickerView.this.bringToFront();
                            mSpeechBubbleViewListener.onClickItem(CharacterStickerView.this);
                            mOrgDragX = event.getRawX();
                            mOrgDragY = event.getRawY();
                    } catch(OutOfMemoryError err) {
                        System.gc();
                        return false;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Offset since the previous event, in raw coordinates, so moves accumulate
                    // step by step.
                    final float ddx = event.getRawX() - mOrgDragX;
                    final float ddy = event.getRawY() - mOrgDragY;

                    // Drag를 사용하지 않고 움직임.
                    CharacterStickerView.this.setX(CharacterStickerView.this.getX() + ddx);
                    // The argument is a float here, so this is View.setY and it moves the frame,
                    // unlike the int overload.
                    CharacterStickerView.this.setY(CharacterStickerView.this.getY() + ddy);

                    mOrgDragX = event.getRawX();
                    mOrgDragY = event.getRawY();

                    CharacterStickerView.this.postInvalidate();
                    CharacterStickerView.this.requestLayout();
                    break;
                }
            }

            return mOnEnableTouch;
        }
    };

    private OnFocusChangeListener mFrameFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    protected void onRotating() {
    }

    private OnTouchListener mScaleTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Repeats the frame-level resize math, but it runs on every move of a drag that starts
            // on the button, whatever the mode.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mOrgScaleX = event.getRawX();
                    mOrgScaleY = event.getRawY();
                    mOrgScaleWidth = CharacterStickerView.this.getLayoutParams().width;
                    mOrgScaleHeight = CharacterStickerView.this.getLayoutParams().height;

                    mOrgRotateX = event.getRawX();
                    mOrgRotateY = event.getRawY();

                    mCenterX = CharacterStickerView.this.getX() + ((View) CharacterStickerView.this.getParent()).getX() + CharacterStickerView.this.getWidth() / 2.0F;
                    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int statusBarHeight = 0;
                    if (resourceId > 0) {
                        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    }

                    mCenterY = (double) (CharacterStickerView.this.getY() + ((View) CharacterStickerView.this.getParent()).getY()) + statusBarHeight
                            + CharacterStickerView.this.getHeight() / 2.0F;

                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    mNewRotateX = event.getRawX();
                    mNewRotateY = event.getRawY();

                    double newRadian = Math.atan2(event.getRawY() - mOrgScaleY, event.getRawX() - mOrgScaleX);
                    double orgRadian = Math.atan2(mOrgScaleY - mCenterY, mOrgScaleX - mCenterX);

                    double angle = Math.abs(newRadian - orgRadian) * 180 / Math.PI;
                    if (angle > 180) angle = 360 - angle;

                    double originLength = getLength(mCenterX, mCenterY, mOrgScaleX, mOrgScaleY);
                    double newLength = getLength(mCenterX, mCenterY, event.getRawX(), event.getRawY());

                    int minSize =  DisplayUtil.convertDpToPixel(SIZE_LAYOUT, getContext());

                    if (newLength > originLength && (angle < 25 || Math.abs(angle - 180) < 25)) {
                        // onScaling outer
                        double diff = Math.round(Math.max(Math.abs(event.getRawX() - mOrgScaleX),
                                Math.abs(event.getRawY() - mOrgScaleY)));

                        CharacterStickerView.this.getLayoutParams().width += diff;
                        CharacterStickerView.this.getLayoutParams().height += (int)((diff) * xyRatio);

                        onScaling(true);
                    } else if (newLength < originLength && (angle < 25 || Math.abs(angle - 180) < 25)) {
                        if (CharacterStickerView.this.getLayoutParams().width > minSize/2 && CharacterStickerView.this.getLayoutParams().height > minSize/2) {
                            // onScaling inner
                            double diff = Math.round(Math.max(Math.abs(event.getRawX() - mOrgScaleX),
                                    Math.abs(event.getRawY() - mOrgScaleY)));
                            diff = Math.min(diff, Math.min(CharacterStickerView.this.getLayoutParams().width - minSize/2 - 1,
                                    (CharacterStickerView.this.getLayoutParams().height - minSize/2 - 1) / xyRatio));
                            CharacterStickerView.this.getLayoutParams().width -= diff;
                            CharacterStickerView.this.getLayoutParams().height -= (int)((diff) * xyRatio);

                            onScaling(false);
                        }
                    }

                    // value update
                    mOrgScaleX = event.getRawX();
                    mOrgScaleY = event.getRawY();

                    CharacterStickerView.this.postInvalidate();
                    CharacterStickerView.this.requestLayout();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    break;
                }
            }

            return mOnEnableTouch;
        }
    };


    /**
     * Euclidean distance between two points.
     */
    private double getLength(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(y2 - y1, 2) + Math.pow(x2 - x1, 2));
    }

    private android.view.View.OnClickListener mFlipClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The flip is a four-step cycle of rotation (X, Y): (0,0) to (0,-180) to (-180,0) to
            // (-180,-180), then back to (0,0). Rotations other than 0 or -180 are left unchanged.
            if(mBubbleIView.getRotationY() == 0f) {
                if(mBubbleIView.getRotationX() == 0f) {
                    mBubbleIView.setRotationY(-180f);
                } else if(mBubbleIView.getRotationX() == -180f) {
                    mBubbleIView.setRotationY(-180f);
                }
            } else if(mBubbleIView.getRotationY() == -180f) {
                if(mBubbleIView.getRotationX() == 0f) {
                    mBubbleIView.setRotationX(-180f);
                    mBubbleIView.setRotationY(0f);
                } else if(mBubbleIView.getRotationX() == -180f) {
                    mBubbleIView.setRotationX(0f);
                    mBubbleIView.setRotationY(0f);
                }
            }

            // Remaps position 1 to 9, 9 to 7, 7 to 3 and 3 to 1. This four-step cycle matches the
            // flip cycle above, and other values are left unchanged.
            int curPosition = getPosition();
            switch (curPosition)
            {
                case 1:
                    setPosition(curPosition + 8);
                    break;
                case 3:
                    setPosition(curPosition - 2);
                    break;
                case 7:
                    setPosition(curPosition - 4);
                    break;
                case 9:
                    setPosition(curPosition - 2);
                    break;
                default:
                    break;
            }

            mBubbleIView.invalidate();         // 변경된 내용을 적용시킨다.
            mBubbleTView.invalidate();
            mBubbleIView.requestLayout();
            mBubbleTView.requestLayout();

        }
    };


    private OnClickListener mTextClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tells the listener that the text button was tapped. If no listener is set, the tap
            // does nothing.
            if(mSpeechBubbleViewListener != null) {
                mSpeechBubbleViewListener.onClickText(CharacterStickerView.this);
            }
        }
    };

    private OnClickListener mDeleteClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // A frame with no parent is ignored. Otherwise the listener is told first, then the
            // frame removes itself.
            if (CharacterStickerView.this.getParent() != null) {
                if(mSpeechBubbleViewListener != null) {
                    mSpeechBubbleViewListener.onDeleteItem();
                }
                ((ViewGroup) CharacterStickerView.this.getParent()).removeView(CharacterStickerView.this);
            }
        }
    };



    private OnClickListener mBubbleViewClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };


}
