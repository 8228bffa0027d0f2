/*
 * Runs the app's start screen. On creation it sets up the layout, asks for storage and wallpaper
 * permissions on Android 6 and later, wires the start button and a language-based title image, and
 * copies the saved sound and alarm settings into static AppConstent flags. It then starts the
 * sound-effect manager, requests a Firebase instance ID, warns when there is no network and
 * initializes the ADX ad SDK. Tapping start opens ContentsMakerActivity for a result. Background
 * music follows the lifecycle through AppConstent.CURRENT_ACTIVITY, and the purchase methods
 * record an ad-removal purchase as "Y" under ISPAIDADS in the PURCHASECHARACTER preferences.
 */
package com.sylavio.shinvatar;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.adxcorp.ads.ADXConfiguration;
import com.adxcorp.ads.ADXSdk;
import com.adxcorp.gdpr.ADXGDPR;
import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.dialog.PopupManager;
import com.sylavio.shinvatar.style.ContentsMakerActivity;
import com.sylavio.shinvatar.util.CustomIndicator;
import com.sylavio.shinvatar.util.IabHelper;
import com.sylavio.shinvatar.util.IabResult;
import com.sylavio.shinvatar.util.Purchase;
import com.sylavio.shinvatar.util.SoundEffectManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Entry activity that owns the start screen, the preference loading and the in-app purchase checks
 * for ad removal.
 */
public class MainActivity extends AppCompatActivity {
    //###################################################
    //MainActivity Layout View DataArea
    //###################################################
    private View mainLayout;
    private ImageView mainActivityAnimation = null;
    private AssetManager assetManager = null;
    private FrameLayout mainTitleImageFrameLayout = null;
    private ImageView mainStartButton;
    private final int MAIN_INTRO_ANIMATION_NUM = 8;

    //###################################################
    //インナップ課金データ紐付け対応
    //###################################################
    private IInAppBillingService mService;
    private IabHelper mHelper;
    /**
     * Set to true by setPaidAds, by AlreadyPurchaseItems or by a successful purchase callback;
     * nothing in this class sets it back to false.
     */
    private boolean isPurchaseAds = false;
    /**
     * SKU that AlreadyPurchaseItems compares against owned items; while it is null, no owned item
     * can match.
     */
    private String inAppItemID = null;
    private boolean isTstore = true;
    //###################################################

    private int CHANGETIME = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One try covers every setup step, so an exception at any step skips all later steps
        // (settings, FCM, network check, ad init) and is only logged when IS_SHOW_ERROR_MSG is on.
        try{
            // Marks this screen as the current one, which is the value onResume and onStop check
            // before starting or stopping background music.
            AppConstent.CURRENT_ACTIVITY = 1;
            setContentView(R.layout.activity_main);

            mainLayout = findViewById(R.id.main_layout);

            //Manifest.permission.WRITE_EXTERNAL_STORAGE 퍼미션 체크
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Runtime permission requests exist only from Android 6 (M), so older devices skip
                // the check.
                checkVerify();
            }

            //메인 뿌릴려고 화면 세팅.
            initView();

            //INAPP_LIST 설정
            InAppConstent.setMY_PAID_INAPP_LIST();

            //###################################################
            //설정값 적용
            //###################################################
            //사운드(BGM & EFFECT) ON/OFF 및 알림 허용 여부를 가져온다.
            SharedPreferences shref = getSharedPreferences("SINVATAR", Context.MODE_PRIVATE);

            // A missing key defaults to "Y", so a fresh install has BGM on; any other stored
            // value, such as "N", turns it off.
            String isSoundBGM = shref.getString("IS_SOUND_BGM", "Y");
            if(isSoundBGM.equals("Y")) {
                AppConstent.isOnSoundBgm = true;
            } else {
                AppConstent.isOnSoundBgm = false;
            }

            // Same rule as BGM: effects are on unless something other than "Y" was saved.
            String isSoundEffect = shref.getString("IS_SOUND_EFFECT", "Y");
            if(isSoundEffect.equals("Y")) {
                AppConstent.isOnSoundEffect = true;
            } else {
                AppConstent.isOnSoundEffect = false;
            }

            // Alarm permission follows the same default-on rule.
            String isAlram = shref.getString("IS_ALRAM", "Y");
            if(isAlram.equals("Y")) {
                AppConstent.isOnAlram = true;
            } else {
                AppConstent.isOnAlram = false;
            }

