package com.sylavio.shinvatar.style;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.ColorValueConstent;
import com.sylavio.shinvatar.data.StyleJsonData;
import com.sylavio.shinvatar.db.data.StyleData;
import com.sylavio.shinvatar.util.ZoomLayout;

/**
 * Character editor screen. Each style part gets one ImageView, and the order of the views in
 * renderingLayout sets the draw order: a later view is drawn over an earlier one.
 */
public class StyleMakerWebtoonAActivity extends AppCompatActivity {

    private ImageView mOddEyeImageView; // 오드아이 버튼

    private String[] partOrderName; // 스타일 파츠 타입 저장하는 String 배열
    private ImageView[] partOrderImageView; // 스타일 파츠 이미지 뷰 Array

    private int[] selectedStyleIndex; // 스타일 튜플 번호
    private int[] selectedColorIndex; // 스타일 컬러 번호

    private int selectedLeftEyeColorIndex = -1; // 왼쪽 눈 색
    private int selectedRightEyeColorIndex = -1; // 오른쪽 눈 색
    private String selectedEyeFileName = null; // 선택된 눈 이미지 이름
    private boolean isOnOddEye = false;  // 오드아이 사용유무

    private StyleJsonData.StyleParts[] styleParts = null; // 스타일 파츠 리스트

    private int selectedSkinColorIndex; // 현재 선택된 피부 색
    private int selectedHairColorIndex; // 현재 선택된 머리 색
    private int selectedEyeColorIndex; // 현재 선택된 눈 색
    private int selectedBrowsColorIndex; // 현재 선택된 눈썹 색
    private int selectedPantsColorIndex; // 현재 선택된 바지 색
    private int selectedSkirtColorIndex;  // 현재 선택된 치마 색
    private int selectedTopColorIndex; // 현재 선택된 상의 색
    private int selectedSocksColorIndex; // 현재 선택된 양말 색

    private int currentSelectedTopNum; // 현재 선택된 상의 넘버
    private int currentSelectedDressNum; // 현재 선택된 원피스 넘버

    private String backHairName;
    private String frontHairName;
    private boolean isRevise; // 수정하기에 들어왔는지 체크
    private StyleData reviseStyleData; // 수정할 데이터
    Paint paint;
    private int skinPoseType; // 피부 포즈 타입 (1 또는 2)

    private ZoomLayout renderingLayout; // ImageView들이 모여있는 상위 레이아웃

