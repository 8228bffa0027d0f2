package com.sylavio.shinvatar.style;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.ColorValueConstent;
import com.sylavio.shinvatar.data.StyleCategoryItem;
import com.sylavio.shinvatar.data.StyleJsonData;
import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.db.data.InAppIsNewData;
import com.sylavio.shinvatar.db.data.ItemData;
import com.sylavio.shinvatar.dialog.PopupManager;
import com.sylavio.shinvatar.util.ZoomLayout;
import java.util.List;

public class StyleMakerWebtoonAActivity extends AppCompatActivity {
    Paint paint;
    private RecyclerView mStyleCategoryImageListView;
    private ImageView mOddEyeImageView;
    private RecyclerView mColorSelectorListView;
    private ZoomLayout renderingLayout;
    private ImageView[] partOrderImageView;
    private String[] partOrderName;

    private int[] selectedStyleIndex;
    private int[] selectedColorIndex;
    private int selectedLeftEyeColorIndex = -1;
    private int selectedRightEyeColorIndex = -1;
    private String selectedEyeFileName = null;
    private StyleJsonData.StyleParts[] styleParts = null;
    private String backHairName;
    private String frontHairName;
    private int selectedSkinColorIndex;
    private int selectedHairColorIndex;
    private int selectedEyeColorIndex;
    private int selectedBrowsColorIndex;
    private int selectedPantsColorIndex;
    private int selectedSkirtColorIndex;
    private int selectedTopColorIndex;
    private int selectedSocksColorIndex;
    private FrameLayout joyStickFrameLayout;
    private int currentSelectedTopNum;
    private int currentSelectedDressNum;
    private int skinPoseType;
    private ImageView selectedImageView;
    private int selectedCategory;
    private String currentLockFileName;
    private String selectedNoseFileName;

    /**
     * This listener is handed to the ad popup as its cancel action and does nothing on click.
     */
    private class ExitStyleCancelActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Shows one tab's items. A click applies the item to its layer in renderingLayout and updates
     * the linked layers and the shared selection state.
     */
    private class StyleCategoryImageListAdapter extends RecyclerView.Adapter<StyleCategoryImageListAdapter.StyleCategoryImageListViewHolder> {
        /**
         * Starts at 0, which is the "none" entry on tabs whose isNone is "Y".
         */
        private int selectedItem = 0;
        private String tabName;
        private String isNone;
        private String isMoveSelector;
        private int renderingViewIndex;
        List<StyleCategoryItem> styleCategoryItemList;

        public class StyleCategoryImageListViewHolder extends RecyclerView.ViewHolder {
            private ImageView thumbnailIView;
            private ImageView selectedIView;
            private ImageView lockIView;
            private ImageView adsNewIView;
            private ImageView paidNewIView;
            private ImageView updateIView;
            private ImageView paidBGIView;
            private ImageView eventIView;
            private ImageView myThumbIView;

            public StyleCategoryImageListViewHolder(View view) {
                super(view);
                thumbnailIView = view.findViewById(R.id.recyclerview_style_category_item_thumbnail_imageview);
                selectedIView = view.findViewById(R.id.recyclerview_style_category_item_thumbnail_selected_imageview);
                lockIView = view.findViewById(R.id.recyclerview_style_category_item_thumbnail_lock_imageview);
                adsNewIView = view.findViewById(R.id.recyclerview_style_category_item_ads_new_thumbnail_imageview);
                paidNewIView = view.findViewById(R.id.recyclerview_style_category_item_paid_new_thumbnail_imageview);
                updateIView = view.findViewById(R.id.recyclerview_style_category_item_update_thumbnail_imageview);
                paidBGIView = view.findViewById(R.id.recyclerview_style_category_item_paid_bg_imageview);
                eventIView = view.findViewById(R.id.recyclerview_style_category_item_event_thumbnail_imageview);
                myThumbIView = view.findViewById(R.id.recyclerview_style_category_item_mythumb_thumbnail_imageview);


                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // prevPosition is captured before selectedItem is overwritten by the
                            // click.
                            int prevPosition = selectedItem;
                            // This flag stays true unless an error is caught in the selection
                            // branch. Only then is the list refresh skipped, so a failed selection
                            // does not redraw the highlight.
                            boolean isDataSetChanged = true;
                            if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                                AppConstent.soundEffectManager.play(0);
                            }

                            // The position comes from the clicked view, not from a bound index. It
                            // can be -1 when the view is no longer attached to the adapter, and
                            // the range check below rejects that case.
                            selectedItem = mStyleCategoryImageListView.getChildAdapterPosition(view);