            // Each onCreate replaces the shared manager with a new instance, started with the
            // application context rather than the activity.
            AppConstent.soundEffectManager = new SoundEffectManager();
            AppConstent.soundEffectManager.start(this.getApplicationContext());
            //###################################################

            //###################################################
            //FCM 紐付け
            //###################################################
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(Task<InstanceIdResult> task) {
                            // Any exception while reading the token result is swallowed, so a
                            // token failure never affects the screen.
                            try{
                                // A failed instance-ID task returns without a token.
                                if (!task.isSuccessful()) {
                                    return;
                                }
                                // Get new Instance ID token
                                String token = task.getResult().getToken();

                                String msg = getString(R.string.msg_token_fmt, token);
                            }catch (Exception e){
                            }
                        }
                    });

            // Both popup buttons get an ExitStyleActivity listener, so either choice on the
            // no-network popup finishes the activity.
            if(!isConnectDevice()){
                PopupManager.showTwoButtonPopup(this, getString(R.string.app_check_network), getString(R.string.response_ok), getString(R.string.response_cancel),new ExitStyleActivity(),new ExitStyleActivity());
            }

            //광고 관련 추가.
            ADXConfiguration configuration =
                    new ADXConfiguration.Builder()
                            .setAppId(getString(R.string.adx_app_id))
                            .setGdprType(ADXConfiguration.GdprType.POPUP_LOCATION)
                            .build();

            // Starts the ADX SDK with GDPR handling set to POPUP_LOCATION; the completion callback
            // ignores the consent state it receives.
            ADXSdk.getInstance().initialize(this, configuration, new ADXSdk.OnInitializedListener() {
                @Override
                public void onCompleted(boolean isRequirePrivacy, ADXGDPR.ADXConsentState ADXConsentState) {
                }
            });



        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null network
     * or any exception gives false.
     */
    public boolean isConnectDevice() {
        boolean isConnect = false;

        try{

            ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = manager.getActiveNetworkInfo();

            if(networkInfo != null && networkInfo.isConnected()){
                isConnect = true;
            }else{
                isConnect = false;
            }

        }catch (Exception e){
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }

        return isConnect;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the player on destroy whatever CURRENT_ACTIVITY holds, unlike onResume and onStop.
        AppConstent.stopMediaPlayer(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Music restarts only while CURRENT_ACTIVITY still reads 1.
        if (AppConstent.CURRENT_ACTIVITY == 1)
            AppConstent.startMediaPlayer(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Music stops only while this screen is marked current in CURRENT_ACTIVITY.
        if (AppConstent.CURRENT_ACTIVITY == 1)
            AppConstent.stopMediaPlayer(this);

        // Hides the loading indicator that makeCharacter shows before it opens the maker screen.
        CustomIndicator.showStop();
    }

    /**
     * Reads the stored purchase flag. It can only turn isPurchaseAds on and never clears it.
     */
    public void setPaidAds(){
        try {
            SharedPreferences pref = getSharedPreferences("PURCHASECHARACTER", Context.MODE_PRIVATE);
            // A missing key reads as "N", so only a stored "Y" counts as paid.
            if(pref != null && pref.getString("ISPAIDADS", "N").equals("Y")) {
                isPurchaseAds = true;
            }
        } catch (NullPointerException ignored) {

        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    /**
     * Asks the billing service (API version 3) for owned "inapp" items. The data and SKU lists are
     * parallel, so index i in one matches index i in the other. When a SKU equals inAppItemID, the
     * purchase is marked and saved. Example: SKUs ["a","b"] and inAppItemID "b" match at i = 1.
     */
    public void AlreadyPurchaseItems() {
        String itemdata;
        String itemlist;

        try {
            // A null mService throws a NullPointerException here, which is caught silently below.
            Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);

            // 0 is the billing OK code; any other response skips the whole loop.
            if (ownedItems.getInt("RESPONSE_CODE") == 0) {
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> itemList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

                String[] tokens = new String[purchaseDataList.size()];

                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    itemdata = purchaseDataList.get(i);
                    itemlist = itemList.get(i);

                    JSONObject item = new JSONObject(itemdata);
                    // JSONObject.getString throws when purchaseToken is absent, and the general
                    // catch then ends the loop at that item.
                    tokens[i] = item.getString("purchaseToken");

                    if (inAppItemID != null && inAppItemID.equals(itemlist)) {
                        isPurchaseAds = true;

                        SharedPreferences pref = getSharedPreferences("PURCHASECHARACTER", Context.MODE_PRIVATE);
                        if(pref != null) {
                            // Writes only when the flag is not already "Y"; commit() saves
                            // synchronously before the loop goes on.
                            if(!pref.getString("ISPAIDADS", "N").equals("Y")) {
                                SharedPreferences.Editor editer = pref.edit();
                                editer.putString("ISPAIDADS", "Y");
                                editer.commit();
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException ignored) {

        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    /**
     * Builds the finish listener, asks the billing service for a buy intent for the SKU, and then
     * launches the purchase flow through mHelper with request code 1001. The result comes back
     * through onActivityResult and mHelper.handleActivityResult to the listener.
     */
    public void Buy(String item) {
        try {
            IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
                public void onIabPurchaseFinished(IabResult result,
                                                  Purchase purchase)
                {
                    // Ignores the result if the helper has been cleared by then.
                    if (mHelper == null) return;

                    // A failed or cancelled purchase leaves both isPurchaseAds and the saved flag
                    // unchanged.
                    if (result.isFailure()) {
                        //error
                        return;
                    }

                    // Any non-failure result marks ads as paid in memory and then in preferences,
                    // using the same write-once check as AlreadyPurchaseItems.
                    isPurchaseAds = true;

                    SharedPreferences pref = getSharedPreferences("PURCHASECHARACTER", Context.MODE_PRIVATE);
                    if(pref != null) {
                        if(!pref.getString("ISPAIDADS", "N").equals("Y")) {
                            SharedPreferences.Editor editer = pref.edit();
                            editer.putString("ISPAIDADS", "Y");
                            editer.commit();
                        }
                    }
                }
            };

            Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), item, "inapp", "test");
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

            // The flow starts only when the service returned a BUY_INTENT; a null bundle throws
            // instead and is only logged.
            if (pendingIntent != null) {
                mHelper.launchPurchaseFlow(this, item, 1001, mPurchaseFinishedListener, "test");
            }

        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The exit result code from a child screen closes this activity, but the result still goes
        // on to the billing helper below.
        if (resultCode == AppConstent.ACTIVITY_RESULT_APP_EXIT) {
            this.finish();
        }

        // While mHelper is null, super.onActivityResult is never reached either.
        if (mHelper == null) return;

        // Results the helper does not handle, such as the maker screen's request code, go to the
        // default handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int REQUEST_PERMISSION_CODE, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(REQUEST_PERMISSION_CODE, permissions, grantResults);

        // Reacts only to the request code that checkVerify uses.
        if (REQUEST_PERMISSION_CODE == AppConstent.REQUEST_CONTACTS) {
            boolean permissionAllowed = true;

            //퍼미션이 있을  grantResults는 { PERMISSION_GRANTED,PERMISSION_GRANTED}이렇게 생기고 없을대는 { PERMISSION_DENIED,PERMISSION_DENIED}
            for (int resultCode : grantResults) {
                // One denial is enough to count the request as refused. An empty grantResults, as
                // from a cancelled request, leaves permissionAllowed true, so no snackbar appears.
                if (resultCode != PackageManager.PERMISSION_GRANTED) {
                    permissionAllowed = false;
                    break;
                }
            }

            if (!permissionAllowed) {
                final Snackbar snackbar;
                // The snackbar stays until tapped, and its OK action finishes the activity, so the
                // app cannot go on without the permissions.
                snackbar = Snackbar.make(mainLayout, getString(R.string.shinvatar_permission_desc),
                        Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(getString(R.string.response_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                snackbar.show();
            }
        }
    }

    //Manifest.permission.WRITE_EXTERNAL_STORAGE 퍼미션 체크
    public void checkVerify() {
        //사용자 단말기의 버전 체크하여 다르게 처리한다..
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Before Android 10 (Q), write, read and wallpaper permissions are all checked.
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

            int wallPaperPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.SET_WALLPAPER);

            // Any one missing permission triggers a request for the whole
            // AppConstent.PERMISSIONS_CONTACT array.
            if (writePermission != PackageManager.PERMISSION_GRANTED ||
                    readPermission != PackageManager.PERMISSION_GRANTED || wallPaperPermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    ActivityCompat.requestPermissions(this, AppConstent.PERMISSIONS_CONTACT, AppConstent.REQUEST_CONTACTS);
                else
                    ActivityCompat.requestPermissions(this, AppConstent.PERMISSIONS_CONTACT, AppConstent.REQUEST_CONTACTS);
            }
        } else {
            // From Android 10 on, write permission is not checked; only read and wallpaper are,
            // and PERMISSIONS_CONTACT_Q is requested.
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int wallPaperPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.SET_WALLPAPER);

            if (readPermission != PackageManager.PERMISSION_GRANTED || wallPaperPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, AppConstent.PERMISSIONS_CONTACT_Q, AppConstent.REQUEST_CONTACTS);
            }
        }
    }

    /**
     * Click listener that finishes the activity; it is given to both buttons of the no-network
     * popup.
     */
    private class ExitStyleActivity implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish(); //종료
        }
    }

    public void initView() {
        try{
            //하단의 Button Setting...
            mainStartButton = findViewById(R.id.activity_main_start_button_imageview);
            // A tap plays effect 0 when effects are on, then calls makeCharacter, which plays
            // effect 2 on its own.
            mainStartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //게임 시작 버튼 클릭..
                    if (AppConstent.soundEffectManager!=null && AppConstent.isOnSoundEffect)
                        AppConstent.soundEffectManager.play(0);

                    makeCharacter();
                }
            });

            // Any language other than "ko" gets the English title and locale code; for example,
            // "ja" resolves to LOCALE_CODE_EN.
            String currentLanguage = getResources().getConfiguration().locale.getLanguage();

            ImageView titleImageView = findViewById(R.id.activity_main_imageview_title);

            //TODO 다국어 처리.
            if (!currentLanguage.equals("ko")) {
                titleImageView.setImageResource(R.drawable.main_activity_title_image_en);
                AppConstent.LOCALE_CODE = AppConstent.LOCALE_CODE_EN;
            } else {
                AppConstent.LOCALE_CODE = AppConstent.LOCALE_CODE_KR;
                titleImageView.setImageResource(R.drawable.main_activity_title_image_kr);
            }

            TextView text1 = findViewById(R.id.main_text1);
            TextView text2 = findViewById(R.id.main_text2);

            // "#ffffff" parses to opaque white for both labels.
            text1.setTextColor(Color.parseColor("#ffffff"));
            text2.setTextColor(Color.parseColor("#ffffff"));
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    /**
     * Returns false, so touches are not consumed and pass on to other handlers.
     */
    private View.OnTouchListener mainLayoutTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return false;
        }
    };

    /**
     * Opens dir + "/" + fileNm from the assets (for example, "main" and "a.png" give "main/a.png")
     * and decodes it. The result is null when the file cannot be opened, memory runs out or the
     * data is not an image.
     */
    public Bitmap getAssetsBitmap(String dir, String fileNm) {
        assetManager = this.getResources().getAssets();

        String file_path = dir + "/" +  fileNm;

        InputStream is_stream = null;
        Bitmap target_bitmap = null;

        try {
            // Bitmap으로 읽어온다.
            // stream을 연다.
            is_stream = assetManager.open(file_path);

            if (is_stream != null) {
                // getAssets는 IOException 일 발생할 수 있다.
                target_bitmap = BitmapFactory.decodeStream(is_stream);
                // The stream is closed only after decoding has read it.
                is_stream.close();
            }
        }catch (IOException |OutOfMemoryError e) {
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }

        return target_bitmap;
    }

    //캐릭터 제작시작..
    public void makeCharacter() {
        try {

            // Plays effect 2 only when effects are enabled and the manager exists.
            if (AppConstent.soundEffectManager!=null && AppConstent.isOnSoundEffect)
                AppConstent.soundEffectManager.play(2);

            // The indicator stays visible until onStop calls CustomIndicator.showStop when this
            // screen leaves the foreground.
            CustomIndicator.showStart(this);
            // Started for a result so that onActivityResult can react to the maker screen's exit
            // code.
            startActivityForResult(new Intent(MainActivity.this, ContentsMakerActivity.class), AppConstent.REQUEST_CODE_STYLE_MAKER_ACTIVITY);
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    public void removeAdsPopup(View v){
    }

}