    // 스타일 파츠로 캐릭터 레이어를 구성하고, 수정 모드면 저장된 스타일 데이터를 적용
    public void setInitCharacter(){

        // Clears the previous layer stack before rebuilding. Without this, calling
        // setInitCharacter again would stack a second set of views on top of the old ones.
        renderingLayout.removeAllViews();

        // partOrderName and partOrderImageView run in parallel with styleParts. Index i in each
        // refers to the same part, and every later lookup by type name depends on this.
        partOrderName = new String[styleParts.length];
        partOrderImageView = new ImageView[styleParts.length];
        for(int i = 0; i < partOrderImageView.length; i++){ // 스타일 파츠 이미지 뷰 Array에 ImageView 추가
            // A fresh ImageView is made on every call, so views from an earlier build are never
            // reused.
            partOrderImageView[i] = new ImageView(getApplicationContext());
            partOrderName[i] = styleParts[i].getType_name();
        }

        selectedStyleIndex = new int[styleParts.length];
        selectedColorIndex = new int[styleParts.length];

        // The position arrays are shared through AppConstent and sized to styleParts. An index
        // into them means the same part as an index into styleParts.
        AppConstent.selectedStylePositionX = new int[styleParts.length];
        AppConstent.selectedStylePositionY = new int[styleParts.length];

        // 스타일 넘버 초기화(none)
        for(int i = 0; i < styleParts.length; i++){
            selectedStyleIndex[i] = 0;
            selectedColorIndex[i] = 0;

            AppConstent.selectedStylePositionX[i] = 0;
            AppConstent.selectedStylePositionY[i] = 0;
        }

        selectedEyeColorIndex = 0; // 현재 선택된 눈 색
        selectedLeftEyeColorIndex = 0; // 왼쪽 눈 색
        selectedRightEyeColorIndex = 0; // 오른쪽 눈 색
        selectedEyeFileName = null; // 선택된 눈 이미지 이름
        backHairName = null;
        frontHairName = null;
        selectedHairColorIndex = 0; // 현재 선택된 머리 색
        selectedSkinColorIndex = 0; // 현재 선택된 피부 색
        // The default brow colour index is 44, not 0. The new-character branch sets brows to the
        // same value.
        selectedBrowsColorIndex = 44; // 현재 선택된 눈썹 색
        selectedPantsColorIndex = 0; // 현재 선택된 바지 색
        selectedSkirtColorIndex = 0; // 현재 선택된 치마 색
        selectedTopColorIndex = 0; // 현재 선택된 상의 색
        selectedSocksColorIndex = 0; // 현재 선택된 양말 색

        skinPoseType = 1; // 피부 포즈 타입

        // For a new character, each tabbed part is set to its "01" tab and a default colour. In
        // edit mode, the saved string is parsed first and then every part is rendered from it.
        if(!isRevise){
            for(int j = 0; j < styleParts.length; j++){
                ImageView currentImageView = partOrderImageView[j]; // 포즈별 이미지 뷰
                // Parts whose show_tab is not "Y" get no image here. Their empty ImageView is
                // still added below, so the index order of the layers stays intact.
                if(styleParts[j].getShow_tab().equals("Y")){
                    String[][] tabList = styleParts[j].getTab_list();
                    // If no tab is named "01", this stays 0 and the first tab is used.
                    int nonePosition = 0; // 01번 탭 위치 (없으면 0)
                    for(int n = 0; n < tabList.length; n++){
                        if(tabList[n][0].equals("01")){ // tab 01
                            nonePosition = n;
                            break;
                        }
                    }

                    // A part with none equal to "N" cannot be left empty, so it always gets its
                    // "01" image. Such a part never reaches the type branches that follow.
                    if(styleParts[j].getNone().equals("N")){
                        selectedStyleIndex[j] = nonePosition;
                        selectedColorIndex[j] = 0;

                        // Asset names follow the pattern type_tab_form.png, for example skin + tab
                        // "01" + form 1 gives "skin_01_01.png". Extra forms (_02, _03 …) feed the
                        // matching back and front layers.
                        String bodyPartImageName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_01.png";
                        Bitmap bitmapBodyPartImageName = getAssetsBitmap("shinvatar", bodyPartImageName);
                        currentImageView.setImageBitmap(bitmapBodyPartImageName);

                        if(styleParts[j].getType_name().equals("skin")){
                            selectedSkinColorIndex = selectedColorIndex[j];
                            // LightingColorFilter with add 0 multiplies each channel of the image
                            // by the chosen colour. This means the asset art has to be light for
                            // the tint to show.
                            currentImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0));

                            // 뒷귀 처리
                            for(int m = 0; m < partOrderName.length; m++){
                                if(partOrderName[m].equals("skinbackear")){
                                    String earImageName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_02.png";
                                    Bitmap bitmapEarImageName = getAssetsBitmap("shinvatar", earImageName);
                                    // Form 2 is optional. If the back-ear image is missing, the
                                    // skinbackear layer keeps whatever it already had.
                                    if(bitmapEarImageName != null){
                                        partOrderImageView[m].setImageBitmap(bitmapEarImageName);
                                    }
                                }
                            }
                        }
                    }else if((styleParts[j].getType_name().equals("eyes"))||styleParts[j].getType_name().equals("brows")||(styleParts[j].getType_name().equals("nose"))||(styleParts[j].getType_name().equals("mouth"))){
                        selectedStyleIndex[j] = nonePosition;
                        // Both eye sides start with the same colour, so odd-eye is off for a new
                        // character.
                        if(styleParts[j].getType_name().equals("eyes")){
                            selectedLeftEyeColorIndex = selectedColorIndex[j]; // 왼쪽 눈 색
                            selectedRightEyeColorIndex = selectedColorIndex[j]; // 오른쪽 눈 색
                            // selectedEyeFileName holds no ".png" or form suffix. Eye images get a
                            // colour suffix added later, for example "eyes_01" becomes
                            // "eyes_01_01.png" for colour index 0.
                            selectedEyeFileName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0];
                            selectedEyeColorIndex = selectedColorIndex[j];

                        }

                        // 1번 폼 셋팅
                        String bodyPartImageName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_01.png";
                        Bitmap bitmapBodyPartImageName = getAssetsBitmap("shinvatar", bodyPartImageName);
                        currentImageView.setImageBitmap(bitmapBodyPartImageName);

                        // Only brows are tinted here. Eyes, nose and mouth use their untinted art.
                        if((styleParts[j].getType_name().equals("brows"))){
                            selectedColorIndex[j] = 44;
                            selectedBrowsColorIndex = selectedColorIndex[j];
                            currentImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_brows[selectedBrowsColorIndex]), 0));
                        }
                    }else if(styleParts[j].getType_name().equals("pants")){
                        selectedStyleIndex[j] = nonePosition;
                        selectedPantsColorIndex = selectedColorIndex[j];
                        String bodyPartImageName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_01.png";
                        Bitmap bitmapBodyPartImageName = getAssetsBitmap("shinvatar", bodyPartImageName);
                        currentImageView.setImageBitmap(bitmapBodyPartImageName);
                        // Only items in the colour category get a cloth tint. Other pants keep
                        // their painted colours on every layer.
                        boolean isOnColor = AppConstent.isUsingColorCategoryItem(styleParts[j].getType_name(), tabList[selectedStyleIndex[j]][0]);
                        if(isOnColor){
                            currentImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedPantsColorIndex]), 0));
                        }

                        // 바지류 2,3,4번 폼 셋팅
                        for(int a = 0; a < partOrderName.length; a ++){
                            if(partOrderName[a].equals("pantsback")){
                                String secPantsImageName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_02.png";
                                Bitmap bitmapSecPantsImageName = getAssetsBitmap("shinvatar", secPantsImageName);
                                if(bitmapSecPantsImageName != null){
                                    partOrderImageView[a].setImageBitmap(bitmapSecPantsImageName);
                                    if(isOnColor){
                                        partOrderImageView[a].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedPantsColorIndex]), 0));
                                    }
                                }
                            }
                            if(partOrderName[a].equals("pantsfront")){
                                String thirdPantImageName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_03.png";
                                Bitmap bitmapThirdPantsImageName = getAssetsBitmap("shinvatar", thirdPantImageName);
                                if(bitmapThirdPantsImageName != null){
                                    partOrderImageView[a].setImageBitmap(bitmapThirdPantsImageName);
                                }
                            }
                            if(partOrderName[a].equals("pantstopfront")){
                                String secPantsImageName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_04.png";
                                Bitmap bitmapSecPantsImageName = getAssetsBitmap("shinvatar", secPantsImageName);
                                if(bitmapSecPantsImageName != null){
                                    partOrderImageView[a].setImageBitmap(bitmapSecPantsImageName);
                                    if(isOnColor){
                                        partOrderImageView[a].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedPantsColorIndex]), 0));
                                    }
                                }
                            }
                        }

                    } else if(styleParts[j].getType_name().equals("top")){
                        selectedStyleIndex[j] = nonePosition;
                        selectedTopColorIndex = selectedColorIndex[j];
                        boolean isOnColor = AppConstent.isUsingColorCategoryItem(styleParts[j].getType_name(), tabList[selectedStyleIndex[j]][0]);
                        String bodyPartImageName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_01.png";
                        Bitmap bitmapBodyPartImageName = getAssetsBitmap("shinvatar", bodyPartImageName);
                        currentImageView.setImageBitmap(bitmapBodyPartImageName);
                        if(isOnColor){
                            // The palette is indexed with
                            // selectedColorIndex[selectedTopColorIndex] here, while the topback
                            // layer below uses selectedTopColorIndex directly.
                            currentImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedColorIndex[selectedTopColorIndex]]), 0));
                        }

                        String bodyPartImageName_02 = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_02.png"; // toppose
                        String bodyPartImageName_03 = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_03.png"; // topBack
                        String bodyPartImageName_04 = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_04.png"; // topfront
                        String bodyPartImageName_05 = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_05.png"; // topback_pose
                        String bodyPartImageName_06 = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_06.png"; // body
                        String bodyPartImageName_07 = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_07.png"; // 7pose
                        String bodyPartImageName_08 = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_08.png"; // top_pose

                        Bitmap bitmapBodyPartImageName_02 = getAssetsBitmap("shinvatar", bodyPartImageName_02);
                        Bitmap bitmapBodyPartImageName_03 = getAssetsBitmap("shinvatar", bodyPartImageName_03);
                        Bitmap bitmapBodyPartImageName_04 = getAssetsBitmap("shinvatar", bodyPartImageName_04);
                        Bitmap bitmapBodyPartImageName_05 = getAssetsBitmap("shinvatar", bodyPartImageName_05);
                        Bitmap bitmapBodyPartImageName_06 = getAssetsBitmap("shinvatar", bodyPartImageName_06);
                        Bitmap bitmapBodyPartImageName_07 = getAssetsBitmap("shinvatar", bodyPartImageName_07);
                        Bitmap bitmapBodyPartImageName_08 = getAssetsBitmap("shinvatar", bodyPartImageName_08);
                        // 상의 포즈
                        skinPoseType = 1;

                        for(int b = 0; b < partOrderName.length; b ++){
                            if(partOrderName[b].equals("skinbody")){
                                // skinbody uses styleParts[b], the skinbody part itself, so the
                                // name is "skinbody_01_02.png" for pose 2 or "skinbody_01_01.png"
                                // for pose 1.
                                String poseBodyImageName = styleParts[b].getType_name() + "_01_02.png";
                                if(bitmapBodyPartImageName_02 == null){ // null == 폼1
                                    poseBodyImageName = styleParts[b].getType_name() + "_01_01.png";
                                }else{ // null 아닐때 == 폼2
                                    skinPoseType = 2;
                                }
                                Bitmap bitmapPoseBodyImageName = getAssetsBitmap("shinvatar", poseBodyImageName);
                                partOrderImageView[b].setImageBitmap(bitmapPoseBodyImageName);
                                partOrderImageView[b].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0));
                            }else if(partOrderName[b].equals("toppose")){
                                partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_02);
                                partOrderImageView[b].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0));
                            }
                            else if(partOrderName[b].equals("topposefront")){
                                partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_08);
                                partOrderImageView[b].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0));
                            }
                            else if(partOrderName[b].equals("topback")){
                                partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_03);
                                if((bitmapBodyPartImageName_03 != null)&&(isOnColor)){
                                    partOrderImageView[b].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedTopColorIndex]), 0));
                                }
                            }
                            else if(partOrderName[b].equals("topposeback")){
                                partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_05);
                            }
                            else if(partOrderName[b].equals("topposebody")){
                                partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_06);
                                partOrderImageView[b].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0));
                            }
                            else if(partOrderName[b].equals("toppose7")){
                                partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_07);
                                partOrderImageView[b].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0));
                            }
                            else if(partOrderName[b].equals("topfront")){
                                partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_04);
                            }
                            // This is a separate if, not part of the else-if chain. In pose 1,
                            // skinbasicpose also gets the basic body image "skinbody_01_03.png".
                            if((bitmapBodyPartImageName_02 == null)&&(partOrderName[b].equals("skinbasicpose"))){ // null == 폼1
                                String basicImageName = "skinbody_01_03.png";
                                Bitmap bitmapBasicImageName = getAssetsBitmap("shinvatar", basicImageName);
                                partOrderImageView[b].setImageBitmap(bitmapBasicImageName);
                                partOrderImageView[b].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0));
                            }
                        }

                    } else if(styleParts[j].getType_name().equals("fronthair")){
                        selectedStyleIndex[j] = nonePosition;
                        frontHairName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_01.png";
                        // New hair starts at colour index 44, the same default as brows. Front and
                        // back hair share selectedHairColorIndex, so whichever is set last wins.
                        selectedColorIndex[j] = 44;
                        selectedHairColorIndex = selectedColorIndex[j];
                        currentImageView.setImageBitmap(getAssetsBitmap("shinvatar", frontHairName));
                        currentImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0));

                        // 앞머리 장식
                        for(int m = 0; m < partOrderName.length; m++){
                            if(partOrderName[m].equals("fronthairdeco")){
                                String frontDecoImageName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_02.png";
                                Bitmap bitmapFrontDecoImageName = getAssetsBitmap("shinvatar", frontDecoImageName);
                                partOrderImageView[m].setImageBitmap(bitmapFrontDecoImageName);
                                // Decoration layers use the hair_deco_value palette at the same
                                // index as the hair colour, so the two palettes must line up index
                                // for index.
                                partOrderImageView[m].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.hair_deco_value[selectedHairColorIndex]), 0));
                            }
                        }

                    } else if(styleParts[j].getType_name().equals("backhair")){
                        selectedStyleIndex[j] = nonePosition;
                        backHairName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_01.png";
                        selectedColorIndex[j] = 44;
                        selectedHairColorIndex = selectedColorIndex[j];
                        currentImageView.setImageBitmap(getAssetsBitmap("shinvatar", backHairName));
                        currentImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0));

                        // 뒷머리 장식, 몸 앞쪽 머리, 밴드
                        for(int m = 0; m < partOrderName.length; m++){
                            if(partOrderName[m].equals("backhairdeco")){
                                String backDecoImageName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_02.png";
                                Bitmap bitmapBackDecoImageName = getAssetsBitmap("shinvatar", backDecoImageName);
                                partOrderImageView[m].setImageBitmap(bitmapBackDecoImageName);
                                partOrderImageView[m].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.hair_deco_value[selectedHairColorIndex]), 0));
                            }
                            if(partOrderName[m].equals("backhairbodyfront")){
                                String bodyFrontImageName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_03.png";
                                Bitmap bitmapBodyFrontImageName = getAssetsBitmap("shinvatar", bodyFrontImageName);
                                partOrderImageView[m].setImageBitmap(bitmapBodyFrontImageName);
                                partOrderImageView[m].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0));
                            }
                            if(partOrderName[m].equals("backhairband")){
                                String backBandImageName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_04.png";
                                Bitmap bitmapBackBandImageName = getAssetsBitmap("shinvatar", backBandImageName);
                                partOrderImageView[m].setImageBitmap(bitmapBackBandImageName);
                            }
                            if(partOrderName[m].equals("backhairbodyfrontdeco")){
                                String backhairbodyfrontdeco = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_05.png";
                                Bitmap bitmapBackhairbodyfrontdeco = getAssetsBitmap("shinvatar", backhairbodyfrontdeco);
                                partOrderImageView[m].setImageBitmap(bitmapBackhairbodyfrontdeco);
                            }
                        }
                    }

                }
                // The view is added even when no image was set, so the layer order always matches
                // styleParts.
                renderingLayout.addView(currentImageView); // 이미지 뷰를 작업 디스플레이 창에 추가
            }

        }else{

            // Edit mode. The saved list is entries joined by ":", each written as
            // type_tabNumber_colour_X_Y. For example "top_05_3_10_-20" puts top tab "05" in colour
            // 3 at offset (10, -20).
            StyleData reviseStyleData2 = reviseStyleData;

            if(reviseStyleData2 != null){
                String imageName = reviseStyleData2.getStyle_image_id_list();
                // An entry with fewer than five "_" fields, or with a number that will not parse,
                // throws here, so the saved data has to match this format exactly.
                String[] imageNameArray = imageName.split(":");
                for(int n = 0; n < imageNameArray.length; n++){
                    String imagePartList = imageNameArray[n]; // 타입_번호_색_X_Y
                    String[] partList = imagePartList.split("_");
                    String style = partList[0];
                    String styleNum = partList[1];
                    String styleColor = partList[2];
                    int positionX = Integer.parseInt(partList[3]);
                    int positionY = Integer.parseInt(partList[4]);

                    int colorInt;

                    // Eye colour is saved as "left#right", for example "2#5". The left side is
                    // used as the part's main colour index.
                    if(style.equals("eyes")){ // 눈은 왼쪽#오른쪽 색
                        String[] eyeColor = styleColor.split("#");
                        selectedLeftEyeColorIndex = Integer.parseInt(eyeColor[0]);
                        selectedRightEyeColorIndex = Integer.parseInt(eyeColor[1]);
                        colorInt = selectedLeftEyeColorIndex;
                        selectedEyeColorIndex = colorInt;
                    }else{
                        colorInt = Integer.parseInt(styleColor);
                    }
                    for(int b = 0; b < styleParts.length; b++){
                        if(style.equals(styleParts[b].getType_name())){
                            if(styleParts[b].getShow_tab().equals("Y")){
                                String[][] tabList;
                                tabList = styleParts[b].getTab_list();
                                // A tab number that does not appear in the part's tab list leaves
                                // that part at index 0 with position (0, 0).
                                for(int c = 0; c < tabList.length; c++){
                                    if(styleNum.equals(tabList[c][0])){
                                        selectedStyleIndex[b] = c;
                                        selectedColorIndex[b] = colorInt;

                                        AppConstent.selectedStylePositionX[b] = positionX;
                                        AppConstent.selectedStylePositionY[b] = positionY;
                                        break;
                                    }
                                }
                            }
                            // A bag's saved position is copied to bagback, so both layers move
                            // together. hat→hatback and mask→maskfront do the same.
                            if(style.equals("bag")){
                                for(int d = 0; d < styleParts.length; d++){
                                    if(styleParts[d].getType_name().equals("bagback")){
                                        AppConstent.selectedStylePositionX[d] = positionX;
                                        AppConstent.selectedStylePositionY[d] = positionY;
                                    }
                                }
                            }
                            if(style.equals("hat")){
                                for(int d = 0; d < styleParts.length; d++){
                                    if(styleParts[d].getType_name().equals("hatback")){
                                        AppConstent.selectedStylePositionX[d] = positionX;
                                        AppConstent.selectedStylePositionY[d] = positionY;
                                    }
                                }
                            }
                            if(style.equals("mask")){
                                for(int d = 0; d < styleParts.length; d++){
                                    if(styleParts[d].getType_name().equals("maskfront")){
                                        AppConstent.selectedStylePositionX[d] = positionX;
                                        AppConstent.selectedStylePositionY[d] = positionY;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The skin colour is read before the render loop because the top branch tints body
            // layers with skinColor, and that can run before the skin part is reached.
            int skinColor = 0;
            for(int g = 0; g < styleParts.length; g++){
                if(styleParts[g].getType_name().equals("skin")){ // 피부 색 불러옴
                    skinColor = selectedColorIndex[g];
                }
            }

            for (int a = 0; a < styleParts.length; a++){
                ImageView currentImageView = partOrderImageView[a]; // 포즈별 이미지 뷰

                String[][] tabList = styleParts[a].getTab_list();
                if(styleParts[a].getShow_tab().equals("Y")){

                    if(styleParts[a].getType_name().equals("skin")){
                        String bodyPartImageName = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_01.png";
                        Bitmap bitmapBodyPartImageName = getAssetsBitmap("shinvatar", bodyPartImageName);
                        currentImageView.setImageBitmap(bitmapBodyPartImageName);

                        selectedSkinColorIndex = skinColor; // 피부색 적용
                        currentImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0));

                        // 뒷귀 처리
                        for(int m = 0; m < partOrderName.length; m++){
                            if(partOrderName[m].equals("skinbackear")){
                                String earImageName = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_02.png";
                                Bitmap bitmapEarImageName = getAssetsBitmap("shinvatar", earImageName);
                                if(bitmapEarImageName != null){
                                    partOrderImageView[m].setImageBitmap(bitmapEarImageName);
                                }
                            }
                        }

                        // skinPoseType is still 1 at this point unless a top was already handled
                        // earlier in the loop, so the order of parts decides which body gets
                        // drawn.
                        if(skinPoseType == 1){ // 상의 포즈1일때 몸뚱이 그림
                            for(int j = 0; j < partOrderName.length; j ++) {
                                if(partOrderName[j].equals("skinbody")) {
                                    // This uses styleParts[j] where partOrderName[j] is
                                    // "skinbody", giving "skinbody_01_01.png".
                                    String poseBodyImageName = styleParts[j].getType_name() + "_01_01.png";
                                    Bitmap bitmapPoseBodyImageName = getAssetsBitmap("shinvatar", poseBodyImageName);
                                    partOrderImageView[j].setImageBitmap(bitmapPoseBodyImageName);
                                    partOrderImageView[j].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0));
                                }
                            }
                        }
                    }else if(selectedStyleIndex[a] > 0){ // none인 파츠가 아닐때만 실행
                        String bodyPartImageName = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0];
                        if(styleParts[a].getType_name().equals("eyes")){
                            selectedEyeFileName = bodyPartImageName;
                            // 컬러 카테고리를 쓰지 않는 눈이면 기본 눈색으로
                            boolean isOnColor = AppConstent.isUsingColorCategoryItem("eyes", bodyPartImageName);
                            if(!isOnColor){
                                // Eyes outside the colour category always fall back to colour 0 on
                                // both sides, which also turns odd-eye off below.
                                selectedColorIndex[a] = 0;
                                selectedEyeColorIndex = selectedColorIndex[a];
                                selectedLeftEyeColorIndex = 0; // 왼쪽 눈 색
                                selectedRightEyeColorIndex = 0; // 오른쪽 눈 색
                            }

                            // 눈색 적용
                            if(selectedRightEyeColorIndex == selectedLeftEyeColorIndex){
                                isOnOddEye = false;
                                mOddEyeImageView.setBackgroundResource(R.drawable.btn_style_odd_eye_off);
                                // The eye colour is stored in the file name, not applied as a
                                // tint. For example, index 2 gives the suffix "_03.png".
                                bodyPartImageName = bodyPartImageName+"_"+String.format("%1$02d", selectedEyeColorIndex + 1)+".png";
                                Bitmap bitmapBodyPartImageName = getAssetsBitmap("shinvatar", bodyPartImageName);
                                currentImageView.setImageBitmap(bitmapBodyPartImageName);
                            }else{
                                isOnOddEye = true;
                                mOddEyeImageView.setBackgroundResource(R.drawable.btn_style_odd_eye_on);
                                String eyeName_Right = bodyPartImageName+"_"+String.format("%1$02d", selectedRightEyeColorIndex + 1)+".png";
                                bodyPartImageName = bodyPartImageName+"_"+String.format("%1$02d", selectedLeftEyeColorIndex + 1)+".png";
                                Bitmap bitmapBodyPartImageName = getAssetsBitmap("shinvatar", bodyPartImageName);
                                Bitmap bitmapEyeName_Right = getAssetsBitmap("shinvatar", eyeName_Right);

                                // 눈 반틈좀 잘라서 나오게 하기...
                                Bitmap croppedBitmap = Bitmap.createBitmap(bitmapBodyPartImageName, 0, 0, bitmapBodyPartImageName.getWidth()/2, bitmapBodyPartImageName.getHeight());
                                Bitmap croppedBitmap_Right = Bitmap.createBitmap(bitmapEyeName_Right, bitmapEyeName_Right.getWidth()/2, 0, bitmapEyeName_Right.getWidth()/2, bitmapEyeName_Right.getHeight());

                                // 눈그림 두개 합치기
                                Bitmap resultBitmap = Bitmap.createBitmap(croppedBitmap.getWidth()*2, croppedBitmap.getHeight(), Bitmap.Config.ARGB_8888); // 왼쪽부터 대입하고 +오른쪽 눈, 한개가 꽉 채워졌기때문에 width 배로

                                Canvas canvas = new Canvas(resultBitmap);
                                int x = 0;
                                int y = 0;
                                int leftX = x;
                                int rightX = x + croppedBitmap.getWidth();
                                int plusX = rightX;

                                canvas.drawBitmap(croppedBitmap, new Rect(0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight()), new Rect(leftX, y, plusX, y + croppedBitmap.getHeight()), paint);

                                canvas.drawBitmap(croppedBitmap_Right, new Rect(0, 0, croppedBitmap_Right.getWidth(), croppedBitmap_Right.getHeight()), new Rect(plusX, y, plusX + croppedBitmap_Right.getWidth(), y + croppedBitmap_Right.getHeight()), paint);
                                currentImageView.setImageBitmap(resultBitmap);
                            }
                        } else if(styleParts[a].getType_name().equals("nose")){
                            currentImageView.setImageBitmap(getAssetsBitmap("shinvatar", styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_01.png"));
                            // Only nose tab "35" gets the skin tint. Every other nose gets a white
                            // multiply, which leaves its colours as they are and overwrites any
                            // earlier tint.
                            if(tabList[selectedStyleIndex[a]][0].equals("35")){ // 35번 코는 피부색 적용
                                currentImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[selectedSkinColorIndex]), 0));
                            }else{
                                currentImageView.setColorFilter(new LightingColorFilter(Color.parseColor("#ffffff"), 0));
                            }
                        } else if(styleParts[a].getType_name().equals("top") || styleParts[a].getType_name().equals("highpiece")  || styleParts[a].getType_name().equals("onepiece") ){
                            // highpiece and onepiece reuse the top layers (toppose, topback and so
                            // on). Whichever of these three is processed last decides those
                            // layers.
                            boolean isOnColor = AppConstent.isUsingColorCategoryItem(styleParts[a].getType_name(), styleParts[a].getType_name()+"_"+tabList[selectedStyleIndex[a]][0]);
                            selectedTopColorIndex = selectedColorIndex[a];
                            if(styleParts[a].getType_name().equals("top")){
                                currentSelectedTopNum = selectedStyleIndex[a];
                            }else if(styleParts[a].getType_name().equals("onepiece")){
                                currentSelectedDressNum = selectedStyleIndex[a];
                            }

                            bodyPartImageName = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_01.png";
                            Bitmap bitmapBodyPartImageName = getAssetsBitmap("shinvatar", bodyPartImageName);
                            currentImageView.setImageBitmap(bitmapBodyPartImageName);
                            if(isOnColor){
                                currentImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedColorIndex[a]]), 0));
                            }

                            String bodyPartImageName_02 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_02.png"; // toppose
                            String bodyPartImageName_03 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_03.png"; // topBack
                            String bodyPartImageName_04 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_04.png"; // topfront
                            String bodyPartImageName_05 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_05.png"; // topback_pose
                            String bodyPartImageName_06 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_06.png"; // body
                            String bodyPartImageName_07 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_07.png"; // 7pose
                            String bodyPartImageName_08 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_08.png"; // top_pose

                            Bitmap bitmapBodyPartImageName_02 = getAssetsBitmap("shinvatar", bodyPartImageName_02);
                            Bitmap bitmapBodyPartImageName_03 = getAssetsBitmap("shinvatar", bodyPartImageName_03);
                            Bitmap bitmapBodyPartImageName_04 = getAssetsBitmap("shinvatar", bodyPartImageName_04);
                            Bitmap bitmapBodyPartImageName_05 = getAssetsBitmap("shinvatar", bodyPartImageName_05);
                            Bitmap bitmapBodyPartImageName_06 = getAssetsBitmap("shinvatar", bodyPartImageName_06);
                            Bitmap bitmapBodyPartImageName_07 = getAssetsBitmap("shinvatar", bodyPartImageName_07);
                            Bitmap bitmapBodyPartImageName_08 = getAssetsBitmap("shinvatar", bodyPartImageName_08);
                            // 상의 포즈
                            skinPoseType = 1;

                            for(int j = 0; j < partOrderName.length; j ++){
                                if(partOrderName[j].equals("skinbody")){
                                    String poseBodyImageName = styleParts[j].getType_name() + "_01_02.png";
                                    if(bitmapBodyPartImageName_02 == null){ // null == 폼1
                                        poseBodyImageName = styleParts[j].getType_name() + "_01_01.png";
                                    }else{ // null 아닐때 == 폼2
                                        skinPoseType = 2;
                                    }
                                    Bitmap bitmapPoseBodyImageName = getAssetsBitmap("shinvatar", poseBodyImageName);
                                    partOrderImageView[j].setImageBitmap(bitmapPoseBodyImageName);
                                    // In edit mode the body layers use the skinColor read earlier,
                                    // not selectedSkinColorIndex, so they are correct even before
                                    // the skin part is rendered.
                                    partOrderImageView[j].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[skinColor]), 0));
                                }else if(partOrderName[j].equals("toppose")){
                                    partOrderImageView[j].setImageBitmap(bitmapBodyPartImageName_02);
                                    partOrderImageView[j].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[skinColor]), 0));
                                }
                                else if(partOrderName[j].equals("topposefront")){
                                    // Unlike the new-character path, topposefront gets no skin
                                    // tint here.
                                    partOrderImageView[j].setImageBitmap(bitmapBodyPartImageName_08);
                                }
                                else if(partOrderName[j].equals("topposebody")){
                                    partOrderImageView[j].setImageBitmap(bitmapBodyPartImageName_06);
                                    partOrderImageView[j].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[skinColor]), 0));
                                }
                                else if(partOrderName[j].equals("toppose7")){
                                    partOrderImageView[j].setImageBitmap(bitmapBodyPartImageName_07);
                                    partOrderImageView[j].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[skinColor]), 0));
                                }
                                else if(partOrderName[j].equals("topback")){
                                    partOrderImageView[j].setImageBitmap(bitmapBodyPartImageName_03);
                                    if(isOnColor){
                                        partOrderImageView[j].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedColorIndex[a]]), 0));
                                    }
                                }
                                else if(partOrderName[j].equals("topposeback")){
                                    partOrderImageView[j].setImageBitmap(bitmapBodyPartImageName_05);
                                }
                                else if(partOrderName[j].equals("topfront")){
                                    partOrderImageView[j].setImageBitmap(bitmapBodyPartImageName_04);
                                }
                                if((bitmapBodyPartImageName_02 == null)&&(partOrderName[j].equals("skinbasicpose"))){ // null == 폼1
                                    String basicImageName = "skinbody_01_03.png";
                                    Bitmap bitmapBasicImageName = getAssetsBitmap("shinvatar", basicImageName);
                                    partOrderImageView[j].setImageBitmap(bitmapBasicImageName);
                                    partOrderImageView[j].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_skin[skinColor]), 0));
                                }
                            }

                        } else if(styleParts[a].getType_name().equals("pants") || styleParts[a].getType_name().equals("skirt")){
                            // pants and skirt share the pantsback, pantsfront and pantstopfront
                            // layers, so if both are present, the later one wins.
                            boolean isOnColor = AppConstent.isUsingColorCategoryItem(styleParts[a].getType_name(), styleParts[a].getType_name()+"_"+tabList[selectedStyleIndex[a]][0]);
                            bodyPartImageName = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_01.png";
                            Bitmap bitmapBodyPartImageName = getAssetsBitmap("shinvatar", bodyPartImageName);
                            currentImageView.setImageBitmap(bitmapBodyPartImageName);

                            if(styleParts[a].getType_name().equals("pants")){
                                selectedPantsColorIndex = selectedColorIndex[a];
                            }else if(styleParts[a].getType_name().equals("skirt")){
                                selectedSkirtColorIndex = selectedColorIndex[a];
                            }

                            if(isOnColor){
                                if(styleParts[a].getType_name().equals("pants")){
                                    currentImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedColorIndex[a]]), 0));
                                }else if(styleParts[a].getType_name().equals("skirt")){
                                    currentImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedColorIndex[a]]), 0));
                                }
                            }

                            String bodyPartImageName_02 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_02.png";
                            String bodyPartImageName_03 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_03.png";
                            String bodyPartImageName_04 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_04.png";

                            Bitmap bitmapBodyPartImageName_02 = getAssetsBitmap("shinvatar", bodyPartImageName_02);
                            Bitmap bitmapBodyPartImageName_03 = getAssetsBitmap("shinvatar", bodyPartImageName_03);
                            Bitmap bitmapBodyPartImageName_04 = getAssetsBitmap("shinvatar", bodyPartImageName_04);

                            for(int b = 0; b < partOrderName.length; b ++){
                                if(partOrderName[b].equals("pantsback")){
                                    partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_02);
                                    if(isOnColor){
                                        // Both branches apply the same palette. The pants/skirt
                                        // split only matters for the colour fields set above.
                                        if(styleParts[a].getType_name().equals("pants")){
                                            partOrderImageView[b].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedColorIndex[a]]), 0));
                                        }else if(styleParts[a].getType_name().equals("skirt")){
                                            partOrderImageView[b].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedColorIndex[a]]), 0));
                                        }
                                    }
                                }else if(partOrderName[b].equals("pantsfront")){
                                    partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_03);
                                }else if(partOrderName[b].equals("pantstopfront")){
                                    partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_04);
                                    if(isOnColor){
                                        if(styleParts[a].getType_name().equals("pants")){
                                            partOrderImageView[b].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedColorIndex[a]]), 0));
                                        }else if(styleParts[a].getType_name().equals("skirt")){
                                            partOrderImageView[b].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedColorIndex[a]]), 0));
                                        }
                                    }
                                }
                            }
                        }

                        else if(styleParts[a].getType_name().equals("socks")){
                            selectedSocksColorIndex = selectedColorIndex[a];
                            boolean isOnColor = AppConstent.isUsingColorCategoryItem(styleParts[a].getType_name(), styleParts[a].getType_name()+"_"+tabList[selectedStyleIndex[a]][0]);
                            bodyPartImageName = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_01.png";
                            Bitmap bitmapBodyPartImageName = getAssetsBitmap("shinvatar", bodyPartImageName);
                            currentImageView.setImageBitmap(bitmapBodyPartImageName);
                            if(isOnColor){
                                currentImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedColorIndex[a]]), 0));
                            }
                        }else if(styleParts[a].getType_name().equals("brows")){
                            selectedBrowsColorIndex = selectedColorIndex[a];
                            boolean isOnColor = AppConstent.isUsingColorCategoryItem(styleParts[a].getType_name(), styleParts[a].getType_name()+"_"+tabList[selectedStyleIndex[a]][0]);
                            bodyPartImageName = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_01.png";
                            Bitmap bitmapBodyPartImageName = getAssetsBitmap("shinvatar", bodyPartImageName);
                            currentImageView.setImageBitmap(bitmapBodyPartImageName);
                            if(isOnColor){
                                currentImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_brows[selectedColorIndex[a]]), 0));
                            }
                        }else if((styleParts[a].getType_name().equals("shoes"))){
                            String bodyPartImageName_02 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_02.png";
                            String bodyPartImageName_03 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_03.png";

                            currentImageView.setImageBitmap(getAssetsBitmap("shinvatar", styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_01.png"));

                            Bitmap bitmapBodyPartImageName_02 = getAssetsBitmap("shinvatar", bodyPartImageName_02);
                            Bitmap bitmapBodyPartImageName_03 = getAssetsBitmap("shinvatar", bodyPartImageName_03);

                            for(int b = 0; b < partOrderName.length; b ++){
                                if(partOrderName[b].equals("shoesback")){
                                    partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_02);
                                }else if(partOrderName[b].equals("shoespantsback")){
                                    partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_03);
                                }
                            }
                        }
                        else if((styleParts[a].getType_name().equals("bag"))){
                            String bodyPartImageName_02 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_02.png";

                            currentImageView.setImageBitmap(getAssetsBitmap("shinvatar", styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_01.png"));

                            Bitmap bitmapBodyPartImageName_02 = getAssetsBitmap("shinvatar", bodyPartImageName_02);

                            for(int b = 0; b < partOrderName.length; b ++){
                                if(partOrderName[b].equals("bagback")){
                                    partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_02);
                                }
                            }
                        }
                        else if((styleParts[a].getType_name().equals("scarf"))){
                            String bodyPartImageName_02 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_02.png";

                            currentImageView.setImageBitmap(getAssetsBitmap("shinvatar", styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_01.png"));

                            Bitmap bitmapBodyPartImageName_02 = getAssetsBitmap("shinvatar", bodyPartImageName_02);

                            for(int b = 0; b < partOrderName.length; b ++){
                                if(partOrderName[b].equals("scarfback")){
                                    partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_02);
                                }
                            }
                        }else if((styleParts[a].getType_name().equals("mask"))){
                            String bodyPartImageName_02 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_02.png";

                            currentImageView.setImageBitmap(getAssetsBitmap("shinvatar", styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_01.png"));

                            Bitmap bitmapBodyPartImageName_02 = getAssetsBitmap("shinvatar", bodyPartImageName_02);

                            for(int b = 0; b < partOrderName.length; b ++){
                                if(partOrderName[b].equals("maskfront")){
                                    partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_02);
                                }
                            }
                        }
                        else if((styleParts[a].getType_name().equals("wing"))){
                            String bodyPartImageName_02 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_02.png";

                            currentImageView.setImageBitmap(getAssetsBitmap("shinvatar", styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_01.png"));

                            Bitmap bitmapBodyPartImageName_02 = getAssetsBitmap("shinvatar", bodyPartImageName_02);

                            for(int b = 0; b < partOrderName.length; b ++){
                                if(partOrderName[b].equals("wingfront")){
                                    partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_02);
                                }
                            }
                        }
                        else if((styleParts[a].getType_name().equals("hat"))){
                            String bodyPartImageName_02 = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_02.png";

                            currentImageView.setImageBitmap(getAssetsBitmap("shinvatar", styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_01.png"));

                            Bitmap bitmapBodyPartImageName_02 = getAssetsBitmap("shinvatar", bodyPartImageName_02);

                            for(int b = 0; b < partOrderName.length; b ++){
                                if(partOrderName[b].equals("hatback")){
                                    partOrderImageView[b].setImageBitmap(bitmapBodyPartImageName_02);
                                }
                            }
                        }else{
                            // Here bodyPartImageName already holds "type_tab", so this loads form
                            // 1 of any part type not handled by the branches above.
                            Bitmap bitmapBodyPartImageName = getAssetsBitmap("shinvatar", bodyPartImageName + "_01.png");
                            currentImageView.setImageBitmap(bitmapBodyPartImageName);

                            // Only hair gets the hair tint. Other types that reach this branch
                            // keep their untinted art.
                            if((styleParts[a].getType_name().equals("fronthair")) || (styleParts[a].getType_name().equals("backhair"))){
                                selectedHairColorIndex = selectedColorIndex[a];

                                if(styleParts[a].getType_name().equals("fronthair")){
                                    frontHairName = bodyPartImageName;

                                    for(int m = 0; m < partOrderName.length; m++){
                                        if(partOrderName[m].equals("fronthairdeco")){
                                            String frontDecoImageName = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_02.png";
                                            Bitmap bitmapFrontDecoImageName = getAssetsBitmap("shinvatar", frontDecoImageName);
                                            partOrderImageView[m].setImageBitmap(bitmapFrontDecoImageName);
                                            partOrderImageView[m].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.hair_deco_value[selectedHairColorIndex]), 0));
                                        }else if(partOrderName[m].equals("fronthairback")){
                                            String frontImageName = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_03.png";
                                            Bitmap bitmapFrontImageName = getAssetsBitmap("shinvatar", frontImageName);
                                            partOrderImageView[m].setImageBitmap(bitmapFrontImageName);
                                            // The tint is skipped when form 3 is missing, but the
                                            // layer is still cleared by the setImageBitmap(null)
                                            // above.
                                            if(bitmapFrontImageName != null) {
                                                partOrderImageView[m].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0));
                                            }
                                        }else if(partOrderName[m].equals("fronthairfront")){
                                            String frontFrontImageName = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_04.png";
                                            Bitmap bitmapFrontFrontImageName = getAssetsBitmap("shinvatar", frontFrontImageName);
                                            partOrderImageView[m].setImageBitmap(bitmapFrontFrontImageName);
                                        }else if(partOrderName[m].equals("fronthairfrontcolor")){
                                            String fronthairfrontcolor = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_05.png";
                                            Bitmap bitmapFronthairfrontcolor = getAssetsBitmap("shinvatar", fronthairfrontcolor);
                                            partOrderImageView[m].setImageBitmap(bitmapFronthairfrontcolor);
                                            if(bitmapFronthairfrontcolor != null){
                                                partOrderImageView[m].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0));
                                            }
                                        }
                                    }
                                }
                                else if(styleParts[a].getType_name().equals("backhair")){
                                    backHairName = bodyPartImageName;

                                    for(int m = 0; m < partOrderName.length; m++){
                                        if(partOrderName[m].equals("backhairdeco")){
                                            String backDecoImageName = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_02.png";
                                            Bitmap bitmapBackDecoImageName = getAssetsBitmap("shinvatar", backDecoImageName);
                                            partOrderImageView[m].setImageBitmap(bitmapBackDecoImageName);
                                            partOrderImageView[m].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.hair_deco_value[selectedHairColorIndex]), 0));
                                        }
                                        if(partOrderName[m].equals("backhairbodyfront")){
                                            String bodyFrontImageName = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_03.png";
                                            Bitmap bitmapBodyFrontImageName = getAssetsBitmap("shinvatar", bodyFrontImageName);
                                            partOrderImageView[m].setImageBitmap(bitmapBodyFrontImageName);
                                            partOrderImageView[m].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0));
                                        }
                                        if(partOrderName[m].equals("backhairband")){
                                            String backBandImageName = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_04.png";
                                            Bitmap bitmapBackBandImageName = getAssetsBitmap("shinvatar", backBandImageName);
                                            partOrderImageView[m].setImageBitmap(bitmapBackBandImageName);
                                        }
                                        if(partOrderName[m].equals("backhairbodyfrontdeco")){
                                            String backhairbodyfrontdeco = styleParts[a].getType_name() + "_" + tabList[selectedStyleIndex[a]][0] + "_05.png";
                                            Bitmap bitmapBackhairbodyfrontdeco = getAssetsBitmap("shinvatar", backhairbodyfrontdeco);
                                            partOrderImageView[m].setImageBitmap(bitmapBackhairbodyfrontdeco);
                                        }
                                    }
                                }

                                // The tint is applied only when form 1 loaded, so an empty layer
                                // does not keep a stale filter.
                                if(bitmapBodyPartImageName != null){
                                    currentImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0));
                                }
                            }


                        }
                    }
                }

                // 위치 이동 가능한 파츠 위치 적용
                if(styleParts[a].getIs_move_selector().equals("Y")){
                    currentImageView.setX(AppConstent.selectedStylePositionX[a]);
                    currentImageView.setY(AppConstent.selectedStylePositionY[a]);

                    if(styleParts[a].getType_name().equals("bag")) {
                        for (int b = 0; b < partOrderName.length; b++) {
                            if (partOrderName[b].equals("bagback")) {
                                partOrderImageView[b].setX(AppConstent.selectedStylePositionX[a]);
                                partOrderImageView[b].setY(AppConstent.selectedStylePositionY[a]);
                            }
                        }
                    }
                    if(styleParts[a].getType_name().equals("hat")){
                        for (int b = 0; b < partOrderName.length; b++) {
                            if (partOrderName[b].equals("hatback")) {
                                partOrderImageView[b].setX(AppConstent.selectedStylePositionX[a]);
                                partOrderImageView[b].setY(AppConstent.selectedStylePositionY[a]);
                            }
                        }
                    }
                }

                // Views are added in styleParts order after they are drawn. Changing the loop
                // order changes which layer appears in front.
                renderingLayout.addView(currentImageView); // 이미지 뷰를 작업 디스플레이 창에 추가

            }

            // 앞머리만 있고 뒷머리가 없으면 기본 뒷머리 적용
            if(frontHairName != null && backHairName == null){
                for(int m = 0; m < partOrderName.length; m++){
                    // This needs both the layer name and the part type to be "backhair", which is
                    // the same index in the parallel arrays.
                    if(partOrderName[m].equals("backhair") && styleParts[m].getType_name().equals("backhair")){
                        backHairName = null;
                        if(frontHairName != null){
                            // This asset name has no ".png" suffix, unlike every other name here.
                            Bitmap bitmapDefaultBackHair = getAssetsBitmap("shinvatar", "backhair_default");
                            partOrderImageView[m].setImageBitmap(bitmapDefaultBackHair);
                            partOrderImageView[m].setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_hair[selectedHairColorIndex]), 0));
                        }
                    }
                }
            }

        }
    }

}
