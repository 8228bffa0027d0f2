/*
 * Holds the app's shared constants and process-wide mutable state as static members of one class,
 * plus a few static helpers that read them. Other code compares its values against the request and
 * result codes, preference keys with their "Y"/"N" values, intent extra keys, style category names
 * and content-maker tab names and ids declared here. The non-final statics, such as mediaPlayer,
 * the sound and alarm flags, the display size and the current-selection strings, are shared by
 * every caller for as long as the process lives. startMediaPlayer and stopMediaPlayer both create
 * or tear down the single mediaPlayer field, and startMediaPlayer decides which to do from
 * isOnSoundBgm, so that flag has to be set before it is called. Every helper wraps its work in
 * try/catch and returns a default value (0, false or nothing) instead of throwing.
 */
package com.sylavio.shinvatar.data;

import android.Manifest;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.util.SoundEffectManager;

import java.util.Locale;

/**
 * Every member is static, so each value lives for the whole process and is seen by all activities
 * that read or assign it; changing a non-final field in one place changes it for every later
 * reader.
 */
public class AppConstent {
    /**
     * Non-final log tag; each catch block below that logs uses it, and only when IS_SHOW_ERROR_MSG
     * is true.
     */
    public static String TAG_SHINVATAR = "shinvatar_dev";
    /**
     * Name of the shared preferences file that the SHARE_PREFERENCE_* keys below are meant to be
     * read from and written to.
     */
    public static final String SHARE_PREFERENCE_TITLE = "SINVATAR";

    /**
     * Not initialised in this class, so it stays null until some caller assigns it.
     */
    public static SoundEffectManager soundEffectManager;
    /**
     * The one shared background-music player. Null means no player exists: startMediaPlayer
     * creates one only while this is null, and both teardown paths release it and set it back to
     * null, so the next start builds a fresh player instead of reusing a released one.
     */
    public static MediaPlayer mediaPlayer = null;

    /**
     * Neither coordinate array is allocated here; both stay null until assigned, and indexing them
     * before that throws NullPointerException.
     */
    public static int[] selectedStylePositionX;
    public static int[] selectedStylePositionY;

    /**
     * Both activity trackers start at 0, and nothing in this class changes them.
     */
    public static int CURRENT_ACTIVITY = 0;
    public static int CURRENT_PARENT_ACTIVITY = 0;

    /**
     * Request codes run consecutively from 8192 to 8195 and do not overlap the result codes below,
     * so a result handler can tell which launch returned by comparing the request code alone.
     */
    public static final int REQUEST_CODE_STYLE_MAKER_ACTIVITY = 8192;
    public static final int REQUEST_IMAGE_CAPTURE = 8193;
    public static final int REQUEST_CODE_GO_STORE_ACTIVITY = 8194;
    public static final int REQUEST_CODE_GO_USER_SERVEY_EVENT_ACTIVITY = 8195;


    /**
     * Result codes passed back between activities; OK, FAIL and SAVE sit at 4096, 4097 and 4099,
     * so 4098 is unused here.
     */
    public static final int ACTIVITY_RESULT_FAIL = 4097;
    public static final int ACTIVITY_RESULT_OK = 4096;
    public static final int ACTIVITY_RESULT_APP_EXIT = 39321;
    public static final int ACTIVITY_RESULT_SAVE = 4099;

    /**
     * Has the same value, 4096, as ACTIVITY_RESULT_OK, so a comparison against either one matches
     * the same result code and cannot tell the two apart.
     */
    public static final int ACTIVITY_RESULT_VALUE = 4096;

    /**
     * The in-app and survey result codes are all distinct values inside 0x8500–0x850F, declared
     * out of numeric order; 0x8509 is the only value in that range not used, which matters when
     * choosing a code for a new item.
     */
    public static final int ACTIVITY_RESULT_INAPP_PURCHASE_RESTORE_SUCCESS = 0x8503;
    public static final int ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_OZ_SUCCESS = 0x8500;
    public static final int ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_BUKE_SUCCESS = 0x8501;
    public static final int ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_HARI_SUCCESS = 0x8504;
    public static final int ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_KANGLIM_SUCCESS = 0x8505;
    public static final int ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_WINTERCOAT_SUCCESS = 0x8508;
    public static final int ACTIVITY_RESULT_INAPP_PREMIUM_ITEM_HARI2_SUCCESS = 0x8506;
    public static final int ACTIVITY_RESULT_SURVEY_EVENT_SUCCESS = 0x8507;
    public static final int ACTIVITY_RESULT_INAPP_ADS_BANNER_SUCCESS = 0x8502;
    public static final int ACTIVITY_RESULT_INAPP_ADS_HANGER_20_SUCCESS = 0x850a;
    public static final int ACTIVITY_RESULT_INAPP_ADS_HANGER_50_SUCCESS = 0x850b;
    public static final int ACTIVITY_RESULT_INAPP_ADS_HANGER_JUNE_SUCCESS = 0x850c;
    public static final int ACTIVITY_RESULT_INAPP_ADS_HANGER_JULY_SUCCESS = 0x850d;
    public static final int ACTIVITY_RESULT_INAPP_ADS_HANGER_AUGUST_SUCCESS = 0x850e;
    public static final int ACTIVITY_RESULT_INAPP_ADS_HANGER_OCT_SUCCESS = 0x850f;

