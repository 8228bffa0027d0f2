package com.sylavio.shinvatar.style;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.tabs.TabLayout;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.ColorValueConstent;
import com.sylavio.shinvatar.data.StyleJsonData;
import com.sylavio.shinvatar.util.DisplayUtil;

public class StyleMakerWebtoonAActivity extends AppCompatActivity {
    //生成キャラクターのイメージビュー
    private ImageView[] partOrderImageView;
    //各パーツの名前を格納
    private String[] partOrderName;
    //各アイテムの選択された色Index
    private int[] selectedColorIndex;
    //各アイテムスタイルIndex
    private int[] selectedStyleIndex;

    private TabLayout tabLayout;
    private int mCurrentTabPosition = 0;

    //素材の選択された左目の色Index
    private int selectedLeftEyeColorIndex = -1;
    //素材の選択された右目の色Index
    private int selectedRightEyeColorIndex = -1;
    //素材の選択された目のデータ
    private String selectedEyeFileName = null;

    //肌選択のインデックス
    private int selectedSkinColorIndex;
    //髪の毛選択のインデックス
    private int selectedHairColorIndex;
    //眉毛選択のインデックス
    private int selectedBrowsColorIndex;
    //瞳選択のインデックス
    private int selectedEyeColorIndex;
    //ズボン選択のインデックス
    private int selectedPantsColorIndex;
    //スカート選択のインデックス
    private int selectedSkirtColorIndex;
    //トップス選択のインデックス
    private int selectedTopColorIndex;
    //靴下選択のインデックス
    private int selectedSocksColorIndex;
    //色選択済み
    private boolean isUsingColorSelector;

    //現在のポーズの種類
    private int skinPoseType;
    //上ｔシャツの番号（例えば1、２、３）
    private int currentSelectedTopNum;
    //ワンピの番号（例えば1、２、３）
    private int currentSelectedDressNum;
    //後ろ髪の名前
    private String backHairName;
    //前髪の名前
    private String frontHairName;
    // タブを下に配置する基準のレイアウト
    private View styleMakerPositionLayout;
    private int selectedCategory;
    private ImageView selectedImageView;

    private StyleJsonData.StyleParts[] styleParts = null;

