package com.sylavio.shinvatar.style;

import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.sylavio.shinvatar.data.StyleCategoryItem;
import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.db.data.InAppIsNewData;
import com.sylavio.shinvatar.db.data.ItemData;
import java.util.ArrayList;
import java.util.List;

public class StyleMakerWebtoonAActivity extends AppCompatActivity {

    // recyclerview adapter instance
    private class StyleCategoryImageListAdapter extends RecyclerView.Adapter<StyleCategoryImageListAdapter.StyleCategoryImageListViewHolder> {
        List<StyleCategoryItem> styleCategoryItemList;
        private String tabName;
        private String[][] styleImageList;
        // tell real content is NONE
        private String isNone;
        // position of now selectedItem
        private int selectedItem = 0;

        // recyclerview holder
        public class StyleCategoryImageListViewHolder extends RecyclerView.ViewHolder {
            private ImageView thumbnailIView;
            private ImageView selectedIView;
            private ImageView lockIView;
            private ImageView adsNewIView;
            private ImageView paidNewIView;
            private ImageView updateIView;
            private ImageView paidBGIView; //인앱아이템 이미지
            private ImageView eventIView; //이벤트아이템 이미지
            private ImageView myThumbIView;

            public StyleCategoryImageListViewHolder (View view) {
                super(view);

                thumbnailIView = view.findViewById(R.id.imageview_thumbnail);
                selectedIView = view.findViewById(R.id.imageview_selected);
                lockIView = view.findViewById(R.id.imageview_lock);
                adsNewIView = view.findViewById(R.id.imageview_adsnew);
                paidNewIView = view.findViewById(R.id.imageview_paidnew);
                updateIView = view.findViewById(R.id.imageview_update);
                paidBGIView = view.findViewById(R.id.imageview_paidbg);
                eventIView = view.findViewById(R.id.imageview_event);
                myThumbIView = view.findViewById(R.id.imageview_mythumb);
            }
        }

