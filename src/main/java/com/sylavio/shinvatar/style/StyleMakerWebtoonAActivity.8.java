package com.sylavio.shinvatar.style;

import static com.sylavio.shinvatar.data.ColorValueConstent.cloth_color_value;
import static com.sylavio.shinvatar.data.ColorValueConstent.color_value_brows;
import static com.sylavio.shinvatar.data.ColorValueConstent.color_value_hair;
import static com.sylavio.shinvatar.data.ColorValueConstent.color_value_skin;
import static com.sylavio.shinvatar.data.ColorValueConstent.hair_deco_value;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.StyleCategoryItem;
import com.sylavio.shinvatar.data.StyleJsonData;
import java.util.List;

public class StyleMakerWebtoonAActivity extends AppCompatActivity {
    /* part order list */
    private String[] partOrderName; //렌더링 이미지의 파트 관련 문자열 리스트
    private ImageView[] partOrderImageView; //렌더링 이미지의 파트 이미지 리스트
    /**
     * One entry per rendered part, parallel to partOrderName and partOrderImageView, holding the
     * color item last applied to that part.
     */
    private int[] selectedColorIndex;
    /* 피부 */
    private int selectedSkinColorIndex; //클릭한 color item의 index
    /* 헤어 */
    private int selectedHairColorIndex; //클릭한 color item의 index
    /* 눈동자 */
    private int selectedEyeColorIndex; //클릭한 color item의 index
    /**
     * -1 means no eye color has been applied yet.
     */
    private int selectedLeftEyeColorIndex = -1; //액션을 취한 왼쪽 눈을 가지고 있는 변수
    private int selectedRightEyeColorIndex = -1; //액션을 취한 오른쪽 눈을 가지고 있는 변수
    private String selectedEyeFileName = null;
    /* 눈썹 */
    private int selectedBrowsColorIndex; //User가 클릭한 color item의 index
    /* 코 */
    private String selectedNoseFileName;
    /* pants */
    private int selectedPantsColorIndex;
    /* skirt */
    private int selectedSkirtColorIndex;
    /* top */
    private int selectedTopColorIndex;
    /* socks */
    private int selectedSocksColorIndex;

    /* 자세 이미지 */
    private int skinPoseType;

    /* 색상 선택 */
    private RecyclerView mColorSelectorListView;

    /**
     * Lists the color choices for one part and applies a clicked color to every matching layer of
     * the rendered avatar.
     */
    private class ColorSelectorAdpater extends RecyclerView.Adapter<ColorSelectorAdpater.ColorListViewHolder> {
        /**
         * Position of the highlighted color item; starts at the first item.
         */
        private int selectedItem = 0;
        private int colorType = 24576;

        public class ColorListViewHolder extends RecyclerView.ViewHolder {
            private ImageView itemImageView;
            private ImageView selectedImageView;
            /**
             * Set on each click to the item selected before it.
             */
            private int oldSelectedItem = -1;

            public ColorListViewHolder(View itemView) {
                super(itemView);
                itemImageView = itemView.findViewById(R.id.recyclerview_style_color_item_thumbnail_imageview);
                selectedImageView = itemView.findViewById(R.id.recyclerview_style_color_item_thumbnail_selected_imageview);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            /* SE */
                            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect == true) {
                                AppConstent.soundEffectManager.play(0);
                            }
                            // The old and the new positions are both redrawn, so the previous item
                            // loses its selection mark and the clicked one gains it; the first
                            // call must come before selectedItem is overwritten.
                            notifyItemChanged(selectedItem);
                            oldSelectedItem = selectedItem;
                            // The position comes from the clicked view, so it is an index into the
                            // color list on screen; the same index is then used in the color value
                            // arrays, which must be at least as long as that list.
                            selectedItem = mColorSelectorListView.getChildAdapterPosition(view);
                            notifyItemChanged(selectedItem);

