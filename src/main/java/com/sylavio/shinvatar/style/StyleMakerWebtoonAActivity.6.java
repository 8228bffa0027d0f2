package com.sylavio.shinvatar.style;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.data.StyleEventJsonData;
import com.sylavio.shinvatar.data.StyleInappJsonData;
import com.sylavio.shinvatar.data.StyleJsonData;
import com.sylavio.shinvatar.util.ZoomLayout;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Screen for building a character style. Style parts come from asset JSON, purchased in-app parts
 * and event parts are merged in, and the parts are shown as tabs sorted by each part's order
 * value.
 */
public class StyleMakerWebtoonAActivity extends AppCompatActivity {


    /* 스타일 카테고리(halfbody, fronthair, ...) 이미지 리스트 뷰 variable */
    private RecyclerView mStyleCategoryImageListView;                                               // 스타일 카테고리 이미지 리스트를 표현할 리스트 뷰
    /**
     * One adapter per style part, indexed like styleParts, not like the tabs. Entries for parts
     * whose show_tab is not "Y" stay null.
     */
    private StyleCategoryImageListAdapter[] mStyleCategoryImageListAdapter = null;
                                                                                                    // 스타일 카테고리 이미지 어댑터

    /* 색상 선택기(피부, 머리, 옷...) 리스트 뷰 variable */
    private FrameLayout mColorSelectorListFrameLayout;                                              // 색상 선택기를 담고 있는 프레임 레이아웃
    private RecyclerView mColorSelectorListView;                                                    // 색상 선택기를 표현할 리스트 뷰
    private ColorSelectorAdpater mSkinColorSelectorAdapter = null;                                  // 피부 색상 선택기 리스트 뷰 어댑터
    private ColorSelectorAdpater mHairColorSelectorAdapter = null;                                  // 머리 색상 선택기 리스트 뷰 어댑터
    private ColorSelectorAdpater mBrowsColorSelectorAdapter = null;                                 // 눈썹 색상 선택기 리스트 뷰 어댑터
    private ColorSelectorAdpater mTopColorSelectorAdapter = null;                                   // 상의 색상 선택기 리스트 뷰 어댑터
    private ColorSelectorAdpater mPantsColorSelectorAdapter = null;                                 // 바지 색상 선택기 리스트 뷰 어댑터
    private ColorSelectorAdpater mSkirtColorSelectorAdapter = null;                                 // 치마 색상 선택기 리스트 뷰 어댑터
    private ColorSelectorAdpater mSocksColorSelectorAdapter = null;                                 // 양말 색상 선택기 리스트 뷰 어댑터

    /* 스타일 tab layout 관련 variable */
    private TabLayout tabLayout;                                                                    // 스타일 tab layout
    /**
     * Attached to the tab layout at the end of initTab(), so it must be assigned before initTab()
     * runs.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener;                                 // 스타일 tab layout click custom listener

    /* 스타일 데이터 관련 variable */
    private StyleJsonData.StyleParts[] styleParts = null;                                           // 스타일 데이터를 담은 변수
    /**
     * Read by the purchase merge in requestStyleInfo() and reloadStyleJsonInfo(), so it has to be
     * filled by requestInAppStyleInfo() before either of them runs.
     */
    StyleInappJsonData.StyleData[] inAppDataList;                                                   // 인앱 스타일 데이터를 담은 변수
    /**
     * Stays null unless both the event-item flag and the event-time flag are set. The event merge
     * is skipped while it is null.
     */
    StyleEventJsonData.StyleData[] eventDataList;                                                   // 이벤트 스타일 데이터를 담은 변수

    /* 화면 구성 관련 variables */
    private ZoomLayout renderingLayout;                                                             // 화면 중앙의 캐릭터 이미지뷰들을 담고 있는 layout

    /* 스타일 오브젝트 정렬 */
    private int[] orderFromTab = null;                                                              // 스타일 오브젝트 순서를 담고 있는 object (정렬 후 전체 스타일 오브젝트 데이터의 index를 동일한 배열안에 가지고 있음)
    /**
     * Tab position i shows the part named orderTabName[i]. Tabs and names are added in the same
     * loop, so clickTabLayoutCategory() can turn a name into a tab index.
     */
    private String[] orderTabName = null;                                                           // 현재 선택된 탭이 현재 무슨 종류인지 표현하기 위해서 순서대로 탭 타입 이름을 담아둔 배열

