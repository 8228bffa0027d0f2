package com.sylavio.shinvatar.style;

import static com.sylavio.shinvatar.data.ColorValueConstent.cloth_color_value;
import static com.sylavio.shinvatar.data.ColorValueConstent.color_value_brows;
import static com.sylavio.shinvatar.data.ColorValueConstent.color_value_hair;
import static com.sylavio.shinvatar.data.ColorValueConstent.color_value_skin;
import static com.sylavio.shinvatar.data.ColorValueConstent.hair_deco_value;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adxcorp.ads.BannerAd;
import com.adxcorp.ads.common.ADXGdprManager;
import com.adxcorp.gdpr.ADXGDPR;
import com.facebook.ads.AdSettings;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.ColorValueConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.data.StyleCategoryItem;
import com.sylavio.shinvatar.data.StyleEventJsonData;
import com.sylavio.shinvatar.data.StyleInappJsonData;
import com.sylavio.shinvatar.data.StyleJsonData;
import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.db.data.InAppIsNewData;
import com.sylavio.shinvatar.db.data.ItemData;
import com.sylavio.shinvatar.db.data.StyleData;
import com.sylavio.shinvatar.dialog.PopupManager;
import com.sylavio.shinvatar.store.StoreActivity;
import com.sylavio.shinvatar.util.CommonUtil;
import com.sylavio.shinvatar.util.CustomIndicator;
import com.sylavio.shinvatar.util.DisplayUtil;
import com.sylavio.shinvatar.util.ZoomLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Style maker activity. Choosing a tab switches the color selectors and the
 * style category list shown for that tab.
 *
 * Character editor screen. Each style part gets one ImageView, and the order of the views in
 * renderingLayout sets the draw order: a later view is drawn over an earlier one.
 *
 * Screen for building a character style. Style parts come from asset JSON, purchased in-app parts
 * and event parts are merged in, and the parts are shown as tabs sorted by each part's order
 * value.
 *
 * Style maker activity for the webtoon A layout, with the click listeners for the save,
 * reward-ad, hanger-point, reset, random and exit controls.
 */
public class StyleMakerWebtoonAActivity extends AppCompatActivity {

	// 스타일 파츠 타입 저장하는 String 배열
	//各パーツの名前を格納
	/* part order list */
	//렌더링 이미지의 파트 관련 문자열 리스트
	private String[] partOrderName ;
	private Point displaySize;
	private final int positionMoveGapValue = 4;
	private final int positionMoveGapValueNoFace = 15;
	// タブを下に配置する基準のレイアウト
	private View styleMakerPositionLayout = null;


	/* 스타일 카테고리(halfbody, fronthair, ...) 이미지 리스트 뷰 variable */
	// 스타일 카테고리 이미지 리스트를 표현할 리스트 뷰
	private RecyclerView mStyleCategoryImageListView;
	/* 색상 선택기(피부, 머리, 옷...) 리스트 뷰 variable */
	// 색상 선택기를 담고 있는 프레임 레이아웃
	private FrameLayout mColorSelectorListFrameLayout;
	// 색상 선택기를 표현할 리스트 뷰
	/* 색상 선택 */
	private RecyclerView mColorSelectorListView;
	private LinearLayout mOddEyeColorSelectorListLinearLayout;
	private RecyclerView mLeftEyeColorSelectorListView;
	private RecyclerView mRightEyeColorSelectorListView;
	// 오드아이 버튼
	private ImageView mOddEyeImageView;


	/**
	 * One adapter per style part, indexed like styleParts, not like the tabs. Entries for parts
	 * whose show_tab is not "Y" stay null.
	 */
	// 스타일 카테고리 이미지 어댑터
	private StyleCategoryImageListAdapter[] mStyleCategoryImageListAdapter = null;
	private int mCurrentTabPosition = 0; // 카테고리 테이블 위치
	private int CATEGORY_IMAGE_MAX_COL = 5 ;
	/* 스타일 tab layout 관련 variable */
	// 스타일 tab layout
	private TabLayout tabLayout;
	// 스타일 컬러 번호
	//各アイテムの選択された色Index
	/**
	 * One entry per rendered part, parallel to partOrderName and partOrderImageView, holding the
	 * color item last applied to that part.
	 */
	private int[] selectedColorIndex ;
	// 현재 선택된 피부 색
	//肌選択のインデックス
	/* 피부 */
	//클릭한 color item의 index
	private int selectedSkinColorIndex = 0 ;
	// 현재 선택된 머리 색
	//髪の毛選択のインデックス
	/* 헤어 */
	//클릭한 color item의 index
	private int selectedHairColorIndex = 0 ;
	// 현재 선택된 눈 색
	//瞳選択のインデックス
	/* 눈동자 */
	//클릭한 color item의 index
	private int selectedEyeColorIndex = 0 ;
	// 현재 선택된 눈썹 색
	//眉毛選択のインデックス
	/* 눈썹 */
	//User가 클릭한 color item의 index
	private int selectedBrowsColorIndex = 0 ;

	private FrameLayout mProgressBarLayout;

	//color
	// 피부 색상 선택기 리스트 뷰 어댑터
	private ColorSelectorAdpater mSkinColorSelectorAdapter = null;
	// 머리 색상 선택기 리스트 뷰 어댑터
	private ColorSelectorAdpater mHairColorSelectorAdapter = null;
	// 눈썹 색상 선택기 리스트 뷰 어댑터
	private ColorSelectorAdpater mBrowsColorSelectorAdapter = null;
	// 상의 색상 선택기 리스트 뷰 어댑터
	private ColorSelectorAdpater mTopColorSelectorAdapter = null;
	// 바지 색상 선택기 리스트 뷰 어댑터
	private ColorSelectorAdpater mPantsColorSelectorAdapter = null;
	// 치마 색상 선택기 리스트 뷰 어댑터
	private ColorSelectorAdpater mSkirtColorSelectorAdapter = null;
	// 양말 색상 선택기 리스트 뷰 어댑터
	private ColorSelectorAdpater mSocksColorSelectorAdapter = null;
	private ColorSelectorAdpater mEyeColorSelectorAdapter = null;

	private OddEyeColorSelectorAdpater mLeftEyeColorSelectorAdapter = null;
	private OddEyeColorSelectorAdpater mRightEyeColorSelectorAdapter = null;

	/* 아이템 선택 체크 관련 variables */
	// 특정 아이템 구매시 해당 툴로 들어오면서 바로 적용된 스타일이 보이게 선택되어야 할 스타일 탭 종류 이름(default : null)
	private String startStyleTabName ;
	// 현재 선택된 바지 색
	//ズボン選択のインデックス
	/* pants */
	private int selectedPantsColorIndex ;
	// 현재 선택된 치마 색
	//スカート選択のインデックス
	/* skirt */
	private int selectedSkirtColorIndex ;
	// 현재 선택된 상의 색
	//トップス選択のインデックス
	/* top */
	private int selectedTopColorIndex ;
	// 현재 선택된 양말 색
	//靴下選択のインデックス
	/* socks */
	private int selectedSocksColorIndex ;
	//色選択済み
	/* 현재 선택된 탭에 색상 선택기가 있는지 없는지 체크 */
	// 현재 선택된 탭에 색상 선택기가 있으면 true, 없으면 false
	private boolean isUsingColorSelector = false;

	// 왼쪽 눈 색
	//素材の選択された左目の色Index
	//액션을 취한 왼쪽 눈을 가지고 있는 변수
	/**
	 * -1 means no odd-eye colour has been picked for that side. startSave checks for this value.
	 *
	 * -1 means no eye color has been applied yet.
	 */
	private int selectedLeftEyeColorIndex = -1;
	// 오른쪽 눈 색
	//素材の選択された右目の色Index
	//액션을 취한 오른쪽 눈을 가지고 있는 변수
	private int selectedRightEyeColorIndex = -1;
	// 선택된 눈 이미지 이름
	//素材の選択された目のデータ
	private String selectedEyeFileName = null;
	// 오드아이 사용유무
	private boolean isOnOddEye = false;
	//後ろ髪の名前
	private String backHairName = null;
	//前髪の名前
	private String frontHairName = null;

	// 스타일 튜플 번호
	//各アイテムスタイルIndex
	private int[] selectedStyleIndex ;
	private ImageView hangerMainImageView;
	private TextView hangerPointTextview;
	private ImageView styleShowMenuImageview;
	private AnimationDrawable hangerAnimationDrawable;
	// 수정하기에 들어왔는지 체크
	private boolean isRevise = false;
	private boolean isReviseAddCharacter = false;
	// 수정할 데이터
	private StyleData reviseStyleData = null;
	private String reviseID = null;

	// ImageView들이 모여있는 상위 레이아웃
	/* 화면 구성 관련 variables */
	// 화면 중앙의 캐릭터 이미지뷰들을 담고 있는 layout
	private ZoomLayout renderingLayout;

	private BannerAd adContainerView;
	private AdView adView;

	/**
	 * Static, so every instance of this screen shares one loaded ad. onDestroy and any failure set
	 * it to null, and showAd treats null as "not ready" and starts a new load.
	 */
	public static RewardedAd mRewardedVideoAd;
	public static AdRequest request;
	private boolean isVideoAdsLoadSuccess = true;

	private FrameLayout joyStickFrameLayout = null;;
	// 스타일 파츠 이미지 뷰 Array
	//生成キャラクターのイメージビュー
	//렌더링 이미지의 파트 이미지 리스트
	private ImageView[] partOrderImageView;