                            // This guard covers a null list, a position past the end, and the -1
                            // position from a detached view. When it fails, nothing changes except
                            // selectedItem, and the list is still refreshed.
                            if (styleCategoryItemList != null && styleCategoryItemList.size() > selectedItem && selectedItem > -1) {

                                //잠긴 아이템은 광고 팝업을 띄웁니다.
                                if(styleCategoryItemList.get(selectedItem).getIsLock()){
                                    // These shared values record which category and item the ad
                                    // popup is for. They must be set before the popup is shown so
                                    // the popup's listeners can read them.
                                    AppConstent.SHARE_PREFERENCE_CURRENT_KEY = "item_count";
                                    AppConstent.CURRENT_SELECTED_VIDEO_ITEM_STYLE_CATEGORY = tabName;
                                    AppConstent.CURRENT_SELECTED_VIDEO_ITEM_STYLE_NAME = styleCategoryItemList.get(selectedItem).getImageFileName();
                                    // The ad popup image falls back from "<name>_01_ads.png" to
                                    // "<name>_01_thumb.png". currentLockFileName keeps the ads
                                    // name even when the fallback is used.
                                    String styleCode = String.format("%s_01_ads.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                    currentLockFileName = styleCode;
                                    Bitmap adsImage = getAssetsBitmap("shinvatar", styleCode);
                                    // If both asset lookups return null, the popup is still shown
                                    // with a null image.
                                    if(adsImage == null){
                                        styleCode = String.format("%s_01_thumb.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                        adsImage = getAssetsBitmap("shinvatar", styleCode);
                                    }

                                    PopupManager.showAdsButtonPopup(StyleMakerWebtoonAActivity.this,
                                            getString(R.string.home_request_item_ads_button),
                                            adsImage,
                                            new SaveStyleActivity(),
                                            new hangerSaveStyleActivity(),
                                            new ExitStyleCancelActivity());
                                }else{
                                    // Position 0 is the "none" entry only when the tab's isNone
                                    // flag is "Y". Selecting it clears the main layer, then each
                                    // tab clears its linked layers.
                                    if (selectedItem == 0 && isNone.equals("Y")) {
                                        // renderingViewIndex is the child index of this tab's
                                        // layer inside renderingLayout. It is also the slot in the
                                        // selectedStyleIndex and selectedColorIndex arrays.
                                        ImageView selectedImageView = (ImageView) renderingLayout.getChildAt(renderingViewIndex);
                                        selectedImageView.setImageBitmap(null);
                                        if (tabName.equals("fronthair")) {
                                            selectedStyleIndex[renderingViewIndex] = selectedItem;
                                            selectedColorIndex[renderingViewIndex] = 0;

                                            frontHairName = null;
                                            // Linked layers are found by name in partOrderName,
                                            // whose indices line up with partOrderImageView and
                                            // styleParts.
                                            for (int i = 0; i < partOrderName.length; i++) {
                                                if (partOrderName[i].equals("fronthairdeco")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                } else if (partOrderName[i].equals("fronthairback")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                } else if (partOrderName[i].equals("fronthairfront")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                } else if (partOrderName[i].equals("fronthairfrontcolor")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                }
                                            }
                                        } else if (tabName.equals("backhair")) {
                                            selectedStyleIndex[renderingViewIndex] = selectedItem;
                                            selectedColorIndex[renderingViewIndex] = 0;

                                            backHairName = null;
                                            for (int i = 0; i < partOrderName.length; i++) {
                                                if (partOrderName[i].equals("backhairdeco")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                }
                                                if (partOrderName[i].equals("backhairbodyfront")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                }
                                                if (partOrderName[i].equals("backhairband")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                }
                                                if (partOrderName[i].equals("backhairbodyfrontdeco")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                }
                                            }

                                            // frontHairName was set to null only in the fronthair
                                            // branch, so this check can be true only when front
                                            // hair is still selected. In that case a default back
                                            // hair replaces the cleared back-hair layer.
                                            if (frontHairName != null) {
                                                selectedImageView.setImageBitmap(getAssetsBitmap("shinvatar", "backhair_default.png"));
                                            }
                                        } else if (tabName.equals("top") || tabName.equals("onepiece") || tabName.equals("highpiece")) {
                                            // Clothing is reset only when a top-type item is
                                            // currently selected; index 0 means nothing is worn.
                                            // When nothing is worn, this branch leaves every array
                                            // untouched.
                                            if (selectedStyleIndex[renderingViewIndex] > 0) {
                                                if(tabName.equals("top")){
                                                    currentSelectedTopNum = 0;
                                                }else if(tabName.equals("onepiece")){
                                                    currentSelectedDressNum = 0;
                                                }

                                                for (int i = 0; i < partOrderName.length; i++) {
                                                    if (partOrderName[i].equals("toppose")) {
                                                        partOrderImageView[i].setImageBitmap(null);
                                                    } else if (partOrderName[i].equals("topposefront")) {
                                                        partOrderImageView[i].setImageBitmap(null);
                                                    } else if (partOrderName[i].equals("topposeback")) {
                                                        partOrderImageView[i].setImageBitmap(null);
                                                    } else if (partOrderName[i].equals("topposebody")) {
                                                        partOrderImageView[i].setImageBitmap(null);
                                                    } else if (partOrderName[i].equals("toppose7")) {
                                                        partOrderImageView[i].setImageBitmap(null);
                                                    } else if (partOrderName[i].equals("topback")) {
                                                        partOrderImageView[i].setImageBitmap(null);
                                                    } else if (partOrderName[i].equals("topfront")) {
                                                        partOrderImageView[i].setImageBitmap(null);
                                                    } else if (partOrderName[i].equals("skinbody")) {
                                                        // Removing the top restores the plain body
                                                        // "<type>_01_01.png" and the basic pose
                                                        // "skinbody_01_03.png", both tinted with the current
                                                        // skin colour.
                                                        String defSkinBodyName = String.format("%s_01_01.png", styleParts[i].getType_name());
                                                        Bitmap defSkinBitmap = getAssetsBitmap("shinvatar", defSkinBodyName);
                                                        partOrderImageView[i].setImageBitmap(defSkinBitmap);
                                                        // LightingColorFilter multiplies each pixel by the
                                                        // colour and adds 0x000000. The parsed skin colour
                                                        // therefore tints the white-based art, and "#ffffff"
                                                        // elsewhere leaves art unchanged.
                                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0x000000));
                                                    } else if (partOrderName[i].equals("skinbasicpose")) {
                                                        String defSkinBodyName = String.format("%s_01_03.png", "skinbody");
                                                        Bitmap defSkinBitmap = getAssetsBitmap("shinvatar", defSkinBodyName);
                                                        partOrderImageView[i].setImageBitmap(defSkinBitmap);
                                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0x000000));
                                                    }
                                                    // Removing a onepiece leaves the figure without
                                                    // clothes, so the default pants and top are put
                                                    // back. Removing a highpiece puts back only the
                                                    // default top.
                                                    if(tabName.equals("onepiece")){
                                                        if(partOrderName[i].equals("pants")) {
                                                            // The default item is the first tab_list row whose
                                                            // first field is "01". If no row matches, row 0 is
                                                            // used.
                                                            String[][] pantsList = styleParts[i].getTab_list();
                                                            int pantsRealNum = 0;
                                                            for (int j = 0; j < pantsList.length; j++) {
                                                                if (pantsList[j][0].equals("01")) {
                                                                    pantsRealNum = j;
                                                                    break;
                                                                }
                                                            }

                                                            // Default asset names are built as "<type>_01" plus
                                                            // "_01.png", for example "pants_01_01.png" when the
                                                            // type is "pants".
                                                            String pantsNum = String.format("%s_01", styleParts[i].getType_name());
                                                            boolean isPantsColorItem = AppConstent.isUsingColorCategoryItem("pants", pantsNum);
                                                            // The colour slot and the pants colour index are
                                                            // reset to 0 together, so the tint and the saved
                                                            // index stay in step.
                                                            selectedColorIndex[i] = 0;
                                                            selectedPantsColorIndex = selectedColorIndex[i];
                                                            selectedStyleIndex[i] = pantsRealNum;
                                                            String pantsFileName = String.format("%s_01.png", pantsNum);
                                                            Bitmap pantsImage = getAssetsBitmap("shinvatar", pantsFileName);
                                                            partOrderImageView[i].setImageBitmap(pantsImage);
                                                            if (isPantsColorItem) {
                                                                partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedPantsColorIndex]), 0x000000));
                                                            }
                                                        }else if(partOrderName[i].equals("top")) {
                                                            String[][] topList = styleParts[i].getTab_list();
                                                            int topRealNum = 0;
                                                            for (int j = 0; j < topList.length; j++) {
                                                                if (topList[j][0].equals("01")) {
                                                                    topRealNum = j;
                                                                    break;
                                                                }
                                                            }

                                                            String topNum = String.format("%s_01", styleParts[i].getType_name());
                                                            boolean isTopColorItem = AppConstent.isUsingColorCategoryItem("top", topNum);
                                                            selectedColorIndex[i] = 0;
                                                            selectedTopColorIndex = selectedColorIndex[i];
                                                            selectedStyleIndex[i] = topRealNum;
                                                            String topFileName = String.format("%s_01.png", topNum);
                                                            Bitmap topImage = getAssetsBitmap("shinvatar", topFileName);
                                                            partOrderImageView[i].setImageBitmap(topImage);
                                                            if (isTopColorItem) {
                                                                partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedTopColorIndex]), 0x000000));
                                                            }
                                                        }
                                                    }else if(tabName.equals("highpiece")){
                                                        if(partOrderName[i].equals("top")) {
                                                            String[][] topList = styleParts[i].getTab_list();
                                                            int topRealNum = 0;
                                                            for (int j = 0; j < topList.length; j++) {
                                                                if (topList[j][0].equals("01")) {
                                                                    topRealNum = j;
                                                                    break;
                                                                }
                                                            }

                                                            String topNum = String.format("%s_01", styleParts[i].getType_name());
                                                            boolean isTopColorItem = AppConstent.isUsingColorCategoryItem("top", topNum);
                                                            selectedColorIndex[i] = 0;
                                                            selectedTopColorIndex = selectedColorIndex[i];
                                                            selectedStyleIndex[i] = topRealNum;
                                                            String topFileName = String.format("%s_01.png", topNum);
                                                            Bitmap topImage = getAssetsBitmap("shinvatar", topFileName);
                                                            partOrderImageView[i].setImageBitmap(topImage);
                                                            if (isTopColorItem) {
                                                                partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedTopColorIndex]), 0x000000));
                                                            }
                                                        }
                                                    }
                                                }

                                                // The tab's own slot is cleared only after the
                                                // restore loop, because the loop reads and writes
                                                // other slots in the same arrays.
                                                selectedStyleIndex[renderingViewIndex] = selectedItem;
                                                selectedColorIndex[renderingViewIndex] = 0;
                                            }
                                        } else if (tabName.equals("pants") || tabName.equals("skirt")) {
                                            // Pants and skirt share the pantsback, pantsfront and
                                            // pantstopfront layers, so clearing either one empties
                                            // all three.
                                            selectedStyleIndex[renderingViewIndex] = selectedItem;
                                            selectedColorIndex[renderingViewIndex] = 0;

                                            for (int i = 0; i < partOrderName.length; i++) {
                                                if (partOrderName[i].equals("pantsback")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                } else if (partOrderName[i].equals("pantsfront")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                } else if (partOrderName[i].equals("pantstopfront")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                }
                                            }
                                        } else if (tabName.equals("shoes")) {
                                            selectedStyleIndex[renderingViewIndex] = selectedItem;
                                            selectedColorIndex[renderingViewIndex] = 0;

                                            for (int i = 0; i < partOrderName.length; i++) {
                                                if (partOrderName[i].equals("shoesback")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                }
                                                if (partOrderName[i].equals("shoespantsback")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                }
                                            }
                                        } else if (tabName.equals("bag")) {
                                            selectedStyleIndex[renderingViewIndex] = selectedItem;
                                            selectedColorIndex[renderingViewIndex] = 0;

                                            for (int i = 0; i < partOrderName.length; i++) {
                                                // Only the first bagback layer is cleared because of
                                                // the break. The same holds for wingfront, hatback,
                                                // scarfback and maskfront below.
                                                if (partOrderName[i].equals("bagback")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                    break;
                                                }
                                            }
                                        } else if (tabName.equals("wing")) {
                                            selectedStyleIndex[renderingViewIndex] = selectedItem;
                                            selectedColorIndex[renderingViewIndex] = 0;

                                            for (int i = 0; i < partOrderName.length; i++) {
                                                if (partOrderName[i].equals("wingfront")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                    break;
                                                }
                                            }
                                        } else if (tabName.equals("hat")) {
                                            selectedStyleIndex[renderingViewIndex] = selectedItem;
                                            selectedColorIndex[renderingViewIndex] = 0;

                                            for (int i = 0; i < partOrderName.length; i++) {
                                                if (partOrderName[i].equals("hatback")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                    break;
                                                }
                                            }
                                        } else if (tabName.equals("scarf")) {
                                            selectedStyleIndex[renderingViewIndex] = selectedItem;
                                            selectedColorIndex[renderingViewIndex] = 0;

                                            for (int i = 0; i < partOrderName.length; i++) {
                                                if (partOrderName[i].equals("scarfback")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                    break;
                                                }
                                            }
                                        } else if (tabName.equals("mask")) {
                                            selectedStyleIndex[renderingViewIndex] = selectedItem;
                                            selectedColorIndex[renderingViewIndex] = 0;

                                            for (int i = 0; i < partOrderName.length; i++) {
                                                if (partOrderName[i].equals("maskfront")) {
                                                    partOrderImageView[i].setImageBitmap(null);
                                                    break;
                                                }
                                            }
                                        } else {
                                            selectedStyleIndex[renderingViewIndex] = selectedItem;
                                            selectedColorIndex[renderingViewIndex] = 0;
                                        }
                                        // Position cannot be adjusted once an item is removed, so
                                        // the joystick is hidden.
                                        joyStickFrameLayout.setVisibility(View.INVISIBLE);
                                    } else {
                                        try {
                                            //렌더링에서 해당 컴포넌트 변수를 불러옵니다...
                                            ImageView selectedImageView = (ImageView) renderingLayout.getChildAt(renderingViewIndex);

                                            //변경된 인덱스를 기입 합니다.
                                            selectedStyleIndex[renderingViewIndex] = selectedItem;

                                            //상품의 이미지 파일이름을 가져 옵니다.
                                            selectedCategory = renderingViewIndex;
                                            // The class field is assigned here, not the local
                                            // variable of the same name. The field then names the
                                            // layer other handlers act on.
                                            StyleMakerWebtoonAActivity.this.selectedImageView = selectedImageView;

                                            // Every item first shows its "<name>_01.png" layer.
                                            // Branches below may replace this image or add linked
                                            // layers.
                                            String fileName = String.format("%s_01.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                            selectedImageView.setImageBitmap(getAssetsBitmap("shinvatar", fileName));

                                            // For movable tabs the layer position is reset to the
                                            // origin, both on screen and in the shared position
                                            // arrays, so a new item does not inherit the old
                                            // offset.
                                            if (isMoveSelector.equals("Y")) {
                                                joyStickFrameLayout.setVisibility(View.VISIBLE);
                                                selectedImageView.setY(0);
                                                selectedImageView.setX(0);
                                                AppConstent.selectedStylePositionX[renderingViewIndex] = 0;
                                                AppConstent.selectedStylePositionY[renderingViewIndex] = 0;

                                                // Bag, hat and mask have a second linked layer that
                                                // must move with the main one, so that layer's
                                                // position is reset too.
                                                if (styleParts[renderingViewIndex].getType_name().equals("bag")) {
                                                    for (int i = 0; i < partOrderName.length; i++) {
                                                        if (partOrderName[i].equals("bagback")) {
                                                            AppConstent.selectedStylePositionX[i] = 0;
                                                            AppConstent.selectedStylePositionY[i] = 0;
                                                            partOrderImageView[i].setX(AppConstent.selectedStylePositionX[i]);
                                                            partOrderImageView[i].setY(AppConstent.selectedStylePositionY[i]);
                                                            break;
                                                        }
                                                    }
                                                } else if (styleParts[renderingViewIndex].getType_name().equals("hat")) {
                                                    for (int i = 0; i < partOrderName.length; i++) {
                                                        if (partOrderName[i].equals("hatback")) {
                                                            AppConstent.selectedStylePositionX[i] = 0;
                                                            AppConstent.selectedStylePositionY[i] = 0;
                                                            partOrderImageView[i].setX(AppConstent.selectedStylePositionX[i]);
                                                            partOrderImageView[i].setY(AppConstent.selectedStylePositionY[i]);
                                                            break;
                                                        }
                                                    }
                                                } else if (styleParts[renderingViewIndex].getType_name().equals("mask")) {
                                                    for (int i = 0; i < partOrderName.length; i++) {
                                                        if (partOrderName[i].equals("maskfront")) {
                                                            AppConstent.selectedStylePositionX[i] = 0;
                                                            AppConstent.selectedStylePositionY[i] = 0;
                                                            partOrderImageView[i].setX(AppConstent.selectedStylePositionX[i]);
                                                            partOrderImageView[i].setY(AppConstent.selectedStylePositionY[i]);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }else{
                                                joyStickFrameLayout.setVisibility(View.INVISIBLE);
                                            }

                                            //추가 처리 해야할 로직 리스트...
                                            if (tabName.equals("eyes")) {
                                                // Colour-capable eyes enable the odd-eye control and
                                                // the colour row layout. Other eyes load the plain
                                                // "_01" image and hide the odd-eye control.
                                                if (AppConstent.isUsingColorCategoryItem(tabName, styleCategoryItemList.get(selectedItem).getImageFileName())) {
                                                    mOddEyeImageView.setVisibility(View.VISIBLE);
                                                    reLocationColorSelectorLayout(true);
                                                    // Equal left and right indices mean both eyes share
                                                    // one colour. The -1 default also lands here, so a
                                                    // single image is loaded with selectedEyeColorIndex
                                                    // and the odd-eye indices are reset to -1.
                                                    if (selectedLeftEyeColorIndex == selectedRightEyeColorIndex) {
                                                        // The colour index is zero-based but the file suffix
                                                        // is one-based. Index 0 loads "<name>_01.png" and
                                                        // index 4 loads "<name>_05.png".
                                                        fileName = String.format("%s_%02d.png", styleCategoryItemList.get(selectedItem).getImageFileName(), selectedEyeColorIndex + 1);
                                                        selectedEyeFileName = styleCategoryItemList.get(selectedItem).getImageFileName();
                                                        selectedImageView.setImageBitmap(getAssetsBitmap("shinvatar", fileName));
                                                        selectedLeftEyeColorIndex = -1;
                                                        selectedRightEyeColorIndex = -1;
                                                    } else {
                                                        selectedEyeFileName = styleCategoryItemList.get(selectedItem).getImageFileName();
                                                        String leftFileName = String.format("%s_%02d.png", styleCategoryItemList.get(selectedItem).getImageFileName(), selectedLeftEyeColorIndex + 1);
                                                        String rightFileName = String.format("%s_%02d.png", styleCategoryItemList.get(selectedItem).getImageFileName(), selectedRightEyeColorIndex + 1);
                                                        Bitmap left = getAssetsBitmap("shinvatar", leftFileName);
                                                        Bitmap right = getAssetsBitmap("shinvatar", rightFileName);

                                                        // The composed odd-eye image takes the left half of
                                                        // the left-colour bitmap and the right half of the
                                                        // right-colour bitmap. With a 200-pixel-wide source,
                                                        // leftHalf covers x 0 to 99 and rightHalf covers x
                                                        // 100 to 199 of its own image.
                                                        Bitmap leftHalf = Bitmap.createBitmap(left, 0, 0, left.getWidth()/2, left.getHeight());
                                                        Bitmap rightHalf = Bitmap.createBitmap(right, right.getWidth()/2, 0, right .getWidth()/2, right.getHeight());
                                                        // The full-size sources are recycled only after both
                                                        // halves have been cut from them, so the halves must
                                                        // be created before these calls.
                                                        left.recycle();
                                                        right.recycle();

                                                        // The output width is twice the left half, so both
                                                        // halves come out the same width. An odd source
                                                        // width drops one column: 201 gives 100 + 100.
                                                        Bitmap temp = Bitmap.createBitmap(leftHalf.getWidth() * 2, leftHalf.getHeight() , Bitmap.Config.ARGB_8888);
                                                        Canvas canvas = new Canvas(temp);
                                                        canvas.drawBitmap(leftHalf,new Rect(0,0,leftHalf.getWidth(), leftHalf.getHeight()),new Rect(0,0,leftHalf.getWidth() + 0, leftHalf.getHeight()), paint);
                                                        canvas.drawBitmap(rightHalf,new Rect(0,0,rightHalf.getWidth(),rightHalf.getHeight()),new Rect(leftHalf.getWidth() + 0,0,leftHalf.getWidth() + 0 + rightHalf.getWidth(),rightHalf.getHeight()), paint);
                                                        // The halves are recycled only after both have been
                                                        // drawn onto temp. Only temp is handed to the view.
                                                        leftHalf.recycle();
                                                        rightHalf.recycle();

                                                        selectedImageView.setImageBitmap(temp);
                                                    }
                                                }else{
                                                    mOddEyeImageView.setVisibility(View.INVISIBLE);
                                                    reLocationColorSelectorLayout(false);

                                                    fileName = String.format("%s_01.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                    selectedEyeFileName = styleCategoryItemList.get(selectedItem).getImageFileName();
                                                    selectedImageView.setImageBitmap(getAssetsBitmap("shinvatar", fileName));
                                                }
                                            } else if (tabName.equals("nose")) {
                                                selectedNoseFileName = styleCategoryItemList.get(selectedItem).getImageFileName();
                                                // Only this one nose item is tinted with the skin
                                                // colour. Every other nose gets a white filter,
                                                // which clears any earlier tint.
                                                if(styleCategoryItemList.get(selectedItem).getImageFileName().equals("nose_35")){
                                                    selectedImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0x000000));
                                                }else{
                                                    selectedImageView.setColorFilter(new LightingColorFilter(Color.parseColor("#ffffff"), 0x000000));
                                                }
                                            } else if (tabName.equals("top") || tabName.equals("onepiece") || tabName.equals("highpiece")) {
                                                boolean isColorItem = AppConstent.isUsingColorCategoryItem(tabName, styleCategoryItemList.get(selectedItem).getImageFileName());
                                                if (isColorItem) {
                                                    mColorSelectorListView.setVisibility(View.VISIBLE);
                                                    reLocationColorSelectorLayout(true);
                                                    selectedImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedTopColorIndex]), 0x000000));
                                                }else{
                                                    mColorSelectorListView.setVisibility(View.INVISIBLE);
                                                    reLocationColorSelectorLayout(false);
                                                    selectedImageView.setColorFilter(new LightingColorFilter(Color.parseColor("#ffffff"), 0x000000));
                                                }

                                                // Top-type items use suffixes 02 to 08 for extra
                                                // layers: 02 body pose, 03 back, 04 front, 05 to 08
                                                // pose pieces. A missing file yields null, which
                                                // clears that layer.
                                                fileName = String.format("%s_02.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap skinBody = getAssetsBitmap("shinvatar", fileName);

                                                fileName = String.format("%s_03.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap topBack = getAssetsBitmap("shinvatar", fileName);

                                                fileName = String.format("%s_04.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap topFront = getAssetsBitmap("shinvatar", fileName);

                                                fileName = String.format("%s_05.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap topPose1 = getAssetsBitmap("shinvatar", fileName);

                                                fileName = String.format("%s_06.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap topPose2 = getAssetsBitmap("shinvatar", fileName);

                                                fileName = String.format("%s_07.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap topPose3 = getAssetsBitmap("shinvatar", fileName);

                                                fileName = String.format("%s_08.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap topPose4 = getAssetsBitmap("shinvatar", fileName);

                                                //포즈타입을 1이로 설정 합니다.
                                                skinPoseType = 1;

                                                for (int i = 0; i < partOrderName.length; i++) {
                                                    String orderName = partOrderName[i];
                                                    if (orderName.equals("skinbody")) {
                                                        String skinName = String.format("%s_01_02.png", styleParts[i].getType_name());

                                                        //파일이 없을때 포즈만 있는 등신대 입니다...
                                                        if(skinBody == null){
                                                            //울 캐릭터만 있는 등신대를 놓도록 합니다.
                                                            skinName = String.format("%s_01_01.png", styleParts[i].getType_name());
                                                        }else{
                                                            //포즈타입을 2로 설정 합니다.
                                                            skinPoseType = 2;
                                                        }

                                                        Bitmap skinBitmap = getAssetsBitmap("shinvatar", skinName);
                                                        partOrderImageView[i].setImageBitmap(skinBitmap);
                                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0x000000));
                                                    } else if (partOrderName[i].equals("toppose")) {
                                                        partOrderImageView[i].setImageBitmap(skinBody);
                                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0x000000));
                                                    } else if (partOrderName[i].equals("topposefront")) {
                                                        partOrderImageView[i].setImageBitmap(topPose4);
                                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0x000000));
                                                    } else if (partOrderName[i].equals("topposebody")) {
                                                        partOrderImageView[i].setImageBitmap(topPose2);
                                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0x000000));
                                                    } else if (partOrderName[i].equals("toppose7")) {
                                                        partOrderImageView[i].setImageBitmap(topPose3);
                                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0x000000));
                                                    } else if (partOrderName[i].equals("topback")) {
                                                        // The filter is reset to white before a new image is
                                                        // set, so a tint from the previous top is not
                                                        // carried over. Only plain tops with colour support
                                                        // then re-tint the back layer.
                                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor("#ffffff"), 0x000000));
                                                        partOrderImageView[i].setImageBitmap(topBack);
                                                        if(tabName.equals("top") && isColorItem) {
                                                            partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedTopColorIndex]), 0x000000));
                                                        }
                                                    } else if (partOrderName[i].equals("topposeback")) {
                                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor("#ffffff"), 0x000000));
                                                        partOrderImageView[i].setImageBitmap(topPose1);
                                                    } else if (partOrderName[i].equals("topfront")) {
                                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor("#ffffff"), 0x000000));
                                                        partOrderImageView[i].setImageBitmap(topFront);
                                                    } else if (partOrderName[i].equals("onepiece")) {
                                                        if(tabName.equals("top") || tabName.equals("highpiece")){
                                                            partOrderImageView[i].setImageBitmap(null);
                                                            selectedStyleIndex[i] = 0;
                                                        }
                                                    } else if (partOrderName[i].equals("highpiece")) {
                                                        if(tabName.equals("top") || tabName.equals("onepiece")){
                                                            partOrderImageView[i].setImageBitmap(null);
                                                            selectedStyleIndex[i] = 0;
                                                        }
                                                    } else if (partOrderName[i].equals("top")) {
                                                        if(tabName.equals("highpiece") || tabName.equals("onepiece")){
                                                            partOrderImageView[i].setImageBitmap(null);
                                                            selectedStyleIndex[i] = 0;
                                                        }
                                                    }else if (partOrderName[i].equals("pants") || partOrderName[i].equals("skirt") ||
                                                            partOrderName[i].equals("pantsback") || partOrderName[i].equals("pantsfront") ||
                                                            partOrderName[i].equals("pantstopfront")) {
                                                        // A onepiece replaces the lower garment, so pants,
                                                        // skirt and their linked layers are cleared.
                                                        if (tabName.equals("onepiece")) {
                                                            partOrderImageView[i].setImageBitmap(null);
                                                            selectedStyleIndex[i] = 0;
                                                        }
                                                    } else if (partOrderName[i].equals("skinbasicpose")) {
                                                        if(skinBody == null) {
                                                            Bitmap defSkinBitmap = getAssetsBitmap("shinvatar", "skinbody_01_03.png");
                                                            partOrderImageView[i].setImageBitmap(defSkinBitmap);
                                                            partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0x000000));
                                                        }else{
                                                            partOrderImageView[i].setImageBitmap(null);
                                                        }
                                                    }
                                                }
                                                // A top or highpiece with no pants or skirt worn
                                                // (both slots 0) gets the default pants. Pants slot
                                                // 1 is assumed to be that default.
                                                if(tabName.equals("top") || tabName.equals("highpiece")){
                                                    boolean isUsingPantsSkirt = false;
                                                    for (int i = 0; i < partOrderName.length; i++) {
                                                        if (partOrderName[i].equals("pants")){
                                                            if(selectedStyleIndex[i] > 0){
                                                                isUsingPantsSkirt = true;
                                                            }
                                                        }else if(partOrderName[i].equals("skirt")){
                                                            if(selectedStyleIndex[i] > 0){
                                                                isUsingPantsSkirt = true;
                                                            }
                                                        }
                                                    }

                                                    if(!isUsingPantsSkirt){
                                                        for (int i = 0; i < partOrderName.length; i++) {
                                                            if (partOrderName[i].equals("pants")) {
                                                                String pantsNum = String.format("%s_01", styleParts[i].getType_name());
                                                                boolean isPantsColorItem = AppConstent.isUsingColorCategoryItem("pants", pantsNum);
                                                                selectedColorIndex[i] = 0;
                                                                selectedPantsColorIndex = selectedColorIndex[i];
                                                                selectedStyleIndex[i] = 1;
                                                                String pantsFileName = String.format("%s_01.png", pantsNum);
                                                                Bitmap pantsImage = getAssetsBitmap("shinvatar", pantsFileName);
                                                                partOrderImageView[i].setImageBitmap(pantsImage);
                                                                if (isPantsColorItem) {
                                                                    partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedPantsColorIndex]), 0x000000));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } else if (tabName.equals("pants") || tabName.equals("skirt")) {
                                                if (AppConstent.isUsingColorCategoryItem(tabName, styleCategoryItemList.get(selectedItem).getImageFileName())) {
                                                    mColorSelectorListView.setVisibility(View.VISIBLE);
                                                    reLocationColorSelectorLayout(true);

                                                    if (tabName.equals("pants")) {
                                                        selectedImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedPantsColorIndex]), 0x000000));
                                                    } else {
                                                        selectedImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedSkirtColorIndex]), 0x000000));
                                                    }
                                                }else{
                                                    mColorSelectorListView.setVisibility(View.INVISIBLE);
                                                    reLocationColorSelectorLayout(false);

                                                    selectedImageView.setColorFilter(new LightingColorFilter(Color.parseColor("#ffffff"), 0x000000));
                                                }

                                                // Choosing pants or a skirt while a onepiece is worn
                                                // removes the onepiece. The flag records that case
                                                // so a default top is restored below.
                                                boolean isOnePieceClear = false;
                                                fileName = String.format("%s_02.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap pantsBack = getAssetsBitmap("shinvatar", fileName);

                                                fileName = String.format("%s_03.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap pantsFront = getAssetsBitmap("shinvatar", fileName);

                                                fileName = String.format("%s_04.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap pantsFrontPose = getAssetsBitmap("shinvatar", fileName);


                                                for (int i = 0; i < partOrderName.length; i++) {
                                                    if (partOrderName[i].equals("pantsback")) {
                                                        partOrderImageView[i].setImageBitmap(pantsBack);
                                                    } else if (partOrderName[i].equals("pantsfront")) {
                                                        partOrderImageView[i].setImageBitmap(pantsFront);
                                                    } else if (partOrderName[i].equals("pantstopfront")) {
                                                        partOrderImageView[i].setImageBitmap(pantsFrontPose);
                                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedSkinColorIndex]), 0x000000));
                                                    }else if (partOrderName[i].equals("pants")) {
                                                        if(tabName.equals("skirt")) {
                                                            partOrderImageView[i].setImageBitmap(null);
                                                            selectedStyleIndex[i] = 0;
                                                        }
                                                    }else if (partOrderName[i].equals("skirt")) {
                                                        if(tabName.equals("pants")) {
                                                            partOrderImageView[i].setImageBitmap(null);
                                                            selectedStyleIndex[i] = 0;
                                                        }
                                                    } else if (partOrderName[i].equals("onepiece")) {
                                                        if(selectedStyleIndex[i] > 0) {
                                                            partOrderImageView[i].setImageBitmap(null);
                                                            selectedStyleIndex[i] = 0;
                                                            isOnePieceClear = true;
                                                        }
                                                    }
                                                }

                                                if(isOnePieceClear) {
                                                    for (int i = 0; i < partOrderName.length; i++) {
                                                        if (partOrderName[i].equals("top")) {
                                                            String topNum = String.format("%s_01", styleParts[i].getType_name());
                                                            boolean isTopColorItem = AppConstent.isUsingColorCategoryItem("top", topNum);
                                                            selectedColorIndex[i] = 0;
                                                            selectedTopColorIndex = selectedColorIndex[i];
                                                            // The top slot is set to 1 as the default, and the
                                                            // top pose layers are cleared, which returns the
                                                            // body to pose type 1.
                                                            selectedStyleIndex[i] = 1;
                                                            String topFileName = String.format("%s_01.png", topNum);
                                                            Bitmap topImage = getAssetsBitmap("shinvatar", topFileName);
                                                            partOrderImageView[i].setImageBitmap(topImage);
                                                            if (isTopColorItem) {
                                                                partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedTopColorIndex]), 0x000000));
                                                            }
                                                        }else if (partOrderName[i].equals("skinbody")) {
                                                            String skinName = String.format("%s_01_01.png", styleParts[i].getType_name());
                                                            skinPoseType = 1;
                                                            Bitmap skinBitmap = getAssetsBitmap("shinvatar", skinName);
                                                            partOrderImageView[i].setImageBitmap(skinBitmap);
                                                            partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0x000000));
                                                        }else if (partOrderName[i].equals("topback")) {
                                                            partOrderImageView[i].setImageBitmap(null);
                                                            selectedStyleIndex[i] = 0;
                                                        }else if (partOrderName[i].equals("toppose")) {
                                                            partOrderImageView[i].setImageBitmap(null);
                                                            selectedStyleIndex[i] = 0;
                                                        }else if (partOrderName[i].equals("topposefront")) {
                                                            partOrderImageView[i].setImageBitmap(null);
                                                            selectedStyleIndex[i] = 0;
                                                        }else if (partOrderName[i].equals("topposebody")) {
                                                            partOrderImageView[i].setImageBitmap(null);
                                                            selectedStyleIndex[i] = 0;
                                                        }else if (partOrderName[i].equals("toppose7")) {
                                                            partOrderImageView[i].setImageBitmap(null);
                                                            selectedStyleIndex[i] = 0;
                                                        }else if (partOrderName[i].equals("topposeback")) {
                                                            partOrderImageView[i].setImageBitmap(null);
                                                            selectedStyleIndex[i] = 0;
                                                        }else if (partOrderName[i].equals("topfront")) {
                                                            partOrderImageView[i].setImageBitmap(null);
                                                            selectedStyleIndex[i] = 0;
                                                        }
                                                    }
                                                }
                                            }else if (tabName.equals("brows")) {
                                                if (AppConstent.isUsingColorCategoryItem(tabName, styleCategoryItemList.get(selectedItem).getImageFileName())) {
                                                    mColorSelectorListView.setVisibility(View.VISIBLE);
                                                    reLocationColorSelectorLayout(true);
                                                    selectedImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_brows[selectedBrowsColorIndex]), 0x000000));
                                                } else {
                                                    mColorSelectorListView.setVisibility(View.INVISIBLE);
                                                    reLocationColorSelectorLayout(false);
                                                    selectedImageView.setColorFilter(new LightingColorFilter(Color.parseColor("#ffffff"), 0x000000));
                                                }
                                            } else if (tabName.equals("shoes")) {
                                                // Shoes use "_02" for the back layer and "_03" for
                                                // the layer over the pants back. A missing file
                                                // clears that layer.
                                                fileName = String.format("%s_02.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap shoesBack = getAssetsBitmap("shinvatar", fileName);

                                                fileName = String.format("%s_03.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap shoesPantsFront = getAssetsBitmap("shinvatar", fileName);
                                                for (int i = 0; i < partOrderName.length; i++) {
                                                    if (partOrderName[i].equals("shoesback")) {
                                                        partOrderImageView[i].setImageBitmap(shoesBack);
                                                    }
                                                    if (partOrderName[i].equals("shoespantsback")) {
                                                        partOrderImageView[i].setImageBitmap(shoesPantsFront);
                                                    }
                                                }
                                            }else if (tabName.equals("socks")) {
                                                // The filter is set to white first, so socks without
                                                // colour support drop the previous tint.
                                                selectedImageView.setColorFilter(new LightingColorFilter(Color.parseColor("#ffffff"), 0x000000));
                                                if (AppConstent.isUsingColorCategoryItem(tabName, styleCategoryItemList.get(selectedItem).getImageFileName())) {
                                                    mColorSelectorListView.setVisibility(View.VISIBLE);
                                                    reLocationColorSelectorLayout(true);
                                                    selectedImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedSocksColorIndex]), 0x000000));
                                                } else {
                                                    mColorSelectorListView.setVisibility(View.INVISIBLE);
                                                    reLocationColorSelectorLayout(false);
                                                }
                                            } else if (tabName.equals("bag")) {
                                                fileName = String.format("%s_02.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap bagBack = getAssetsBitmap("shinvatar", fileName);
                                                for (int i = 0; i < partOrderName.length; i++) {
                                                    if (partOrderName[i].equals("bagback")) {
                                                        partOrderImageView[i].setImageBitmap(bagBack);
                                                    }
                                                }
                                            } else if (tabName.equals("skin")) {
                                                for (int i = 0; i < partOrderName.length; i++) {
                                                    if (partOrderName[i].equals("skinbackear")) {
                                                        // The back-ear layer is cleared first and replaced
                                                        // only when the skin item has a "_02" image.
                                                        partOrderImageView[i].setImageBitmap(null);

                                                        fileName = String.format("%s_02.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                        Bitmap skinBackEar = getAssetsBitmap("shinvatar", fileName);
                                                        if(skinBackEar != null) {
                                                            partOrderImageView[i].setImageBitmap(skinBackEar);
                                                        }
                                                    }
                                                }
                                            } else if (tabName.equals("wing")) {
                                                fileName = String.format("%s_02.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap wingFront = getAssetsBitmap("shinvatar", fileName);

                                                for (int i = 0; i < partOrderName.length; i++) {
                                                    if (partOrderName[i].equals("wingfront")) {
                                                        partOrderImageView[i].setImageBitmap(wingFront);
                                                    }
                                                }
                                            } else if (tabName.equals("hat")) {
                                                fileName = String.format("%s_02.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap hatBack = getAssetsBitmap("shinvatar", fileName);

                                                for (int i = 0; i < partOrderName.length; i++) {
                                                    if (partOrderName[i].equals("hatback")) {
                                                        partOrderImageView[i].setImageBitmap(hatBack);
                                                    }
                                                }
                                            } else if (tabName.equals("scarf")) {
                                                fileName = String.format("%s_02.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap scarfBack = getAssetsBitmap("shinvatar", fileName);

                                                for (int i = 0; i < partOrderName.length; i++) {
                                                    if (partOrderName[i].equals("scarfback")) {
                                                        partOrderImageView[i].setImageBitmap(scarfBack);
                                                    }
                                                }
                                            } else if (tabName.equals("mask")) {
                                                fileName = String.format("%s_02.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                                Bitmap maskFront = getAssetsBitmap("shinvatar", fileName);

                                                for (int i = 0; i < partOrderName.length; i++) {
                                                    if (partOrderName[i].equals("maskfront")) {
                                                        partOrderImageView[i].setImageBitmap(maskFront);
                                                    }
                                                }
                                            } else if (tabName.equals("fronthair") || tabName.equals("backhair")) {
                                                if (tabName.equals("fronthair")) {
                                                    // The stored hair names are the full "_01.png" file
                                                    // name built above, not the bare item name. Only
                                                    // their null or non-null state is read in this
                                                    // handler.
                                                    frontHairName = fileName;
                                                    for (int i = 0; i < partOrderName.length; i++) {
                                                        if (partOrderName[i].equals("fronthairdeco")) {
                                                            // Hair sub-layers use fixed suffixes: 02 deco (deco
                                                            // palette), 03 back or body-front, 04 front or band,
                                                            // 05 front-colour or body-front deco. Only some of
                                                            // them get the hair tint.
                                                            String hairDecoFileName = String.format("%s_%02d.png", styleCategoryItemList.get(selectedItem).getImageFileName(), 2);
                                                            Bitmap hairDeco = getAssetsBitmap("shinvatar", hairDecoFileName);
                                                            partOrderImageView[i].setImageBitmap(hairDeco);
                                                            partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.hair_deco_value[selectedHairColorIndex]), 0x000000));
                                                        }

                                                        if (partOrderName[i].equals("fronthairback")) {
                                                            String backHairFileName = String.format("%s_%02d.png", styleCategoryItemList.get(selectedItem).getImageFileName(), 3);
                                                            Bitmap backHair = getAssetsBitmap("shinvatar", backHairFileName);
                                                            partOrderImageView[i].setImageBitmap(backHair);
                                                            if(backHair != null) {
                                                                partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0x000000));
                                                            }
                                                        }

                                                        if (partOrderName[i].equals("fronthairfront")) {
                                                            String MidHairFileName = String.format("%s_%02d.png", styleCategoryItemList.get(selectedItem).getImageFileName(), 4);
                                                            Bitmap MidHair = getAssetsBitmap("shinvatar", MidHairFileName);
                                                            partOrderImageView[i].setImageBitmap(MidHair);
                                                        }

                                                        if (partOrderName[i].equals("fronthairfrontcolor")) {
                                                            String MidHairFileName = String.format("%s_%02d.png", styleCategoryItemList.get(selectedItem).getImageFileName(), 5);
                                                            Bitmap MidHair = getAssetsBitmap("shinvatar", MidHairFileName);
                                                            partOrderImageView[i].setImageBitmap(MidHair);
                                                            if(MidHair != null) {
                                                                partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0x000000));
                                                            }
                                                        }
                                                    }
                                                } else if (tabName.equals("backhair")) {
                                                    backHairName = fileName;
                                                    for (int i = 0; i < partOrderName.length; i++) {
                                                        if (partOrderName[i].equals("backhairdeco")) {
                                                            String hairDecoFileName = String.format("%s_%02d.png", styleCategoryItemList.get(selectedItem).getImageFileName(), 2);
                                                            Bitmap hairDeco = getAssetsBitmap("shinvatar", hairDecoFileName);
                                                            partOrderImageView[i].setImageBitmap(hairDeco);
                                                            partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.hair_deco_value[selectedHairColorIndex]), 0x000000));
                                                        }

                                                        if (partOrderName[i].equals("backhairbodyfront")) {
                                                            String backFrontHairFileName = String.format("%s_%02d.png", styleCategoryItemList.get(selectedItem).getImageFileName(), 3);
                                                            Bitmap backFrontHair = getAssetsBitmap("shinvatar", backFrontHairFileName);
                                                            partOrderImageView[i].setImageBitmap(backFrontHair);
                                                            partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0x000000));
                                                        }

                                                        if (partOrderName[i].equals("backhairband")) {
                                                            String backHairBandFileName = String.format("%s_%02d.png", styleCategoryItemList.get(selectedItem).getImageFileName(), 4);
                                                            Bitmap backBand = getAssetsBitmap("shinvatar", backHairBandFileName);
                                                            partOrderImageView[i].setImageBitmap(backBand);
                                                        }

                                                        if (partOrderName[i].equals("backhairbodyfrontdeco")) {
                                                            String backHairBandFileName = String.format("%s_%02d.png", styleCategoryItemList.get(selectedItem).getImageFileName(), 5);
                                                            Bitmap backHairDeco = getAssetsBitmap("shinvatar", backHairBandFileName);
                                                            partOrderImageView[i].setImageBitmap(backHairDeco);
                                                        }
                                                    }
                                                }

                                                selectedImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0x000000));
                                                if (tabName.equals("fronthair")) {
                                                    // Front hair without a chosen back hair gets a
                                                    // default back hair in the hair colour, so the
                                                    // figure is not left with front hair only.
                                                    if (backHairName == null) {
                                                        for (int i = 0; i < partOrderName.length; i++) {
                                                            if (partOrderName[i].equals("backhair")) {
                                                                Bitmap defBackHair = getAssetsBitmap("shinvatar", "backhair_default.png");
                                                                partOrderImageView[i].setImageBitmap(defBackHair);
                                                                partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0x000000));
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // Selecting an item marked new clears its new flag. Ad
                                            // items are updated in the item table and paid items
                                            // in the in-app table, and loadData(false) is called
                                            // afterwards.
                                            if (styleCategoryItemList.get(selectedItem).getIsAdsNew()) {
                                                ItemData itemData = new ItemData();
                                                itemData.setItem_category(tabName);
                                                itemData.setItem_name(styleCategoryItemList.get(selectedItem).getImageFileName());
                                                itemData.setIs_new("N");
                                                Database db = Database.getInstance(getApplicationContext());
                                                db.updateItem(itemData);
                                                loadData(false);
                                            } else if (styleCategoryItemList.get(selectedItem).getIsPaidNew()) {
                                                InAppIsNewData itemData = new InAppIsNewData();
                                                itemData.setItem_category(tabName);
                                                itemData.setItem_name(styleCategoryItemList.get(selectedItem).getImageFileName());
                                                itemData.setIs_new("N");
                                                Database db = Database.getInstance(getApplicationContext());
                                                db.insertInAppIsNew(itemData);
                                                loadData(false);
                                            }
                                        }catch(OutOfMemoryError e){
                                            isDataSetChanged = false;
                                            System.gc();
                                        }catch(NullPointerException e){
                                            isDataSetChanged = false;
                                        }catch(Exception ex){
                                            isDataSetChanged = false;
                                            if(AppConstent.IS_SHOW_ERROR_MSG) {
                                                Log.d(AppConstent.TAG_SHINVATAR, ex.toString());
                                            }
                                        }
                                    }
                                }
                            }

                            // notifyDataSetChanged redraws every row, so the selection and lock
                            // markers follow selectedItem.
                            if(isDataSetChanged) {
                                StyleCategoryImageListAdapter.this.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            if (AppConstent.IS_SHOW_ERROR_MSG) {
                                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
                            }
                        }
                    }
                });
            }
        }
    }
}