    public void resetCharacterData() {
        try {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(3);
            }

            mCurrentTabPosition = 0;
            selectedLeftEyeColorIndex = -1;
            selectedRightEyeColorIndex = -1;
            selectedEyeFileName = null;
            selectedSkinColorIndex = 0;
            selectedHairColorIndex = 0;
            selectedTopColorIndex = 0;
            selectedEyeColorIndex = 0;
            selectedPantsColorIndex = 0;
            selectedSocksColorIndex = 0;
            selectedSkirtColorIndex = 0;

            selectedBrowsColorIndex = 0;
            isUsingColorSelector = false;
            currentSelectedTopNum = 0;
            currentSelectedDressNum = 0;
            backHairName = null;
            frontHairName = null;
            skinPoseType = 1;

            // Loops over styleParts.length but also indexes partOrderImageView,
            // selectedStyleIndex, selectedColorIndex, partOrderName and
            // AppConstent.selectedStylePosition, so every one of these must be at least as long as
            // styleParts. A shorter one throws, the catch below swallows it, and the reset stops
            // partway with some parts already cleared.
            for (int i = 0; i < styleParts.length; i++) {
                partOrderImageView[i].setImageBitmap(null);
                selectedStyleIndex[i] = 0;
                selectedColorIndex[i] = 0;
                AppConstent.selectedStylePositionX[i] = 0;
                AppConstent.selectedStylePositionY[i] = 0;
                if (partOrderName[i].equals("brows")) {
                    // Brows and both hair parts start at colour index 44, not 0, so these checks
                    // must come after the blanket zeroing above or they would be overwritten. The
                    // value must stay a valid index into the hair colour tables.
                    selectedBrowsColorIndex = 44;
                    selectedColorIndex[i] = 44;
                }

                if (partOrderName[i].equals("fronthair") || partOrderName[i].equals("backhair")) {
                    selectedHairColorIndex = 44;
                    selectedColorIndex[i] = 44;
                }
            }

        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    public void resetCharacter() {
        try {
            // Clears all state first, so every part starts blank with colour 0 (44 for brows and
            // hair). Only the parts whose tab is shown get an image again below. Parts with
            // show_tab other than "Y" stay empty.
            this.resetCharacterData();

            for (int i = 0; i < styleParts.length; i++) {
                final ImageView view = partOrderImageView[i];
                // Undoes any offset left by OnClickItemUp/OnClickItemDown. The stored offsets in
                // AppConstent.selectedStylePosition were already zeroed by resetCharacterData.
                view.setX(0);
                view.setY(0);
                if (styleParts[i].getShow_tab().equals("Y")) {
                    String[][] tab_list = styleParts[i].getTab_list();
                    // スタイル"01"の位置を探す（なければ先頭）
                    int index = 0;
                    // Each tab_list row holds the style number in column 0. If no row is "01",
                    // index stays 0 and the first row is used. An empty tab_list makes
                    // tab_list[index] throw, which ends the whole reset through the catch.
                    for (int k = 0; k < tab_list.length; k++) {
                        if (tab_list[k][0].equals("01")) {
                            index = k;
                            break;
                        }
                    }
                    if (styleParts[i].getType_name().equals("skin")) {
                        selectedStyleIndex[i] = index;
                        selectedColorIndex[i] = 0;
                        selectedSkinColorIndex = selectedColorIndex[i];
                        // Asset names follow "<type_name>_<style>_<layer>.png", for example
                        // "skin_01_01.png" for the main layer and "skin_01_02.png" for the ear
                        // drawn behind.
                        Bitmap bitmap = getAssetsBitmap("shinvatar", styleParts[i].getType_name() + "_" + tab_list[selectedStyleIndex[i]][0] + "_01.png");
                        view.setImageBitmap(bitmap);
                        // LightingColorFilter(mul, 0) multiplies each pixel by the tint. The grey
                        // or white source art therefore takes on the skin colour, and pure black
                        // stays black.
                        view.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0));
                        for (int j = 0; j < partOrderName.length; j++) {
                            if (partOrderName[j].equals("skinbackear")) {
                                Bitmap bitmapBackEar = getAssetsBitmap("shinvatar", styleParts[i].getType_name() + "_" + tab_list[selectedStyleIndex[i]][0] + "_02.png");
                                // Not every skin style has a back-ear layer. When the bitmap is
                                // null, whatever the view already shows is left as it is.
                                if (bitmapBackEar != null) {
                                    partOrderImageView[j].setImageBitmap(bitmapBackEar);
                                }
                            }
                        }
                    } else if (styleParts[i].getType_name().equals("eyes") || styleParts[i].getType_name().equals("brows") || styleParts[i].getType_name().equals("nose") || styleParts[i].getType_name().equals("mouth")) {
                        selectedStyleIndex[i] = index;
                        selectedColorIndex[i] = 0;
                        Bitmap bitmap = getAssetsBitmap("shinvatar", styleParts[i].getType_name() + "_" + tab_list[selectedStyleIndex[i]][0] + "_01.png");
                        view.setImageBitmap(bitmap);
                        if (styleParts[i].getType_name().equals("eyes")) {
                            selectedEyeFileName = styleParts[i].getType_name() + "_" + tab_list[selectedStyleIndex[i]][0];
                        }
                    } else if (styleParts[i].getType_name().equals("pants")) {
                        selectedStyleIndex[i] = index;
                        selectedColorIndex[i] = 0;
                        selectedPantsColorIndex = selectedColorIndex[i];
                        Bitmap bitmap = getAssetsBitmap("shinvatar", styleParts[i].getType_name() + "_" + tab_list[selectedStyleIndex[i]][0] + "_01.png");
                        view.setImageBitmap(bitmap);
                        // Pants are tinted with selectedTopColorIndex, not
                        // selectedPantsColorIndex. Both are 0 only when the top has not yet been
                        // processed in this loop or was reset to 0, so the order of parts in
                        // styleParts matters here.
                        view.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedTopColorIndex]), 0));
                    } else if (styleParts[i].getType_name().equals("top")) {
                        selectedStyleIndex[i] = index;
                        selectedColorIndex[i] = 0;
                        selectedTopColorIndex = selectedColorIndex[i];
                        Bitmap bitmap = getAssetsBitmap("shinvatar", styleParts[i].getType_name() + "_" + tab_list[selectedStyleIndex[i]][0] + "_01.png");
                        view.setImageBitmap(bitmap);
                        view.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedTopColorIndex]), 0));
                        currentSelectedTopNum = 1;
                        for (int j = 0; j < partOrderName.length; j++) {
                            if (partOrderName[j].equals("skinbody")) {
                                // Uses styleParts[j], the skinbody part's own type name, with a
                                // fixed style "01". This relies on styleParts and partOrderName
                                // sharing the same index order.
                                Bitmap bitmapBody = getAssetsBitmap("shinvatar", styleParts[j].getType_name() + "_" + "01_01.png");
                                partOrderImageView[j].setImageBitmap(bitmapBody);
                                // Reads selectedSkinColorIndex, which is only current if the skin
                                // part came earlier in styleParts than the top. Otherwise it still
                                // holds the 0 set by resetCharacterData.
                                partOrderImageView[j].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0));
                            }
                        }
                        skinPoseType = 1;
                    } else if (styleParts[i].getType_name().equals("fronthair")) {
                        selectedStyleIndex[i] = index;
                        // Keeps the full asset file name, including "_01.png", for later lookup.
                        // The front and back hair names differ only in their type prefix.
                        frontHairName = styleParts[i].getType_name() + "_" + tab_list[selectedStyleIndex[i]][0] + "_01.png";
                        Bitmap bitmap = getAssetsBitmap("shinvatar", styleParts[i].getType_name() + "_" + tab_list[selectedStyleIndex[i]][0] + "_01.png");
                        view.setImageBitmap(bitmap);
                        // The hair colour is the 44 set by resetCharacterData. The deco layers
                        // below use the same index into hair_deco_value, so that table needs at
                        // least 45 entries.
                        view.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0));

                        for (int j = 0; j < partOrderName.length; j++) {
                            if (partOrderName[j].equals("fronthairdeco")) {
                                Bitmap bitmapDeco = getAssetsBitmap("shinvatar", styleParts[i].getType_name() + "_" + tab_list[selectedStyleIndex[i]][0] + "_02.png");
                                partOrderImageView[j].setImageBitmap(bitmapDeco);
                                partOrderImageView[j].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.hair_deco_value[selectedHairColorIndex]), 0));
                            } else if (partOrderName[j].equals("fronthairfrontcolor")) {
                                Bitmap bitmapDeco = getAssetsBitmap("shinvatar", styleParts[i].getType_name() + "_" + tab_list[selectedStyleIndex[i]][0] + "_05.png");
                                partOrderImageView[j].setImageBitmap(bitmapDeco);
                                partOrderImageView[j].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0));
                            }
                        }
                    } else if (styleParts[i].getType_name().equals("backhair")) {
                        selectedStyleIndex[i] = index;
                        // Layers 02 to 05 of the chosen back hair style go to separate views.
                        // Layers 04 (band) and 05 (body front deco) are left untinted, so their
                        // art keeps its own colours.
                        backHairName = styleParts[i].getType_name() + "_" + tab_list[selectedStyleIndex[i]][0] + "_01.png";
                        Bitmap bitmap = getAssetsBitmap("shinvatar", styleParts[i].getType_name() + "_" + tab_list[selectedStyleIndex[i]][0] + "_01.png");
                        view.setImageBitmap(bitmap);
                        view.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0));
                        for (int j = 0; j < partOrderName.length; j++) {
                            if (partOrderName[j].equals("backhairdeco")) {
                                Bitmap bitmapDeco = getAssetsBitmap("shinvatar", styleParts[i].getType_name() + "_" + tab_list[selectedStyleIndex[i]][0] + "_02.png");
                                partOrderImageView[j].setImageBitmap(bitmapDeco);
                                partOrderImageView[j].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.hair_deco_value[selectedHairColorIndex]), 0));
                            }
                            if (partOrderName[j].equals("backhairbodyfront")) {
                                Bitmap bitmapDeco = getAssetsBitmap("shinvatar", styleParts[i].getType_name() + "_" + tab_list[selectedStyleIndex[i]][0] + "_03.png");
                                partOrderImageView[j].setImageBitmap(bitmapDeco);
                                partOrderImageView[j].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0));
                            }
                            if (partOrderName[j].equals("backhairband")) {
                                Bitmap bitmapDeco = getAssetsBitmap("shinvatar", styleParts[i].getType_name() + "_" + tab_list[selectedStyleIndex[i]][0] + "_04.png");
                                partOrderImageView[j].setImageBitmap(bitmapDeco);
                            }
                            if (partOrderName[j].equals("backhairbodyfrontdeco")) {
                                Bitmap bitmapDeco = getAssetsBitmap("shinvatar", styleParts[i].getType_name() + "_" + tab_list[selectedStyleIndex[i]][0] + "_05.png");
                                partOrderImageView[j].setImageBitmap(bitmapDeco);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    // Bitmapリサイズ変更
    public Bitmap setResizeSaveBitmap(Bitmap oldBitmaps) {
        // With filtering off, the scaled copy uses nearest-pixel sampling. Since the source and
        // destination widths match here, no scaling actually takes place.
        Paint paint = new android.graphics.Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(false);
        paint.setDither(true);
        // Keeps the middle 60% of the width at full height. For example, a 1000×800 bitmap becomes
        // 600×800, taken from x=200 to x=800.
        final int newWidth = (int) (oldBitmaps.getWidth() * 0.6f);
        Bitmap bmps = Bitmap.createBitmap(newWidth, oldBitmaps.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new android.graphics.Canvas(bmps);
        int centerX = (int) (oldBitmaps.getWidth() - newWidth) / 2;
        android.graphics.Rect srcBounds = new android.graphics.Rect(centerX, 0, newWidth + centerX, oldBitmaps.getHeight());
        android.graphics.Rect dstBounds = new android.graphics.Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(oldBitmaps, srcBounds, dstBounds, paint);
        // The input is recycled, so the caller must not draw or reuse oldBitmaps after this
        // returns.
        oldBitmaps.recycle();
        return bmps;
    }

    // Bitmapリサイズ変更
    public Bitmap setResize(Bitmap bitmap) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(false);
        paint.setDither(true);
        // Crops to a square from the top-left corner, using the width as both sides. If the bitmap
        // is shorter than it is wide, the area below its bottom edge stays transparent. The input
        // is not recycled.
        Bitmap bmps = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmps);
        android.graphics.Rect srcBounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getWidth());
        android.graphics.Rect dstBounds = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(bitmap, srcBounds, dstBounds, paint);
        return bmps;
    }

    public void OnClickShowMenu(View view) {
        try {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            // Toggles the tab bar between sitting just below styleMakerPositionLayout and sitting
            // at the bottom of the parent. The selected state of the clicked view records which of
            // the two is current. The height is fixed at 45dp in both cases.
            if (view.isSelected()) {
                view.setSelected(false);
                RelativeLayout.LayoutParams relativeParamsTab = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.convertDpToPixel((float) 45, getApplicationContext()));
                relativeParamsTab.addRule(RelativeLayout.BELOW, styleMakerPositionLayout.getId());
                tabLayout.setLayoutParams(relativeParamsTab);
                view.setSelected(false);
            } else {
                // AppConstent.IS_FULL_SAVE is only cleared when the bar moves to the bottom.
                // Moving it back leaves the flag unchanged.
                AppConstent.IS_FULL_SAVE = false;
                view.setSelected(true);

                RelativeLayout.LayoutParams relativeParamsTab = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.convertDpToPixel((float) 45, getApplicationContext()));

                relativeParamsTab.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tabLayout.setLayoutParams(relativeParamsTab);
            }

        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    //アイテム移動
    public void OnClickItemDown(View view) {
        try {
            // Runs only after a part has been selected and its style data allows moving.
            // selectedCategory must be a valid index into styleParts.
            if (null != selectedImageView && styleParts[selectedCategory].getIs_move_selector().equals("Y")) {
                int move_val = 4;
                if (styleParts[selectedCategory].getType_name().equals("bag") || styleParts[selectedCategory].getType_name().equals("weapon")) {
                    // Bags and weapons move 15 px per tap, and everything else moves 4 px, so
                    // large items need fewer taps.
                    move_val = 15;
                }
                selectedImageView.setY((int) selectedImageView.getY() + move_val);
                // Stores the offset per part so that it can be reapplied later. The value is
                // truncated to whole pixels.
                AppConstent.selectedStylePositionY[selectedCategory] = (int) selectedImageView.getY();
                if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                    AppConstent.soundEffectManager.play(0);
                }
                // Two-layer items move together: the bag's bagback, the hat's hatback and the
                // mask's maskfront are set to the same Y offset, and that offset is stored as
                // well. Only the first view with the matching name is moved.
                if ((styleParts[selectedCategory].getType_name().equals("bag"))) {
                    for (int t = 0; t < partOrderName.length; t++) {
                        if (partOrderName[t].equals("bagback")) {
                            partOrderImageView[t].setY((int) AppConstent.selectedStylePositionY[selectedCategory]);
                            AppConstent.selectedStylePositionY[t] = AppConstent.selectedStylePositionY[selectedCategory];
                            break;
                        }
                    }
                } else if (styleParts[selectedCategory].getType_name().equals("hat")) {
                    for (int t = 0; t < partOrderName.length; t++) {
                        if (partOrderName[t].equals("hatback")) {
                            partOrderImageView[t].setY((int) AppConstent.selectedStylePositionY[selectedCategory]);
                            AppConstent.selectedStylePositionY[t] = AppConstent.selectedStylePositionY[selectedCategory];
                            break;
                        }
                    }
                } else if (styleParts[selectedCategory].getType_name().equals("mask")) {
                    for (int t = 0; t < partOrderName.length; t++) {
                        if (partOrderName[t].equals("maskfront")) {
                            partOrderImageView[t].setY((int) AppConstent.selectedStylePositionY[selectedCategory]);
                            AppConstent.selectedStylePositionY[t] = AppConstent.selectedStylePositionY[selectedCategory];
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    //アイテム移動
    public void OnClickItemUp(View view) {
        try {
            if (null != selectedImageView && styleParts[selectedCategory].getIs_move_selector().equals("Y")) {
                int move_val = 4;
                if (styleParts[selectedCategory].getType_name().equals("bag") || styleParts[selectedCategory].getType_name().equals("weapon")) {
                    move_val = 15;
                }
                // Mirrors OnClickItemDown with a negative step. Keep both methods in step when
                // changing the move rules or the list of linked layers.
                selectedImageView.setY((int) selectedImageView.getY() - move_val);
                AppConstent.selectedStylePositionY[selectedCategory] = (int) selectedImageView.getY();
                if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                    AppConstent.soundEffectManager.play(0);
                }
                if (styleParts[selectedCategory].getType_name().equals("bag")) {
                    for (int t = 0; t < partOrderName.length; t++) {
                        if (partOrderName[t].equals("bagback")) {
                            partOrderImageView[t].setY((int) AppConstent.selectedStylePositionY[selectedCategory]);
                            AppConstent.selectedStylePositionY[t] = AppConstent.selectedStylePositionY[selectedCategory];
                            break;
                        }
                    }
                } else if (styleParts[selectedCategory].getType_name().equals("hat")) {
                    for (int t = 0; t < partOrderName.length; t++) {
                        if (partOrderName[t].equals("hatback")) {
                            partOrderImageView[t].setY((int) AppConstent.selectedStylePositionY[selectedCategory]);
                            AppConstent.selectedStylePositionY[t] = AppConstent.selectedStylePositionY[selectedCategory];
                            break;
                        }
                    }
                } else if (styleParts[selectedCategory].getType_name().equals("mask")) {
                    for (int t = 0; t < partOrderName.length; t++) {
                        if (partOrderName[t].equals("maskfront")) {
                            partOrderImageView[t].setY((int) AppConstent.selectedStylePositionY[selectedCategory]);
                            AppConstent.selectedStylePositionY[t] = AppConstent.selectedStylePositionY[selectedCategory];
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }
}
