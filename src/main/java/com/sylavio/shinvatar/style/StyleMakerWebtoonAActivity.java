package com.sylavio.shinvatar.style;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.adxcorp.ads.BannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.tabs.TabLayout;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.StyleEventJsonData;
import com.sylavio.shinvatar.data.StyleInappJsonData;
import com.sylavio.shinvatar.data.StyleJsonData;
import com.sylavio.shinvatar.db.data.StyleData;
import com.sylavio.shinvatar.util.ZoomLayout;

/**
 * Style maker activity. Choosing a tab switches the color selectors and the
 * style category list shown for that tab.
 */
public class StyleMakerWebtoonAActivity extends AppCompatActivity {

	private String[] partOrderName ;
	private Point displaySize;
	private final int positionMoveGapValue = 4;
	private final int positionMoveGapValueNoFace = 15;
	private View styleMakerPositionLayout = null;


	private RecyclerView mStyleCategoryImageListView;
	private FrameLayout mColorSelectorListFrameLayout;
	private RecyclerView mColorSelectorListView;
	private LinearLayout mOddEyeColorSelectorListLinearLayout;
	private RecyclerView mLeftEyeColorSelectorListView;
	private RecyclerView mRightEyeColorSelectorListView;
	private ImageView mOddEyeImageView;


	private StyleCategoryImageListAdapter[] mStyleCategoryImageListAdapter = null;
	private int mCurrentTabPosition = 0; // 카테고리 테이블 위치
	private int CATEGORY_IMAGE_MAX_COL = 5 ;
	private TabLayout tabLayout;
	private int[] selectedColorIndex ;
	private int selectedSkinColorIndex = 0 ;
	private int selectedHairColorIndex = 0 ;
	private int selectedEyeColorIndex = 0 ;
	private int selectedBrowsColorIndex = 0 ;

	private FrameLayout mProgressBarLayout;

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

	private String startStyleTabName ;
	private int selectedPantsColorIndex ;
	private int selectedSkirtColorIndex ;
	private int selectedTopColorIndex ;
	private int selectedSocksColorIndex ;
	private boolean isUsingColorSelector = false;

	private int selectedLeftEyeColorIndex = -1;
	private int selectedRightEyeColorIndex = -1;
	private String selectedEyeFileName = null;
	private boolean isOnOddEye = false;
	private String backHairName = null;
	private String frontHairName = null;

	private int[] selectedStyleIndex ;
	private ImageView hangerMainImageView;
	private TextView hangerPointTextview;
	private ImageView styleShowMenuImageview;
	private AnimationDrawable hangerAnimationDrawable;
	private boolean isRevise = false;
	private boolean isReviseAddCharacter = false;
	private StyleData reviseStyleData = null;
	private String reviseID = null;

	private ZoomLayout renderingLayout;

	private BannerAd adContainerView;
	private AdView adView;

	public static RewardedAd mRewardedVideoAd;
	public static AdRequest request;
	private boolean isVideoAdsLoadSuccess = true;

	private FrameLayout joyStickFrameLayout = null;;
	private ImageView[] partOrderImageView;

	// 선택된 탭의 신스타일 데이터 리스트
	private StyleJsonData.StyleParts[] styleParts = null;
	private int[] orderFromTab = null;
	private String[] orderTabName = null; 

	AssetManager assetManager = null;
	StyleInappJsonData.StyleData[] inAppDataList;
	StyleEventJsonData.StyleData[] eventDataList;
	Paint paint = new Paint();

	private int currentSelectedTopNum = 0;
	private int currentSelectedDressNum = 0;

	private int skinPoseType = 1;
	private ImageView selectedImageView = null;
	private int selectedCategory = 0;
	private boolean isBackPress = false;
	private int selectedTabIndex = -1;
	private String currentLockFileName = null;
	private boolean isGetRewared = false;
	private boolean isTwiceRewardFail = false;
	private int rewardFailCount = 0;
	private String isPurchaseID;

	private boolean isExistEventItem = false;
	private String eventThumName = null;
	private String currentTabName = "none";

	private String selectedNoseFileName = "";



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

				// The joystick frame is hidden on every tab change before the deco location is
				// reset for the new part type.
				joyStickFrameLayout.setVisibility(View.INVISIBLE);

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
							// serves; the same value is reused for both eye adapters and for the
							// top, onepiece and highpiece tabs, which therefore share one adapter.
							mSkinColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this,24576);
						}
						mColorSelectorListView.setAdapter(mSkinColorSelectorAdapter);
					}else if (styleParts[selectedTabIndex].getType_name().equals("brows") ) {
						reLocationColorSelectorLayout(true);
						mColorSelectorListView.setVisibility(View.VISIBLE);
						mOddEyeColorSelectorListLinearLayout.setVisibility(View.INVISIBLE);
						if (mBrowsColorSelectorAdapter == null) {
							mBrowsColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this,24584);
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
							mTopColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this,24582);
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
							mPantsColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this,24583);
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
							mSkirtColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this,24581);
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
							mSocksColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this,24585);
						}
						mColorSelectorListView.setAdapter(mSocksColorSelectorAdapter);
					}else if (styleParts[selectedTabIndex].getType_name().equals("fronthair")||styleParts[selectedTabIndex].getType_name().equals("backhair") ) {
						reLocationColorSelectorLayout(true);
						mColorSelectorListView.setVisibility(View.VISIBLE);
						mOddEyeColorSelectorListLinearLayout.setVisibility(View.INVISIBLE);
						if (mHairColorSelectorAdapter == null) {
							mHairColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this,24577);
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
								mEyeColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this,24578);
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
									mEyeColorSelectorAdapter = new ColorSelectorAdpater(StyleMakerWebtoonAActivity.this, 24578);
								}
								mColorSelectorListView.setAdapter(mEyeColorSelectorAdapter);
							} else {
								mColorSelectorListView.setVisibility(View.INVISIBLE);
								mOddEyeColorSelectorListLinearLayout.setVisibility(View.VISIBLE);
								// The odd-eye adapters are attached only when first created, since
								// the left and right lists are used for nothing else and keep them
								// afterwards.
								if (mLeftEyeColorSelectorAdapter == null) {
									mLeftEyeColorSelectorAdapter = new OddEyeColorSelectorAdpater(StyleMakerWebtoonAActivity.this, 24579);
									mLeftEyeColorSelectorListView.setAdapter(mLeftEyeColorSelectorAdapter);
								}
								if (mRightEyeColorSelectorAdapter == null) {
									mRightEyeColorSelectorAdapter = new OddEyeColorSelectorAdpater(StyleMakerWebtoonAActivity.this, 24579);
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

}