        // load data, set styleImageList
        public void loadData(boolean _isNotifyData) {
            try {
                // reset styleImageList
                if(styleCategoryItemList != null)
                    styleCategoryItemList.clear();
                else
                    styleCategoryItemList = new ArrayList<StyleCategoryItem>();

                List<InAppIsNewData> inAppIsNewDataList = Database.getInstance(getApplicationContext()).selectAllInAppIsNew();
                List<ItemData> categoryIsNewDataList = Database.getInstance(getApplicationContext()).selectItem(tabName);
                // Each row holds at least five columns: id, lock, update, in-app and event flags,
                // plus an optional sixth with the event thumbnail name. A shorter row throws, the
                // catch below swallows it, and the list keeps only the rows added so far.
                for (int i=0; i<styleImageList.length; i++) {
                    // set parameter
                    String itemName = tabName + "_" + styleImageList[i][0];
                    String imageThumbnailName = itemName + "_01_thumb";

                    boolean isLock = true, isSelected = false, isNew = false, isPaidNew = false,  isUpdate = false, isIaItem = false, isEventItem = false;
                    String imageEventThumbName = null;

                    // Column 1 "Y" locks the item; every other value leaves it unlocked.
                    if (styleImageList[i][1].equals("Y")) isLock = true;
                    else isLock = false;

                    // an item already stored in the item table is unlocked
                    if (isLock) {
                        // For a locked item, a row with the same name in the item table unlocks
                        // it, whatever that row's is_new value is.
                        for (int j=0; j<categoryIsNewDataList.size(); j++) {
                            if (itemName.equals(categoryIsNewDataList.get(j).getItem_name())) {
                                isLock = false;
                                break;
                            }
                        }
                    }

                    for (int j=0; j<categoryIsNewDataList.size(); j++)
                        if (itemName.equals(categoryIsNewDataList.get(j).getItem_name()) && categoryIsNewDataList.get(j).getIs_new().equals("Y")) {
                            isNew = true; break;
                        }
                    // The selection flag is fixed when the list is built; onBindViewHolder reads
                    // selectedItem directly, so later key moves do not change the stored flag.
                    isSelected = selectedItem == i;


                    // An update mark appears only while IS_UPDATE_ITEM is on and column 2 is "Y".
                    if (AppConstent.IS_UPDATE_ITEM && styleImageList[i][2].equals("Y")) isUpdate = true;
                    else isUpdate = false;

                    // Any value other than "N" in column 3 marks an in-app item; it counts as
                    // paid-new until its name shows up in the in-app table.
                    if (styleImageList[i][3].equals("N")) {
                        isIaItem = false;
                        isPaidNew = false;
                    }
                    else {
                        isPaidNew = true;
                        for (int j = 0; j < inAppIsNewDataList.size(); j++) {
                            if (itemName.equals(inAppIsNewDataList.get(j).getItem_name())) {
                                isPaidNew = false;
                                break;
                            }
                        }
                        // in-app items show no lock, new or update mark
                        isLock = false;
                        isNew = false;
                        isUpdate = false;
                        isIaItem = true;
                    }


                    // With IS_EVENT_ITEM off, column 4 is never read.
                    if (AppConstent.IS_EVENT_ITEM) {
                        if (styleImageList[i][4].equals("Y")) isEventItem = true;
                        else isEventItem = false;
                    }
                    else {
                        isEventItem = false;
                    }

                    // Only a row with exactly six columns carries an event thumbnail; any other
                    // length leaves the name null and the thumbnail view hidden.
                    if (styleImageList[i].length == 6)
                        imageEventThumbName = styleImageList[i][5];

                    styleCategoryItemList.add(new StyleCategoryItem(itemName, imageThumbnailName, 0, isLock, isSelected, isNew, isPaidNew, isUpdate, isIaItem, isEventItem, imageEventThumbName));
                }

                // Pass false when the caller will refresh the adapter itself; the list is still
                // replaced either way.
                if (_isNotifyData)
                    notifyDataSetChanged();
            } catch (Exception e) {
                // Any failure while loading is only logged, and only when IS_SHOW_ERROR_MSG is on,
                // so the adapter keeps whatever partial list was built.
                if (AppConstent.IS_SHOW_ERROR_MSG)
                    Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }


        // instantly process the key input on recyclerview
        @Override
        public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            // to process the button keyevent on recyclerview
            recyclerView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    // process keydown input
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // process the keycode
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
        public StyleCategoryImageListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so layout params from the item's root element are not
            // applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_style_category_item_new, null);
            return new StyleCategoryImageListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StyleCategoryImageListViewHolder holder, int position) {
            holder.itemView.setSelected(selectedItem == position); // set selected or not
            if (holder.itemView.isSelected())
                holder.selectedIView.setVisibility(View.VISIBLE);
            else
                holder.selectedIView.setVisibility(View.INVISIBLE);

            // Binding can run before loadData has filled the list, so a position past the list end
            // only gets the selection mark and keeps whatever images the recycled view held.
            if (styleCategoryItemList != null && styleCategoryItemList.size() > position) {

                // With isNone "Y", position 0 is always drawn as the remove item, whatever entry
                // the list holds at 0, so styleImageList is expected to reserve its first row for
                // that slot.
                if (isNone.equals("Y") && position == 0) { // set remove(none) item

                    holder.thumbnailIView.setImageResource(R.drawable.btn_delete_item);
                    holder.lockIView.setVisibility(View.INVISIBLE);
                    holder.adsNewIView.setVisibility(View.INVISIBLE);
                    holder.paidNewIView.setVisibility(View.INVISIBLE);
                    holder.updateIView.setVisibility(View.INVISIBLE);
                    holder.paidBGIView.setVisibility(View.INVISIBLE);
                    holder.eventIView.setVisibility(View.INVISIBLE);
                    holder.myThumbIView.setVisibility(View.INVISIBLE);
                } else { // set real thumbnail
                    StyleCategoryItem styleCategoryItem = styleCategoryItemList.get(position);
                    String imageThumbnailName = styleCategoryItem.getImageThumbName();
                    // An item with an empty thumbnail name leaves every overlay as the recycled
                    // view last had it.
                    if (!TextUtils.isEmpty(imageThumbnailName)) {
                        // set thumbnail
                        Bitmap imageThumbnailBitmap = getAssetsBitmap("shinvatar", imageThumbnailName + ".png");

                        // A missing asset leaves the previous bitmap in place instead of clearing
                        // it.
                        if (imageThumbnailBitmap != null)
                            holder.thumbnailIView.setImageBitmap(imageThumbnailBitmap);

                        // set lock
                        if (styleCategoryItem.getIsLock())
                            holder.lockIView.setVisibility(View.VISIBLE);
                        else
                            holder.lockIView.setVisibility(View.INVISIBLE);

                        // set adsnew
                        if (styleCategoryItem.getIsAdsNew())
                            holder.adsNewIView.setVisibility(View.VISIBLE);
                        else
                            holder.adsNewIView.setVisibility(View.INVISIBLE);

                        // set paidnew
                        if (styleCategoryItem.getIsPaidNew())
                            holder.paidNewIView.setVisibility(View.VISIBLE);
                        else
                            holder.paidNewIView.setVisibility(View.INVISIBLE);

                        // set updatenew
                        if (styleCategoryItem.getIsUpdated())
                            holder.updateIView.setVisibility(View.VISIBLE);
                        else
                            holder.updateIView.setVisibility(View.INVISIBLE);


                        // set eventitem
                        if (styleCategoryItem.getIsEventItem())
                            holder.eventIView.setVisibility(View.VISIBLE);
                        else
                            holder.eventIView.setVisibility(View.INVISIBLE);

                        // set paidBg
                        if (styleCategoryItem.getIsInAppItem()) {
                            holder.paidBGIView.setVisibility(View.VISIBLE);
                        }
                        else
                            holder.paidBGIView.setVisibility(View.INVISIBLE);

                        // set event item thumbnail
                        if (styleCategoryItem.getImageEventThumbName() != null) {
                            String imageEventThumbnailName = styleCategoryItem.getImageEventThumbName() + ".png";
                            Bitmap imageEventThumbnailBitmap;
                            imageEventThumbnailBitmap = getAssetsBitmap("shinvatar", imageEventThumbnailName);
                            holder.myThumbIView.setImageBitmap(imageEventThumbnailBitmap);
                            holder.myThumbIView.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.myThumbIView.setImageBitmap(null);
                            holder.myThumbIView.setVisibility(View.INVISIBLE);
                        }

                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return styleCategoryItemList == null ? 0 : styleCategoryItemList.size();
        }

        // scroll to the current selected item
        private boolean tryMoveSelection(RecyclerView.LayoutManager _layoutManager) {
            if (selectedItem >= 0 && selectedItem < getItemCount()) {
                _layoutManager.scrollToPosition(selectedItem);
                return true;
            }
            else
                return false;
        }
        // try to change the selected item with pressing button
        private boolean tryMoveSelection(RecyclerView.LayoutManager layoutManager, int _offset) {
            // cal the wanted position of the item
            int tryItemPosition = selectedItem + _offset;

            // if wanted position can use, change the selecteditem
            if(tryItemPosition >= 0 && tryItemPosition < getItemCount()) {

                // change the selectedItemPosition
                notifyItemChanged(selectedItem);
                // The old position is repainted before the index moves and the new one after, so
                // the selection mark leaves the previous cell and appears on the new one; swapping
                // the order would leave two cells marked.
                selectedItem = tryItemPosition;
                notifyItemChanged(selectedItem);

                // scroll the viewpage
                layoutManager.scrollToPosition(selectedItem);

                return true;
            }
            else
                return false;
        }
    }
}