	// 선택된 탭의 신스타일 데이터 리스트
	// 스타일 파츠 리스트
	/**
	 * styleParts, partOrderName, partOrderImageView, selectedStyleIndex, selectedColorIndex and
	 * the static position arrays are all indexed by the same part index. They must keep the same
	 * length and order.
	 */
	/* 스타일 데이터 관련 variable */
	// 스타일 데이터를 담은 변수
	private StyleJsonData.StyleParts[] styleParts = null;
	/* 스타일 오브젝트 정렬 */
	// 스타일 오브젝트 순서를 담고 있는 object (정렬 후 전체 스타일 오브젝트 데이터의 index를 동일한 배열안에 가지고 있음)
	private int[] orderFromTab = null;
	/**
	 * Tab position i shows the part named orderTabName[i]. Tabs and names are added in the same
	 * loop, so clickTabLayoutCategory() can turn a name into a tab index.
	 */
	// 현재 선택된 탭이 현재 무슨 종류인지 표현하기 위해서 순서대로 탭 타입 이름을 담아둔 배열
	private String[] orderTabName = null; 

	AssetManager assetManager = null;
	/**
	 * Read by the purchase merge in requestStyleInfo() and reloadStyleJsonInfo(), so it has to be
	 * filled by requestInAppStyleInfo() before either of them runs.
	 */
	// 인앱 스타일 데이터를 담은 변수
	StyleInappJsonData.StyleData[] inAppDataList;
	/**
	 * Stays null unless both the event-item flag and the event-time flag are set. The event merge
	 * is skipped while it is null.
	 */
	// 이벤트 스타일 데이터를 담은 변수
	StyleEventJsonData.StyleData[] eventDataList;
	Paint paint = new Paint();

	// 현재 선택된 상의 넘버
	//上ｔシャツの番号（例えば1、２、３）
	private int currentSelectedTopNum = 0;
	// 현재 선택된 원피스 넘버
	//ワンピの番号（例えば1、２、３）
	private int currentSelectedDressNum = 0;

	// 피부 포즈 타입 (1 또는 2)
	//現在のポーズの種類
	/* 자세 이미지 */
	private int skinPoseType = 1;
	private ImageView selectedImageView = null;
	private int selectedCategory = 0;
	private boolean isBackPress = false;
	private int selectedTabIndex = -1;
	private String currentLockFileName = null;
	private boolean isGetRewared = false;
	private boolean isTwiceRewardFail = false;
	private int rewardFailCount = 0;
	/**
	 * Checked only for null. When it and startStyleTabName are both set, the named tab is selected
	 * after setup.
	 */
	private String purchaseID;

	/* 이벤트 아이템 관련 */
	// 이벤트 아이템 존재 유무
	private boolean isExistEventItem = false;
	/**
	 * If there are several event entries, the last one processed leaves its thumbnail here.
	 */
	// 이벤트 아이템 썸네일 이름
	private String eventThumName = null;
	private String currentTabName = "none";

	/* 코 */
	private String selectedNoseFileName = "";



