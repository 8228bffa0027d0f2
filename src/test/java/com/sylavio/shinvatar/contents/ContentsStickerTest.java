/*
 * Robolectric tests of the contents-maker canvas, driven through ContentsTestSupport: open()
 * starts the screen, selectTab and tapItem add a sticker as the canvas's last child, and touch and
 * drag send MotionEvents to the canvas. The buttons and image inside a sticker are reached by
 * their private field names through part, so these tests break if those fields are renamed. Within
 * a test each step builds on the selection state the step before left and asserted, so the steps
 * cannot be reordered freely.
 */
package com.sylavio.shinvatar.contents;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.ColorValueConstent;
import com.sylavio.shinvatar.view.BGStickerView;
import com.sylavio.shinvatar.view.CharacterStickerView;
import com.sylavio.shinvatar.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The fixed 360x720 dp screen keeps sticker sizes, start positions and the trash icon's place the
 * same from run to run, and the pixel offsets below depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ContentsStickerTest extends ContentsTestSupport {

    /**
     * Reads a private field by reflection. T is inferred from the assignment target, so a field of
     * another type fails with a ClassCastException where the value is used, not here.
     */
    static <T> T part(View sticker, String field) {
        return ReflectionHelpers.getField(sticker, field);
    }

    /** Drags a sticker's button on the canvas by (dx, dy), as a finger would. */
    void dragButton(View sticker, View button, float dx, float dy) {
        // Aims at the button's centre in canvas coordinates: the sticker's position plus the
        // button's offset inside it. For example, a sticker at x 40 with a 24-wide button at left
        // 100 gives 40 + 100 + 12 = 152. getLeft and getTop are taken as offsets inside the
        // sticker itself.
        drag(canvas, sticker.getX() + button.getLeft() + button.getWidth() / 2f,
                sticker.getY() + button.getTop() + button.getHeight() / 2f, dx, dy);
    }

    @Test
    public void bubbleMovesFlipsTakesTextAndColourAndIsDroppedOnTheTrash() {
        open();
        selectTab(AppConstent.CONTENTS_MAKER_TAB_BUBBLE_TAB_NAME);
        // Item 1 of the bubble tab adds a bubble sticker, which lastSticker then returns.
        tapItem(1);
        StickerView bubble = (StickerView) lastSticker();
        ImageView image = part(bubble, "mBubbleIView");
        View trash = contents.findViewById(R.id.activity_contents_trash_imageview);

        float x = bubble.getX(), y = bubble.getY();
        // Pressing on a sticker brings up the trash target, and it stays up while the finger is
        // held.
        touch(canvas, MotionEvent.ACTION_DOWN, x + bubble.getWidth() / 2f, y + bubble.getHeight() / 2f);
        assertEquals(View.VISIBLE, trash.getVisibility());
        // A move of (30, 20) that is then released away from the trash should shift the bubble by
        // exactly that much (within half a pixel), hide the trash again and leave the bubble on
        // the canvas.
        touch(canvas, MotionEvent.ACTION_MOVE, x + bubble.getWidth() / 2f + 30, y + bubble.getHeight() / 2f + 20);
        touch(canvas, MotionEvent.ACTION_UP, x + bubble.getWidth() / 2f + 30, y + bubble.getHeight() / 2f + 20);
        assertEquals(x + 30, bubble.getX(), 0.5f);
        assertEquals(y + 20, bubble.getY(), 0.5f);
        assertEquals(View.INVISIBLE, trash.getVisibility());
        assertSame(canvas, bubble.getParent());

        ((View) part(bubble, "mFlipIView")).performClick();
        // The flip button mirrors the bubble's image by turning it to -180 degrees about the Y
        // axis.
        assertEquals(-180f, image.getRotationY(), 0f);

        ((View) part(bubble, "mTextIView")).performClick();
        // The text button opens an AlertDialog. It is the most recent dialog, so the latest-dialog
        // lookup finds it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.activity_contents_bubble_text_edittext)).setText("Hello");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work posted by the OK click run before the bubble's text is read.
        idle();
        assertEquals("Hello", bubble.getText());

        RecyclerView colours = contents.findViewById(R.id.activity_contents_color_recyclerview);
        assertEquals(View.VISIBLE, colours.getVisibility());
        // Tapping entry 7 of the colour list tints the image with a LightingColorFilter whose
        // multiply colour is entry 7 of color_value_bubble.
        colours.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertEquals(Color.parseColor(ColorValueConstent.color_value_bubble[7]),
                ((LightingColorFilter) image.getColorFilter()).getColorMultiply());

        // another sticker takes the focus; touching the bubble gives it back
        selectTab(AppConstent.CONTENTS_MAKER_TAB_STICKER_TAB_NAME);
        tapItem(0);
        // A sticker added from another tab takes the selection: the bubble hides its text button
        // and the colour list goes away.
        assertEquals(View.GONE, ((View) part(bubble, "mTextIView")).getVisibility());
        assertEquals(View.GONE, colours.getVisibility());
        float cx = bubble.getX() + bubble.getWidth() / 2f, cy = bubble.getY() + bubble.getHeight() / 2f;
        // Only ACTION_DOWN is sent here. The bubble stays held and selected, so the later
        // ACTION_UP acts as its drop.
        touch(canvas, MotionEvent.ACTION_DOWN, cx, cy);
        assertEquals(View.VISIBLE, ((View) part(bubble, "mTextIView")).getVisibility());
        assertEquals(View.VISIBLE, colours.getVisibility());

        int[] bin = new int[2];
        trash.getLocationOnScreen(bin);
        // Releases at the trash icon's centre on screen, with that screen position used directly
        // as a canvas coordinate. A drop there removes the held bubble.
        touch(canvas, MotionEvent.ACTION_UP, bin[0] + trash.getWidth() / 2f, bin[1] + trash.getHeight() / 2f);
        assertNull(bubble.getParent());
        // The single child left is the sticker added from the sticker tab.
        assertEquals(1, canvas.getChildCount());
        // With the selected bubble gone, the colour list is hidden again.
        assertEquals(View.GONE, colours.getVisibility());
    }

    @Test
    public void pictureAndBackgroundStickersResizeFlipAndDeleteWithTheirButtons() {
        open();
        selectTab(AppConstent.CONTENTS_MAKER_TAB_FRAME_TAB_NAME);
        tapItem(0);
        CharacterStickerView frame = (CharacterStickerView) lastSticker();
        View scale = part(frame, "mScaleIView");
        // The size is taken from the layout params, because the scale button resizes the sticker
        // by changing those params.
        int width = frame.getLayoutParams().width, height = frame.getLayoutParams().height;
        float moved = frame.getTranslationX();
        dragButton(frame, scale, 10, 10);
        // dragButton reads the button's position again before each drag, so the second drag starts
        // where the first one left the button. Each (10, 10) drag adds 10 to both width and
        // height, 20 in total.
        dragButton(frame, scale, 10, 10);
        assertEquals(width + 20, frame.getLayoutParams().width);
        assertEquals(height + 20, frame.getLayoutParams().height);
        // Resizing must not shift the sticker: its translation stays as it was before the drags.
        assertEquals(moved, frame.getTranslationX(), 0f);

        ((View) part(frame, "mFlipIView")).performClick();
        // The frame's image is held in its mBubbleIView field, and the flip turns that image.
        assertEquals(-180f, ((View) part(frame, "mBubbleIView")).getRotationY(), 0f);
        ((View) part(frame, "mDeleteIView")).performClick();
        assertNull(frame.getParent());

        selectTab(AppConstent.CONTENTS_MAKER_TAB_COLOR_BG_TAB_NAME);
        tapItem(3);
        BGStickerView background = (BGStickerView) lastSticker();
        width = background.getLayoutParams().width;
        // A purely vertical drag of 10 still adds 10 to both sides, so width and height both end
        // at the old width + 10.
        dragButton(background, part(background, "mScaleIView"), 0, 10);
        assertEquals(width + 10, background.getLayoutParams().width);
        assertEquals(width + 10, background.getLayoutParams().height);
        ((View) part(background, "mDeleteIView")).performClick();
        // Both the deleted frame and the deleted background are gone, so the canvas is empty.
        assertEquals(0, canvas.getChildCount());
    }

    @Test
    public void anUnselectedFrameLetsATouchOnItsClearMiddleReachTheStickerBelow() {
        open();
        selectTab(AppConstent.CONTENTS_MAKER_TAB_BUBBLE_TAB_NAME);
        tapItem(1);
        StickerView bubble = (StickerView) lastSticker();
        float cx = bubble.getX() + bubble.getWidth() / 2f, cy = bubble.getY() + bubble.getHeight() / 2f;
        // Moves the bubble 100 px to the left, so (cx - 100, cy) is its new centre.
        drag(canvas, cx, cy, -100, 0);
        selectTab(AppConstent.CONTENTS_MAKER_TAB_FRAME_TAB_NAME);
        tapItem(0);
        CharacterStickerView frame = (CharacterStickerView) lastSticker();
        // a background on top takes the selection, and its delete button leaves the frame on top, unselected
        selectTab(AppConstent.CONTENTS_MAKER_TAB_COLOR_BG_TAB_NAME);
        tapItem(3);
        ((View) part(lastSticker(), "mDeleteIView")).performClick();
        assertSame(frame, lastSticker());
        // The frame is on top after the delete but is not selected.
        assertFalse(frame.isEnable());

        // A tap at the bubble's new centre has to pass through the unselected frame on top. The
        // bubble being selected afterwards, and moved to the last child, shows the frame let the
        // touch through.
        touch(canvas, MotionEvent.ACTION_DOWN, cx - 100, cy);
        touch(canvas, MotionEvent.ACTION_UP, cx - 100, cy);
        assertSame(bubble, lastSticker());
        assertEquals(View.VISIBLE, ((View) part(bubble, "mTextIView")).getVisibility());
    }
}