    /* 아이템 선택 체크 관련 variables */
    private String startStyleTabName;                                                               // 특정 아이템 구매시 해당 툴로 들어오면서 바로 적용된 스타일이 보이게 선택되어야 할 스타일 탭 종류 이름(default : null)
    /**
     * Checked only for null. When it and startStyleTabName are both set, the named tab is selected
     * after setup.
     */
    private String isPurchaseID;

    /* 현재 선택된 탭에 색상 선택기가 있는지 없는지 체크 */
    private boolean isUsingColorSelector;                                                           // 현재 선택된 탭에 색상 선택기가 있으면 true, 없으면 false

    /* 이벤트 아이템 관련 */
    private boolean isExistEventItem;                                                               // 이벤트 아이템 존재 유무
    /**
     * If there are several event entries, the last one processed leaves its thumbnail here.
     */
    private String eventThumName;                                                                   // 이벤트 아이템 썸네일 이름


    /* 탭레이아웃 셋팅 */
    private void initTab() {
        tabLayout = this.findViewById(R.id.activity_style_maker_tablayout);                               // tablayout 리소스 연결

        // orderFromTab starts as the identity mapping [0, 1, 2, ...] and is then reordered. It
        // always holds indexes into styleParts, never the parts themselves.
        orderFromTab = new int[styleParts.length];                                                  // 전체 오브젝트 개수 대로 index 초기화(전체 데이터와 동일하게 해서 나중에 정렬하면서 순서 바뀌었을 때 참조용)
        for(int i = 0; i < orderFromTab.length; i++) {
            orderFromTab[i] = i;
        }
        /* 탭 순서 대로 index 갱신 및 순서 지정 */
        int showTabCount = 0;
        for(int i = 0 ; i < styleParts.length; i++) {
            // Only an exact "Y" counts as visible. Any other value, including lower case, hides
            // the tab.
            if(styleParts[i].getShow_tab().equals("Y")) {                                            // 전체 데이터중 보이는 탭 오브젝트 개수 확인
                showTabCount++;
            }
        }
        // Sized to the visible parts only. orderNameIndex below must never go past showTabCount.
        orderTabName = new String[showTabCount] ;                                                   // 탭 이름 배열 초기화
        /* 전체 스타일 데이터를 order 값 순서대로 정렬 후 index 기록 */
        for(int i = 0 ; i < orderFromTab.length-1; i++) {
            int minOrderValue = styleParts[orderFromTab[i]].getOrder();
            // A value of 0 means nothing smaller was found. Every candidate j is at least i+1, so
            // 0 can never be a real swap target.
            int minOrderIndex = 0;
            for(int j = i+1; j < orderFromTab.length; j++) {
                // The comparison is strict, so among equal order values the first one found keeps
                // its place.
                if (minOrderValue > styleParts[orderFromTab[j]].getOrder()) {
                    minOrderValue = styleParts[orderFromTab[j]].getOrder();
                    minOrderIndex = j;
                }
            }
            if(minOrderIndex>0) {
                int minOrderTemp = orderFromTab[i];
                orderFromTab[i] = orderFromTab[minOrderIndex];
                orderFromTab[minOrderIndex] = minOrderTemp;
            }
        }

        // Counts only the visible tabs. This keeps orderTabName aligned with the tab positions
        // even though hidden parts are interleaved in orderFromTab.
        int orderNameIndex = 0;
        /* 정렬된 순서대로 TabLayout을 만들어줌 */
        for(int i = 0; i < orderFromTab.length; i++) {
            /* 보이는 탭 설정일 때만 실행 */
            if(styleParts[orderFromTab[i]].getShow_tab().equals("Y")) {
                // The asset name is the part's tab_image with ".png" added, read from the
                // style_tab_img folder.
                Bitmap tempCategoryImage = getAssetsBitmap("style_tab_img", styleParts[orderFromTab[i]].getTab_image() + ".png");             // 탭레이아웃 이미지 설정
                View tabImageView = getLayoutInflater().inflate(R.layout.view_tab_style_type, null, false);                 // 탭 커스텀 뷰 생성
                ((ImageView) tabImageView.findViewById(R.id.view_tab_styletype_imageview)).setImageBitmap(tempCategoryImage);  // 탭 이미지 설정
                TabLayout.Tab tempTab = tabLayout.newTab();                                                                          // 탭 설정
                tempTab.setCustomView(tabImageView);                                                                                 // 탭레이아웃 이미지 삽입
                tabLayout.addTab(tempTab);                                                                                           // 생성된 탭 삽입
                orderTabName[orderNameIndex] = styleParts[orderFromTab[i]].getType_name();                                                          // 탭 타입 이름 추가
                orderNameIndex++;
            }
        }

        /* 첫 번째 보이는 탭에 맞게 색상 선택기 설정 */
        for(int i = 0; i < orderFromTab.length; i++) {
            /* 보이는(보여지는 탭) 카테고리 이고 is_color_selector가 Y일때만 동작 */
            if(styleParts[orderFromTab[i]].getShow_tab().equals("Y")) {
                // Only the first visible tab in sorted order is examined. If it uses a color
                // selector but its type name matches none of the cases below, the loop still stops
                // at the break at the end, and the visibility and isUsingColorSelector keep their
                // previous values.
                if (styleParts[orderFromTab[i]].getIs_color_selector().equals("Y")) {
                    if (styleParts[orderFromTab[i]].getType_name().equals("skin")) {
                        mColorSelectorListView.setVisibility(View.VISIBLE);
                        mColorSelectorListView.setAdapter(mSkinColorSelectorAdapter);
                        isUsingColorSelector = true;
                        break;
                    } else if (styleParts[orderFromTab[i]].getType_name().equals("brows")) {
                        mColorSelectorListView.setVisibility(View.VISIBLE);
                        mColorSelectorListView.setAdapter(mBrowsColorSelectorAdapter);
                        isUsingColorSelector = true;
                        break;
                    } else if (styleParts[orderFromTab[i]].getType_name().equals("top") || styleParts[orderFromTab[i]].getType_name().equals("onepiece") || styleParts[orderFromTab[i]].getType_name().equals("highpiece")) {
                        mColorSelectorListView.setVisibility(View.VISIBLE);
                        mColorSelectorListView.setAdapter(mTopColorSelectorAdapter);
                        isUsingColorSelector = true;
                        break;
                    } else if (styleParts[orderFromTab[i]].getType_name().equals("pants")) {
                        mColorSelectorListView.setVisibility(View.VISIBLE);
                        mColorSelectorListView.setAdapter(mPantsColorSelectorAdapter);
                        isUsingColorSelector = true;
                        break;
                    } else if (styleParts[orderFromTab[i]].getType_name().equals("skirt")) {
                        mColorSelectorListView.setVisibility(View.VISIBLE);
                        mColorSelectorListView.setAdapter(mSkirtColorSelectorAdapter);
                        isUsingColorSelector = true;
                        break;
                    } else if (styleParts[orderFromTab[i]].getType_name().equals("socks")) {
                        mColorSelectorListView.setVisibility(View.VISIBLE);
                        mColorSelectorListView.setAdapter(mSocksColorSelectorAdapter);
                        isUsingColorSelector = true;
                        break;
                    } else if (styleParts[orderFromTab[i]].getType_name().equals("fronthair") || styleParts[orderFromTab[i]].getType_name().equals("backhair")) {
                        mColorSelectorListView.setVisibility(View.VISIBLE);
                        mColorSelectorListView.setAdapter(mHairColorSelectorAdapter);
                        isUsingColorSelector = true;
                        break;
                    }
                }
                else {
                    // The view is set INVISIBLE rather than GONE, so it still takes up layout
                    // space.
                    mColorSelectorListView.setVisibility(View.INVISIBLE);
                    isUsingColorSelector = false;
                    break;
                }
                // Stops after the first visible tab, whatever branch was taken.
                break;                                                                              // 첫 번째 보이는 탭만 확인
            }
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);                                                  // 탭레이아웃 정렬
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#252228"));                                // 선택된 탭 색갈 바꿈
        tabLayout.addOnTabSelectedListener(mOnTabSelectedListener);                                         // 탭 선택 리스너 등록
    }