	/**
	 * Attached to the tab layout at the end of initTab(), so it must be assigned before initTab()
	 * runs.
	 */
	// 스타일 tab layout click custom listener
	private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {

		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			// Any exception here, such as a bad index or a null array, is swallowed and only
			// logged when error messages are on, leaving the views in whatever state they reached
			// before the failure.
			try {

				if(AppConstent.soundEffectManager != null )
				{
					if(AppConstent.isOnSoundEffect)
					{
						AppConstent.soundEffectManager.play(1);
					}
				}

				// A selected menu toggle is clicked once more so the style menu closes before the
				// panels for the new tab are set up.
				if(styleShowMenuImageview != null && styleShowMenuImageview.isSelected())
				{
					styleShowMenuImageview.performClick();
				}

				// The tab position indexes orderTabName, which gives the displayed tab order, and
				// styleParts is then searched by name because its order can differ from the tab
				// order.
				mCurrentTabPosition = tab.getPosition(); // 선택된 탭 순서

				String tabName = orderTabName[mCurrentTabPosition];
				currentTabName = tabName;

				// The loop does not break, so if several parts share this tab name the last match
				// wins; if none match, selectedTabIndex keeps the index from the previous
				// selection, or stays -1 on the first one, and the indexing below throws into the
				// catch.
				for (int i = 0; i < styleParts.length; i++) {
					if(styleParts[i].getTab_name().equals(tabName))
					{
						selectedTabIndex = i ;
					}
				}

				// Only the exact string "Y" turns on a color selector; null or any other value
				// takes the else branch, which hides every selector.
				String isColorSelector = styleParts[selectedTabIndex].getIs_color_selector();
				// The key checked is the tab name, an underscore, then the first entry of the
				// style currently chosen in this tab, so whether a color list appears follows the
				// chosen item and not only the tab.
				boolean isExistColorItem = AppConstent.isUsingColorCategoryItem(tabName,tabName+"_"+styleParts[selectedTabIndex].getTab_list()[selectedStyleIndex[selectedTabIndex]][0]);

				// The joystick frame and the odd-eye button are hidden on every tab change before
				// the deco location is reset for the new part type; the eyes tab shows the button.
				joyStickFrameLayout.setVisibility(View.INVISIBLE);
				mOddEyeImageView.setVisibility(View.INVISIBLE);

				setDecoLocation(AppConstent.tabLocation(styleParts[selectedTabIndex].getType_name()));

				if ( isColorSelector != null && isColorSelector.equals("Y") )
				{
					// Each part type creates its color adapter once and reuses it on later visits,
					// so the selection state held by the adapter survives switching tabs.
					if (styleParts[selectedTabIndex].getType_name().equals("skin") ) {
						reLocationColorSelectorLayout(true);
						mColorSelectorListView.setVisibility(View.VISIBLE);
						mOddEyeColorSelectorListLinearLayout.setVisibility(View.INVISIBLE);
						if (mSkinColorSelectorAdapter == null) {
							// The integer passed to each adapter tells apart which color list it
							// serves; the same value is reused for the top, onepiece and highpiece
							// tabs, which therefore share one adapter.
							mSkinColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this,AppConstent.SELECT_COLOR_TYPE_SKIN);
						}
						mColorSelectorListView.setAdapter(mSkinColorSelectorAdapter);
					}else if (styleParts[selectedTabIndex].getType_name().equals("brows") ) {
						reLocationColorSelectorLayout(true);
						mColorSelectorListView.setVisibility(View.VISIBLE);
						mOddEyeColorSelectorListLinearLayout.setVisibility(View.INVISIBLE);
						if (mBrowsColorSelectorAdapter == null) {
							mBrowsColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this,AppConstent.SELECT_COLOR_TYPE_BROWS);
						}
						mColorSelectorListView.setAdapter(mBrowsColorSelectorAdapter);
					}else if (styleParts[selectedTabIndex].getType_name().equals("top") || styleParts[selectedTabIndex].getType_name().equals("onepiece") || styleParts[selectedTabIndex].getType_name().equals("highpiece")) {

						// For clothing tabs the adapter is still attached while the list is
						// hidden, so it is ready once a color-capable item is picked.
						if (isExistColorItem) {
							reLocationColorSelectorLayout(true);
							mColorSelectorListView.setVisibility(View.VISIBLE);
						}

						else
						{
							reLocationColorSelectorLayout(false);
							mColorSelectorListView.setVisibility(View.INVISIBLE);
						}
						mOddEyeColorSelectorListLinearLayout.setVisibility(View.INVISIBLE);
						if (mTopColorSelectorAdapter == null) {
							mTopColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this,AppConstent.SELECT_COLOR_TYPE_TOP);
						}
						mColorSelectorListView.setAdapter(mTopColorSelectorAdapter);
					}else if (styleParts[selectedTabIndex].getType_name().equals("pants")) {
						if (isExistColorItem) {
							mColorSelectorListView.setVisibility(View.VISIBLE);
							reLocationColorSelectorLayout(true);
						}
						else
						{
							mColorSelectorListView.setVisibility(View.INVISIBLE);
							reLocationColorSelectorLayout(false);
						}
						mOddEyeColorSelectorListLinearLayout.setVisibility(View.INVISIBLE);
						if (mPantsColorSelectorAdapter == null) {
							mPantsColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this,AppConstent.SELECT_COLOR_TYPE_PANTS);
						}
						mColorSelectorListView.setAdapter(mPantsColorSelectorAdapter);
					}else if (styleParts[selectedTabIndex].getType_name().equals("skirt")) {
						if (isExistColorItem) {
							mColorSelectorListView.setVisibility(View.VISIBLE);
							reLocationColorSelectorLayout(true);
						}
						else
						{
							mColorSelectorListView.setVisibility(View.INVISIBLE);
							reLocationColorSelectorLayout(false);
						}
						mOddEyeColorSelectorListLinearLayout.setVisibility(View.INVISIBLE);
						if (mSkirtColorSelectorAdapter == null) {
							mSkirtColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this,AppConstent.SELECT_COLOR_TYPE_SKIRT);
						}
						mColorSelectorListView.setAdapter(mSkirtColorSelectorAdapter);
					}else if (styleParts[selectedTabIndex].getType_name().equals("socks")) {
						if (isExistColorItem) {
							mColorSelectorListView.setVisibility(View.VISIBLE);
							reLocationColorSelectorLayout(true);
						}
						else
						{
							mColorSelectorListView.setVisibility(View.INVISIBLE);
							reLocationColorSelectorLayout(false);
						}
						mOddEyeColorSelectorListLinearLayout.setVisibility(View.INVISIBLE);
						if (mSocksColorSelectorAdapter == null) {
							mSocksColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this,AppConstent.SELECT_COLOR_TYPE_SOCKS);
						}
						mColorSelectorListView.setAdapter(mSocksColorSelectorAdapter);
					}else if (styleParts[selectedTabIndex].getType_name().equals("fronthair")||styleParts[selectedTabIndex].getType_name().equals("backhair") ) {
						reLocationColorSelectorLayout(true);
						mColorSelectorListView.setVisibility(View.VISIBLE);
						mOddEyeColorSelectorListLinearLayout.setVisibility(View.INVISIBLE);
						if (mHairColorSelectorAdapter == null) {
							mHairColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this,AppConstent.SELECT_COLOR_TYPE_HAIR);
						}
						mColorSelectorListView.setAdapter(mHairColorSelectorAdapter);
						// The odd-eye toggle only belongs to the eyes tab, so it is hidden here.
						mOddEyeImageView.setVisibility(View.INVISIBLE);
					}else if (styleParts[selectedTabIndex].getType_name().equals("eyes")) {
						// Eyes are the only type that uses the odd-eye panel; without a
						// color-capable eye item only the single list is shown, positioned as if
						// no selector were used, and isUsingColorSelector is cleared.
						if (!isExistColorItem )
						{
							mOddEyeImageView.setVisibility(View.INVISIBLE);
							mColorSelectorListView.setVisibility(View.VISIBLE);
							mOddEyeColorSelectorListLinearLayout.setVisibility(View.INVISIBLE);
							if (mEyeColorSelectorAdapter == null) {
								mEyeColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this,AppConstent.SELECT_COLOR_TYPE_EYE);
							}
							mColorSelectorListView.setAdapter(mEyeColorSelectorAdapter);
							reLocationColorSelectorLayout(false);
							isUsingColorSelector = false ;
						}
						else {

							mOddEyeImageView.setVisibility(View.VISIBLE);
							reLocationColorSelectorLayout(true);
							// With odd eye on, separate left and right lists replace the single
							// eye list.
							if (!isOnOddEye) {
								mColorSelectorListView.setVisibility(View.VISIBLE);
								mOddEyeColorSelectorListLinearLayout.setVisibility(View.INVISIBLE);
								if (mEyeColorSelectorAdapter == null) {
									mEyeColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this, AppConstent.SELECT_COLOR_TYPE_EYE);
								}
								mColorSelectorListView.setAdapter(mEyeColorSelectorAdapter);
							} else {
								mColorSelectorListView.setVisibility(View.INVISIBLE);
								mOddEyeColorSelectorListLinearLayout.setVisibility(View.VISIBLE);
								// The odd-eye adapters are attached only when first created, since
								// the left and right lists are used for nothing else and keep them
								// afterwards.
								if (mLeftEyeColorSelectorAdapter == null) {
									mLeftEyeColorSelectorAdapter = new OddEyeColorSelectorAdpater(StyleMakerWebtoonAActivity.this, AppConstent.SELECT_COLOR_TYPE_EYE_LEFT);
									mLeftEyeColorSelectorListView.setAdapter(mLeftEyeColorSelectorAdapter);
								}
								if (mRightEyeColorSelectorAdapter == null) {
									mRightEyeColorSelectorAdapter = new OddEyeColorSelectorAdpater(StyleMakerWebtoonAActivity.this, AppConstent.SELECT_COLOR_TYPE_EYE_RIGHT);
									mRightEyeColorSelectorListView.setAdapter(mRightEyeColorSelectorAdapter);
								}
							}
							// This flag is set only from the eyes branch with a color item and is
							// cleared when no selector applies; other selector tabs leave its
							// previous value unchanged.
							isUsingColorSelector = true ;

						}
					}
				} else {
					// Tabs without a selector hide every color view, including the odd-eye toggle,
					// and give the layout its no-selector position.
					reLocationColorSelectorLayout(false);
					mColorSelectorListView.setVisibility(View.INVISIBLE);
					mOddEyeColorSelectorListLinearLayout.setVisibility(View.INVISIBLE);
					mOddEyeImageView.setVisibility(View.INVISIBLE);
					isUsingColorSelector = false;
				}

				// A category list adapter may not be created for every part yet; while it is null
				// the list keeps showing the previous tab's adapter.
				if(mStyleCategoryImageListAdapter[selectedTabIndex] != null) {
					mStyleCategoryImageListView.setAdapter(mStyleCategoryImageListAdapter[selectedTabIndex]);
				}
			}catch (Exception e)
			{
				if(AppConstent.IS_SHOW_ERROR_MSG)
				{
					Log.d(AppConstent.TAG_SHINVATAR,e.toString());
				}
			}

		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {
		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

			// Reselecting the current tab only closes an open style menu and does not rebuild the
			// selectors.
			if(styleShowMenuImageview.isSelected())
			{
				styleShowMenuImageview.performClick();
			}

		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup shares one try block, so an exception at any step skips every later step, such
        // as the banner and reward ads, while the activity stays open.
        try {
            AppConstent.CURRENT_ACTIVITY = 3;
            setContentView(R.layout.activity_style_maker);
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                reviseID = mainIntent.getStringExtra("INTENT_EXTRA_STYLE_REVISE_ID");
                // Revise mode is entered only when a style ID is passed. The stored style is then
                // loaded from the database for editing.
                if (reviseID != null) {
                    isRevise = true;
                    reviseStyleData = Database.getInstance(getApplicationContext()).selectStyle( reviseID);
                }
                purchaseID = mainIntent.getStringExtra("INTENT_EXTRA_INAPP_ID");
                startStyleTabName = mainIntent.getStringExtra("INTENT_EXTRA_INAPP_STYLE_START_TAB");

            }
            // Must be assigned before anything calls getAssetsBitmap, or assetManager is still
            // null.
            assetManager = getApplication().getAssets();
            initViews();
            requestStyleInfo();

            setDecoLocation(0);

            setAdsBanner();

            setAdsReward();
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    /**
     * movePx is in dp and is converted to pixels before use; for example, 0 places the layout at
     * the top. applyScaleAndTranslation runs afterwards so the zoom is applied again relative to
     * the new position.
     */
    public void setDecoLocation(int movePx){

        renderingLayout.setY(DisplayUtil.convertDpToPixel(movePx, getApplicationContext()));
        renderingLayout.applyScaleAndTranslation();
    }

    public  void setAdsReward(){

        loadRewardedVideoAd();

    }

    private void loadRewardedVideoAd() {
        Bundle extrasBundle = new Bundle();
        // request non-personalized ads when GDPR consent was denied
        if( ADXGDPR.ADXConsentState.values()[ADXGdprManager.getResultGDPR(this)]   == ADXGDPR.ADXConsentState.ADXConsentStateDenied)
            extrasBundle.putString("npa", "1");
        // The extras bundle is attached to the AdMob adapter. When GDPR consent is denied it
        // carries "npa" = "1", which asks for non-personalized ads; otherwise the bundle stays
        // empty.
        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extrasBundle).build();

        RewardedAd.load(this, this.getString(R.string.reward_ad_unit_id),
                request, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        // Ad successfully loaded.
                        mRewardedVideoAd = rewardedAd;
                        // Every full-screen outcome stops the indicator, so the loading spinner
                        // never outlives the ad, whether it shows, fails or closes.
                        mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mRewardedVideoAd = null;
                                CustomIndicator.showStop();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                CustomIndicator.showStop();

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.

                                if (isGetRewared) {
                                    // isGetRewared is set only by onUserEarnedReward in showAd, so
                                    // closing the ad early grants nothing. The shared preference
                                    // key decides what the reward pays for: "style_maker_count"
                                    // counts the ad view and saves the style, and "item_count"
                                    // saves the ad item. Any other key grants nothing.
                                    if( AppConstent.SHARE_PREFERENCE_CURRENT_KEY.equals( "style_maker_count")) {
                                        AppConstent.sendFirebaseAnalytics(getApplicationContext(), currentTabName, AppConstent.FIREBASE_EVENT_CONTENT_TYPE_ADS_STYLE_SAVE);
                                        CommonUtil.addAdsCount(StyleMakerWebtoonAActivity.this, AppConstent.SHARE_PREFERENCE_CURRENT_KEY);
                                        startSave();
                                    }else if( AppConstent.SHARE_PREFERENCE_CURRENT_KEY.equals( "item_count")){
                                        AppConstent.sendFirebaseAnalytics(getApplicationContext(), currentTabName, AppConstent.FIREBASE_EVENT_CONTENT_TYPE_ADS_STYLE_ITEM);

                                        saveDatabaseAdsItem();
                                    }
                                }
                                // A rewarded ad can be shown only once, so a fresh one is
                                // requested as soon as this one closes. Loading is asynchronous,
                                // so resetting the flags right after the call still happens before
                                // any new load callback can run.
                                loadRewardedVideoAd();
                                isGetRewared = false;
                                CustomIndicator.showStop();
                                isTwiceRewardFail = false;
                                rewardFailCount = 0;
                                    }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                CustomIndicator.showStop();
                            }
                        });
                    }

                    @Override

                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Ad failed to load.
                        try {
                            // A failed load clears all reward state and the cached ad, so the next
                            // showAd call takes the reload path instead of showing a stale ad.
                            CustomIndicator.showStop();
                            isGetRewared = false;
                            isGetRewared = false;
                            isTwiceRewardFail = false;
                            rewardFailCount = 0;
                            mRewardedVideoAd = null;
                        }catch ( Exception e){
                            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
                            CustomIndicator.showStop();

                        }
                    }
                });

    }






    public void showAd(){
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.show(StyleMakerWebtoonAActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    isGetRewared = true;
                }
            });
        } else {
            // No ad is ready yet. The spinner is stopped and a load is started, but this tap earns
            // nothing and the user has to try again once the load completes.
            CustomIndicator.showStop();
            loadRewardedVideoAd();
        }
    }

    private void setAdsBanner(){
        try {
            // The test device setup applies only in test builds. It sets the Facebook test device
            // and the AdMob request configuration before the banner loads.
            if( AppConstent.IS_TEST_VERSION  ){
                AdSettings.addTestDevice(AppConstent.FB_TEST_ADS_ID);
                RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
                builder.setTestDeviceIds(Arrays.asList("YOUR_TEST_DEVICE_ID"));
                RequestConfiguration requestConfiguration = builder.build();
                MobileAds.setRequestConfiguration(requestConfiguration);
            }
            adContainerView = findViewById( R.id.activity_style_maker_adview );
            //banner listner
            adContainerView.setBannerListener(new BannerAd.BannerListener() {
                @Override
                public void onAdError(int error) {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdClicked() {

                }
            });
            adContainerView.loadAd();
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music resumes only while this screen is the current activity (3). The finishing result
        // branches set the value to 2 first.
        if( AppConstent.CURRENT_ACTIVITY ==  3) {
            AppConstent.startMediaPlayer(this);
        }
        // The hanger count is refreshed on every resume, because purchases made elsewhere may have
        // changed it.
        hangerPointTextview.setText( String.valueOf(InAppConstent.MY_HANGERS_POINT));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Music stops only when this screen is current and the stop is not caused by a back press.
        if( AppConstent.CURRENT_ACTIVITY ==  3 && !isBackPress) {
            AppConstent.stopMediaPlayer(this);
        }
        // The indicator is stopped here too, in case an ad callback never arrives while the screen
        // is hidden.
        CustomIndicator.showStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            mRewardedVideoAd = null;

        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }

        // The null check matters because setAdsBanner may fail before the view is assigned.
        if (adContainerView != null) {
            adContainerView.destroy();
        }
    }


    public void styleAllReload(){
        reloadStyleJsonInfo();
        // The adapter array must already be assigned. Null slots are skipped, and every remaining
        // adapter reloads its data after the style JSON is refreshed.
        for (int i = 0; i < mStyleCategoryImageListAdapter.length; i++) {
            if( mStyleCategoryImageListAdapter[i] != null) {
                mStyleCategoryImageListAdapter[i].loadData(true);
            }
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each of these purchase codes records its in-app ID, plays sound 2, passes the same
        // result code back to the caller, marks activity 2 as current and closes this screen.
        if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_OZ_SUCCESS) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                AppConstent.soundEffectManager.play( 2);
            }
            InAppConstent.CURRENT_PURCHASE_INAPP_ID =  InAppConstent.SHINVATAR_INAPP_ITEM_OZ_ID;
            Intent resultIntent = new Intent();
            //Setting Result Code
            setResult(resultCode, resultIntent);
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
        }else if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_BUKE_SUCCESS ){
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                AppConstent.soundEffectManager.play( 2);
            }
            InAppConstent.CURRENT_PURCHASE_INAPP_ID =  InAppConstent.SHINVATAR_INAPP_ITEM_BUKE_ID;
            Intent resultIntent = new Intent();
            //Setting Result Code
            setResult(resultCode, resultIntent);
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
        }else if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_HARI_SUCCESS ) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                AppConstent.soundEffectManager.play( 2);
            }
            InAppConstent.CURRENT_PURCHASE_INAPP_ID =  InAppConstent.SHINVATAR_INAPP_ITEM_HARI_ID;
            Intent resultIntent = new Intent();
            //Setting Result Code
            setResult(resultCode, resultIntent);
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
        }else if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_HARI2_SUCCESS ) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                AppConstent.soundEffectManager.play( 2);
            }
            InAppConstent.CURRENT_PURCHASE_INAPP_ID =  InAppConstent.SHINVATAR_INAPP_ITEM_HARI2_ID;
            Intent resultIntent = new Intent();
            //Setting Result Code
            setResult(resultCode, resultIntent);
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
        }else if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_WINTERCOAT_SUCCESS ) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                AppConstent.soundEffectManager.play( 2);
            }
            InAppConstent.CURRENT_PURCHASE_INAPP_ID =  InAppConstent.SHINVATAR_INAPP_ITEM_WINTERCOAT_ID;
            Intent resultIntent = new Intent();
            //Setting Result Code
            setResult(resultCode, resultIntent);
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
        }else if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_KANGLIM_SUCCESS ) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
                AppConstent.soundEffectManager.play( 2);
            }
            InAppConstent.CURRENT_PURCHASE_INAPP_ID =  InAppConstent.SHINVATAR_INAPP_ITEM_KANGLIM_ID;
            Intent resultIntent = new Intent();
            //Setting Result Code
            setResult(resultCode, resultIntent);
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
        }else if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_20_SUCCESS ||
                resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_50_SUCCESS ||
                resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_JUNE_SUCCESS ||
                resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_JULY_SUCCESS ||
                resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_AUGUST_SUCCESS ||
                resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_OCT_SUCCESS )
        { if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect){
            // Hanger pack codes keep this screen open. CURRENT_ACTIVITY stays 3, and a buy-done
            // popup is shown instead of finishing.
            AppConstent.soundEffectManager.play( 2);
        }
            // hanger packs: stay on this screen and show the buy-done popup
            String buyDonneText = getString( R.string.inapp_hanger_more_20_buy_done);
            // The text defaults to the 20-hanger message. The June, July, August and October packs
            // all reuse the June message, and only the 50-hanger pack uses the 50-hanger text.
            if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_20_SUCCESS ) {
                InAppConstent.CURRENT_PURCHASE_INAPP_ID = InAppConstent.SHINVATAR_INAPP_ADS_HANGER_20_ID;
                buyDonneText = getString( R.string.inapp_hanger_more_20_buy_done);
            }else if(  resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_JUNE_SUCCESS ) {
                InAppConstent.CURRENT_PURCHASE_INAPP_ID = InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JUNE_ID;
                buyDonneText = getString( R.string.inapp_hanger_more_june_buy_done);
            }else if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_JULY_SUCCESS )
            {
                InAppConstent.CURRENT_PURCHASE_INAPP_ID = InAppConstent.SHINVATAR_INAPP_ADS_HANGER_JULY_ID;
                buyDonneText = getString( R.string.inapp_hanger_more_june_buy_done);

            }
            else if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_AUGUST_SUCCESS )
            {
                InAppConstent.CURRENT_PURCHASE_INAPP_ID = InAppConstent.SHINVATAR_INAPP_ADS_HANGER_AUGUST_ID;
                buyDonneText = getString( R.string.inapp_hanger_more_june_buy_done);

            }
            else if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_OCT_SUCCESS )
            {
                InAppConstent.CURRENT_PURCHASE_INAPP_ID = InAppConstent.SHINVATAR_INAPP_ADS_HANGER_OCT_ID;
                buyDonneText = getString( R.string.inapp_hanger_more_june_buy_done);

            }
            else if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_50_SUCCESS  )
            {
                InAppConstent.CURRENT_PURCHASE_INAPP_ID = InAppConstent.SHINVATAR_INAPP_ADS_HANGER_50_ID;
                buyDonneText = getString( R.string.inapp_hanger_more_50_buy_done);
            }
            // The hanger count is refreshed from InAppConstent.MY_HANGERS_POINT so the label
            // matches the new balance.
            hangerPointTextview.setText( String.valueOf( InAppConstent.MY_HANGERS_POINT));
            AppConstent.CURRENT_ACTIVITY = 3;

            // Each pack code passes its own popup image type, and every one of them starts
            // the hanger animation when the user confirms.
            if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_JUNE_SUCCESS ) {
                PopupManager.showInAppHangerBuyDoneButtonPopup(this, buyDonneText, AppConstent.DIALOG_HANGER_JUNE_IMAGE_TYPE_INAPP, new GetHangerDoneActivity() );
            }else if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_JULY_SUCCESS ) {
                PopupManager.showInAppHangerBuyDoneButtonPopup(this, buyDonneText, AppConstent.DIALOG_HANGER_JULY_IMAGE_TYPE_INAPP, new GetHangerDoneActivity() );
            }else if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_AUGUST_SUCCESS ) {
                PopupManager.showInAppHangerBuyDoneButtonPopup(this, buyDonneText, AppConstent.DIALOG_HANGER_AUGUST_IMAGE_TYPE_INAPP, new GetHangerDoneActivity() );
            } else if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_OCT_SUCCESS ) {
                PopupManager.showInAppHangerBuyDoneButtonPopup(this, buyDonneText, AppConstent.DIALOG_HANGER_OCT_IMAGE_TYPE_INAPP, new GetHangerDoneActivity() );
            }
            else if( resultCode  ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_20_SUCCESS ){
                PopupManager.showInAppHangerBuyDoneButtonPopup(this, buyDonneText, AppConstent.DIALOG_HANGER_20_TYPE_INAPP, new GetHangerDoneActivity() );
            }else if( resultCode ==  AppConstent.ACTIVITY_RESULT_INAPP_ADS_HANGER_50_SUCCESS ){
                PopupManager.showInAppHangerBuyDoneButtonPopup(this, buyDonneText, AppConstent.DIALOG_HANGER_50_TYPE_INAPP, new GetHangerDoneActivity() );
            }else {
                PopupManager.showInAppHangerBuyDoneButtonPopup(this, buyDonneText, AppConstent.DIALOG_HANGER_IMAGE_TYPE_INAPP, new CancelStyleActivity());
            }

        }else if(  resultCode ==  AppConstent.ACTIVITY_RESULT_INAPP_PURCHASE_RESTORE_SUCCESS ) {
            // A restored purchase returns to the caller without setting a purchase ID or playing a sound.
            Intent resultIntent = new Intent();
            //Setting Result Code
            setResult(resultCode, resultIntent);
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
        }
    }

    public void OnClickStyleReset(View v){
        try {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            PopupManager.showTwoButtonPopup(this, getString(R.string.style_request_reset_character_text), getString(R.string.response_ok), getString(R.string.response_cancel), new ResetStyleActivity(), new ExitStyleCancelActivity());
        }catch ( Exception e){
            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }
    private class ResetStyleActivity implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            resetCharacter();
        }
    }

    /**
     * Builds the path as folder + "/" + file; for example, "style_a" and "hair.png" give
     * "style_a/hair.png". Returns null when the asset is missing, cannot be decoded, or runs out
     * of memory, so callers must handle null.
     */
    public Bitmap getAssetsBitmap(String assetStyleFolderName, String assetFile){
        Bitmap bitmap = null;
        String filePath = assetStyleFolderName + "/" + assetFile;

        InputStream inputStream = null;
        try {

            inputStream = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            // missing asset: return null
        }  catch (OutOfMemoryError e) {
            // Catching the out-of-memory error turns a decode that is too large into a null result
            // instead of a crash.
            System.gc();
        } catch (Exception e){
            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
        return bitmap;
    }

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
                    int defaultTabPosition = 0; // 01번 탭 위치 (없으면 0)
                    for(int n = 0; n < tabList.length; n++){
                        if(tabList[n][0].equals("01")){ // tab 01
                            defaultTabPosition = n;
                            break;
                        }
                    }

                    // A part with none equal to "N" cannot be left empty, so it always gets its
                    // "01" image. Such a part never reaches the type branches that follow.
                    if(styleParts[j].getNone().equals("N")){
                        selectedStyleIndex[j] = defaultTabPosition;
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
                        selectedStyleIndex[j] = defaultTabPosition;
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
                        selectedStyleIndex[j] = defaultTabPosition;
                        selectedPantsColorIndex = selectedColorIndex[j];
                        String bodyPartImageName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_01.png";
                        Bitmap bitmapBodyPartImageName = getAssetsBitmap("shinvatar", bodyPartImageName);
                        currentImageView.setImageBitmap(bitmapBodyPartImageName);
                        // Only items in the colour category get a cloth tint. Other pants keep
                        // their painted colours on every layer.
                        boolean isOnColor = AppConstent.isUsingColorCategoryItem(styleParts[j].getType_name(), styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0]);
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
                        selectedStyleIndex[j] = defaultTabPosition;
                        selectedTopColorIndex = selectedColorIndex[j];
                        boolean isOnColor = AppConstent.isUsingColorCategoryItem(styleParts[j].getType_name(), styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0]);
                        String bodyPartImageName = styleParts[j].getType_name() + "_" + tabList[selectedStyleIndex[j]][0] + "_01.png";
                        Bitmap bitmapBodyPartImageName = getAssetsBitmap("shinvatar", bodyPartImageName);
                        currentImageView.setImageBitmap(bitmapBodyPartImageName);
                        if(isOnColor){
                            currentImageView.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.cloth_color_value[selectedTopColorIndex]), 0));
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
                        selectedStyleIndex[j] = defaultTabPosition;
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
                        selectedStyleIndex[j] = defaultTabPosition;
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
            if(reviseStyleData != null){
                String imageName = reviseStyleData.getStyle_image_id_list();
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

                                canvas.drawBitmap(croppedBitmap, new Rect(0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight()), new Rect(leftX, y, rightX, y + croppedBitmap.getHeight()), paint);

                                canvas.drawBitmap(croppedBitmap_Right, new Rect(0, 0, croppedBitmap_Right.getWidth(), croppedBitmap_Right.getHeight()), new Rect(rightX, y, rightX + croppedBitmap_Right.getWidth(), y + croppedBitmap_Right.getHeight()), paint);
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
                        if (styleParts[i].getType_name().equals("brows")) {
                            selectedColorIndex[i] = 44;
                            selectedBrowsColorIndex = selectedColorIndex[i];
                            view.setColorFilter(new LightingColorFilter(Color.parseColor(ColorValueConstent.color_value_brows[selectedBrowsColorIndex]), 0));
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
        int centerX = (oldBitmaps.getWidth() - newWidth) / 2;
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
                        RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.convertDpToPixel(45, getApplicationContext()));
                relativeParamsTab.addRule(RelativeLayout.BELOW, styleMakerPositionLayout.getId());
                tabLayout.setLayoutParams(relativeParamsTab);
                view.setSelected(false);
            } else {
                // AppConstent.IS_FULL_SAVE is only cleared when the bar moves to the bottom.
                // Moving it back leaves the flag unchanged.
                AppConstent.IS_FULL_SAVE = false;
                view.setSelected(true);

                RelativeLayout.LayoutParams relativeParamsTab = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.convertDpToPixel(45, getApplicationContext()));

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
                int move_val = positionMoveGapValue;
                if (styleParts[selectedCategory].getType_name().equals("bag") || styleParts[selectedCategory].getType_name().equals("weapon")) {
                    // Bags and weapons move 15 px per tap, and everything else moves 4 px, so
                    // large items need fewer taps.
                    move_val = positionMoveGapValueNoFace;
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
                            partOrderImageView[t].setY(AppConstent.selectedStylePositionY[selectedCategory]);
                            AppConstent.selectedStylePositionY[t] = AppConstent.selectedStylePositionY[selectedCategory];
                            break;
                        }
                    }
                } else if (styleParts[selectedCategory].getType_name().equals("hat")) {
                    for (int t = 0; t < partOrderName.length; t++) {
                        if (partOrderName[t].equals("hatback")) {
                            partOrderImageView[t].setY(AppConstent.selectedStylePositionY[selectedCategory]);
                            AppConstent.selectedStylePositionY[t] = AppConstent.selectedStylePositionY[selectedCategory];
                            break;
                        }
                    }
                } else if (styleParts[selectedCategory].getType_name().equals("mask")) {
                    for (int t = 0; t < partOrderName.length; t++) {
                        if (partOrderName[t].equals("maskfront")) {
                            partOrderImageView[t].setY(AppConstent.selectedStylePositionY[selectedCategory]);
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
                int move_val = positionMoveGapValue;
                if (styleParts[selectedCategory].getType_name().equals("bag") || styleParts[selectedCategory].getType_name().equals("weapon")) {
                    move_val = positionMoveGapValueNoFace;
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
                            partOrderImageView[t].setY(AppConstent.selectedStylePositionY[selectedCategory]);
                            AppConstent.selectedStylePositionY[t] = AppConstent.selectedStylePositionY[selectedCategory];
                            break;
                        }
                    }
                } else if (styleParts[selectedCategory].getType_name().equals("hat")) {
                    for (int t = 0; t < partOrderName.length; t++) {
                        if (partOrderName[t].equals("hatback")) {
                            partOrderImageView[t].setY(AppConstent.selectedStylePositionY[selectedCategory]);
                            AppConstent.selectedStylePositionY[t] = AppConstent.selectedStylePositionY[selectedCategory];
                            break;
                        }
                    }
                } else if (styleParts[selectedCategory].getType_name().equals("mask")) {
                    for (int t = 0; t < partOrderName.length; t++) {
                        if (partOrderName[t].equals("maskfront")) {
                            partOrderImageView[t].setY(AppConstent.selectedStylePositionY[selectedCategory]);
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

    public void OnClickItemLeft(View v) {
        try {
            if (selectedImageView != null) {
                // Only parts flagged "Y" for moving respond to the arrow buttons. For every other
                // part the click does nothing.
                if (styleParts[selectedCategory].getIs_move_selector().equals("Y")) {
                    // The step is 4 px, or 15 px for bag and weapon. The cast drops any fractional
                    // x, so an x of 100.6 moves to 96.
                    int posX = (int) selectedImageView.getX() - positionMoveGapValue;
                    if (styleParts[selectedCategory].getType_name().equals("bag") || styleParts[selectedCategory].getType_name().equals("weapon")) {
                        posX = (int) selectedImageView.getX() - positionMoveGapValueNoFace;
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
                    int posX = (int) selectedImageView.getX() + positionMoveGapValue;
                    if (styleParts[selectedCategory].getType_name().equals("bag") || styleParts[selectedCategory].getType_name().equals("weapon")) {
                        posX = (int) selectedImageView.getX() + positionMoveGapValueNoFace;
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
     *
     * This listener is handed to the ad popup as its cancel action and does nothing on click.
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

                Canvas canvas = new Canvas(bitmap);
                Drawable bgDrawable = renderingLayout.getBackground();

                // The background is painted first, or white when there is none. The layout then
                // draws its own content on top, so the PNG has no transparent areas where the
                // background is missing.
                if (bgDrawable != null) {
                    bgDrawable.draw(canvas);
                } else {
                    canvas.drawColor(Color.WHITE);
                }

                renderingLayout.draw(canvas);

                String imageName = fileName + ".png";

                // The thumbnail is always 400x400 and is built from the output of setResize. It is
                // saved as "<name>_thumb.png" next to the full "<name>.png".
                Bitmap thumbnail = Bitmap.createScaledBitmap(setResize(bitmap), 400, 400, true);

                FileOutputStream fos_thumb = openFileOutput(fileName + "_thumb.png", Context.MODE_PRIVATE);

                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, fos_thumb);
                fos_thumb.close();

                FileOutputStream os = openFileOutput(imageName, Context.MODE_PRIVATE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.close();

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
                StyleData mStyleData = new StyleData();
                mStyleData.setStyle_id(fileName);
                mStyleData.setStyle_name("shinvatar");
                mStyleData.setStyle_image_url(fileName);
                mStyleData.setStyle_image_id_list(selectedStyleString);

                //DB 저장
                Database shinvatarDB = Database.getInstance(getApplicationContext());
                boolean success = shinvatarDB.insertStyle(mStyleData);
                // A failed insert says so and keeps the screen open, with no saved result.
                if (!success) {
                    CustomIndicator.showStop();
                    PopupManager.showOneButtonPopup(this, getString(R.string.style_response_save_fail), getString(R.string.response_ok));
                    return;
                }
                AppConstent.CURRENT_ACTIVITY = 2;
                // The save result code with an empty intent tells the caller that a style was saved.
                setResult(AppConstent.ACTIVITY_RESULT_SAVE, new Intent());
                finish();
            }
        } catch (IOException | NullPointerException e) {
            CustomIndicator.showStop();
            PopupManager.showOneButtonPopup(this, getString(R.string.style_response_save_fail), getString(R.string.response_ok));
        } catch (OutOfMemoryError e) {
            // Running out of memory while building the bitmaps also ends the save without
            // finishing the activity, and says so.
            System.gc();
            CustomIndicator.showStop();
            PopupManager.showOneButtonPopup(this, getString(R.string.style_response_save_fail), getString(R.string.response_ok));
        } catch (Exception ee) {
            if (AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_SHINVATAR, ee.toString());
            }
            CustomIndicator.showStop();
            PopupManager.showOneButtonPopup(this, getString(R.string.style_response_save_fail), getString(R.string.response_ok));
        }
    }

    public void OnClickStyleSave(View v) {
        try {
            if (AppConstent.soundEffectManager != null) {
                if (AppConstent.isOnSoundEffect) {
                    AppConstent.soundEffectManager.play(0);
                }
            }

            // Only the no-ads and video responses open a popup. Any other value leaves the click with
            // nothing to do beyond the sound.
            int styleAdsResponse = CommonUtil.isShowAdsRequest(this, "style_maker_count");

            if (styleAdsResponse == AppConstent.ADS_TYPE_NO) {
                // The key is stored statically so the popup callback knows which counter
                // addAdsCount should increase.
                AppConstent.SHARE_PREFERENCE_CURRENT_KEY = "style_maker_count";
                PopupManager.showTwoButtonPopup(this,
                        getString(R.string.style_request_save_text),
                        getString(R.string.style_request_noads_save_button),
                        getString(R.string.response_cancel),
                        new SaveStyleNoAdsActivity(), new ExitStyleCancelActivity());
            } else if (styleAdsResponse == AppConstent.ADS_TYPE_VIDEO) {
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

            hangerPointTextview = findViewById(R.id.activity_contents_hanger_point_textview);
            hangerPointTextview.setText(String.valueOf(InAppConstent.MY_HANGERS_POINT));

            mStyleCategoryImageListView = findViewById(R.id.activity_style_maker_thumb_recyclerview);
            GridLayoutManager layoutManager = new GridLayoutManager(this, CATEGORY_IMAGE_MAX_COL);

            mStyleCategoryImageListView.setLayoutManager(layoutManager);
            mStyleCategoryImageListView.setItemAnimator(new DefaultItemAnimator());

            mColorSelectorListView = findViewById(R.id.activity_style_maker_color_selector_recycleview);
            mOddEyeColorSelectorListLinearLayout = findViewById(R.id.activity_style_maker_odd_eye_color_selector_linearlayout);
            mLeftEyeColorSelectorListView = findViewById(R.id.activity_style_maker_left_eye_color_selector_recycleview);
            mRightEyeColorSelectorListView = findViewById(R.id.activity_style_maker_right_eye_color_selector_recycleview);

            mColorSelectorListFrameLayout = findViewById(R.id.activity_style_maker_color_selector_framelayout);
            styleShowMenuImageview = findViewById(R.id.style_show_menu_imageview);
            mOddEyeImageView = findViewById(R.id.activity_style_maker_odd_eye_imageview);

            LinearLayoutManager colorSelectorLayoutManager = new LinearLayoutManager(this);
            colorSelectorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mColorSelectorListView.setLayoutManager(colorSelectorLayoutManager);
            mColorSelectorListView.setItemAnimator(new DefaultItemAnimator());

            joyStickFrameLayout = findViewById(R.id.activity_style_joystic);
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
            mSkinColorSelectorAdapter = new ColorSelectorAdpater(this, AppConstent.SELECT_COLOR_TYPE_SKIN);
            mHairColorSelectorAdapter = new ColorSelectorAdpater(this, AppConstent.SELECT_COLOR_TYPE_HAIR);
            mEyeColorSelectorAdapter = new ColorSelectorAdpater(this, AppConstent.SELECT_COLOR_TYPE_EYE);

            mBrowsColorSelectorAdapter = new ColorSelectorAdpater(this, AppConstent.SELECT_COLOR_TYPE_BROWS);
            mTopColorSelectorAdapter = new ColorSelectorAdpater(this, AppConstent.SELECT_COLOR_TYPE_TOP);
            mPantsColorSelectorAdapter = new ColorSelectorAdpater(this, AppConstent.SELECT_COLOR_TYPE_PANTS);
            mSkirtColorSelectorAdapter = new ColorSelectorAdpater(this, AppConstent.SELECT_COLOR_TYPE_SKIRT);
            mSocksColorSelectorAdapter = new ColorSelectorAdpater(this, AppConstent.SELECT_COLOR_TYPE_SOCKS);

            mColorSelectorListView.setAdapter(mSkinColorSelectorAdapter);

            // The left and right odd-eye lists keep their own adapters and are shown only while
            // odd-eye mode is on.
            mLeftEyeColorSelectorAdapter = new OddEyeColorSelectorAdpater(this, AppConstent.SELECT_COLOR_TYPE_EYE_LEFT);
            mRightEyeColorSelectorAdapter = new OddEyeColorSelectorAdpater(this, AppConstent.SELECT_COLOR_TYPE_EYE_RIGHT);

            mLeftEyeColorSelectorListView.setAdapter(mLeftEyeColorSelectorAdapter);
            mRightEyeColorSelectorListView.setAdapter(mRightEyeColorSelectorAdapter);

            renderingLayout = findViewById(R.id.activity_style_maker_rendering_layout);

            hangerMainImageView = findViewById(R.id.activity_style_maker_hanger_btn);
            hangerMainImageView.setImageResource(R.drawable.btn_hanger_animation);
            // The cast works only while btn_hanger_animation is an animation drawable.
            hangerAnimationDrawable = (AnimationDrawable) hangerMainImageView.getDrawable();

            styleMakerPositionLayout = findViewById(R.id.activity_style_maker_position_layout);

            displaySize = new Point();
            getWindowManager().getDefaultDisplay().getSize(displaySize);
            AppConstent.DISPLAY_SIZE_WIDTH = displaySize.x;
            AppConstent.DISPLAY_SIZE_HEIGHT = displaySize.y;

            ViewGroup.LayoutParams layoutParams = styleMakerPositionLayout.getLayoutParams();
            // The position area is full display width and the display height divided by 1.9. For
            // example, 1920 gives 1010.
            int displayHeight = (int) (AppConstent.DISPLAY_SIZE_HEIGHT / 1.9f);

            layoutParams.width = AppConstent.DISPLAY_SIZE_WIDTH;
            layoutParams.height = displayHeight;

            styleMakerPositionLayout.setLayoutParams(layoutParams);

            mProgressBarLayout = findViewById(R.id.activity_style_layout_progressbar);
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
            reader.close();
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
            StyleInappJsonData.Data data = styleInappJsonData.getData();
            inAppDataList = data.getList(); // 인앱 스타일 리스트를 가져옴
            if(data == null) {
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
            reader.close();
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
            StyleEventJsonData.Data data = styleEventJsonData.getData();
            eventDataList = data.getList(); // 이벤트 스타일 리스트를 가져옴
            if(data == null) {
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
            reader.close();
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
        StyleJsonData.Data data = styleJsonData.getData();
        /* 스타일 데이터가 깨져 있을때 처리 */
        if(data == null) {
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
            return;
        }
        // Every later step here changes the parts in this array in place.
        styleParts = data.getList(); // 원래의 스타일 리스트를 가져옴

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
            reader.close();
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
        StyleJsonData.Data data = styleJsonData.getData();
        /* 스타일 데이터가 깨져 있을때 처리 */
        if(data == null) {
            AppConstent.CURRENT_ACTIVITY = 2;
            finish();
            return;
        }
        styleParts = data.getList(); // 원래의 스타일 리스트를 가져옴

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
        if(purchaseID != null && startStyleTabName != null) {                 // 시작 탭 이름이 있으면 해당 탭 선택
            clickTabLayoutCategory(startStyleTabName);
        }
    }

    /* 컬러 선택 리스트뷰 사용시 위치를 조정해야 할때 */
    public void reLocationColorSelectorLayout(boolean isStyleColorSelect) {
        try {
            if(isStyleColorSelect) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Any non-zero value turns a RelativeLayout verb rule like CENTER_HORIZONTAL on.
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                lp.addRule(RelativeLayout.BELOW, mColorSelectorListFrameLayout.getId());
                mStyleCategoryImageListView.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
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

    public void OnClickGoStore(View view) {
        try {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            CustomIndicator.showStart(this);
            Intent intent = new Intent(this, StoreActivity.class);
            // The store request code identifies the store's result when it comes back to this
            // screen. The parent marker is set after launching, so it belongs to this screen.
            startActivityForResult(intent, AppConstent.REQUEST_CODE_GO_STORE_ACTIVITY);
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
        try {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            PopupManager.showTwoButtonPopup(this, getString(R.string.style_request_random_character_text), getString(R.string.response_ok), getString(R.string.response_cancel), new RandomStyleActivity(), new ExitStyleCancelActivity());
        }catch ( Exception e){
            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    // Puts on each visible part one of its unlocked items, picked at random, as a tap on it would,
    // then gives the current tab its own controls again.
    public void setRandomCharacter(boolean isRandom){
        Random random = new Random();
        for (int i = 0; isRandom && i < mStyleCategoryImageListAdapter.length; i++) {
            StyleCategoryImageListAdapter adapter = mStyleCategoryImageListAdapter[i];
            if (adapter == null) continue;
            List<Integer> unlocked = new ArrayList<>();
            for (int p = adapter.isNone.equals("Y") ? 1 : 0; p < adapter.getItemCount(); p++) {
                if (!adapter.styleCategoryItemList.get(p).getIsLock()) unlocked.add(p);
            }
            if (!unlocked.isEmpty()) adapter.pickItem(unlocked.get(random.nextInt(unlocked.size())));
        }
        mOnTabSelectedListener.onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
    }

    /**
     * Color list whose palette depends on colorType. A colorType with no branch here gets zero
     * items, so onBindViewHolder is never reached with an unmapped type.
     *
     * Lists the color choices for one part and applies a clicked color to every matching layer of
     * the rendered avatar.
     */
    private class ColorSelectorAdpater extends RecyclerView.Adapter<ColorSelectorAdpater.ColorListViewHolder> {
        /**
         * Position of the highlighted color item; starts at the first item.
         */
        private int selectedItem = 0;
        private int colorType = AppConstent.SELECT_COLOR_TYPE_SKIN;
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
            if ( colorType == AppConstent.SELECT_COLOR_TYPE_SKIN ) {
                holder.itemImageView.setBackgroundColor(Color.parseColor(ColorValueConstent.color_value_skin[position]));
            } else if ( colorType == AppConstent.SELECT_COLOR_TYPE_SKIRT
                    || colorType == AppConstent.SELECT_COLOR_TYPE_TOP
                    || colorType == AppConstent.SELECT_COLOR_TYPE_PANTS
                    || colorType == AppConstent.SELECT_COLOR_TYPE_SOCKS
                    ) {
                holder.itemImageView.setBackgroundColor(Color.parseColor(ColorValueConstent.cloth_color_value[position]));
            } else if ( colorType == AppConstent.SELECT_COLOR_TYPE_BROWS ) {
                holder.itemImageView.setBackgroundColor(Color.parseColor(ColorValueConstent.color_value_brows[position]));
            } else if ( colorType == AppConstent.SELECT_COLOR_TYPE_HAIR ) {
                holder.itemImageView.setBackgroundColor(Color.parseColor(ColorValueConstent.color_value_hair[position]));
            } else if ( colorType == AppConstent.SELECT_COLOR_TYPE_EYE ) {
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
            if ( colorType ==  AppConstent.SELECT_COLOR_TYPE_EYE ) {
                length = ColorValueConstent.color_value_eyes.length;
            } else if( colorType ==  AppConstent.SELECT_COLOR_TYPE_SKIN ) {
                length = ColorValueConstent.color_value_skin.length;
            } else if( colorType ==  AppConstent.SELECT_COLOR_TYPE_HAIR ) {
                length = ColorValueConstent.color_value_hair.length;
            } else if ( colorType == AppConstent.SELECT_COLOR_TYPE_SKIRT
                    || colorType == AppConstent.SELECT_COLOR_TYPE_TOP
                    || colorType == AppConstent.SELECT_COLOR_TYPE_PANTS
                    || colorType == AppConstent.SELECT_COLOR_TYPE_SOCKS ) {
                length = ColorValueConstent.cloth_color_value.length;
            } else if ( colorType == AppConstent.SELECT_COLOR_TYPE_BROWS ) {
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
                            // colorType selects which body part a click recolors; skin is the
                            // field's default until it is changed elsewhere.
                            if (colorType == AppConstent.SELECT_COLOR_TYPE_SKIN) { // SKIN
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
                            } else if (colorType == AppConstent.SELECT_COLOR_TYPE_SKIRT) { // SKIRT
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
                            } else if (colorType == AppConstent.SELECT_COLOR_TYPE_TOP) { // Top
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
                            } else if (colorType == AppConstent.SELECT_COLOR_TYPE_SOCKS) { //SOCKS
                                selectedSocksColorIndex = selectedItem;
                                for (i = 0; i < partOrderName.length; i++) {
                                    if (partOrderName[i].equals("socks")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(cloth_color_value[selectedSocksColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    }
                                }
                            } else if (colorType == AppConstent.SELECT_COLOR_TYPE_PANTS) { // pants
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
                            } else if (colorType == AppConstent.SELECT_COLOR_TYPE_BROWS) { // 눈썹 color
                                selectedBrowsColorIndex = selectedItem;
                                for (i = 0; i < partOrderName.length; i++) {
                                    if (partOrderName[i].equals("brows")) {
                                        partOrderImageView[i].setColorFilter(new LightingColorFilter(Color.parseColor(color_value_brows[selectedBrowsColorIndex]), 0));
                                        selectedColorIndex[i] = selectedItem;
                                    }
                                }
                            } else if (colorType == AppConstent.SELECT_COLOR_TYPE_HAIR) { // hair color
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
                            } else if (colorType == AppConstent.SELECT_COLOR_TYPE_EYE) { // 눈동자 color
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
     * Color list used for a separately colored left or right eye. It always shows the eye palette.
     * colorType selects which eye a click recolors.
     */
    private class OddEyeColorSelectorAdpater extends RecyclerView.Adapter<OddEyeColorSelectorAdpater.OddEyeColorListViewHolder> {
        private int selectedItem = 0;
        private int colorType = AppConstent.SELECT_COLOR_TYPE_EYE_LEFT;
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
                itemImageView = view.findViewById(R.id.recyclerview_style_color_item_thumbnail_imageview);
                selectedImageView = view.findViewById(R.id.recyclerview_style_color_item_thumbnail_selected_imageview);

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
                            if ( colorType == AppConstent.SELECT_COLOR_TYPE_EYE_LEFT ) {
                                // colorType tells the two instances apart: the left-eye type is bound to the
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
                                    Bitmap leftEyeBitmap = null;
                                    Bitmap rightEyeBitmap = null;
                                    if ( colorType == AppConstent.SELECT_COLOR_TYPE_EYE_LEFT ) {
                                        selectedLeftEyeColorIndex = selectedItem;
                                        // Asset names use a 1-based, two-digit suffix, so index 0
                                        // loads "<name>_01.png" and index 9 loads "<name>_10.png".
                                        String filename = selectedEyeFileName + "_" + String.format("%1$02d", (selectedLeftEyeColorIndex + 1)) + ".png";
                                        leftEyeBitmap = getAssetsBitmap("shinvatar", filename);

                                        // When the other eye has never been picked, it falls back
                                        // to selectedEyeColorIndex so the untouched eye keeps the
                                        // color it already shows.
                                        if ( selectedRightEyeColorIndex == -1) {
                                            selectedRightEyeColorIndex = selectedEyeColorIndex;
                                        }
                                        filename = selectedEyeFileName + "_" + String.format("%1$02d", (selectedRightEyeColorIndex + 1)) + ".png";
                                        rightEyeBitmap = getAssetsBitmap("shinvatar", filename);
                                    } else {
                                        selectedRightEyeColorIndex = selectedItem;
                                        String filename = selectedEyeFileName + "_" + String.format("%1$02d", (selectedRightEyeColorIndex + 1)) + ".png";
                                        rightEyeBitmap = getAssetsBitmap("shinvatar", filename);

                                        if ( selectedLeftEyeColorIndex == -1) {
                                            selectedLeftEyeColorIndex = selectedEyeColorIndex;
                                        }
                                        filename = selectedEyeFileName + "_" + String.format("%1$02d", (selectedLeftEyeColorIndex + 1)) + ".png";
                                        leftEyeBitmap = getAssetsBitmap("shinvatar", filename);
                                    }

                                    // Left half of the composite comes from the left-eye color
                                    // image, right half from the right-eye image, so each eye can
                                    // carry its own color. Both source images are assumed to share
                                    // the same size; a smaller right image would leave a gap or
                                    // clip.
                                    Bitmap leftBimap = Bitmap.createBitmap(leftEyeBitmap, 0, 0, leftEyeBitmap.getWidth() / 2, leftEyeBitmap.getHeight());
                                    // The x offset of width / 2 takes the right half. For an odd
                                    // width, for example 101, each half is 50 pixels wide and the
                                    // last column is dropped.
                                    Bitmap rightBimap = Bitmap.createBitmap(rightEyeBitmap, rightEyeBitmap.getWidth() / 2, 0, rightEyeBitmap.getWidth() / 2, rightEyeBitmap.getHeight());

                                    // 이미지 해제
                                    leftEyeBitmap.recycle();
                                    rightEyeBitmap.recycle();
                                    leftEyeBitmap = null;
                                    rightEyeBitmap = null;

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

    // recyclerview adapter instance
    /**
     * Lists the images of one style category from its JSON data and shows them on the rendered
     * avatar.
     *
     * Shows one tab's items. A click applies the item to its layer in renderingLayout and updates
     * the linked layers and the shared selection state.
     */
    private class StyleCategoryImageListAdapter extends RecyclerView.Adapter<StyleCategoryImageListAdapter.StyleCategoryImageListViewHolder> {
        List<StyleCategoryItem> styleCategoryItemList;
        // position of now selectedItem
        /**
         * Starts at 0, which is the "none" entry on tabs whose isNone is "Y".
         */
        private int selectedItem = 0;
        private String tabName;
        private String[][] styleImageList;
        // tell real content is NONE
        private String isNone;
        private String isMoveSelector;
        private int renderingViewIndex;

        /**
         * partIndex is stored as the index of the rendered layer this list changes.
         */
        StyleCategoryImageListAdapter(StyleJsonData.StyleParts jsonData, int partIndex) {
            try {
                tabName = jsonData.getType_name();
                styleImageList = jsonData.getTab_list();
                isNone = jsonData.getNone();
                isMoveSelector = jsonData.getIs_move_selector();
                renderingViewIndex = partIndex;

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
                // so the adapter keeps whatever partial list was built, and is told of it.
                if (AppConstent.IS_SHOW_ERROR_MSG)
                    Log.d(AppConstent.TAG_SHINVATAR, e.toString());
                if (_isNotifyData)
                    notifyDataSetChanged();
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

        // recyclerview holder
        public class StyleCategoryImageListViewHolder extends RecyclerView.ViewHolder {
            private ImageView thumbnailIView;
            private ImageView selectedIView;
            private ImageView lockIView;
            private ImageView adsNewIView;
            private ImageView paidNewIView;
            private ImageView updateIView;
            //인앱아이템 이미지
            private ImageView paidBGIView;
            //이벤트아이템 이미지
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
                        pickItem(mStyleCategoryImageListView.getChildAdapterPosition(view));
                    }
                });
            }
        }

        /**
         * What a tap on the item at position does: a locked item asks for an ad or a hanger, the
         * none cell removes the part, any other item is put on the character.
         */
        public void pickItem(int position) {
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

                            // For a tap the position comes from the clicked view, not from a bound
                            // index. It can be -1 when the view is no longer attached to the
                            // adapter, and the range check below rejects that case.
                            selectedItem = position;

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
                                    String lockFileName = String.format("%s_01_ads.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                    currentLockFileName = lockFileName;
                                    Bitmap adsImage = getAssetsBitmap("shinvatar", lockFileName);
                                    // If both asset lookups return null, the popup is still shown
                                    // with a null image.
                                    if(adsImage == null){
                                        lockFileName = String.format("%s_01_thumb.png", styleCategoryItemList.get(selectedItem).getImageFileName());
                                        adsImage = getAssetsBitmap("shinvatar", lockFileName);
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
                                            if (tabName.equals("eyes")) {
                                                selectedEyeFileName = null;
                                            }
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
                                                        Bitmap oddEyeBitmap = Bitmap.createBitmap(leftHalf.getWidth() * 2, leftHalf.getHeight() , Bitmap.Config.ARGB_8888);
                                                        Canvas canvas = new Canvas(oddEyeBitmap);
                                                        canvas.drawBitmap(leftHalf,new Rect(0,0,leftHalf.getWidth(), leftHalf.getHeight()),new Rect(0,0,leftHalf.getWidth() + 0, leftHalf.getHeight()), paint);
                                                        canvas.drawBitmap(rightHalf,new Rect(0,0,rightHalf.getWidth(),rightHalf.getHeight()),new Rect(leftHalf.getWidth() + 0,0,leftHalf.getWidth() + 0 + rightHalf.getWidth(),rightHalf.getHeight()), paint);
                                                        // The halves are recycled only after both have been
                                                        // drawn onto oddEyeBitmap. Only oddEyeBitmap is handed to the view.
                                                        leftHalf.recycle();
                                                        rightHalf.recycle();

                                                        selectedImageView.setImageBitmap(oddEyeBitmap);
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
                                                        // the pose layer takes the tint just given to the pants or skirt
                                                        partOrderImageView[i].setColorFilter(selectedImageView.getColorFilter());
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
                                                Bitmap shoesPantsBack = getAssetsBitmap("shinvatar", fileName);
                                                for (int i = 0; i < partOrderName.length; i++) {
                                                    if (partOrderName[i].equals("shoesback")) {
                                                        partOrderImageView[i].setImageBitmap(shoesBack);
                                                    }
                                                    if (partOrderName[i].equals("shoespantsback")) {
                                                        partOrderImageView[i].setImageBitmap(shoesPantsBack);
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
                                                            String bodyFrontDecoFileName = String.format("%s_%02d.png", styleCategoryItemList.get(selectedItem).getImageFileName(), 5);
                                                            Bitmap backHairDeco = getAssetsBitmap("shinvatar", bodyFrontDecoFileName);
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
    }

	private class InAppPurchaseReLoadData implements View.OnClickListener {

		@Override
		public void onClick(View v)
		{
			try {
				if(AppConstent.soundEffectManager!=null&&AppConstent.isOnSoundEffect) {
					AppConstent.soundEffectManager.play(0);
				}
				styleAllReload();
			} catch (Exception ex){
				// Errors are swallowed and logged only when the debug flag is on.
				if (AppConstent.IS_SHOW_ERROR_MSG)	Log.d(AppConstent.TAG_SHINVATAR, ex.toString());
			}
		}
	}

	private class ReSaveStyleActivity implements View.OnClickListener {

		@Override
		public void onClick(View v)
		{
			try {
				// The current preference key chooses the popup. With any key other than these two,
				// the click shows nothing.
				if(AppConstent.SHARE_PREFERENCE_CURRENT_KEY.equals("item_count")) {
					Bitmap bitmap = getAssetsBitmap("shinvatar", currentLockFileName);
					// Offers three choices: watch an ad, spend a hanger point, or cancel.
					PopupManager.showAdsButtonPopup(StyleMakerWebtoonAActivity.this, getString(R.string.home_request_item_ads_button), bitmap, new SaveStyleActivity(), new hangerSaveStyleActivity(), new ExitStyleCancelActivity());

				} else if(AppConstent.SHARE_PREFERENCE_CURRENT_KEY.equals("style_maker_count")) {
					PopupManager.showTwoButtonPopup(StyleMakerWebtoonAActivity.this, getString(R.string.style_request_save_text), getString(R.string.style_request_save_button), getString(R.string.response_cancel), new SaveStyleActivity(),  new ExitStyleCancelActivity());

				}

			} catch (Exception ex){
				if (AppConstent.IS_SHOW_ERROR_MSG)	Log.d(AppConstent.TAG_SHINVATAR, ex.toString());
			}

		}
	}

	private class hangerSaveStyleActivity implements View.OnClickListener {

		@Override
		public void onClick(View v)
		{
			try {

				// Spends one hanger point only when the user has one; a false result sends the
				// user to the store instead, so nothing is saved without payment.
				if(InAppConstent.useOneHangerMyHangerPoint(getApplicationContext())){

					saveDatabaseAdsItem();

					//firebase analytics
					AppConstent.sendFirebaseAnalytics (getApplicationContext(),  currentTabName, AppConstent.FIREBASE_EVENT_CONTENT_TYPE_HANGER_STYLE_ITEM);

					// Read after the spend call so the label shows the balance with this point
					// already taken off.
					hangerPointTextview.setText(String.valueOf(InAppConstent.MY_HANGERS_POINT));

				}else {
					if(AppConstent.soundEffectManager!=null&&AppConstent.isOnSoundEffect) {
						AppConstent.soundEffectManager.play(0);
					}

					CustomIndicator.showStart(StyleMakerWebtoonAActivity.this);
					Intent intent = new Intent( StyleMakerWebtoonAActivity.this, StoreActivity.class );
					// The store is opened for a result under the store request code, so the result
					// handler must match on this code to refresh after a purchase.
					startActivityForResult( intent, AppConstent.REQUEST_CODE_GO_STORE_ACTIVITY );
					// Marks this screen as the store's parent so the store knows where it was
					// opened from.
					AppConstent.CURRENT_PARENT_ACTIVITY = 3;

				}

			} catch (Exception ex){
				if (AppConstent.IS_SHOW_ERROR_MSG)	Log.d(AppConstent.TAG_SHINVATAR, ex.toString());
			}

		}
	}

	private class hangerSaveStyleDoneActivity implements View.OnClickListener {

		@Override
		public void onClick(View v)
		{
			try {

				// Unlike the item path, a successful spend here saves the style at once rather
				// than unlocking an item.
				if(InAppConstent.useOneHangerMyHangerPoint(getApplicationContext())){
					CustomIndicator.showStart(StyleMakerWebtoonAActivity.this);
					startSave();

					//firebase analytics
					AppConstent.sendFirebaseAnalytics (getApplicationContext(),  currentTabName, AppConstent.FIREBASE_EVENT_CONTENT_TYPE_HANGER_STYLE_SAVE);

					hangerPointTextview.setText(String.valueOf(InAppConstent.MY_HANGERS_POINT));

					// Counted only after the save has started, and only on the paid path, against
					// whichever preference key is current.
					CommonUtil.addAdsCount(StyleMakerWebtoonAActivity.this, AppConstent.SHARE_PREFERENCE_CURRENT_KEY);

				}else {
					if(AppConstent.soundEffectManager!=null&&AppConstent.isOnSoundEffect) {
						AppConstent.soundEffectManager.play(0);
					}
					CustomIndicator.showStart(StyleMakerWebtoonAActivity.this);
					Intent intent = new Intent( StyleMakerWebtoonAActivity.this, StoreActivity.class );
					startActivityForResult( intent, AppConstent.REQUEST_CODE_GO_STORE_ACTIVITY );
					AppConstent.CURRENT_PARENT_ACTIVITY = 3;

				}

			} catch (Exception ex){
				if (AppConstent.IS_SHOW_ERROR_MSG)	Log.d(AppConstent.TAG_SHINVATAR, ex.toString());
			}

		}
	}

	private class GetHangerDoneActivity implements View.OnClickListener {

		@Override
		public void onClick(View v)
		{
			if(AppConstent.soundEffectManager!=null&&AppConstent.isOnSoundEffect) {
				AppConstent.soundEffectManager.play(4);
			}
			// Not wrapped in a try block, so the animation must be assigned before this listener
			// can fire.
			hangerAnimationDrawable.start();
		}
	}

	private class SaveStyleActivity implements View.OnClickListener {

		@Override
		public void onClick(View v)
		{
			try {

				// The rewarded ad is static and shared, so a null here means no ad is loaded yet.
				// A reload is requested and the user is told to try again rather than waiting.
				if(mRewardedVideoAd!=null){
					CustomIndicator.showStart(StyleMakerWebtoonAActivity.this);
					// Background music is stopped only when this screen is the current activity,
					// so it does not play over the ad.
					if(AppConstent.CURRENT_ACTIVITY==3) {
						AppConstent.stopMediaPlayer(StyleMakerWebtoonAActivity.this);
					}
					showAd();

				}else{
					//try reload
					loadRewardedVideoAd();
					PopupManager.showOneButtonPopup(StyleMakerWebtoonAActivity.this, getString(R.string.dialog_style_load_ads_connect_fail), getString(R.string.response_ok));
				}

			} catch (Exception ex){
				if (AppConstent.IS_SHOW_ERROR_MSG)	Log.d(AppConstent.TAG_SHINVATAR, ex.toString());
			}

		}
	}

	/**
	 * Left empty on purpose: dismissing the popup is the whole action.
	 */
	private class CancelStyleActivity implements View.OnClickListener {

		@Override
		public void onClick(View v)
		{

		}
	}


	private class ExitStyleActivity implements View.OnClickListener {

		@Override
		public void onClick(View v)
		{
			// The flag and the CURRENT_ACTIVITY value are set before finish() so they are already
			// in place when the next screen takes over.
			// Set before finish so later lifecycle code can tell a deliberate exit apart.
			isBackPress = true;
			// Hands the current-activity marker back to the previous screen.
			AppConstent.CURRENT_ACTIVITY = 2;
			finish();
		}
	}

	private class RandomStyleActivity implements View.OnClickListener {

		@Override
		public void onClick(View v)
		{
			setRandomCharacter(true);
		}
	}

}
