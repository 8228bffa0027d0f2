/*
 * Runs the contents screen, where tapping an item in a tab's grid adds a sticker view to the
 * canvas FrameLayout, and selectSticker keeps touch enabled on the chosen sticker alone. The photo
 * tab instead lists gallery pictures through GalleryAdapter and reports taps back through
 * OnItemClick. Saving draws the whole canvas into a bitmap and writes it to the pictures
 * collection; depending on a counter gate this is free, follows a rewarded ad, or costs one
 * hanger. The static AppConstent.SHARE_PREFERENCE_CURRENT_KEY records which gate, save or
 * style-maker start, is pending, and the ad-dismiss callback reads it together with isGetRewared
 * to choose what to run. Results from the style maker, the store and the survey come back through
 * onActivityResult.
 */
package com.sylavio.shinvatar.style;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.adapter.GalleryAdapter;
import com.sylavio.shinvatar.adapter.GalleryManager;
import com.sylavio.shinvatar.adapter.OnItemClickListener;
import com.sylavio.shinvatar.adapter.PhotoV;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.ColorValueConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.data.StyleImageJsonData;
import com.sylavio.shinvatar.data.StyleInappJsonData;
import com.sylavio.shinvatar.db.Database;
import com.sylavio.shinvatar.db.data.StyleData;
import com.sylavio.shinvatar.dialog.PopupManager;
import com.sylavio.shinvatar.store.StoreActivity;
import com.sylavio.shinvatar.util.BillingEntireManager;
import com.sylavio.shinvatar.util.CommonUtil;
import com.sylavio.shinvatar.util.CustomIndicator;
import com.sylavio.shinvatar.util.UserEventSurvey;
import com.sylavio.shinvatar.view.BGStickerView;
import com.sylavio.shinvatar.view.CharacterNameInput;
import com.sylavio.shinvatar.view.CharacterStickerView;
import com.sylavio.shinvatar.view.GamePopupView;
import com.sylavio.shinvatar.view.SaveImageView;
import com.sylavio.shinvatar.view.SettingsView;
import com.sylavio.shinvatar.view.StickerView;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The contents maker, screen 2: opened by MainActivity (request 8192); the style maker, the terms
 * page and the survey hand back to it. Leaving it returns ACTIVITY_RESULT_APP_EXIT, which closes the app.
 */
