package com.sylavio.shinvatar.contents;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sylavio.shinvatar.AppTestSupport;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.style.ContentsMakerActivity;


import java.util.Arrays;

/** Opens the contents-maker screen from the app's start and drives its tabs, lists and stickers. */
abstract class ContentsTestSupport extends AppTestSupport {
    ContentsMakerActivity contents;
    FrameLayout canvas;

    ContentsMakerActivity open() {
        // Every other helper reads contents or canvas, so open must be called first.
        contents = startContentsMaker().get();
        canvas = contents.findViewById(R.id.activity_contents_canvas_layout);
        return contents;
    }

    void selectTab(String tabName) {
        TabLayout tabs = contents.findViewById(R.id.activity_contents_tablayout);
        // A tab is found by its name's position in tab_thumb. A name not in that array gives -1
        // and no tab.
        tabs.getTabAt(Arrays.asList(AppConstent.tab_thumb).indexOf(tabName)).select();
        idle();
    }

    RecyclerView itemList() {
        return contents.findViewById(R.id.activity_contents_item_recyclerview);
    }

    /** Taps the list item at position (the list is laid out first). */
    void tapItem(int position) {
        idle();
        // The view holder is null until the list is laid out, hence the idle before the tap.
        itemList().findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    View lastSticker() {
        // The last child is drawn on top. Tests treat it as the newest or most recently selected
        // sticker.
        return canvas.getChildAt(canvas.getChildCount() - 1);
    }

    static void touch(View view, int action, float x, float y) {
        // Event times are 0. Each event is recycled after dispatch, and idling lets work posted by
        // the touch run before the next step.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /** Drags from (x, y) by (dx, dy) in steps, as a finger would. */
    static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // A midway move, so the view sees more than one move step.
        touch(view, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }
}
