package com.sylavio.shinvatar.style;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.data.StyleJsonData;
import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.db.data.StyleData;
import com.sylavio.shinvatar.dialog.PopupManager;
import com.sylavio.shinvatar.util.CommonUtil;
import com.sylavio.shinvatar.util.CustomIndicator;
import com.sylavio.shinvatar.util.ZoomLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StyleMakerWebtoonAActivity extends AppCompatActivity {

    private ImageView[] partOrderImageView;
    private String[] partOrderName;

    private ImageView hangerMainImageView;
    private AnimationDrawable hangerAnimationDrawable;
    private TextView hangerPointTextview;

    Paint paint;
    private FrameLayout joyStickFrameLayout;
    private ImageView styleShowMenuImageview;

    private ZoomLayout renderingLayout;
    private RecyclerView mStyleCategoryImageListView;
    private RecyclerView mColorSelectorListView;
    private RecyclerView mLeftEyeColorSelectorListView;
    private RecyclerView mRightEyeColorSelectorListView;
    private LinearLayout mOddEyeColorSelectorListLinearLayout;
    private FrameLayout mColorSelectorListFrameLayout;
    private ImageView mOddEyeImageView;

    //color
    private ColorSelectorAdpater mSkinColorSelectorAdapter = null;
    private ColorSelectorAdpater mHairColorSelectorAdapter = null;
    private ColorSelectorAdpater mBrowsColorSelectorAdapter = null;
    private ColorSelectorAdpater mTopColorSelectorAdapter = null;
    private ColorSelectorAdpater mPantsColorSelectorAdapter = null;
    private ColorSelectorAdpater mSkirtColorSelectorAdapter = null;
    private ColorSelectorAdpater mSocksColorSelectorAdapter = null;
    private ColorSelectorAdpater mEyeColorSelectorAdapter = null;

    private OddEyeColorSelectorAdpater mLeftEyeColorSelectorAdapter = null;
    private OddEyeColorSelectorAdpater mRightEyeColorSelectorAdapter = null;

    /**
     * -1 means no odd-eye colour has been picked for that side. startSave checks for this value.
     */
    private int selectedLeftEyeColorIndex = -1;
    private int selectedRightEyeColorIndex = -1;

    private boolean isOnOddEye = false;
    private int CATEGORY_IMAGE_MAX_COL;

    private int[] selectedStyleIndex;
    private int[] selectedColorIndex;
    private int selectedCategory;
    private int selectedEyeColorIndex;
    private View styleMakerPositionLayout;
    private ImageView selectedImageView;
    private boolean isRevise;
    private boolean isReviseAddCharacter;
    private FrameLayout mProgressBarLayout;

    /**
     * styleParts, partOrderName, partOrderImageView, selectedStyleIndex, selectedColorIndex and
     * the static position arrays are all indexed by the same part index. They must keep the same
     * length and order.
     */
    private StyleJsonData.StyleParts[] styleParts = null;

    public void OnClickItemLeft(View v) {
        try {
            if (selectedImageView != null) {
                // Only parts flagged "Y" for moving respond to the arrow buttons. For every other
                // part the click does nothing.
                if (styleParts[selectedCategory].getIs_move_selector().equals("Y")) {
                    // The step is 4 px, or 15 px for bag and weapon. The cast drops any fractional
                    // x, so an x of 100.6 moves to 96.
                    int posX = (int) selectedImageView.getX() - 4;
                    if (styleParts[selectedCategory].getType_name().equals("bag") || styleParts[selectedCategory].getType_name().equals("weapon")) {
                        posX = (int) selectedImageView.getX() - 15;
                    }

                    selectedImageView.setX(posX);
                    AppConstent.selectedStylePositionX[selectedCategory] = posX;

                    if (AppConstent.soundEffectManager != null) {
                        if (AppConstent.isOnSoundEffect) {
                            AppConstent.soundEffectManager.play(0);
                        }
                    }

                    // Bag, hat and mask each have a companion layer ("bagback", "hatback",
                    // "maskfront"). It is moved to the same x, and its stored x is updated, so the
                    // two layers stay aligned. Only the first layer with a matching name is moved.
                    if (styleParts[selectedCategory].getType_name().equals("bag")) {
                        for (int i = 0; i < partOrderName.length; i++) {
                            if (partOrderName[i].equals("bagback")) {
                                partOrderImageView[i].setX(AppConstent.selectedStylePositionX[selectedCategory]);
                                AppConstent.selectedStylePositionX[i] = posX;
                                break;
                            }
                        }
                    } else if (styleParts[selectedCategory].getType_name().equals("hat")) {
                        for (int i = 0; i < partOrderName.length; i++) {
                            if (partOrderName[i].equals("hatback")) {
                                partOrderImageView[i].setX(AppConstent.selectedStylePositionX[selectedCategory]);
                                AppConstent.selectedStylePositionX[i] = posX;
                                break;
                            }
                        }
                    } else if (styleParts[selectedCategory].getType_name().equals("mask")) {
                        for (int i = 0; i < partOrderName.length; i++) {
                            if (partOrderName[i].equals("maskfront")) {
                                partOrderImageView[i].setX(AppConstent.selectedStylePositionX[selectedCategory]);
                                AppConstent.selectedStylePositionX[i] = posX;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are swallowed, and they are logged only when the debug flag is set.
            if (AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    public void OnClickItemRight(View v) {
        try {
            if (selectedImageView != null) {
                if (styleParts[selectedCategory].getIs_move_selector().equals("Y")) {
                    int posX = (int) selectedImageView.getX() + 4;
                    if (styleParts[selectedCategory].getType_name().equals("bag") || styleParts[selectedCategory].getType_name().equals("weapon")) {
                        posX = (int) selectedImageView.getX() + 15;
                    }

                    selectedImageView.setX(posX);
                    AppConstent.selectedStylePositionX[selectedCategory] = posX;

                    if (AppConstent.soundEffectManager != null) {
                        if (AppConstent.isOnSoundEffect) {
                            AppConstent.soundEffectManager.play(0);
                        }
                    }

                    // This mirrors the left-button logic: the companion layer follows the main
                    // layer to the new x.
                    if (styleParts[selectedCategory].getType_name().equals("bag")) {
                        for (int i = 0; i < partOrderName.length; i++) {
                            if (partOrderName[i].equals("bagback")) {
                                partOrderImageView[i].setX(AppConstent.selectedStylePositionX[selectedCategory]);
                                AppConstent.selectedStylePositionX[i] = posX;
                                break;
                            }
                        }
                    } else if (styleParts[selectedCategory].getType_name().equals("hat")) {
                        for (int i = 0; i < partOrderName.length; i++) {
                            if (partOrderName[i].equals("hatback")) {
                                partOrderImageView[i].setX(AppConstent.selectedStylePositionX[selectedCategory]);
                                AppConstent.selectedStylePositionX[i] = posX;
                                break;
                            }
                        }
                    } else if (styleParts[selectedCategory].getType_name().equals("mask")) {
                        for (int i = 0; i < partOrderName.length; i++) {
                            if (partOrderName[i].equals("maskfront")) {
                                partOrderImageView[i].setX(AppConstent.selectedStylePositionX[selectedCategory]);
                                AppConstent.selectedStylePositionX[i] = posX;
                                break;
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


    /**
     * Cancel does nothing in its own click handler, so the popup alone decides how it closes.
     */
    private class ExitStyleCancelActivity implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }

    }

    public void startSave() {
        try {

            if (AppConstent.soundEffectManager != null) {
                if (AppConstent.isOnSoundEffect) {
                    AppConstent.soundEffectManager.play(4);
                }
            }
            // This is called before the capture, so the saved image is drawn after the decoration
            // position is reset.
            setDecoLocation(0);
            // This is set before saving, whether or not the save completes.
            isReviseAddCharacter = true;
            boolean styleMakerSaveIsSuccess = true;

            if (isRevise) {
                styleMakerSaveIsSuccess = true;
            }

            if (styleMakerSaveIsSuccess) {

                // The name is built from month, day, hour, minute and second with no year, for
                // example "style_0312094501".
                String fileName = "style_" + new SimpleDateFormat("MMddHHmmss").format(new Date());

                // The capture is the size of the rendering layout, so the layout must already be
                // measured. A zero width or height makes createBitmap throw, and the general
                // handler below catches it.
                Bitmap bitmap = Bitmap.createBitmap(renderingLayout.getWidth(), renderingLayout.getHeight(),
                        Bitmap.Config.ARGB_8888);

                Canvas c = new Canvas(bitmap);
                Drawable bgDrawable = renderingLayout.getBackground();

                // The background is painted first, or white when there is none. The layout then
                // draws its own content on top, so the PNG has no transparent areas where the
                // background is missing.
                if (bgDrawable != null) {
                    bgDrawable.draw(c);
                } else {
                    c.drawColor(Color.WHITE);
                }

                renderingLayout.draw(c);

                String imageName = fileName + ".png";

                // The thumbnail is always 400x400 and is built from the output of setResize. It is
                // saved as "<name>_thumb.png" next to the full "<name>.png".
                Bitmap thumbnail = Bitmap.createScaledBitmap(setResize(bitmap), 400, 400, true);

                FileOutputStream fos_thumb = openFileOutput(fileName + "_thumb.png", Context.MODE_PRIVATE);

                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, fos_thumb);

                FileOutputStream os = openFileOutput(imageName, Context.MODE_PRIVATE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);

                String selectedStyleString = "";

                for (int i = 0; i < selectedStyleIndex.length; i++) {
                    // Each part is written as "name_tab_colour_x_y:". Parts are written only when
                    // a non-zero style is selected on a tab that is shown, and skin is always
                    // written even at index 0. For example, hair with tab "03", colour 2 and
                    // position (10, -5) gives "hair_03_2_10_-5:".
                    if ((selectedStyleIndex[i] > 0 && styleParts[i].getShow_tab().equals("Y")) || styleParts[i].getType_name().equals("skin")) {
                        selectedStyleString += partOrderName[i] + "_";
                        String[][] tab_list = styleParts[i].getTab_list();
                        String tabString = "00";
                        if (tab_list != null) {
                            // The selected style index picks a row of tab_list, and column 0 of
                            // that row is the tab id that gets saved. When a part has no tab_list,
                            // "00" is written.
                            tabString = tab_list[selectedStyleIndex[i]][0];
                        }
                        selectedStyleString += tabString + "_";

                        // Eyes store a "left#right" colour pair instead of one colour. With
                        // odd-eye indices 4 and 7 the pair is "4#7". If either index is still -1,
                        // the single eye colour is written twice, for example "5#5".
                        if (partOrderName[i].equals("eyes")) {
                            if (selectedLeftEyeColorIndex != -1 && selectedRightEyeColorIndex != -1) {
                                selectedStyleString += selectedLeftEyeColorIndex + "#" + selectedRightEyeColorIndex + "_";
                            } else {
                                selectedStyleString += selectedEyeColorIndex + "#" + selectedEyeColorIndex + "_";
                            }
                        } else {
                            selectedStyleString += selectedColorIndex[i] + "_";
                        }

                        selectedStyleString += AppConstent.selectedStylePositionX[i] + "_" + AppConstent.selectedStylePositionY[i];

                        selectedStyleString += ":";
                    }
                }

                // The style id and the stored image name are the same base name, stored without
                // the ".png" extension.
                String styleId = fileName;

                StyleData mStyleData = new StyleData();
                mStyleData.setStyle_id(styleId);
                mStyleData.setStyle_name("shinvatar");
                mStyleData.setStyle_image_url(fileName);
                mStyleData.setStyle_image_id_list(selectedStyleString);

                //DB 저장
                Database shinvatarDB = Database.getInstance(getApplicationContext());
                boolean success = shinvatarDB.insertStyle(mStyleData);
                // A failed insert only shows a popup. The activity still sets its result and
                // finishes afterwards.
                if (!success) {
                    PopupManager.showOneButtonPopup(this, getString(R.string.response_ok), "OK");
                }
                AppConstent.CURRENT_ACTIVITY = 2;
                // Result code 4099 with an empty intent tells the caller that a style was saved.
                setResult(4099, new Intent());
                finish();
            }
        } catch (IOException | NullPointerException e) {
        } catch (OutOfMemoryError e) {
            // Running out of memory while building the bitmaps also ends the save without
            // finishing the activity.
            System.gc();
        } catch (Exception ee) {
            if (AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, ee.toString());
            }
        }
    }

    public void OnClickStyleSave(View v) {
        try {
            if (AppConstent.soundEffectManager != null) {
                if (AppConstent.isOnSoundEffect) {
                    AppConstent.soundEffectManager.play(0);
                }
            }

            // Only responses 9473 and 9474 open a popup. Any other value leaves the click with
            // nothing to do beyond the sound.
            int styleAdsResponse = CommonUtil.isShowAdsRequest(this, "style_maker_count");

            if (styleAdsResponse == 9473) {
                // The key is stored statically so the popup callback knows which counter
                // addAdsCount should increase.
                AppConstent.SHARE_PREFERENCE_CURRENT_KEY = "style_maker_count";
                PopupManager.showTwoButtonPopup(this,
                        getString(R.string.style_request_save_text),
                        getString(R.string.style_request_noads_save_button),
                        getString(R.string.response_cancel),
                        new SaveStyleNoAdsActivity(), new ExitStyleCancelActivity());
            } else if (styleAdsResponse == 9474) {
                AppConstent.SHARE_PREFERENCE_CURRENT_KEY = "style_maker_count";
                PopupManager.showTwoButtonHangerAds(this,
                        getString(R.string.style_request_save_text),
                        getString(R.string.style_request_save_button),
                        getString(R.string.response_cancel),
                        new SaveStyleActivity(), new hangerSaveStyleDoneActivity(),
                        new ExitStyleCancelActivity());
            }

        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    /**
     * The progress indicator is shown first and the save runs next. The counter for the current
     * key is then increased even if startSave caught an error.
     */
    private class SaveStyleNoAdsActivity implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            CustomIndicator.showStart(StyleMakerWebtoonAActivity.this);
            startSave();
            CommonUtil.addAdsCount(StyleMakerWebtoonAActivity.this, AppConstent.SHARE_PREFERENCE_CURRENT_KEY);
        }

    }

    private void initViews() {
        try {
            // paint must already be set when this runs. Otherwise the exception is caught here and
            // none of the views below are bound.
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);

            hangerPointTextview = (TextView) findViewById(R.id.activity_contents_hanger_point_textview);
            hangerPointTextview.setText(String.valueOf(InAppConstent.MY_HANGERS_POINT));

            mStyleCategoryImageListView = (RecyclerView) findViewById(R.id.activity_style_maker_thumb_recyclerview);
            GridLayoutManager layoutManager = new GridLayoutManager(this, CATEGORY_IMAGE_MAX_COL);

            mStyleCategoryImageListView.setLayoutManager(layoutManager);
            mStyleCategoryImageListView.setItemAnimator(new DefaultItemAnimator());

            mColorSelectorListView = (RecyclerView) findViewById(R.id.activity_style_maker_color_selector_recycleview);
            mOddEyeColorSelectorListLinearLayout = (LinearLayout) findViewById(R.id.activity_style_maker_odd_eye_color_selector_linearlayout);
            mLeftEyeColorSelectorListView = (RecyclerView) findViewById(R.id.activity_style_maker_left_eye_color_selector_recycleview);
            mRightEyeColorSelectorListView = (RecyclerView) findViewById(R.id.activity_style_maker_right_eye_color_selector_recycleview);

            mColorSelectorListFrameLayout = (FrameLayout) findViewById(R.id.activity_style_maker_color_selector_framelayout);
            styleShowMenuImageview = (ImageView) findViewById(R.id.style_show_menu_imageview);
            mOddEyeImageView = (ImageView) findViewById(R.id.activity_style_maker_odd_eye_imageview);

            LinearLayoutManager bonusColorSelectorLayoutManager = new LinearLayoutManager(this);
            bonusColorSelectorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mColorSelectorListView.setLayoutManager(bonusColorSelectorLayoutManager);
            mColorSelectorListView.setItemAnimator(new DefaultItemAnimator());

            joyStickFrameLayout = (FrameLayout) findViewById(R.id.activity_style_joystic);
            // The joystick starts hidden.
            joyStickFrameLayout.setVisibility(View.INVISIBLE);

            LinearLayoutManager leftEyeColorSelectorLayoutManager = new LinearLayoutManager(this);
            leftEyeColorSelectorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mLeftEyeColorSelectorListView.setLayoutManager(leftEyeColorSelectorLayoutManager);
            mLeftEyeColorSelectorListView.setItemAnimator(new DefaultItemAnimator());

            LinearLayoutManager rightEyeColorSelectorLayoutManager = new LinearLayoutManager(this);
            rightEyeColorSelectorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRightEyeColorSelectorListView.setLayoutManager(rightEyeColorSelectorLayoutManager);
            mRightEyeColorSelectorListView.setItemAnimator(new DefaultItemAnimator());

            // Each adapter is told which selector it serves by its constant. The shared list
            // starts out showing skin colours.
            mSkinColorSelectorAdapter = new ColorSelectorAdpater(this, 24576);
            mHairColorSelectorAdapter = new ColorSelectorAdpater(this, 24577);
            mEyeColorSelectorAdapter = new ColorSelectorAdpater(this, 24578);

            mBrowsColorSelectorAdapter = new ColorSelectorAdpater(this, 24584);
            mTopColorSelectorAdapter = new ColorSelectorAdpater(this, 24582);
            mPantsColorSelectorAdapter = new ColorSelectorAdpater(this, 24583);
            mSkirtColorSelectorAdapter = new ColorSelectorAdpater(this, 24581);
            mSocksColorSelectorAdapter = new ColorSelectorAdpater(this, 24585);

            mColorSelectorListView.setAdapter(mSkinColorSelectorAdapter);

            // The left and right odd-eye lists keep their own adapters and are shown only while
            // odd-eye mode is on.
            mLeftEyeColorSelectorAdapter = new OddEyeColorSelectorAdpater(this, 24579);
            mRightEyeColorSelectorAdapter = new OddEyeColorSelectorAdpater(this, 24580);

            mLeftEyeColorSelectorListView.setAdapter(mLeftEyeColorSelectorAdapter);
            mRightEyeColorSelectorListView.setAdapter(mRightEyeColorSelectorAdapter);

            renderingLayout = (ZoomLayout) findViewById(R.id.activity_style_maker_rendering_layout);

            hangerMainImageView = (ImageView) findViewById(R.id.activity_style_maker_hanger_btn);
            hangerMainImageView.setImageResource(R.drawable.btn_hanger_animation);
            // The cast works only while btn_hanger_animation is an animation drawable.
            hangerAnimationDrawable = (AnimationDrawable) hangerMainImageView.getDrawable();

            styleMakerPositionLayout = findViewById(R.id.activity_style_maker_position_layout);

            ViewGroup.LayoutParams layoutParams = styleMakerPositionLayout.getLayoutParams();
            // The position area is full display width and the display height divided by 1.9. For
            // example, 1920 gives 1010.
            int displayHeight = (int) (AppConstent.DISPLAY_SIZE_HEIGHT / 1.9f);

            layoutParams.width = AppConstent.DISPLAY_SIZE_WIDTH;
            layoutParams.height = displayHeight;

            styleMakerPositionLayout.setLayoutParams(layoutParams);

            mProgressBarLayout = (FrameLayout) findViewById(R.id.activity_style_layout_progressbar);
            // swallow touches while the progress overlay is shown
            mProgressBarLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    public void onOddEyeClick(View v) {
        try {
            if (AppConstent.soundEffectManager != null) {
                if (AppConstent.isOnSoundEffect) {
                    AppConstent.soundEffectManager.play(0);
                }
            }

            // This toggles odd-eye mode. The button background and the visible colour list follow
            // the new state.
            if (isOnOddEye) {
                isOnOddEye = false;
            } else {
                isOnOddEye = true;
            }

            if (isOnOddEye) {
                v.setBackgroundResource(R.drawable.btn_style_odd_eye_on);
            } else {
                v.setBackgroundResource(R.drawable.btn_style_odd_eye_off);
            }

            // Leaving odd-eye mode puts the single eye-colour adapter back on the shared list,
            // which may have been showing another part's colours.
            if (!isOnOddEye) {
                mColorSelectorListView.setVisibility(View.VISIBLE);
                mColorSelectorListView.setAdapter(mEyeColorSelectorAdapter);
                mOddEyeColorSelectorListLinearLayout.setVisibility(View.INVISIBLE);
            } else {
                mColorSelectorListView.setVisibility(View.INVISIBLE);
                mOddEyeColorSelectorListLinearLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }
}