    /**
     * Ad type values run consecutively from 9473 to 9475, one for "no ad" and one for each of the
     * two ad kinds named.
     */
    public static final int ADS_TYPE_NO = 9473;
    public static final int ADS_TYPE_VIDEO = 9474;
    public static final int ADS_TYPE_INTERSTITIAL = 9475;

    /**
     * Dialog image types occupy 33024 through 33033 with no duplicates, but declaration order
     * differs from numeric order (for example TODAY_REWARD is 33025 while JUNE is 33028), so new
     * entries must be checked against the whole block.
     */
    public static final int DIALOG_HANGER_IMAGE_TYPE_INAPP = 33024;
    public static final int DIALOG_HANGER_JUNE_IMAGE_TYPE_INAPP = 33028;
    public static final int DIALOG_HANGER_JULY_IMAGE_TYPE_INAPP = 33029;
    public static final int DIALOG_HANGER_20_TYPE_INAPP = 33030;
    public static final int DIALOG_HANGER_50_TYPE_INAPP = 33031;
    public static final int DIALOG_HANGER_AUGUST_IMAGE_TYPE_INAPP = 33032;
    public static final int DIALOG_HANGER_OCT_IMAGE_TYPE_INAPP = 33033;
    public static final int DIALOG_HANGER_IMAGE_TYPE_TODAY_REWARD = 33025;
    public static final int DIALOG_HANGER_IMAGE_TYPE_OPEN_REWARD = 33026;
    public static final int DIALOG_HANGER_IMAGE_TYPE_SURVEY_EVENT = 33027;

    /**
     * Preference key names; each string is the key under which the value is stored, so renaming
     * one makes previously saved values unreachable.
     */
    public static final String SHARE_PREFERENCE_STYLE_START_COUNT = "style_start_count";
    public static final String SHARE_PREFERENCE_STYLE_MAKER_COUNT = "style_maker_count";
    public static final String SHARE_PREFERENCE_SURVEY_EVENT = "user_survey_event";
    public static final String SHARE_PREFERENCE_SURVEY_EVENT_VALUE = "user_survey_event_value";
    public static final String SHARE_PREFERENCE_TODAY_NAVERCAFE = "share_today_navercafe";
    public static final String SHARE_PREFERENCE_TODAY_EVENT = "share_today_event";
    public static final String SHARE_PREFERENCE_IS_ALRAM = "IS_ALRAM";
    public static final String SHARE_PREFERENCE_IS_SOUND_BGM = "IS_SOUND_BGM";
    public static final String SHARE_PREFERENCE_IS_SOUND_EFFECT = "IS_SOUND_EFFECT";
    /**
     * All three on/off pairs share the same stored strings, "Y" for on and "N" for off, so a
     * stored flag compares equal against the matching constant of any pair.
     */
    public static final String SHARE_PREFERENCE_ALRAM_ON = "Y";
    public static final String SHARE_PREFERENCE_ALRAM_OFF = "N";
    public static final String SHARE_PREFERENCE_SOUND_BGM_ON = "Y";
    public static final String SHARE_PREFERENCE_SOUND_BGM_OFF = "N";
    public static final String SHARE_PREFERENCE_SOUND_EFFECT_ON = "Y";
    public static final String SHARE_PREFERENCE_SOUND_EFFECT_OFF = "N";
    public static final String SHARE_PREFERENCE_CONTENTS_MAKER_COUNT = "contents_maker_count";
    public static final String SHARE_PREFERENCE_ITEM_COUNT = "item_count";
    public static final String SHARE_PREFERENCE_FREE_PASS_COUNT = "free_pass";
    /**
     * Despite the prefix this is a numeric limit, 10, and not a preference key.
     */
    public static final int SHARE_PREFERENCE_FREE_PASS_MAX_NUMBER = 10;

    /**
     * Keys for the hanger-point values; each group has a plain key and a *_VALUE key, and the two
     * are separate entries in the preferences file.
     */
    public static final String SHARE_PREFERENCE_MY_HANGER_POINT = "MY_HANGER_POINT";
    public static final String SHARE_PREFERENCE_MY_HANGER_POINT_VALUE = "MY_HANGER_POINT_VALUE";
    public static final String SHARE_PREFERENCE_GIVE_HANGER_POINT_VALUE = "GIVE_HANGER_POINT_VALUE";
    public static final String SHARE_PREFERENCE_SAVE_HANGER_POINT = "SAVE_HANGER_POINT";
    public static final String SHARE_PREFERENCE_SAVE_HANGER_POINT_VALUE = "SAVE_HANGER_POINT_VALUE";
    public static final String SHARE_PREFERENCE_TODAY_HANGER_POINT = "TODAY_HANGER_POINT";
    public static final String SHARE_PREFERENCE_TODAY_HANGER_POINT_VALUE = "TODAY_HANGER_POINT_VALUE";
    public static final String SHARE_PREFERENCE_STORE_TODAY_CURRENT_HANGER_POINT = "STORE_TODAY_CURRENT_HANGER_POINT";

    /**
     * Intent extra keys; each string equals its own constant name, so sender and receiver must use
     * the same constant to find the extra.
     */
    public static final String INTENT_EXTRA_STYLE_ID = "INTENT_EXTRA_STYLE_ID";
    public static final String INTENT_EXTRA_STYLE_REVISE_ID = "INTENT_EXTRA_STYLE_REVISE_ID";
    public static final String INTENT_EXTRA_INAPP_STYLE_START_TAB = "INTENT_EXTRA_INAPP_STYLE_START_TAB";
    public static final String INTENT_EXTRA_INAPP_ID = "INTENT_EXTRA_INAPP_ID";