    /* 인앱 스타일 데이터를 가져오기 */
    private void requestInAppStyleInfo() {
        /* 스타일 데이터를 불러옴 */
        StyleInappJsonData styleInappJsonData;
        // Reads the in-app style list from the bundled asset. Any read or parse failure is logged
        // only when error messages are enabled, and the data becomes null.
        try {
            AssetManager am = getApplication().getAssets();
            InputStream is = am.open("json/shinvatar_inapp_list.json");
            InputStreamReader reader = new InputStreamReader(is);

            styleInappJsonData = new Gson().fromJson(reader, StyleInappJsonData.class);
        } catch(Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
            styleInappJsonData = null;
        }

        /* 스타일안에 데이터가 온전한지 테스트 해보는 부분 */
        try {
            /* 데이터가 없으면 화면 종료 */
            if(styleInappJsonData == null) {
                // Finishing the activity does not stop the caller. requestStyleInfo() keeps
                // running after this returns.
                AppConstent.CURRENT_ACTIVITY = 2;
                finish();
                return;
            }
            /* 데이터가 있지만 data가 잘 들어 있는지 체크 */
            StyleInappJsonData.Data temp = styleInappJsonData.getData();
            inAppDataList = temp.getList(); // 인앱 스타일 리스트를 가져옴
            if(temp == null) {
                /* 스타일 데이터가 깨져 있으니깐 화면 종료 */
                AppConstent.CURRENT_ACTIVITY = 2;
                finish();
                return;
            }
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    /* 이벤트 스타일 데이터를 가져오기 */
    private void requestEventStyleInfo() {
        /* 스타일 데이터를 불러옴 */
        StyleEventJsonData styleEventJsonData;
        // Same flow as the in-app loader, applied to the event list asset.
        try {
            AssetManager am = getApplication().getAssets();
            InputStream is = am.open("json/shinvatar_event_list.json");
            InputStreamReader reader = new InputStreamReader(is);

            styleEventJsonData = new Gson().fromJson(reader, StyleEventJsonData.class);
        } catch(Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
            styleEventJsonData = null;
        }

        /* 스타일안에 데이터가 온전한지 테스트 해보는 부분 */
        try {
            /* 데이터가 없으면 화면 종료 */
            if(styleEventJsonData == null) {
                AppConstent.CURRENT_ACTIVITY = 2;
                finish();
                return;
            }
            /* 데이터가 있지만 data가 잘 들어 있는지 체크 */
            StyleEventJsonData.Data temp = styleEventJsonData.getData();
            eventDataList = temp.getList(); // 이벤트 스타일 리스트를 가져옴
            if(temp == null) {
                /* 스타일 데이터가 깨져 있으니깐 화면 종료 */
                AppConstent.CURRENT_ACTIVITY = 2;
                finish();
                return;
            }
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }


    /* 해당 유저가 가진 스타일 데이터를 리로드 받기 */
    public void reloadStyleJsonInfo() {
        StyleJsonData styleJsonData;
        /* 스타일 데이터를 불러옴 */
        try {
            // Only the country part of the locale is checked. KR, US and JP use the default list.
            // Every other country uses the _en list.
            String localeCountryCode = this.getApplicationContext().getResources().getConfiguration().locale.getCountry();
            AssetManager am;
            InputStream is;

            if(localeCountryCode.equals("KR") || localeCountryCode.equals("US") || localeCountryCode.equals("JP")) {      // KR, US, JP는 기본 스타일 리스트 사용
                am = this.getApplication().getAssets();
                is = am.open("json/shinvatar_style_list.json");
            } else {
                am = this.getApplication().getAssets();
                is = am.open("json/shinvatar_style_list_en.json");
            }

            InputStreamReader reader = new InputStreamReader(is);

            styleJsonData = new Gson().fromJson(reader, StyleJsonData.class);
        } catch(Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
            styleJsonData = null;
        }

        /* 스타일안에 데이터가 온전한지 테스트 해보는 부분 */
        /* 데이터가 없으면 화면 종료 */
        if(styleJsonData == null) {
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
            return;
        }
        /* 데이터가 있지만 data가 잘 들어 있는지 체크 */
        StyleJsonData.Data temp = styleJsonData.getData();
        /* 스타일 데이터가 깨져 있을때 처리 */
        if(temp == null) {
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
            return;
        }
        // Every later step here changes the parts in this array in place.
        styleParts = temp.getList(); // 원래의 스타일 리스트를 가져옴

        /* 보유한 인앱 아이템 정보 검색하여 반영 */
        for(int i = 0; i < InAppConstent.MY_PAID_INAPP_LIST.size(); i++) {
            // For each purchased in-app id, the matching in-app entry's parts are added in front
            // of the base part with the same type_name. The match is by style_id.
            String myStyleName = InAppConstent.getInAppItemName(InAppConstent.MY_PAID_INAPP_LIST.get(i).getInapp_id()); // 구매한 인앱 아이디를 아이템 이름으로 변환
            for (int j = 0; j < inAppDataList.length; j++) {
                if (myStyleName.equals(inAppDataList[j].getStyle_id())) {       // json에서 받은 데이터에서 아이템 이름이 같으면

                    StyleInappJsonData.StyleParts[] tempInappStylePart = inAppDataList[j].getParts();   // 받은 데이터의 스타일들을 가져옴

                    for (int k = 0; k < tempInappStylePart.length; k++) {
                        String[][] tempInappTabList = tempInappStylePart[k].getTab_list();             // 파트의 탭 리스트

                        String styleType = tempInappStylePart[k].getType_name();
                        if (tempInappTabList != null) {
                            // Only the first base part with a matching type_name receives the
                            // items.
                            for (int n = 0; n < styleParts.length; n++) {
                                if (styleType.equals(styleParts[n].getType_name())) {
                                    // tab_list 추가하는 부분
                                    String[][] tab_list = styleParts[n].getTab_list();
                                    // Purchased items come first. Example: 2 purchased and 5 base
                                    // items give 7, with the purchased ones at indexes 0 and 1.
                                    String[][] tempTabList = new String[tempInappTabList.length + tab_list.length][];
                                    int count = 0;
                                    for (int m = 0; m < tempInappTabList.length; m++) {
                                        tempTabList[count] = tempInappTabList[m];
                                        count++;
                                    }
                                    for (int m = 0; m < tab_list.length; m++) {
                                        tempTabList[count] = tab_list[m];
                                        count++;
                                    }

                                    styleParts[n].setTab_list(tempTabList);         // tab_list를 새로만들어줌
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        /* none 설정이 Y인 보이는 탭에 none(00) 아이템을 맨 앞에 추가 */
        for(int i = 0; i < styleParts.length; i++) {
            // This runs after all merges, so the "00" none item always ends up at index 0 of a
            // visible part's tab_list.
            if(styleParts[i].getNone().equals("Y") && styleParts[i].getShow_tab().equals("Y")) {
                String[][] tab_list = styleParts[i].getTab_list();
                if(tab_list != null) {
                    String[][] newTab_list = new String[tab_list.length +1][];      // none tab이 추가된 새로운 배열 생성
                    // The row has five fields, in the same layout as the tab_list rows. "00" marks
                    // the none item.
                    String[] addFirstTab = {"00", "N", "N", "N", "N"};              // none 아이템

                    newTab_list[0] = addFirstTab;
                    for(int j = 0; j < tab_list.length; j++) {
                        newTab_list[j+1] = tab_list[j];
                    }
                    styleParts[i].setTab_list(newTab_list);
                }
            }
        }

        /* 사용중인 스타일 데이터가 종류가 1개도 없을 때 처리 */
        if(styleParts == null || styleParts.length < 1) {
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
        }
    }

    /* 해당 유저가 가진 스타일 데이터를 받기 */
    private void requestStyleInfo() {

        if(AppConstent.IS_EVENT_ITEM && AppConstent.IS_EVENT_TIME) {            // 이벤트 아이템이 존재하고 이벤트 시간이면 이벤트 데이터 가져옴
            requestEventStyleInfo();
        }

        requestInAppStyleInfo();                                                // 인앱 스타일 가져옴

        /* 스타일 데이터를 불러옴 */
        StyleJsonData styleJsonData;
        try {
            String localeCountryCode = this.getApplicationContext().getResources().getConfiguration().locale.getCountry();
            AssetManager am;
            InputStream is;

            if(localeCountryCode.equals("KR") || localeCountryCode.equals("US") || localeCountryCode.equals("JP")) {      // KR, US, JP는 기본 스타일 리스트 사용
                am = this.getApplication().getAssets();
                is = am.open("json/shinvatar_style_list.json");
            } else {
                am = this.getApplication().getAssets();
                is = am.open("json/shinvatar_style_list_en.json");
            }

            InputStreamReader reader = new InputStreamReader(is);

            styleJsonData = new Gson().fromJson(reader, StyleJsonData.class);
        } catch(Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
            styleJsonData = null;
        }

        /* 스타일안에 데이터가 온전한지 테스트 해보는 부분 */
        /* 데이터가 없으면 화면 종료 */
        if(styleJsonData == null) {
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
            return;
        }
        /* 데이터가 있지만 data가 잘 들어 있는지 체크 */
        StyleJsonData.Data temp = styleJsonData.getData();
        /* 스타일 데이터가 깨져 있을때 처리 */
        if(temp == null) {
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
            return;
        }
        styleParts = temp.getList(); // 원래의 스타일 리스트를 가져옴

        /* 보유한 인앱 아이템 정보 검색하여 반영 */
        for(int i = 0; i < InAppConstent.MY_PAID_INAPP_LIST.size(); i++) {
            String myStyleName = InAppConstent.getInAppItemName(InAppConstent.MY_PAID_INAPP_LIST.get(i).getInapp_id()); // 구매한 인앱 아이디를 아이템 이름으로 변환
            for (int j = 0; j < inAppDataList.length; j++) {
                if (myStyleName.equals(inAppDataList[j].getStyle_id())) {       // json에서 받은 데이터에서 아이템 이름이 같으면

                    StyleInappJsonData.StyleParts[] tempInappStylePart = inAppDataList[j].getParts();   // 받은 데이터의 스타일들을 가져옴

                    for (int k = 0; k < tempInappStylePart.length; k++) {
                        String[][] tempInappTabList = tempInappStylePart[k].getTab_list();             // 파트의 탭 리스트

                        String styleType = tempInappStylePart[k].getType_name();
                        if (tempInappTabList != null) {
                            for (int n = 0; n < styleParts.length; n++) {
                                if (styleType.equals(styleParts[n].getType_name())) {
                                    // tab_list 추가하는 부분
                                    String[][] tab_list = styleParts[n].getTab_list();
                                    String[][] tempTabList = new String[tempInappTabList.length + tab_list.length][];
                                    int count = 0;
                                    for (int m = 0; m < tempInappTabList.length; m++) {
                                        tempTabList[count] = tempInappTabList[m];
                                        count++;
                                    }
                                    for (int m = 0; m < tab_list.length; m++) {
                                        tempTabList[count] = tab_list[m];
                                        count++;
                                    }

                                    styleParts[n].setTab_list(tempTabList);         // tab_list를 새로만들어줌
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }


        /* 이벤트 기간의 아이템 정보를 반영 */
        if(AppConstent.IS_EVENT_TIME && eventDataList != null) {
            for (int j = 0; j < eventDataList.length; j++) {

                StyleEventJsonData.StyleParts[] tempEventStylePart = eventDataList[j].getParts();   // 받은 데이터의 스타일들을 가져옴
                eventThumName = eventDataList[j].getStyle_thumbnail();

                for (int k = 0; k < tempEventStylePart.length; k++) {
                    String[][] tempEventTabList = tempEventStylePart[k].getTab_list();             // 파트의 탭 리스트

                    String styleType = tempEventStylePart[k].getType_name();
                    if (tempEventTabList != null) {
                        for (int n = 0; n < styleParts.length; n++) {
                            if (styleType.equals(styleParts[n].getType_name())) {
                                // tab_list 추가하는 부분
                                String[][] tab_list = styleParts[n].getTab_list();
                                String[][] tempTabList = new String[tempEventTabList.length + tab_list.length][];
                                int count = 0;
                                for (int m = 0; m < tempEventTabList.length; m++) {
                                    tempTabList[count] = tempEventTabList[m];
                                    count++;
                                }
                                for (int m = 0; m < tab_list.length; m++) {
                                    tempTabList[count] = tab_list[m];
                                    count++;
                                }

                                styleParts[n].setTab_list(tempTabList);         // tab_list를 새로만들어줌
                                isExistEventItem = true;
                                break;
                            }
                        }
                    }
                }
            }
        }


        /* none 설정이 Y인 보이는 탭에 none(00) 아이템을 맨 앞에 추가 */
        for(int i = 0; i < styleParts.length; i++) {
            if(styleParts[i].getNone().equals("Y") && styleParts[i].getShow_tab().equals("Y")) {
                String[][] tab_list = styleParts[i].getTab_list();
                if(tab_list != null) {
                    String[][] newTab_list = new String[tab_list.length +1][];      // none tab이 추가된 새로운 배열 생성
                    String[] addFirstTab = {"00", "N", "N", "N", "N"};              // none 아이템

                    newTab_list[0] = addFirstTab;
                    for(int j = 0; j < tab_list.length; j++) {
                        newTab_list[j+1] = tab_list[j];
                    }
                    styleParts[i].setTab_list(newTab_list);
                }
            }
        }

        /* 사용중인 스타일 데이터가 종류가 1개도 없을 때 처리 */
        if(styleParts == null || styleParts.length < 1) {
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
            return;
        }

        // initTab() needs the fully merged styleParts, and the adapters below need orderFromTab
        // from it, so this call order matters.
        initTab();                                                                  // TabLayout 셋팅

        setInitCharacter();

        /* 스타일 오브젝트 종류에 따른 스타일 썸네일 리스트 어댑터 설정 (일반 탭만 설정) */
        if(mStyleCategoryImageListAdapter == null) {
            /* 스타일 오브젝트 종류에 따라서 어댑터를 만드는 부분 */
            mStyleCategoryImageListAdapter = new StyleCategoryImageListAdapter[styleParts.length];
            for(int i = 0; i < styleParts.length; i++) {
                if(styleParts[i].getShow_tab().equals("Y")) {                // 일반 탭만 어댑터 설정
                    mStyleCategoryImageListAdapter[i] = new StyleCategoryImageListAdapter(styleParts[i], i);
                } else {
                    mStyleCategoryImageListAdapter[i] = null;
                }
            }

            /* 처음 실행시에만 어댑터를 설정하고 그외에는 탭바만 바뀌게 설정함 */
            for(int i=0; i < orderFromTab.length; i++) {
                // Shows the adapter of the first visible tab in sorted order, which matches tab 0.
                if(mStyleCategoryImageListAdapter[orderFromTab[i]] != null) {
                    mStyleCategoryImageListView.setAdapter(mStyleCategoryImageListAdapter[orderFromTab[i]]);
                    break;
                }
            }
        }

        /* 스타일 화면 구성 요소 visible 설정 */
        mStyleCategoryImageListView.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        renderingLayout.setVisibility(View.VISIBLE);

        /* 캐릭터 구매 후 적용된 상태에서 다시 돌아 왔을 때 */
        if(isPurchaseID != null && startStyleTabName != null) {                 // 시작 탭 이름이 있으면 해당 탭 선택
            clickTabLayoutCategory(startStyleTabName);
        }
    }

    /* 컬러 선택 리스트뷰 사용시 위치를 조정해야 할때 */
    public void reLocationColorSelectorLayout(boolean isStyleColorSelect) {
        try {
            if(isStyleColorSelect) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Any non-zero value turns a RelativeLayout verb rule like CENTER_HORIZONTAL on.
                // -1 is the TRUE constant.
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                lp.addRule(RelativeLayout.BELOW, mColorSelectorListFrameLayout.getId());
                mStyleCategoryImageListView.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                lp.addRule(RelativeLayout.BELOW, tabLayout.getId());
                mStyleCategoryImageListView.setLayoutParams(lp);
            }
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    /* 특정 스타일 오브젝트 보기 요청 */
    public void clickTabLayoutCategory(String objectName) {
        // Selects the first tab whose type name equals objectName. If nothing matches, nothing
        // happens. orderTabName must already exist, so initTab() has to run before this.
        for(int i=0; i<orderTabName.length; i++) {
            if(orderTabName[i].equals(objectName)) {                    // 해당 탭의 이름을 찾기체크하면
                tabLayout.getTabAt(i).select();                         // 해당하는 탭 선택
                break;                                                  // 탭을 찾았으니 중지
            }
        }
    }
}