                            // 선택된 아이템별 이미지 변경 수행
                            int i;
                            // colorType selects which body part a click recolors; 24576 is skin,
                            // and the field keeps that default until it is changed elsewhere.
                            if (colorType == 24576) { // SKIN
                                // 스킨톤 저장 값 업데이트
                                selectedSkinColorIndex = selectedItem;
                                // ColorFilter로 색 바꿀 이미지 (피부, 팔, 다리)
                                for (i = 0; i < partOrderName.length; i++) {
                                    if (partOrderName[i].equals("skin")) {
                                        // LightingColorFilter with an add value of 0 multiplies
                                        // each channel of the part image by the chosen color, so
                                        // white areas take the color exactly and darker shading
                                        // stays darker.
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(color_value_skin[selectedSkinColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    }
                                    if (partOrderName[i].equals("skinbody")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(color_value_skin[selectedSkinColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    }
                                    // 코
                                    if (partOrderName[i].equals("nose") && selectedNoseFileName.equals("nose_35")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(color_value_skin[selectedSkinColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    }
                                    // Skin Pose
                                    if (skinPoseType == 2) { // pose 2
                                        if (partOrderName[i].equals("toppose")) {
                                            partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(color_value_skin[selectedSkinColorIndex]), 0));
                                            selectedColorIndex[i] = selectedItem;
                                        } else if (partOrderName[i].equals("topposebody")) {
                                            partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(color_value_skin[selectedSkinColorIndex]), 0));
                                        } else if (partOrderName[i].equals("toppose7")) {
                                            partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(color_value_skin[selectedSkinColorIndex]), 0));
                                        } else if (partOrderName[i].equals("topposefront")) {
                                            partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(color_value_skin[selectedSkinColorIndex]), 0));
                                        }
                                    } else { // pose 1
                                        if (partOrderName[i].equals("skinbasicpose")) {
                                            partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(color_value_skin[selectedSkinColorIndex]), 0));
                                            selectedColorIndex[i] = selectedItem;
                                        }
                                    }
                                }
                            } else if (colorType == 24581) { // SKIRT
                                selectedSkirtColorIndex = selectedItem;
                                for (i = 0; i < partOrderName.length; i++) {
                                    if (partOrderName[i].equals("skirt")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(cloth_color_value[selectedSkirtColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    }  else if (partOrderName[i].equals("pantsback")) { // 치마
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(cloth_color_value[selectedSkirtColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    } else if (partOrderName[i].equals("pantstopfront")) { // 치마
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(cloth_color_value[selectedSkirtColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    }else if (partOrderName[i].equals("pantsfront")) { // 치마
                                    }
                                }
                            } else if (colorType == 24582) { // Top
                                selectedTopColorIndex = selectedItem;
                                for (i = 0; i < partOrderName.length; i++) {
                                    if (partOrderName[i].equals("top") || partOrderName[i].equals("onepiece") || partOrderName[i].equals("highpiece")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(cloth_color_value[selectedTopColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    } else if (partOrderName[i].equals("topback")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(cloth_color_value[selectedTopColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    } else if (partOrderName[i].equals("topfront")) {
                                        selectedColorIndex[i] = selectedItem;
                                    }
                                }
                            } else if (colorType == 24585) { //SOCKS
                                selectedSocksColorIndex = selectedItem;
                                for (i = 0; i < partOrderName.length; i++) {
                                    if (partOrderName[i].equals("socks")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(cloth_color_value[selectedSocksColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    }
                                }
                            } else if (colorType == 24583) { // pants
                                selectedPantsColorIndex = selectedItem;
                                for (i = 0; i < partOrderName.length; i++) {
                                    if (partOrderName[i].equals("pants")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(cloth_color_value[selectedPantsColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    } else if (partOrderName[i].equals("pantsback")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(cloth_color_value[selectedPantsColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    }
                                }
                            } else if (colorType == 24584) { // 눈썹 color
                                selectedBrowsColorIndex = selectedItem;
                                for (i = 0; i < partOrderName.length; i++) {
                                    if (partOrderName[i].equals("brows")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(color_value_brows[selectedBrowsColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    }
                                }
                            } else if (colorType == 24577) { // hair color
                                selectedHairColorIndex = selectedItem;
                                for (i = 0; i < partOrderName.length; i++) {
                                    if (partOrderName[i].equals("fronthair")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(color_value_hair[selectedHairColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    } else if (partOrderName[i].equals("backhair")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(color_value_hair[selectedHairColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    } else if (partOrderName[i].equals("backhairdeco")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(hair_deco_value[selectedHairColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    } else if (partOrderName[i].equals("backhairbodyfront")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(color_value_hair[selectedHairColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    } else if (partOrderName[i].equals("fronthairdeco")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(hair_deco_value[selectedHairColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    } else if (partOrderName[i].equals("fronthairback")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(color_value_hair[selectedHairColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    } else if (partOrderName[i].equals("fronthairfrontcolor")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(color_value_hair[selectedHairColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    }
                                }
                            } else if (colorType == 24578) { // 눈동자 color
                                String eyeImageFileName;
                                Bitmap eyeImageBitmap;
                                for (i = 0; i < partOrderName.length; i++) {
                                    // With no eye style chosen yet, a click on an eye color
                                    // changes nothing, not even selectedEyeColorIndex, because
                                    // every assignment sits inside this check.
                                    if (selectedEyeFileName != null) {
                                        if (partOrderName[i].equals("eyes")) {
                                            // 선택된 눈동자 index값 변수에 저장
                                            selectedEyeColorIndex = selectedItem;
                                            // Both eyes are set to the same color here, overriding
                                            // any separate left or right choice.
                                            selectedLeftEyeColorIndex = selectedEyeColorIndex;
                                            selectedRightEyeColorIndex = selectedEyeColorIndex;
                                            // 파일의 이름 구성
                                            eyeImageFileName = selectedEyeFileName + "_" + String.format("%1$02d", selectedEyeColorIndex + 1) + ".png";
                                            // assets에 있는 이미지를 Bitmap으로 불러옴
                                            eyeImageBitmap = getAssetsBitmap("shinvatar", eyeImageFileName);
                                            // ImageView에 불러온 Bitmap 설정
                                            partOrderImageView[i].setImageBitmap(eyeImageBitmap);
                                            // 선택된 눈동자 값 저장
                                            selectedColorIndex[i] = selectedItem;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // The error is logged only when the app flag allows it; otherwise it
                            // is dropped.
                            if (AppConstent.IS_SHOW_ERROR_MSG) {
                                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Lists the images of one style category from its JSON data and shows them on the rendered
     * avatar.
     */
    private class StyleCategoryImageListAdapter extends RecyclerView.Adapter<StyleCategoryImageListAdapter.StyleCategoryImageListViewHolder> {
        List<StyleCategoryItem> styleCategoryItemList;
        private int selectedItem = 0;
        private String tabName;
        private String[][] styleImageList;
        private String isNone;
        private String isMoveSelector;
        private int renderingViewIndex;

        /**
         * planNum is stored as the index of the rendered layer this list changes.
         */
        StyleCategoryImageListAdapter(StyleJsonData.StyleParts jsonData, int planNum) {
            try {
                tabName = jsonData.getType_name();
                styleImageList = jsonData.getTab_list();
                isNone = jsonData.getNone();
                isMoveSelector = jsonData.getIs_move_selector();
                renderingViewIndex = planNum;

                // 이미지 로드
                loadData(false);
            } catch (Exception e) {
                // A failure while reading the JSON data leaves the remaining fields at their
                // defaults, and it is logged only when the app flag allows it.
                if (AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_SHINVATAR, e.toString());
                }
            }
        }
    }
}