    /**
     * Colour-picker target types are all distinct values between 0x6000 and 0x6010, declared out
     * of order (BROWS is 0x6008, ONEPIECE 0x600A) with 0x600B to 0x600F unused.
     */
    public static final int SELECT_COLOR_TYPE_SKIN =0x6000;
    public static final int SELECT_COLOR_TYPE_HAIR =0x6001;
    public static final int SELECT_COLOR_TYPE_EYE =0x6002;
    public static final int SELECT_COLOR_TYPE_EYE_LEFT =0x6003;
    public static final int SELECT_COLOR_TYPE_EYE_RIGHT =0x6004;
    public static final int SELECT_COLOR_TYPE_BROWS =0x6008;
    public static final int SELECT_COLOR_TYPE_SKIRT =0x6005;
    public static final int SELECT_COLOR_TYPE_TOP =0x6006;
    public static final int SELECT_COLOR_TYPE_PANTS =0x6007;
    public static final int SELECT_COLOR_TYPE_ONEPIECE =0x600A;
    public static final int SELECT_COLOR_TYPE_SOCKS =0x6009;
    public static final int SELECT_COLOR_TYPE_BUBBLE =0x6010;


    /**
     * Base identifier and asset folder names used to locate style and store images.
     */
    public static final String STYLE_ID= "shinvatar";
    public static final String STYLE_TAB_ASSET_NAME = "style_tab_img";
    public static final String STORE_UI_ASSET_URL = "store_img";
    public static final String STYLE_BACKHAIR_DEFAULT_NAME = "backhair_default";
    /**
     * Style category names; item names are built from these as category + "_" + suffix, for
     * example "pants" + "_01" gives "pants_01", which is the form isUsingColorCategoryItem
     * compares against.
     */
    public static final String STYLE_CATEGORY_NAME_BACKHAIR = "backhair";
    public static final String STYLE_CATEGORY_NAME_BACKHAIRBAND = "backhairband";
    public static final String STYLE_CATEGORY_NAME_BACKHAIRDECO = "backhairdeco";
    public static final String STYLE_CATEGORY_NAME_FRONTHAIR = "fronthair";
    public static final String STYLE_CATEGORY_NAME_BAGBACK = "bagback";
    public static final String STYLE_CATEGORY_NAME_BAG = "bag";
    public static final String STYLE_CATEGORY_NAME_WING = "wing";
    public static final String STYLE_CATEGORY_NAME_WINGFRONT = "wingfront";

    /**
     * Extra layer names for hair, ears, body, hats and pants; each is a distinct string so it can
     * key its own asset group.
     */
    public static final String STYLE_CATEGORY_NAME_FRONTHAIRFRONTCOLOR = "fronthairfrontcolor";

    public static final String STYLE_CATEGORY_NAME_FRONTHAIRBACK = "fronthairback";


    public static final String STYLE_CATEGORY_NAME_SKINBACKEAR = "skinbackear";


    public static final String STYLE_CATEGORY_NAME_BACKHAIRBODYFRONT = "backhairbodyfront";
    public static final String STYLE_CATEGORY_NAME_BACKHAIRBODYFRONTDECO = "backhairbodyfrontdeco";

    public static final String STYLE_CATEGORY_NAME_FRONTHAIRDECO = "fronthairdeco";
    public static final String STYLE_CATEGORY_NAME_FRONTHAIRFRONT = "fronthairfront";
    public static final String STYLE_CATEGORY_NAME_HATBACK = "hatback";
    public static final String STYLE_CATEGORY_NAME_PANTSBACK = "pantsback";


    public static final String STYLE_CATEGORY_NAME_SKINBASICPOSE = "skinbasicpose";
    public static final String STYLE_CATEGORY_NAME_TOPFRONT = "topfront";
    public static final String STYLE_CATEGORY_NAME_PANTSFRONT = "pantsfront";
    public static final String STYLE_CATEGORY_NAME_SHOESBACK = "shoesback";
    public static final String STYLE_CATEGORY_NAME_HAIRBAND = "hairband";



    public static final String STYLE_CATEGORY_NAME_PANTSTOPFRONT = "pantstopfront";

    /**
     * Basic face, accessory and clothing categories; tabLocation and isUsingColorCategoryItem
     * branch on several of these exact strings, so changing one changes the results of both.
     */
    public static final String STYLE_CATEGORY_NAME_EYES = "eyes";
    public static final String STYLE_CATEGORY_NAME_NOSE = "nose";
    public static final String STYLE_CATEGORY_NAME_MOUTH = "mouth";
    public static final String STYLE_CATEGORY_NAME_HAT = "hat";
    public static final String STYLE_CATEGORY_NAME_EARRING = "earring";
    public static final String STYLE_CATEGORY_NAME_NECKLACE = "necklace";
    public static final String STYLE_CATEGORY_NAME_GLASS = "glass";
    public static final String STYLE_CATEGORY_NAME_BROWS = "brows";
    public static final String STYLE_CATEGORY_NAME_MASK = "mask";
    public static final String STYLE_CATEGORY_NAME_MASKFRONT = "maskfront";
    public static final String STYLE_CATEGORY_NAME_SCARF = "scarf";
    public static final String STYLE_CATEGORY_NAME_FACEDECO = "facedeco";
    public static final String STYLE_CATEGORY_NAME_SCARFBACK = "scarfback";
    public static final String STYLE_CATEGORY_NAME_SHOESPANTSBACK = "shoespantsback";
    public static final String STYLE_CATEGORY_NAME_SHOES = "shoes";
    public static final String STYLE_CATEGORY_NAME_SKIRT = "skirt";
    public static final String STYLE_CATEGORY_NAME_TOP = "top";
    public static final String STYLE_CATEGORY_NAME_PANTS = "pants";
    public static final String STYLE_CATEGORY_NAME_ONEPIECE = "onepiece";
    public static final String STYLE_CATEGORY_NAME_SOCKS = "socks";
    public static final String STYLE_CATEGORY_NAME_SKIN = "skin";
    public static final String STYLE_CATEGORY_NAME_SKINBODY = "skinbody";
    public static final String STYLE_CATEGORY_NAME_TOPBACK = "topback";
    public static final String STYLE_CATEGORY_NAME_TOPPOSE = "toppose";
    public static final String STYLE_CATEGORY_NAME_TOPPOSE7 = "toppose7";
    public static final String STYLE_CATEGORY_NAME_TOPPOSEBACK = "topposeback";
    public static final String STYLE_CATEGORY_NAME_TOPPOSEFRONT = "topposefront";
    public static final String STYLE_CATEGORY_NAME_TOPPOSEBODY = "topposebody";
    public static final String STYLE_CATEGORY_NAME_HIGHPIECE = "highpiece";

