package com.sylavio.shinvatar.style;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.ColorValueConstent;
import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.db.data.ItemData;
import com.sylavio.shinvatar.dialog.PopupManager;
import com.sylavio.shinvatar.store.StoreActivity;
import com.sylavio.shinvatar.util.CustomIndicator;

public class StyleMakerWebtoonAActivity extends AppCompatActivity {

    private String[] partOrderName;

    private int selectedTabIndex;

    private ImageView[] partOrderImageView;
    private ImageView selectedImageView;

    private int selectedEyeColorIndex;
    private String currentLockFileName;

    private StyleCategoryImageListAdapter[] mStyleCategoryImageListAdapter = null;

    private RecyclerView mLeftEyeColorSelectorListView;
    private RecyclerView mRightEyeColorSelectorListView;
    private int selectedLeftEyeColorIndex = -1;
    private int selectedRightEyeColorIndex = -1;
    private String selectedEyeFileName = null;
    Paint paint;

    public void OnClickGoStore(View view) {
        try {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            CustomIndicator.showStart(this);
            Intent i = new Intent(this, StoreActivity.class);
            // The request code 8194 identifies the store's result when it comes back to this
            // screen. The parent marker is set after launching, so it belongs to this screen.
            startActivityForResult(i, 8194);
            AppConstent.CURRENT_PARENT_ACTIVITY = 3;
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly. Only the OK button (ExitStyleActivity) leaves the screen,
        // and cancel does nothing.
        PopupManager.showTwoButtonPopup(this, getString(R.string.style_request_exit_text), getString(R.string.response_ok), getString(R.string.response_cancel), new ExitStyleActivity(), new ExitStyleCancelActivity());
    }

    //네트워크 연결 상태
    public boolean isConnectDevice() {
        ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // Returns false when there is no active network, as well as when one exists but is not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Inserts the item currently chosen for the video reward as a new item ("Y") and reloads the
     * active tab. Insert failure shows a popup, but the list is still reloaded either way.
     */
    public void saveDatabaseAdsItem() {
        try {
            ItemData item = new ItemData();
            item.setItem_category(AppConstent.CURRENT_SELECTED_VIDEO_ITEM_STYLE_CATEGORY);
            item.setItem_name(AppConstent.CURRENT_SELECTED_VIDEO_ITEM_STYLE_NAME);
            item.setIs_new("Y");
            boolean result = Database.getInstance(this.getApplicationContext()).insertItem(item);

            if (!result) {
                PopupManager.showOneButtonPopup(this, getString(R.string.response_ok), "OK");
                mStyleCategoryImageListAdapter[selectedTabIndex].loadData(true);
            } else {
                mStyleCategoryImageListAdapter[selectedTabIndex].loadData(true);
            }

            // The post-reward popup shows only when a locked item's file name was recorded. Its
            // image is read from the "shinvatar" assets folder.
            if(currentLockFileName != null) {

                if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                    AppConstent.soundEffectManager.play(2);
                }

                Bitmap itemImageBitmap = getAssetsBitmap("shinvatar", currentLockFileName);
                PopupManager.showAfterAdsButtonPopup(this, getString(R.string.home_response_item_ads_text), itemImageBitmap, new ExitStyleCancelActivity());
            }
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    public void OnClickStyleRandom(View view){
    }

    public void setRandomCharacter(boolean isRandom){

    }

    /**
     * Color list whose palette depends on colorType. A colorType with no branch here gets zero
     * items, so onBindViewHolder is never reached with an unmapped type.
     */
    private class ColorSelectorAdpater extends RecyclerView.Adapter<ColorListViewHolder> {
        private int selectedItem = 0;
        private int colorType = 24576;
        private Context context;

        public ColorSelectorAdpater(Context context, int colorType) {
            this.context = context;
            this.colorType = colorType;
        }

        @Override
        public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            recyclerView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    // Only ACTION_DOWN is handled, so a held key repeats the move and ACTION_UP
                    // does not move the selection a second time.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                return tryMoveSelection(layoutManager, 1);

                            case KeyEvent.KEYCODE_DPAD_UP:
                                return tryMoveSelection(layoutManager, -1);

                        }
                    }

                    return false;
                }
            });
        }

        @Override
        public ColorListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_style_color_item, null);
            return new ColorListViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ColorListViewHolder holder, int position) {
            holder.itemView.setSelected((selectedItem == position));

            // The palette chosen here must match getItemCount, otherwise a position can go past
            // the end of the array.
            if ( colorType == 24576 ) {
                holder.itemImageView.setBackgroundColor(Color.parseColor(ColorValueConstent.color_value_skin[position]));
            } else if ( colorType == 24581
                    || colorType == 24582
                    || colorType == 24583
                    || colorType == 24585
                    ) {
                holder.itemImageView.setBackgroundColor(Color.parseColor(ColorValueConstent.cloth_color_value[position]));
            } else if ( colorType == 24584 ) {
                holder.itemImageView.setBackgroundColor(Color.parseColor(ColorValueConstent.color_value_brows[position]));
            } else if ( colorType == 24577 ) {
                holder.itemImageView.setBackgroundColor(Color.parseColor(ColorValueConstent.color_value_hair[position]));
            } else if ( colorType == 24578 ) {
                holder.itemImageView.setBackgroundColor(Color.parseColor(ColorValueConstent.color_value_eyes[position]));
            }

            if (selectedItem == position) {
                holder.selectedImageView.setVisibility(View.VISIBLE);
            } else {
                holder.selectedImageView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            int length = 0;
            // The item count comes from the same palette arrays as onBindViewHolder. Any new
            // colorType must be added in both places.
            if ( colorType ==  24578 ) {
                length = ColorValueConstent.color_value_eyes.length;
            } else if( colorType ==  24576 ) {
                length = ColorValueConstent.color_value_skin.length;
            } else if( colorType ==  24577 ) {
                length = ColorValueConstent.color_value_hair.length;
            } else if ( colorType == 24581
                    || colorType == 24582
                    || colorType == 24583
                    || colorType == 24585 ) {
                length = ColorValueConstent.cloth_color_value.length;
            } else if ( colorType == 24584 ) {
                length = ColorValueConstent.color_value_brows.length;
            }

            return length;
        }

        /**
         * Scrolls to the current selection without moving it. Returns false when the selection is
         * out of range, for example with an empty palette.
         */
        private boolean tryMoveSelection(RecyclerView.LayoutManager lm) {
            if ( selectedItem < 0 || selectedItem >= getItemCount() )
                return false;

            // Scroll to the selected position.
            lm.scrollToPosition(selectedItem);

            return true;
        }

        private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
            // The direction is ±1 from the D-pad. Moves past either end are refused, so the
            // selection stays in [0, itemCount) and the key goes back to the default handler.
            final int tryFocusItem = (selectedItem + direction);

            // Scrolling would cause us to go out of the list...
            if (tryFocusItem < 0 || tryFocusItem >= getItemCount())
                return false;

            notifyItemChanged(selectedItem);
            selectedItem = tryFocusItem;
            notifyItemChanged(selectedItem);

            // When we scroll, we want to keep the new item in focus.
            lm.scrollToPosition(selectedItem);
            return true;
        }
    }

    /**
     * Color list used for a separately colored left or right eye. It always shows the eye palette.
     * colorType selects which eye a click recolors.
     */
    private class OddEyeColorSelectorAdpater extends RecyclerView.Adapter<OddEyeColorSelectorAdpater.OddEyeColorListViewHolder> {
        private int selectedItem = 0;
        private int colorType = 24579;
        private Context context;

        public OddEyeColorSelectorAdpater(Context context, int colorType) {
            this.context = context;
            this.colorType = colorType;
        }

        @Override
        public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            recyclerView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                return tryMoveSelection(layoutManager, 1);

                            case KeyEvent.KEYCODE_DPAD_UP:
                                return tryMoveSelection(layoutManager, -1);

                        }
                    }

                    return false;
                }
            });
        }

        @Override
        public OddEyeColorListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_style_color_item, null);
            return new OddEyeColorListViewHolder(v);
        }

        @Override
        public void onBindViewHolder(OddEyeColorListViewHolder holder, int position) {
            holder.itemView.setSelected((selectedItem == position));

            holder.itemImageView.setBackgroundColor(Color.parseColor(ColorValueConstent.color_value_eyes[position]));

            if (selectedItem == position) {
                holder.selectedImageView.setVisibility(View.VISIBLE);
            } else {
                holder.selectedImageView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return ColorValueConstent.color_value_eyes.length;
        }

        public class OddEyeColorListViewHolder extends RecyclerView.ViewHolder {
            private ImageView itemImageView, selectedImageView;

            public OddEyeColorListViewHolder(View view) {
                super(view);
                itemImageView = (ImageView) view.findViewById(R.id.recyclerview_style_color_item_thumbnail_imageview);
                selectedImageView = (ImageView) view.findViewById(R.id.recyclerview_style_color_item_thumbnail_selected_imageview);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                                AppConstent.soundEffectManager.play(0);
                            }
                            // The old item is invalidated before selectedItem changes, and the new
                            // one after, so both rows rebind and the highlight moves.
                            notifyItemChanged(selectedItem);
                            oldSelectedItem = selectedItem;
                            if ( colorType == 24579 ) {
                                // colorType tells the two instances apart: 24579 is bound to the
                                // left-eye list, and any other value to the right-eye list. The
                                // position is read from the list this holder belongs to.
                                selectedItem = mLeftEyeColorSelectorListView.getChildAdapterPosition(view);
                            } else {
                                selectedItem = mRightEyeColorSelectorListView.getChildAdapterPosition(view);
                            }
                            notifyItemChanged(selectedItem);

                            for( int idx=0; idx < partOrderName.length; idx++) {
                                // Only the layer named "eyes" is redrawn. With no eye style chosen
                                // (selectedEyeFileName null) a color click changes only the
                                // highlight in the list.
                                if( selectedEyeFileName != null && partOrderName[idx].equals("eyes")) {
                                    Bitmap changeBitmap = null;
                                    Bitmap changeBitmap1 = null;
                                    if ( colorType == 24579 ) {
                                        selectedLeftEyeColorIndex = selectedItem;
                                        // Asset names use a 1-based, two-digit suffix, so index 0
                                        // loads "<name>_01.png" and index 9 loads "<name>_10.png".
                                        String filename = selectedEyeFileName + "_" + String.format("%1$02d", (selectedLeftEyeColorIndex + 1)) + ".png";
                                        changeBitmap = getAssetsBitmap("shinvatar", filename);

                                        // When the other eye has never been picked, it falls back
                                        // to selectedEyeColorIndex so the untouched eye keeps the
                                        // color it already shows.
                                        if ( selectedRightEyeColorIndex == -1) {
                                            selectedRightEyeColorIndex = selectedEyeColorIndex;
                                        }
                                        filename = selectedEyeFileName + "_" + String.format("%1$02d", (selectedRightEyeColorIndex + 1)) + ".png";
                                        changeBitmap1 = getAssetsBitmap("shinvatar", filename);
                                    } else {
                                        selectedRightEyeColorIndex = selectedItem;
                                        String filename = selectedEyeFileName + "_" + String.format("%1$02d", (selectedRightEyeColorIndex + 1)) + ".png";
                                        changeBitmap1 = getAssetsBitmap("shinvatar", filename);

                                        if ( selectedLeftEyeColorIndex == -1) {
                                            selectedLeftEyeColorIndex = selectedEyeColorIndex;
                                        }
                                        filename = selectedEyeFileName + "_" + String.format("%1$02d", (selectedLeftEyeColorIndex + 1)) + ".png";
                                        changeBitmap = getAssetsBitmap("shinvatar", filename);
                                    }

                                    // Left half of the composite comes from the left-eye color
                                    // image, right half from the right-eye image, so each eye can
                                    // carry its own color. Both source images are assumed to share
                                    // the same size; a smaller right image would leave a gap or
                                    // clip.
                                    Bitmap leftBimap = Bitmap.createBitmap(changeBitmap, 0, 0, changeBitmap.getWidth() / 2, changeBitmap.getHeight());
                                    // The x offset of width / 2 takes the right half. For an odd
                                    // width, for example 101, each half is 50 pixels wide and the
                                    // last column is dropped.
                                    Bitmap rightBimap = Bitmap.createBitmap(changeBitmap1, changeBitmap1.getWidth() / 2, 0, changeBitmap1.getWidth() / 2, changeBitmap1.getHeight());

                                    // 이미지 해제
                                    changeBitmap.recycle();
                                    changeBitmap1.recycle();
                                    changeBitmap = null;
                                    changeBitmap1 = null;

                                    // Width is twice the left half, for example 2 × 50 = 100, so
                                    // both halves fit side by side on one ARGB_8888 canvas.
                                    Bitmap resultBitmap = Bitmap.createBitmap(leftBimap.getWidth() * 2, leftBimap.getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(resultBitmap);
                                    int drawWidth = 0;
                                    int drawHeight = 0;
                                    canvas.drawBitmap(leftBimap,
                                            new Rect(0, 0, leftBimap.getWidth(), leftBimap.getHeight()),
                                            new Rect(drawWidth, drawHeight, drawWidth + leftBimap.getWidth(), drawHeight + leftBimap.getHeight()),
                                            paint);
                                    drawWidth += leftBimap.getWidth();
                                    canvas.drawBitmap(rightBimap,
                                            new Rect(0, 0, rightBimap.getWidth(), rightBimap.getHeight()),
                                            new Rect(drawWidth, drawHeight, drawWidth + rightBimap.getWidth(), drawHeight + rightBimap.getHeight()),
                                            paint);
                                    // The list index idx is also the index into
                                    // partOrderImageView, so partOrderName and partOrderImageView
                                    // must stay in the same order and have the same length.
                                    partOrderImageView[idx].setImageBitmap(resultBitmap);

                                    leftBimap.recycle();
                                    leftBimap = null;
                                    rightBimap.recycle();
                                    rightBimap = null;
                                }
                            }
                        } catch (Exception e) {
                            if (AppConstent.IS_SHOW_ERROR_MSG)
                                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
                        }
                    }
                });
            }

            private int oldSelectedItem = -1;
        }

        private boolean tryMoveSelection(RecyclerView.LayoutManager lm) {
            if ( selectedItem < 0 || selectedItem >= getItemCount() )
                return false;

            // Scroll to the selected position.
            lm.scrollToPosition(selectedItem);

            return true;
        }

        private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
            final int tryFocusItem = (selectedItem + direction);

            // Scrolling would cause us to go out of the list...
            if (tryFocusItem < 0 || tryFocusItem >= getItemCount())
                return false;

            notifyItemChanged(selectedItem);
            selectedItem = tryFocusItem;
            notifyItemChanged(selectedItem);

            // When we scroll, we want to keep the new item in focus.
            lm.scrollToPosition(selectedItem);
            return true;
        }
    }

    private class ExitStyleCancelActivity implements View.OnClickListener {

        @Override
        public void onClick(View view) {

        }
    }

    private class ExitStyleActivity implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The flag and the CURRENT_ACTIVITY value are set before finish() so they are already
            // in place when the next screen takes over.
            isBackPress = true;
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
        }
    }
}