public class ContentsMakerActivity extends AppCompatActivity implements StickerView.SpeechBubbleViewListener,
        BGStickerView.SpeechBubbleViewListener, CharacterStickerView.SpeechBubbleViewListener,
        CharacterNameInput.CharacterNameViewListener, OnItemClickListener {

    // Items of the image tabs: contents/<tab_name>_<id>.png for each tab_list row's id.
    private static final String CONTENTS_IMAGE_JSON = "json/contents_image_list.json";
    /**
     * Asset folder for item images; getAssetsBitmap joins it with the tab name and item id, so tab
     * "x" with id "7" reads contents/x_7.png.
     */
    private static final String CONTENTS_IMAGE_ASSET = "contents";
    /**
     * Tag put only on stickers made from gallery photos, so that the clear entry at photo position
     * 0 removes those and leaves every other sticker on the canvas.
     */
    private static final String PHOTO_STICKER_TAG = "photo";

    /**
     * Set only by the exit confirmation just before finish(); onStop then skips stopping the media
     * player while the app is closing.
     */
    private boolean isBackPress = false;
    private BillingEntireManager billingEntireManager;

    /**
     * Parent of every sticker; the order of its children is the drawing order, and its drawn
     * content is exactly what startSave writes out.
     */
    private FrameLayout canvasLayout;
    /**
     * Hidden until a StickerView drag starts; isOverTrash tests drop points against its on-screen
     * bounds.
     */
    private ImageView trashImageView;
    private ImageView surveyBannerImageView;
    private TabLayout tabLayout;
    private RecyclerView itemRecyclerView;
    private RecyclerView colorRecyclerView;
    private SettingsView settingsView;
    private SaveImageView saveImageView;
    private CharacterNameInput characterNameInput;
    private GamePopupView gamePopupView;

    /**
     * Parsed once in initViews before the first showTab; it stays null if the asset cannot be
     * read, and getTabItems then returns empty lists for the image tabs.
     */
    private StyleImageJsonData contentsImageJsonData;
    /**
     * The same list instance the current GalleryAdapter shows, so OnItemClick can index it by
     * adapter position; it is rebuilt each time the photo tab is shown.
     */
    private List<PhotoV> photoList;
    /**
     * Null when nothing is selected; the bubble colour row paints it only when it is a
     * StickerView.
     */
    private View selectedSticker;
    /**
     * Updated on every tab switch, including the photo tab, and sent as the item name with the
     * save analytics events.
     */
    private String currentTabName;
    /**
     * Written by showSavedCharacter and read by onClickRevise, so revise reopens the style maker
     * on the character that was just offered for naming.
     */
    private String namingStyleId;

    /**
     * Null while no ad is loaded, after a failed show, and after each dismissal; WatchAdsActivity
     * tests it before calling showAd.
     */
    private RewardedAd mRewardedVideoAd;
    /**
     * Set by the reward callback in showAd and read and then cleared in
     * onAdDismissedFullScreenContent, so closing an ad early grants nothing.
     */
    private boolean isGetRewared = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup is only logged when IS_SHOW_ERROR_MSG is set; the activity
        // stays open with whatever was initialised before the failure.
        try {
            // Marks this screen as the current one; onResume, onStop and the ad button compare
            // against 2 before they start or stop the music.
            AppConstent.CURRENT_ACTIVITY = 2;
            setContentView(R.layout.activity_contents_maker);
            initViews();

            // 옷걸이 개수를 가장 먼저 불러온다.
            InAppConstent.setMY_HANGER_POINT(this);
            // 스토어가 열리기 전에 인앱 상품 목록과 보유 아이템을 불러온다.
            billingEntireManager = new BillingEntireManager(getApplicationContext());

            // Runs after the views exist, because a reward popup may appear right away and
            // addHangerReward reads and writes the stored hanger count itself.
            showStartPopups();

            // Starts loading a rewarded ad at launch so one may already be ready when the user
            // first presses save or make-character.
            setAdsReward();
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    // 이벤트, 카페 팝업과 첫 설치 / 오늘의 옷걸이 보상.
    private void showStartPopups() {
        // Each popup is gated by its own per-day check in CommonUtil, so either or both can appear
        // on the same start.
        if (CommonUtil.getTodayEventShowIndex(this))
            PopupManager.showEventButtonPopup(this, null, null, null);
        if (CommonUtil.getTodayNaverCafeShowIndex(this))
            PopupManager.showNaverCafePopup(this, new GoNaverCafe(), null);

        // A first install grants 3 hangers; only otherwise is the daily check asked, so the first
        // start never grants both rewards.
        if (CommonUtil.isFirstInstall(this))
            addHangerReward(3, getString(R.string.home_open_reward_text), AppConstent.DIALOG_HANGER_IMAGE_TYPE_OPEN_REWARD);
        else if (CommonUtil.setTodayHangerReward(this))
            addHangerReward(1, getString(R.string.home_today_reward_text), AppConstent.DIALOG_HANGER_IMAGE_TYPE_TODAY_REWARD);
    }

    // 받은 옷걸이를 저장하고 받은 개수의 팝업을 보여준다.
    public void addHangerReward(int count, String message, int dialogType) {
        // Reads the stored count with a default of 0 and adds the reward: stored 2 plus a survey
        // reward of 5 writes 7.
        SharedPreferences prefs = getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
        int current_point = prefs.getInt("MY_HANGER_POINT_VALUE", 0) + count;
        // commit writes synchronously, so the new count is on disk before the popup shows; the
        // static mirror below keeps the in-memory count equal to it.
        prefs.edit().putInt("MY_HANGER_POINT_VALUE", current_point).commit();
        InAppConstent.MY_HANGERS_POINT = current_point;
        PopupManager.showInAppHangerBuyDoneButtonPopup(this, message, dialogType, null);
    }

    /**
     * Opens the community page in a browser; if no app can handle the view intent, the exception
     * is caught and only logged.
     */
    private class GoNaverCafe implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafe.naver.com/shinvatar")));
            } catch (Exception e) {
                if (AppConstent.IS_SHOW_ERROR_MSG)
                    Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    /**
     * Sound index 0 is the button click; tab changes play 1 and a save plays 4.
     */
    private void playClick() {
        if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
            AppConstent.soundEffectManager.play(0);
    }

    // 캔버스, 아이템 탭, 설정 / 게임 / 저장 / 이름 패널과 설문 배너를 묶는다.
    private void initViews() {
        canvasLayout = findViewById(R.id.activity_contents_canvas_layout);
        // A tap on the empty canvas hides the buttons of the selected sticker.
        canvasLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSticker(null);
            }
        });
        trashImageView = findViewById(R.id.activity_contents_trash_imageview);

        colorRecyclerView = findViewById(R.id.activity_contents_color_recyclerview);
        // One horizontal row of colour swatches, shown only while a bubble or text sticker is
        // selected.
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecyclerView.setAdapter(new BubbleColorAdapter());

        itemRecyclerView = findViewById(R.id.activity_contents_item_recyclerview);
        // Item and photo grids are four columns wide.
        itemRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Must be loaded before the showTab call below, since getTabItems reads it for every image
        // tab.
        contentsImageJsonData = loadContentsImageJson();

        tabLayout = findViewById(R.id.activity_contents_tablayout);
        // Each tab carries its name as its tag; both listener callbacks read the tag back to know
        // which list to build.
        for (String tabName : AppConstent.tab_thumb)
            tabLayout.addTab(tabLayout.newTab().setText(tabName).setTag(tabName));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
                    AppConstent.soundEffectManager.play(1);
                showTab((String) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab rebuilds its list, which picks up characters or photos added
                // since it was last shown; showSavedCharacter relies on this.
                showTab((String) tab.getTag());
            }
        });
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab never reached showTab; this call fills the grid for it.
        showTab(AppConstent.tab_thumb[0]);

        settingsView = findViewById(R.id.activity_contents_settings_view);
        saveImageView = findViewById(R.id.activity_contents_save_image_view);
        gamePopupView = findViewById(R.id.activity_contents_game_popup_view);
        characterNameInput = findViewById(R.id.activity_contents_character_name_input);
        // This activity receives OK, cancel and revise from the naming panel; see onClickOK and
        // onClickRevise.
        characterNameInput.setCharacterNameViewListener(this);

        findViewById(R.id.activity_contents_settings_button_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClick();
                settingsView.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.activity_contents_game_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClick();
                gamePopupView.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.activity_contents_save_button_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickContentsSave();
            }
        });

        // The top banner shows the survey (HOME_TOP_BANNER_EVENT_SURVEY) until its reward was given.
        surveyBannerImageView = findViewById(R.id.activity_contents_survey_banner_imageview);
        // The stored flag is read once at start; giveSurveyReward hides the banner itself when the
        // reward is granted later.
        if (isSurveyEventDone()) surveyBannerImageView.setVisibility(View.GONE);
        surveyBannerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClick();
                // The survey's result comes back to onActivityResult under this request code; only
                // a success result grants the reward.
                startActivityForResult(new Intent(ContentsMakerActivity.this, UserEventSurvey.class),
                        AppConstent.REQUEST_CODE_GO_USER_SERVEY_EVENT_ACTIVITY);
            }
        });
    }

    private StyleImageJsonData loadContentsImageJson() {
        try {
            // Any read or parse error is caught and gives null rather than failing the screen.
            return new Gson().fromJson(new InputStreamReader(getAssets().open(CONTENTS_IMAGE_JSON), "UTF-8"), StyleImageJsonData.class);
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
        return null;
    }

    private Bitmap getAssetsBitmap(String tabName, String itemId) {
        try {
            // A missing asset throws and is caught, giving null, the same as an undecodable file;
            // callers treat null as no image.
            return BitmapFactory.decodeStream(getAssets().open(CONTENTS_IMAGE_ASSET + "/" + tabName + "_" + itemId + ".png"));
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
        return null;
    }

    // 탭에 따라 아래 목록을 채운다: 사진은 갤러리, 나머지는 아이템 목록.
    private void showTab(String tabName) {
        currentTabName = tabName;
        // The photo tab uses the gallery adapter, whose clicks come back through OnItemClick;
        // every other tab uses ContentsItemAdapter.
        if (tabName.equals(AppConstent.CONTENTS_MAKER_TAB_PHOTO_TAB_NAME)) {
            // The gallery is re-queried every time the tab is shown, and the field is replaced so
            // OnItemClick indexes the new list.
            photoList = new GalleryManager(this).getAllPhotoPathList();
            GalleryAdapter galleryAdapter = new GalleryAdapter(this, photoList, R.layout.make_contents_item_photo);
            galleryAdapter.setOnItemClickListener(this);
            itemRecyclerView.setAdapter(galleryAdapter);
        } else {
            // A fresh adapter for each tab switch; its items are fixed for its lifetime.
            itemRecyclerView.setAdapter(new ContentsItemAdapter(tabName, getTabItems(tabName)));
        }
    }

    // Characters: the style maker's saved rows (their image file name); bg_color: bg_value; other
    // tabs: the ids of the tab's rows in the contents image JSON.
    private List<String> getTabItems(String tabName) {
        List<String> items = new ArrayList<>();
        if (tabName.equals(AppConstent.CONTENTS_MAKER_TAB_CHARACTER_TAB_NAME)) {
            // Each entry is a saved style's image file name; setItemThumb and addItem turn it into
            // files through getStyleFile.
            List<StyleData> styles = Database.getInstance(getApplicationContext()).selectAllStyle();
            if (styles != null)
                for (StyleData style : styles) items.add(style.getStyle_image_url());
        } else if (tabName.equals(AppConstent.CONTENTS_MAKER_TAB_COLOR_BG_TAB_NAME)) {
            // Background values keep their array order, so grid positions follow bg_value.
            items.addAll(Arrays.asList(ColorValueConstent.bg_value));
        } else if (contentsImageJsonData != null) {
            // Collects the id in column 0 of every row of each tab whose name matches; if two tabs
            // shared a name, their rows would be joined.
            for (StyleImageJsonData.StyleTabs tab : contentsImageJsonData.getData().getTabs())
                if (tabName.equals(tab.getTab_name()))
                    for (String[] row : tab.getTab_list()) items.add(row[0]);
        }
        // An empty list, for instance with no saved characters, simply leaves the grid blank.
        return items;
    }

    private File getStyleFile(String styleImageName, String suffix) {
        // Files live in the app's private files directory: name "abc" with suffix "_thumb" gives
        // abc_thumb.png, and an empty suffix gives the full image abc.png.
        return new File(getFilesDir(), styleImageName + suffix + ".png");
    }

    // bg_value holds drawable names (bg_color_NN, trans_bg) and then colour codes.
    private boolean isColorCode(String bgValue) {
        // A value such as "#FF8800" is drawn as a colour; any other value is looked up as a
        // drawable name.
        return bgValue.startsWith("#");
    }

    private int getBgResId(String bgValue) {
        // getIdentifier returns 0 when no drawable has that name.
        return getResources().getIdentifier(bgValue, "drawable", getPackageName());
    }

    private void setItemThumb(ImageView view, String tabName, String item) {
        if (tabName.equals(AppConstent.CONTENTS_MAKER_TAB_CHARACTER_TAB_NAME)) {
            // Characters show their small _thumb file; if it is missing, decodeFile returns null
            // and the cell stays empty.
            view.setImageBitmap(BitmapFactory.decodeFile(getStyleFile(item, "_thumb").getPath()));
        } else if (tabName.equals(AppConstent.CONTENTS_MAKER_TAB_COLOR_BG_TAB_NAME)) {
            // Color.parseColor throws IllegalArgumentException for a malformed code.
            if (isColorCode(item)) view.setImageDrawable(new ColorDrawable(Color.parseColor(item)));
            else view.setImageResource(getBgResId(item));
        } else {
            view.setImageBitmap(getAssetsBitmap(tabName, item));
        }
    }

    // Sticker kind of each image tab, by the sizes the sticker views give each type: bubbles,
    // stickers and friends are StickerViews; frames, backgrounds and posters canvas-size pictures.
    private int getStickerType(String tabName) {
        // Switching on a String compares with equals, so these case labels must be compile-time
        // constant tab names.
        switch (tabName) {
            case AppConstent.CONTENTS_MAKER_TAB_BUBBLE_TAB_NAME:
                return AppConstent.STICKER_TYPE_BUBBLE;
            case AppConstent.CONTENTS_MAKER_TAB_MY_FRIENDS_TAB_NAME:
                return AppConstent.STICKER_TYPE_FRIENDS;
            case AppConstent.CONTENTS_MAKER_TAB_FRAME_TAB_NAME:
            case AppConstent.CONTENTS_MAKER_TAB_ANIM_BG_INSIDE_TAB_NAME:
            case AppConstent.CONTENTS_MAKER_TAB_ANIM_BG_OUTSIDE_TAB_NAME:
            case AppConstent.CONTENTS_MAKER_TAB_ANIM_POSTER_TAB_NAME:
                return AppConstent.STICKER_TYPE_PIC;
            default:
                return AppConstent.STICKER_TYPE_STICKER;
        }
    }

    // 목록의 아이템을 캔버스에 붙인다.
    private void addItem(String tabName, String item, int position) {
        // Characters are added from the full-size file, not the thumbnail; a missing file adds
        // nothing.
        if (tabName.equals(AppConstent.CONTENTS_MAKER_TAB_CHARACTER_TAB_NAME)) {
            Bitmap bitmap = BitmapFactory.decodeFile(getStyleFile(item, "").getPath());
            if (bitmap != null) addCharacterSticker(AppConstent.STICKER_TYPE_CHARACTER, bitmap);
        } else if (tabName.equals(AppConstent.CONTENTS_MAKER_TAB_COLOR_BG_TAB_NAME)) {
            // Each tap adds a new background sticker on top; earlier ones stay on the canvas until
            // deleted.
            BGStickerView bgSticker = new BGStickerView(this, AppConstent.STICKER_TYPE_FULL_STICKER, 0, 0, 0);
            if (isColorCode(item)) {
                // A 64x64 bitmap filled with the colour serves as the image, so colour and
                // drawable backgrounds take the same sticker path.
                Bitmap color = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                color.eraseColor(Color.parseColor(item));
                bgSticker.setImageBitmap(color);
            } else {
                bgSticker.setImageResource(getBgResId(item));
            }
            bgSticker.setSpeechBubbleViewListener(this);
            addSticker(bgSticker);
        } else {
            Bitmap bitmap = getAssetsBitmap(tabName, item);
            // With no asset image there is nothing to size the sticker by, so nothing is added.
            if (bitmap == null) return;
            int type = getStickerType(tabName);
            // Canvas-sized picture kinds go through CharacterStickerView; bubbles, friends and
            // plain stickers become StickerViews.
            if (type == AppConstent.STICKER_TYPE_PIC) {
                addCharacterSticker(type, bitmap);
            } else {
                // The first bubble (sum 0) is the text box.
                StickerView sticker = new StickerView(this, type, position, bitmap.getWidth(), bitmap.getHeight(), position);
                sticker.setImageBitmap(bitmap);
                sticker.setSpeechBubbleViewListener(this);
                addSticker(sticker);
            }
        }
    }

    private CharacterStickerView addCharacterSticker(int type, Bitmap bitmap) {
        // The sticker is sized from the bitmap's own pixel width and height.
        CharacterStickerView sticker = new CharacterStickerView(this, type, 0, bitmap.getWidth(), bitmap.getHeight());
        sticker.setImageBitmap(bitmap);
        sticker.setSpeechBubbleViewListener(this);
        addSticker(sticker);
        // Returned so the photo path can tag the new sticker.
        return sticker;
    }

    private void addSticker(View sticker) {
        canvasLayout.addView(sticker);
        // The new child is added last, so it draws on top, and is selected at once so any
        // previously selected sticker hides its buttons.
        selectSticker(sticker);
    }

    // Only the selected sticker shows its buttons; the colour row is for a selected bubble.
    private void selectSticker(View selected) {
        selectedSticker = selected;
        // Only the three sticker classes are touched; any other child of the canvas keeps its
        // state.
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof StickerView) ((StickerView) child).setEnableTouch(child == selected);
            else if (child instanceof BGStickerView) ((BGStickerView) child).setEnableTouch(child == selected);
            else if (child instanceof CharacterStickerView) ((CharacterStickerView) child).setEnableTouch(child == selected);
        }
        // instanceof is false for null, so clearing the selection always hides the colour row;
        // only bubble and text StickerViews show it.
        boolean isBubble = selected instanceof StickerView
                && (((StickerView) selected).getType() == AppConstent.STICKER_TYPE_BUBBLE
                || ((StickerView) selected).getType() == AppConstent.STICKER_TYPE_TEXT);
        colorRecyclerView.setVisibility(isBubble ? View.VISIBLE : View.GONE);
    }

    private boolean isOverTrash(float rawX, float rawY) {
        int[] location = new int[2];
        // Coordinates are screen-absolute, matching the raw pointer positions the sticker
        // callbacks pass in; a trash at (100, 1500) sized 80x80 accepts x 100..180 and y
        // 1500..1580, edges included.
        trashImageView.getLocationOnScreen(location);
        return rawX >= location[0] && rawX <= location[0] + trashImageView.getWidth()
                && rawY >= location[1] && rawY <= location[1] + trashImageView.getHeight();
    }

    private void showTextInput(final View sticker, String text) {
        // A new EditText for each dialog, pre-filled with the sticker's current text.
        final EditText editText = new EditText(this);
        editText.setId(R.id.activity_contents_bubble_text_edittext);
        editText.setText(text);
        new AlertDialog.Builder(this)
                .setTitle(R.string.home_bubble_text_title)
                .setView(editText)
                .setPositiveButton(R.string.response_ok, (dialog, which) -> {
                    // The text changes only on OK; cancel leaves the sticker as it was.
                    String newText = editText.getText().toString();
                    if (sticker instanceof StickerView) ((StickerView) sticker).setText(newText);
                    else if (sticker instanceof BGStickerView) ((BGStickerView) sticker).setText(newText);
                    else if (sticker instanceof CharacterStickerView) ((CharacterStickerView) sticker).setText(newText);
                })
                .setNegativeButton(R.string.response_cancel, null)
                .show();
    }

    // StickerView: a drag shows the trash; dropping on it removes the sticker.
    @Override
    public void onClickDown() {
        // Dimmed to 0.6 while dragging, and brought to full opacity by onClickMove only while the
        // pointer is over the trash.
        trashImageView.setAlpha(0.6f);
        trashImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickMove(float x, float y) {
        trashImageView.setAlpha(isOverTrash(x, y) ? 1f : 0.6f);
    }

    @Override
    public boolean onDeleteItem(float x, float y) {
        // The trash is hidden whatever the outcome; the return value tells the StickerView whether
        // the drop landed on it.
        boolean isDelete = isOverTrash(x, y);
        trashImageView.setVisibility(View.INVISIBLE);
        // A hit also clears the selection and the colour row through the no-argument overload.
        if (isDelete) onDeleteItem();
        return isDelete;
    }

    // BGStickerView and CharacterStickerView: their delete button removes the sticker.
    @Override
    public void onDeleteItem() {
        // Drops the reference to the deleted sticker so a later colour tap cannot paint it.
        selectedSticker = null;
        colorRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onClickItem(StickerView v) {
        // Every click from any sticker class ends in selectSticker, the single place that switches
        // touch and the colour row.
        selectSticker(v);
    }

    @Override
    public void onClickItem(BGStickerView pBSticker) {
        selectSticker(pBSticker);
    }

    @Override
    public void onClickItem(CharacterStickerView bubbleSpeechView) {
        selectSticker(bubbleSpeechView);
    }

    @Override
    public void onClickText(StickerView v) {
        // Each sticker class opens the same dialog with its current text.
        showTextInput(v, v.getText());
    }

    @Override
    public void onClickText(BGStickerView pBSticker) {
        showTextInput(pBSticker, pBSticker.getText());
    }

    @Override
    public void onClickText(CharacterStickerView bubbleSpeechView) {
        showTextInput(bubbleSpeechView, bubbleSpeechView.getText());
    }

    // Photo tab: position 0 clears the photos from the canvas, any other adds that photo.
    @Override
    public void OnItemClick(GalleryAdapter.PhotoViewHolder holder, int position) {
        // Position 0 is the clear entry, whose PhotoV path is null; it walks the children
        // backwards so that removing one does not shift the indices still to be visited.
        if (position == 0) {
            for (int i = canvasLayout.getChildCount() - 1; i >= 0; i--)
                if (PHOTO_STICKER_TAG.equals(canvasLayout.getChildAt(i).getTag())) canvasLayout.removeViewAt(i);
            selectSticker(null);
            return;
        }
        // The first decode reads only the size, so a large photo is never fully loaded before its
        // sample size is known.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        String path = photoList.get(position).getImgPath();
        BitmapFactory.decodeFile(path, options);
        // inSampleSize is the longer side divided by 1024, at least 1: a 4000x3000 photo gives 3,
        // which the decoder rounds down to a power of two, 2, loading 2000x1500; anything under
        // 2048 pixels loads at full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        // If the file cannot be decoded, outWidth is -1, the sample size becomes 1, this decode
        // returns null and nothing is added.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Photos become CharacterStickerViews tagged so the clear entry can find them.
        if (bitmap != null) addCharacterSticker(AppConstent.STICKER_TYPE_CHARACTER, bitmap).setTag(PHOTO_STICKER_TAG);
    }

    /**
     * Grid adapter for every non-photo tab; the tab name decides how each string is drawn and what
     * a tap adds.
     */
    private class ContentsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String tabName;
        private final List<String> items;

        ContentsItemAdapter(String tabName, List<String> items) {
            this.tabName = tabName;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the photo cell layout, so each cell's image is the view with id imgPhoto.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.make_contents_item_photo, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The thumbnail is decoded again on every bind.
            setItemThumb(holder.itemView.findViewById(R.id.imgPhoto), tabName, items.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playClick();
                    // The bound position is safe to capture because the item list never changes
                    // for this adapter.
                    addItem(tabName, items.get(position), position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    // 말풍선 색: color_value_bubble 로 선택된 말풍선을 물들인다.
    private class BubbleColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Swatches are 32 dp squares with a margin of size/8, about 4 dp, on each side.
            int size = (int) CommonUtil.dpTopixel(ContentsMakerActivity.this, 32);
            View colorView = new View(ContentsMakerActivity.this);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            colorView.setLayoutParams(params);
            return new RecyclerView.ViewHolder(colorView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Colours come from color_value_bubble in order; getItemCount uses the same array, so
            // positions always match.
            final int color = Color.parseColor(ColorValueConstent.color_value_bubble[position]);
            holder.itemView.setBackgroundColor(color);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playClick();
                    // Only a StickerView selection is painted, by setting its view background
                    // colour.
                    if (selectedSticker instanceof StickerView) selectedSticker.setBackgroundColor(color);
                }
            });
        }

        @Override
        public int getItemCount() {
            return ColorValueConstent.color_value_bubble.length;
        }
    }

    // 저장: "contents_maker_count" 로 무료 저장 또는 광고 / 옷걸이 선택.
    public void OnClickContentsSave() {
        try {
            playClick();
            // The gate counts saves under "contents_maker_count" and answers with the kind of save
            // to offer.
            int contentsAdsResponse = CommonUtil.isShowAdsRequest(this, "contents_maker_count");
            // Set before any popup, so the button handlers and the ad-dismiss callback count
            // against, and act for, the save gate.
            AppConstent.SHARE_PREFERENCE_CURRENT_KEY = "contents_maker_count";
            // ADS_TYPE_NO offers a free save, ADS_TYPE_VIDEO offers an ad or one hanger, and any
            // other answer shows nothing.
            if (contentsAdsResponse == AppConstent.ADS_TYPE_NO) {
                PopupManager.showTwoButtonPopup(this, getString(R.string.home_request_save_text),
                        getString(R.string.home_request_save_noads_button), getString(R.string.response_cancel),
                        new SaveContentsNoAdsActivity(), null);
            } else if (contentsAdsResponse == AppConstent.ADS_TYPE_VIDEO) {
                PopupManager.showTwoButtonHangerAds(this, getString(R.string.home_request_save_ads_text),
                        getString(R.string.dialog_button_ads_text), getString(R.string.response_cancel),
                        new WatchAdsActivity(), new HangerSaveContentsActivity(), null);
            }
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    // The canvas without the sticker buttons goes into the pictures collection, then the saved
    // image is shown.
    public void startSave() {
        try {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect)
                AppConstent.soundEffectManager.play(4);
            // Deselecting first hides every sticker's buttons so they are not drawn into the saved
            // image.
            selectSticker(null);
            // The bitmap matches the canvas size; if the canvas has no size yet, createBitmap
            // throws and the save is only logged.
            Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
            canvasLayout.draw(new Canvas(bitmap));

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME,
                    "contents_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // RELATIVE_PATH exists only from Android Q, so older versions use the collection's
            // default location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // A failure to insert or open the stream is caught below, which skips the preview.
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream os = getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            // Closing flushes the PNG before the preview takes the uri.
            os.close();

            // The preview panel receives both the stored uri and the bitmap.
            saveImageView.saveUri(uri);
            saveImageView.setSaveImage(bitmap);
            saveImageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
        // Runs on success and failure alike, closing the indicator that the hanger and ad paths
        // opened.
        CustomIndicator.showStop();
    }

    private class SaveContentsNoAdsActivity implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The save is counted after it runs, so the gate moves toward the next ad.
            startSave();
            CommonUtil.addAdsCount(ContentsMakerActivity.this, AppConstent.SHARE_PREFERENCE_CURRENT_KEY);
        }
    }

    // 광고를 보고 저장 (또는 스타일 메이커 시작).
    private class WatchAdsActivity implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // With an ad ready: show the indicator, stop the music only when this screen is
            // current, then show the ad.
            if (mRewardedVideoAd != null) {
                CustomIndicator.showStart(ContentsMakerActivity.this);
                if (AppConstent.CURRENT_ACTIVITY == 2)
                    AppConstent.stopMediaPlayer(ContentsMakerActivity.this);
                showAd();
            } else {
                // With no ad, another load starts and the user is told to try again.
                loadRewardedVideoAd();
                PopupManager.showOneButtonPopup(ContentsMakerActivity.this, getString(R.string.dialog_style_load_ads_connect_fail), getString(R.string.response_ok));
            }
        }
    }

    // 옷걸이 1개로 저장, 없으면 스토어로.
    private class HangerSaveContentsActivity implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                // Spends one hanger when the user has any; the save, the analytics event and the
                // count then run in that order.
                if (InAppConstent.useOneHangerMyHangerPoint(getApplicationContext())) {
                    CustomIndicator.showStart(ContentsMakerActivity.this);
                    startSave();
                    AppConstent.sendFirebaseAnalytics(getApplicationContext(), currentTabName, AppConstent.FIREBASE_EVENT_CONTENT_TYPE_HANGER_HOME_SAVE);
                    CommonUtil.addAdsCount(ContentsMakerActivity.this, AppConstent.SHARE_PREFERENCE_CURRENT_KEY);
                } else {
                    // With no hangers the store opens instead.
                    goStore();
                }
            } catch (Exception e) {
                if (AppConstent.IS_SHOW_ERROR_MSG)
                    Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }
    }

    // No hangers: to the store, as the style maker does.
    private void goStore() {
        playClick();
        CustomIndicator.showStart(this);
        // CURRENT_PARENT_ACTIVITY is set to 2 right after the store is started.
        startActivityForResult(new Intent(this, StoreActivity.class), AppConstent.REQUEST_CODE_GO_STORE_ACTIVITY);
        AppConstent.CURRENT_PARENT_ACTIVITY = 2;
    }

    public void setAdsReward() {
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        // Loading is asynchronous; mRewardedVideoAd stays null until onAdLoaded runs.
        RewardedAd.load(this, getString(R.string.reward_ad_unit_id), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                mRewardedVideoAd = rewardedAd;
                // A new content callback is attached to each ad that loads, since each ad object
                // is used once.
                mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show drops the ad, so the next tap triggers a new load through
                        // WatchAdsActivity.
                        mRewardedVideoAd = null;
                        CustomIndicator.showStop();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        CustomIndicator.showStop();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Only a watched ad saves or opens the style maker; a shown ad is used up,
                        // so a new one is loaded.
                        if (isGetRewared && AppConstent.SHARE_PREFERENCE_CURRENT_KEY.equals("contents_maker_count")) {
                            AppConstent.sendFirebaseAnalytics(getApplicationContext(), currentTabName, AppConstent.FIREBASE_EVENT_CONTENT_TYPE_ADS_HOME_SAVE);
                            CommonUtil.addAdsCount(ContentsMakerActivity.this, AppConstent.SHARE_PREFERENCE_CURRENT_KEY);
                            startSave();
                        } else if (isGetRewared && AppConstent.SHARE_PREFERENCE_CURRENT_KEY.equals(AppConstent.SHARE_PREFERENCE_STYLE_START_COUNT)) {
                            AppConstent.sendFirebaseAnalytics(getApplicationContext(), "style_start", AppConstent.FIREBASE_EVENT_CONTENT_TYPE_ADS_HOME_GO_STYLE);
                            startNewStyleMaker();
                        }
                        // Reset for the next ad: clear the reward flag, drop the used ad and load
                        // a new one.
                        isGetRewared = false;
                        mRewardedVideoAd = null;
                        loadRewardedVideoAd();
                        CustomIndicator.showStop();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves the field null, so the ad button reloads and shows the
                // failure popup.
                mRewardedVideoAd = null;
                CustomIndicator.showStop();
            }
        });
    }

    public void showAd() {
        // The reward flag set here is read and cleared when the ad is dismissed.
        mRewardedVideoAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                isGetRewared = true;
            }
        });
    }

    // 캐릭터 이름: OK 는 이름을 저장, 수정은 스타일 메이커를 다시 연다.
    @Override
    public void onClickOK(String characterid, String txt) {
        // The name is written against the style id the naming panel was given in
        // showSavedCharacter.
        Database.getInstance(getApplicationContext()).updateStyleName(characterid, txt);
    }

    @Override
    public void onClickCancel() {
    }

    @Override
    public void onClickRevise() {
        // Hides the naming panel and reopens the style maker on the same style, passing its id as
        // the revise extra.
        characterNameInput.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(this, StyleMakerWebtoonAActivity.class);
        intent.putExtra(AppConstent.INTENT_EXTRA_STYLE_REVISE_ID, namingStyleId);
        startActivityForResult(intent, AppConstent.REQUEST_CODE_STYLE_MAKER_ACTIVITY);
    }

    // A character the style maker saved: list it and offer to name it.
    private void showSavedCharacter() {
        // Selecting the first tab fires onTabSelected or, if it is already selected,
        // onTabReselected; either rebuilds its list, so the new character appears.
        tabLayout.getTabAt(0).select();
        List<StyleData> styles = Database.getInstance(getApplicationContext()).selectAllStyle();
        if (styles == null || styles.isEmpty()) return;
        // The first row returned is taken as the one just saved.
        StyleData newest = styles.get(0);
        namingStyleId = newest.getStyle_id();
        characterNameInput.setCharacterId(namingStyleId);
        characterNameInput.setCharacterThumbImageView(
                BitmapFactory.decodeFile(getStyleFile(newest.getStyle_image_url(), "_thumb").getPath()), "");
        characterNameInput.setVisibility(View.VISIBLE);
    }

    private boolean isSurveyEventDone() {
        // 1 means the survey reward was given; the default 0 means it was not.
        return getSharedPreferences(AppConstent.SHARE_PREFERENCE_SURVEY_EVENT, Context.MODE_PRIVATE)
                .getInt(AppConstent.SHARE_PREFERENCE_SURVEY_EVENT_VALUE, 0) == 1;
    }

    // 설문 보상: 옷걸이 5개, 한 번만.
    private void giveSurveyReward() {
        // The flag is written before the reward is granted, so a repeated success result cannot
        // grant hangers twice.
        if (isSurveyEventDone()) return;
        getSharedPreferences(AppConstent.SHARE_PREFERENCE_SURVEY_EVENT, Context.MODE_PRIVATE).edit()
                .putInt(AppConstent.SHARE_PREFERENCE_SURVEY_EVENT_VALUE, 1).commit();
        surveyBannerImageView.setVisibility(View.GONE);
        addHangerReward(5, getString(R.string.home_survey_reward_text), AppConstent.DIALOG_HANGER_IMAGE_TYPE_SURVEY_EVENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ACTIVITY_RESULT_SAVE is accepted from any request code.
        if (resultCode == AppConstent.ACTIVITY_RESULT_SAVE) {
            showSavedCharacter();
        } else if (requestCode == AppConstent.REQUEST_CODE_GO_USER_SERVEY_EVENT_ACTIVITY
                && resultCode == AppConstent.ACTIVITY_RESULT_SURVEY_EVENT_SUCCESS) {
            giveSurveyReward();
        } else {
            // Every other result goes to the purchase check, which does nothing for codes it does
            // not list.
            reopenStyleMakerAfterPurchase(resultCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music restarts only while this screen is the current one.
        if (AppConstent.CURRENT_ACTIVITY == 2)
            AppConstent.startMediaPlayer(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving for another screen stops the music; the exit path skips this.
        if (AppConstent.CURRENT_ACTIVITY == 2 && !isBackPress)
            AppConstent.stopMediaPlayer(this);
        // Closes any indicator still open when the screen is left, for example after starting the
        // store.
        CustomIndicator.showStop();
    }

    @Override
    public void onBackPressed() {
        // The default back handling is never called, so this screen closes only through the exit
        // confirmation.
        PopupManager.showTwoButtonPopup(this, getString(R.string.home_request_exit_text), getString(R.string.response_ok), getString(R.string.response_cancel), new ExitAppActivity(), null);
    }

    private class ExitAppActivity implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            isBackPress = true;
            // The opener receives ACTIVITY_RESULT_APP_EXIT as this activity finishes.
            setResult(AppConstent.ACTIVITY_RESULT_APP_EXIT);
            finish();
        }
    }


    /* ---------- the style maker: make a character ---------- */

    // Make-a-character button: free, or an ad or one hanger, as the "style_start_count" gate says.
    public void onClickMakeCharacter(View v) {
        try {
            playClick();
            // Set first so that a rewarded ad dismissed later opens the style maker rather than
            // saving.
            AppConstent.SHARE_PREFERENCE_CURRENT_KEY = AppConstent.SHARE_PREFERENCE_STYLE_START_COUNT;
            // ADS_TYPE_NO starts at once; every other answer offers an ad or one hanger, unlike
            // the save gate, which offers nothing for unknown answers.
            if (CommonUtil.isShowAdsRequest(this, AppConstent.SHARE_PREFERENCE_STYLE_START_COUNT) == AppConstent.ADS_TYPE_NO) {
                startNewStyleMaker();
            } else {
                PopupManager.showTwoButtonHangerAds(this,
                        getString(R.string.style_request_start_text),
                        getString(R.string.dialog_button_ads_text),
                        getString(R.string.response_cancel),
                        new WatchAdsActivity(), new StyleStartHangerActivity(), null);
            }
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    // Every way in through the gate counts toward the next ad.
    private void startNewStyleMaker() {
        // Counting comes before starting, on the free, ad and hanger paths alike.
        CommonUtil.addAdsCount(this, AppConstent.SHARE_PREFERENCE_STYLE_START_COUNT);
        startStyleMaker(null, null);
    }

    private void startStyleMaker(String inAppId, String startTabName) {
        Intent intent = new Intent(this, StyleMakerWebtoonAActivity.class);
        // Extras are added only for a purchase reopen; a plain start sends none.
        if (inAppId != null) {
            intent.putExtra(AppConstent.INTENT_EXTRA_INAPP_ID, inAppId);
            intent.putExtra(AppConstent.INTENT_EXTRA_INAPP_STYLE_START_TAB, startTabName);
        }
        startActivityForResult(intent, AppConstent.REQUEST_CODE_STYLE_MAKER_ACTIVITY);
    }

    // The style maker passes a premium purchase (or a restore) on and closes: open it again, on the
    // first part of the bought style.
    private void reopenStyleMakerAfterPurchase(int resultCode) {
        // Six premium results are recognised; each reopens the style maker on the bought style.
        if (resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_OZ_SUCCESS
                || resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_BUKE_SUCCESS
                || resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_HARI_SUCCESS
                || resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_KANGLIM_SUCCESS
                || resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_HARI2_SUCCESS
                || resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_WINTERCOAT_SUCCESS) {
            // The purchased id is read from the static field
            // InAppConstent.CURRENT_PURCHASE_INAPP_ID.
            String inAppId = InAppConstent.CURRENT_PURCHASE_INAPP_ID;
            startStyleMaker(inAppId, firstPartOfInAppStyle(inAppId));
        } else if (resultCode == AppConstent.ACTIVITY_RESULT_INAPP_PURCHASE_RESTORE_SUCCESS) {
            // A restore reopens the style maker with no in-app extras.
            startStyleMaker(null, null);
        }
    }

    // type_name of the first part of that premium style in json/shinvatar_inapp_list.json, or null.
    private String firstPartOfInAppStyle(String inAppId) {
        try {
            // A null style name or a style with no parts throws inside the try, and the method
            // returns null.
            String styleName = InAppConstent.getInAppItemName(inAppId);
            StyleInappJsonData inAppData = new Gson().fromJson(new InputStreamReader(getAssets().open("json/shinvatar_inapp_list.json")), StyleInappJsonData.class);
            for (StyleInappJsonData.StyleData style : inAppData.getData().getList()) {
                // Matches on style_id and returns the type_name of parts[0]; if no style matches,
                // the loop ends and null is returned.
                if (styleName.equals(style.getStyle_id())) {
                    return style.getParts()[0].getType_name();
                }
            }
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
        return null;
    }

    private class StyleStartHangerActivity implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Same hanger rule as saving: spend one and start the style maker, or open the store
            // when there are none.
            if (InAppConstent.useOneHangerMyHangerPoint(getApplicationContext())) {
                AppConstent.sendFirebaseAnalytics(getApplicationContext(), "style_start", AppConstent.FIREBASE_EVENT_CONTENT_TYPE_HANGER_HOME_GO_STYLE);
                startNewStyleMaker();
            } else {
                goStore();
            }
        }
    }
}