    /**
     * Category name for weapon items, kept in the same lowercase naming scheme as the other
     * categories.
     */
    public static final String STYLE_CATEGORY_NAME_WEAPON = "weapon";

    /**
     * Content-maker tab names; tab_thumb lists them in the same order as the numeric tab ids
     * below.
     */
    public static final String CONTENTS_MAKER_TAB_CHARACTER_TAB_NAME = "character";
    public static final String CONTENTS_MAKER_TAB_PHOTO_TAB_NAME = "photo";
    public static final String CONTENTS_MAKER_TAB_COLOR_BG_TAB_NAME = "bg_color";
    public static final String CONTENTS_MAKER_TAB_ANIM_BG_INSIDE_TAB_NAME = "anim_bg_inside";
    public static final String CONTENTS_MAKER_TAB_ANIM_BG_OUTSIDE_TAB_NAME = "anim_bg_outside";
    public static final String CONTENTS_MAKER_TAB_ANIM_POSTER_TAB_NAME = "anim_poster";
    public static final String CONTENTS_MAKER_TAB_BUBBLE_TAB_NAME = "bubble";
    public static final String CONTENTS_MAKER_TAB_FRAME_TAB_NAME = "frame";

    public static final String CONTENTS_MAKER_TAB_SD_GHOST_TAB_NAME = "sd_ghost";
    public static final String CONTENTS_MAKER_TAB_SHINBI_GHOST_TAB_NAME = "shinbi_ghost";
    public static final String CONTENTS_MAKER_TAB_MY_FRIENDS_TAB_NAME = "my_friends";
    public static final String CONTENTS_MAKER_TAB_MY_PET_TAB_NAME = "my_pets";
    public static final String CONTENTS_MAKER_TAB_STICKER_TAB_NAME = "sticker";

    /**
     * Tab ids run from 0x5001 to 0x500D in the same order as tab_thumb, so tab_thumb[i]
     * corresponds to id 0x5001 + i; for example tab_thumb[6] is "bubble" and 0x5001 + 6 = 0x5007 =
     * CONTENTS_MAKER_TAB_BUBBLE. Inserting a tab in one list but not the other breaks that
     * mapping.
     */
    public static final int CONTENTS_MAKER_TAB_CHARACTER = 0x5001;
    public static final int CONTENTS_MAKER_TAB_PHOTO = 0x5002;
    public static final int CONTENTS_MAKER_TAB_COLOR_BG = 0x5003;
    public static final int CONTENTS_MAKER_TAB_ANIM_BG_INSIDE = 0x5004;
    public static final int CONTENTS_MAKER_TAB_ANIM_BG_OUTSIDE = 0x5005;
    public static final int CONTENTS_MAKER_TAB_ANIM_POSTER = 0x5006;
    public static final int CONTENTS_MAKER_TAB_BUBBLE = 0x5007;
    public static final int CONTENTS_MAKER_TAB_FRAME = 0x5008;
    public static final int CONTENTS_MAKER_TAB_SD_GHOST = 0x5009;
    public static final int CONTENTS_MAKER_TAB_SHINBI_GHOST = 0x500A;
    public static final int CONTENTS_MAKER_TAB_MY_FRIENDS = 0x500B;
    public static final int CONTENTS_MAKER_TAB_MY_PET = 0x500C;
    public static final int CONTENTS_MAKER_TAB_STICKER = 0x500D;

    /**
     * Sticker kinds run consecutively from 0x3000 to 0x3007 with no gaps.
     */
    public static final int STICKER_TYPE_CHARACTER = 0x3000;
    public static final int STICKER_TYPE_BUBBLE = 0x3001;
    public static final int STICKER_TYPE_STICKER = 0x3002;
    public static final int STICKER_TYPE_TEXT= 0x3003;
    public static final int STICKER_TYPE_FULL_STICKER = 0x3004;
    public static final int STICKER_TYPE_PIC = 0x3005;
    public static final int STICKER_TYPE_ALPHABET = 0x3006;
    public static final int STICKER_TYPE_FRIENDS = 0x3007;


    /**
     * Screen width and height stay 0 until assigned, so any calculation that reads them earlier
     * sees zero.
     */
    public static int DISPLAY_SIZE_WIDTH = 0;
    public static int DISPLAY_SIZE_HEIGHT = 0;

    /**
     * Intent extra key for the web view type, followed by the two values it can carry.
     */
    public static final String WEBVIEW_TYPE = "INTENT_EXTRA_WEBVIEW_TYPE";
    public static final String WEBVIEW_TYPE_TERM = "INTENT_EXTRA_WEBVIEW_TYPE_TERM";
    public static final String WEBVIEW_TYPE_PRIVACY = "INTENT_EXTRA_WEBVIEW_TYPE_PRIVACY";

    public static boolean IS_FULL_SAVE = true; // full save 기능 살아 있는지.

    /**
     * Switches the Log.d output in the catch blocks of this class; sendFirebaseAnalytics is the
     * one helper whose catch ignores it and logs nothing.
     */
    public static boolean IS_SHOW_ERROR_MSG = true;
    /**
     * Runtime switches that start false; being non-final, any caller can flip them for the rest of
     * the process.
     */
    public static boolean IS_TEST_VERSION = false;

    public static boolean IS_PAID_ADS_BANNER = false;

    /**
     * Home banner event ids are consecutive integers starting at 0.
     */
    public static final int HOME_TOP_BANNER_EVENT_SURVEY = 0;
    public static final int HOME_TOP_BANNER_EVENT_YOUTUBE_HARI = 1;
    public static final int HOME_TOP_BANNER_EVENT_APP_GHOST_HUNTER = 2;
    public static final int HOME_TOP_BANNER_EVENT_APP_GANGLIM = 3;
    public static final int HOME_TOP_BANNER_EVENT_APP_PUCCA = 4;

    // firebase
    public static String FIREBASE_EVENT_CONTENT_TYPE_ADS_HOME_ITEM = "ads_home_item";
    /**
     * Analytics content-type and promotion strings; they are non-final, so they can be reassigned
     * at runtime and a reassignment is seen by every later reader.
     */
    public static String FIREBASE_EVENT_CONTENT_TYPE_ADS_HOME_SAVE = "ads_home_save";
    public static String FIREBASE_EVENT_CONTENT_TYPE_ADS_HOME_GO_STYLE = "ads_home_go_style";
    public static String FIREBASE_EVENT_CONTENT_TYPE_ADS_STYLE_ITEM = "ads_style_item";
    public static String FIREBASE_EVENT_CONTENT_TYPE_ADS_STYLE_SAVE = "ads_style_save";
    public static String FIREBASE_EVENT_CONTENT_TYPE_HANGER_HOME_ITEM = "hanger_home_item";
    public static String FIREBASE_EVENT_CONTENT_TYPE_HANGER_HOME_SAVE = "hanger_home_save";
    public static String FIREBASE_EVENT_CONTENT_TYPE_HANGER_HOME_GO_STYLE = "hanger_home_go_style";
    public static String FIREBASE_EVENT_CONTENT_TYPE_HANGER_STYLE_ITEM = "hanger_style_item";
    public static String FIREBASE_EVENT_CONTENT_TYPE_HANGER_STYLE_SAVE = "hanger_style_save";
    public static String FIREBASE_EVENT_CONTENT_TYPE_HANGER_INAPP_ADS_VIEW = "hanger_inapp_ads_view";
    public static String FIREBASE_EVENT_CONTENT_TYPE_SURVEY_QUES_1 = "survey1_age";
    public static String FIREBASE_EVENT_CONTENT_TYPE_SURVEY_QUES_2 = "survey1_gender";
    public static String FIREBASE_EVENT_CONTENT_TYPE_SURVEY_QUES_3 = "survey1_shinbi";
    public static String FIREBASE_EVENT_CONTENT_TYPE_SURVEY_QUES_4 = "survey1_item_needs";
    public static String FIREBASE_EVENT_CONTENT_TYPE_BANNER_PROMOTION = "promotion";
    public static String FIREBASE_EVENT_CONTENT_TYPE_BANNER_PROMOTION_VALUE_YOUTUBE_SHINBI = "bn-youtube-shinbi";
    public static String FIREBASE_EVENT_CONTENT_TYPE_BANNER_PROMOTION_VALUE_YOUTUBE_HARI = "bn-youtube-hari";
    public static String FIREBASE_EVENT_CONTENT_TYPE_BANNER_PROMOTION_VALUE_APP_WAR = "bn-war";
    public static String FIREBASE_EVENT_CONTENT_TYPE_BANNER_PROMOTION_VALUE_APP_HUNTER = "bn-hunter";
    public static String FIREBASE_EVENT_CONTENT_TYPE_BANNER_PROMOTION_VALUE_APP_GANGLIM = "bn-ganglim";
    public static String FIREBASE_EVENT_CONTENT_TYPE_BANNER_PROMOTION_VALUE_SHINBI_PHONE = "bn-shinbiphone";
    public static String FIREBASE_EVENT_CONTENT_TYPE_BANNER_PROMOTION_VALUE_APP_PUCCA = "bn-pucca";

    /**
     * Alarm and sound switches default to on; startMediaPlayer reads isOnSoundBgm each time it is
     * called to decide whether to play or tear down the music.
     */
    public static boolean isOnAlram = true;
    public static boolean isOnSoundBgm = true;
    public static boolean isOnSoundEffect = true;

    /**
     * Starts with the same text as SHARE_PREFERENCE_CONTENTS_MAKER_COUNT, but is non-final, so it
     * can be pointed at another key while the constant keeps its value.
     */
    public static String SHARE_PREFERENCE_CURRENT_KEY = "contents_maker_count";

    /**
     * Request code used when asking for the permissions in the arrays below.
     */
    public static final int  REQUEST_CONTACTS = 1;

    /**
     * Requests write and read external storage plus wallpaper setting.
     */
    public static String[] PERMISSIONS_CONTACT =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_WALLPAPER};
    /**
     * Same list without WRITE_EXTERNAL_STORAGE, leaving read external storage and wallpaper
     * setting.
     */
    public static String[] PERMISSIONS_CONTACT_Q =
            {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_WALLPAPER};

    /**
     * Item and event state flags; all start false except IS_NAVERCAFE_TIME, which starts true.
     */
    public static boolean IS_UPDATE_ITEM= false;
    public static boolean IS_EVENT_ITEM= false;
    public static boolean IS_EVENT_TIME = false;
    public static boolean IS_NAVERCAFE_ITEM= false;
    public static boolean IS_NAVERCAFE_TIME = true;

    /**
     * Both remaining-day counters start at 5 and are non-final.
     */
    public static int EVENT_ITEM_REMAIN_DAYS = 5;
    public static int UP_ITEM_REMAIN_DAYS = 5;

    /**
     * Starts false; the one-piece random state it names is not set anywhere in this class.
     */
    public static boolean CURRENT_RANDOM_ONEPIECE = false;

    /**
     * Locale code strings; LOCALE_CODE starts as the KR value and can be reassigned.
     */
    public static String LOCALE_CODE_EN = "EN";
    public static String LOCALE_CODE_KR = "KR";
    public static String LOCALE_CODE = LOCALE_CODE_KR;


    /**
     * Thirteen tab names whose positions line up with the ids 0x5001 to 0x500D, as described at
     * the tab id block.
     */
    public static String[] tab_thumb = {
            AppConstent.CONTENTS_MAKER_TAB_CHARACTER_TAB_NAME,
            AppConstent.CONTENTS_MAKER_TAB_PHOTO_TAB_NAME,
            AppConstent.CONTENTS_MAKER_TAB_COLOR_BG_TAB_NAME,
            AppConstent.CONTENTS_MAKER_TAB_ANIM_BG_INSIDE_TAB_NAME,
            AppConstent.CONTENTS_MAKER_TAB_ANIM_BG_OUTSIDE_TAB_NAME,
            AppConstent.CONTENTS_MAKER_TAB_ANIM_POSTER_TAB_NAME,
            AppConstent.CONTENTS_MAKER_TAB_BUBBLE_TAB_NAME,
            AppConstent.CONTENTS_MAKER_TAB_FRAME_TAB_NAME,
            AppConstent.CONTENTS_MAKER_TAB_SD_GHOST_TAB_NAME,
            AppConstent.CONTENTS_MAKER_TAB_SHINBI_GHOST_TAB_NAME,
            AppConstent.CONTENTS_MAKER_TAB_MY_FRIENDS_TAB_NAME,
            AppConstent.CONTENTS_MAKER_TAB_MY_PET_TAB_NAME,
            AppConstent.CONTENTS_MAKER_TAB_STICKER_TAB_NAME

    };

    /**
     * Default video-item selection: content category "anim_bg_inside" with name "01", and style
     * category "backhair" with name "01".
     */
    public static String CURRENT_SELECTED_VIDEO_ITEM_CONTENTS_CATEGORY = AppConstent.CONTENTS_MAKER_TAB_ANIM_BG_INSIDE_TAB_NAME;
    public static String CURRENT_SELECTED_VIDEO_ITEM_CONTENTS_NAME= "01";
    public static String CURRENT_SELECTED_VIDEO_ITEM_STYLE_CATEGORY= AppConstent.STYLE_CATEGORY_NAME_BACKHAIR;
    public static String CURRENT_SELECTED_VIDEO_ITEM_STYLE_NAME= "01";

    /**
     * Version strings kept as text; comparing them as strings is not the same as comparing them
     * numerically (for example "2.10.0" sorts before "2.6.0").
     */
    public static String LAST_EVENT_VERSION = "2.4.0";
    public static String LAST_UPDATE_VERSION = "2.6.0";

    public static String FB_TEST_ADS_ID = "YOUR_FB_TEST_ADS_ID";

    /**
     * Gets the analytics instance for the given context on every call, packs item_id and
     * content_type into a Bundle, and logs them as one event. Any exception, such as a null
     * context, is swallowed without logging, so the caller never sees an analytics failure.
     */
    public static void sendFirebaseAnalytics(Context context, String item_id, String content_type){
        try{
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

            Bundle params = new Bundle();

            params.putString("item_id", item_id); // 어떤 컨텐츠인지
            params.putString("content_type", content_type); // 어떤 타입인지

            // Uses the library's predefined SELECT_CONTENT event, so both parameters arrive under
            // that single event name.
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        }catch (Exception e){

        }
    }

    // tabname에 따른 odd list 위치 지정
    public static int tabLocation(String tabName){
        // Starts at 0, which is the result for any category not named below, for example "eyes"
        // gives 0. A null tabName throws at the first equals, is caught and logged, and 0 is
        // returned.
        int location = 0;

        try {
            // Upper-body pieces give -100, pants and skirts -200, socks and shoes -300; the groups
            // are exactly 100 apart, and matching is exact and case-sensitive.
            if (tabName.equals(AppConstent.STYLE_CATEGORY_NAME_HIGHPIECE) || tabName.equals(AppConstent.STYLE_CATEGORY_NAME_ONEPIECE) || tabName.equals(AppConstent.STYLE_CATEGORY_NAME_TOP)) {
                location = -100;
            } else if (tabName.equals(AppConstent.STYLE_CATEGORY_NAME_PANTS) || tabName.equals(AppConstent.STYLE_CATEGORY_NAME_SKIRT)) {
                location = -200;
            } else if (tabName.equals(AppConstent.STYLE_CATEGORY_NAME_SOCKS) || tabName.equals(AppConstent.STYLE_CATEGORY_NAME_SHOES)) {
                location = -300;
            }
        }catch(Exception e){
            // Logs only when IS_SHOW_ERROR_MSG is set; the result stays 0 either way.
            if(IS_SHOW_ERROR_MSG)
                Log.d(TAG_SHINVATAR, e.toString());
        }

        return location;
    }

    /**
     * The context argument is never read. stop, release and the null assignment run in that order
     * inside one try, so an exception from any step skips the steps after it.
     */
    public static void stopMediaPlayer(Context context){
        try {
            // music stop
            if (AppConstent.mediaPlayer != null) {
                AppConstent.mediaPlayer.stop();
                AppConstent.mediaPlayer.release();
                // Clearing the field is what lets startMediaPlayer create a new player later
                // instead of using a released one.
                AppConstent.mediaPlayer = null;
            }
        }catch(Exception e){
            if(IS_SHOW_ERROR_MSG)
                Log.d(TAG_SHINVATAR, e.toString());
        }

    }
    /**
     * Applies the current isOnSoundBgm setting. When it is on and no player exists, this creates a
     * player for R.raw.app_bgm, sets it to loop and starts it; when a player already exists it
     * does nothing, so repeated calls do not restart the music. When the setting is off, it tears
     * the player down exactly as stopMediaPlayer does, so flipping the flag and then calling this
     * applies the change.
     */
    public static void startMediaPlayer(Context context){
        try {

            if (AppConstent.isOnSoundBgm == true) {
                if (AppConstent.mediaPlayer == null && AppConstent.isOnSoundBgm) {
                    // MediaPlayer.create returns null when it cannot create the player; the
                    // following setLooping then throws, the exception is caught, the field stays
                    // null, and the next call tries again.
                    AppConstent.mediaPlayer = MediaPlayer.create(context, R.raw.app_bgm);
                    // Looping is set before start so the track repeats from its first play.
                    AppConstent.mediaPlayer.setLooping(true);
                    AppConstent.mediaPlayer.start();
                }
            } else {
                if (AppConstent.mediaPlayer != null) {
                    AppConstent.mediaPlayer.stop();
                    AppConstent.mediaPlayer.release();
                    AppConstent.mediaPlayer = null;
                }
            }
        }catch(Exception e){
            if(IS_SHOW_ERROR_MSG)
                Log.d(TAG_SHINVATAR, e.toString());
        }

    }

    /**
     * Reads the current configuration locale and returns true when its language is "ar" or "fa",
     * otherwise false; for example ar_EG gives "ar" and true, while en_US gives false. Any
     * exception, such as a null context, is caught and false is returned.
     */
    public static boolean isARLanguage(Context context){
        boolean value = false;

        try{
            //installed 된 언어를 알아옴
            Locale loc = context.getResources().getConfiguration().locale;
            // Sets the result for the same two languages that the early returns below also check,
            // so both paths give the same answer.
            if(loc.getLanguage().equals("ar") || loc.getLanguage().equals("fa"))
                value = true;

            // 아랍어
            String strLanguage = new Locale("ar").getLanguage();
            // new Locale("ar").getLanguage() yields "ar", so this compares against the same code
            // as the line above and returns as soon as it matches.
            if(loc.getLanguage().equals(strLanguage))
                return true;

            //이란어
            strLanguage = new Locale("fa").getLanguage();
            if(loc.getLanguage().equals(strLanguage))
                return true;
        }catch(Exception e){
            if(IS_SHOW_ERROR_MSG)
                Log.d(TAG_SHINVATAR, e.toString());
        }
        return value;
    }

    /**
     * Region codes compared exactly and case-sensitively against Locale.getCountry(); the list
     * mixes two-letter and three-letter entries.
     */
    public static String[] free_country_code = {"AE","BHR","DZA","EGY","IRQ","JOR","KWT","LBN","LBY","MAR","OMN","QAT","SAU","SDN","SYR","TUN","YEM","IN","JM","MH","MT","NA","PK","RH","TT","ZA","ZW","AF","IR","UA"};
    /**
     * Walks the whole list without stopping early and returns true if any entry equals the
     * locale's country; for example "PK" gives true, and an empty country string matches nothing
     * and gives false. An exception is caught and logged, and false is returned.
     */
    public static boolean isFreeCountry(Context context) {
        boolean value = false;
        try{
            Locale loc = context.getResources().getConfiguration().locale;
            String cntry = loc.getCountry();
            for(int i=0;i<free_country_code.length;i++) {
                if(cntry.equals(free_country_code[i])) {
                    value = true;
                }
            }
        }catch(Exception e){
            if(IS_SHOW_ERROR_MSG)
                Log.d(TAG_SHINVATAR, e.toString());
        }
        return value;
    }

    /**
     * Decides from the category and the full item name whether the item takes part in colour
     * selection. Pants, skirt, onepiece, top and socks use allow-lists (true only for names
     * listed), brows is always true, eyes uses a deny-list (false for names listed, true
     * otherwise), and any other category is false. For example ("pants","pants_09") is true,
     * ("pants","pants_10") false, ("eyes","eyes_18") false, ("eyes","eyes_01") true and
     * ("hat","hat_01") false.
     */
    public static boolean isUsingColorCategoryItem(String stylecategory,String stylename){
        boolean isUsing = false;
        try{
            // Each name is built as category + "_" + suffix, so stylename must include the
            // category prefix; "pants_01" matches, a bare "01" does not.
            if(stylecategory.equals(AppConstent.STYLE_CATEGORY_NAME_PANTS)){
                if(stylename.equals(stylecategory+ "_01"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_09"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_25"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_26"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_82"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_83"))
                    isUsing = true;
            }
            else if(stylecategory.equals(AppConstent.STYLE_CATEGORY_NAME_BROWS)){
                // stylename is never read in this branch, so even a null name gives true here,
                // whereas other branches throw on a null name and end up returning false.
                isUsing = true;
            }
            else if(stylecategory.equals(AppConstent.STYLE_CATEGORY_NAME_SKIRT)){
                // Skirt allow-list: only suffixes 03, 04 and 08 give true.
                if(stylename.equals(stylecategory+ "_03"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_04"))
                    isUsing = true;

                else if(stylename.equals(stylecategory+ "_08"))
                    isUsing = true;

            }
            else if(stylecategory.equals(AppConstent.STYLE_CATEGORY_NAME_ONEPIECE)){
                // Onepiece allow-list: only suffixes 61, 70 and 16 give true.
                if(stylename.equals(stylecategory+ "_61"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_70"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_16"))
                    isUsing = true;
            }
            else if(stylecategory.equals(AppConstent.STYLE_CATEGORY_NAME_TOP)){
                // Top allow-list; besides the plain numbers it contains the complete runs hari201
                // through hari224, 154 through 165 and wintercoat01 through wintercoat12, so a new
                // item in one of those series has to be added here by name.
                if(stylename.equals(stylecategory+ "_01"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_45"))
                    isUsing = true;

                else if(stylename.equals(stylecategory+ "_128"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari201"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari202"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari203"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari204"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari205"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari206"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari207"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari208"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari209"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari210"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari211"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari212"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari213"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari214"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari215"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari216"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari217"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari218"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari219"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari220"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari221"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari222"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari223"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_hari224"))
                    isUsing = true;

                else if(stylename.equals(stylecategory+ "_154"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_155"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_156"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_157"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_158"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_159"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_160"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_161"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_162"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_163"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_164"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_165"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_178"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_192"))
                    isUsing = true;

                else if(stylename.equals(stylecategory+ "_193"))
                    isUsing = true;

                else if(stylename.equals(stylecategory+ "_wintercoat01"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_wintercoat02"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_wintercoat03"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_wintercoat04"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_wintercoat05"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_wintercoat06"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_wintercoat07"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_wintercoat08"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_wintercoat09"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_wintercoat10"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_wintercoat11"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_wintercoat12"))
                    isUsing = true;
            }
            else if(stylecategory.equals(AppConstent.STYLE_CATEGORY_NAME_SOCKS)){
                // Socks allow-list: only suffixes 03, 06, 10, 41 and 30 give true.
                if(stylename.equals(stylecategory+ "_03"))
                    isUsing = true;
                else if(stylename.equals(stylecategory+ "_06"))
                    isUsing = true;

                else if(stylename.equals(stylecategory+ "_10"))
                    isUsing = true;

                else if(stylename.equals(stylecategory+ "_41"))
                    isUsing = true;

                else if(stylename.equals(stylecategory+ "_30"))
                    isUsing = true;
            }
            else if(stylecategory.equals(AppConstent.STYLE_CATEGORY_NAME_EYES)){
                // The only deny-list branch. Each listed name sets false and the final else sets
                // true, so a new eyes item is colourable unless it is added here. The names are
                // all distinct, so the order of the checks does not change the result.
                if(stylename.equals(stylecategory+ "_18"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_19"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_20"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_23"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_26"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_27"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_28"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_29"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_31"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_33"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_34"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_39"))
                    isUsing = false;

                else if(stylename.equals(stylecategory+ "_41"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_42"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_43"))
                    isUsing = false;

                else if(stylename.equals(stylecategory+ "_buke01"))
                    isUsing = false;

                else if(stylename.equals(stylecategory+ "_53"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_54"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_56"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_71"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_78"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_57"))
                    isUsing = false;

                else if(stylename.equals(stylecategory+ "_83"))
                    isUsing = false;

                else if(stylename.equals(stylecategory+ "_84"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_85"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_86"))
                    isUsing = false;

                else if(stylename.equals(stylecategory+ "_94"))
                    isUsing = false;

                else if(stylename.equals(stylecategory+ "_97"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_98"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_99"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_100"))
                    isUsing = false;
                else if(stylename.equals(stylecategory+ "_101"))
                    isUsing = false;

                else if(stylename.equals(stylecategory+ "_87"))
                    isUsing = false;
                else
                    isUsing = true;
            }
        }catch(Exception e){
            // Reached for a null category, or a null name outside brows; the result stays false.
            if(IS_SHOW_ERROR_MSG)
                Log.d(TAG_SHINVATAR, e.toString());
        }
        // Still false when no branch matched, which is the case for every category not handled
        // above.
        return isUsing;
    }
}
