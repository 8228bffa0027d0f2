package com.sylavio.shinvatar.style;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.dialog.PopupManager;
import com.sylavio.shinvatar.util.BillingEntireManager;
import com.sylavio.shinvatar.util.CommonUtil;
import com.sylavio.shinvatar.util.CustomIndicator;

/**
 * The contents maker, screen 2: opened by MainActivity (request 8192); the style maker, the terms
 * page and the survey hand back to it. Leaving it returns ACTIVITY_RESULT_APP_EXIT, which closes the app.
 */
public class ContentsMakerActivity extends AppCompatActivity {

    private boolean isBackPress = false;
    private BillingEntireManager billingEntireManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            AppConstent.CURRENT_ACTIVITY = 2;
            setContentView(R.layout.activity_contents_maker);

            // 옷걸이 개수를 가장 먼저 불러온다.
            InAppConstent.setMY_HANGER_POINT(this);
            // 스토어가 열리기 전에 인앱 상품 목록과 보유 아이템을 불러온다.
            billingEntireManager = new BillingEntireManager(getApplicationContext());

            showStartPopups();
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    // 이벤트, 카페 팝업과 첫 설치 / 오늘의 옷걸이 보상.
    private void showStartPopups() {
        if (CommonUtil.getTodayEventShowIndex(this))
            PopupManager.showEventButtonPopup(this, null, null, null);
        if (CommonUtil.getTodayNaverCafeShowIndex(this))
            PopupManager.showNaverCafePopup(this, new GoNaverCafe(), null);

        if (CommonUtil.isFirstInstall(this))
            addHangerReward(3, getString(R.string.home_open_reward_text), AppConstent.DIALOG_HANGER_IMAGE_TYPE_OPEN_REWARD);
        else if (CommonUtil.setTodayHangerReward(this))
            addHangerReward(1, getString(R.string.home_today_reward_text), AppConstent.DIALOG_HANGER_IMAGE_TYPE_TODAY_REWARD);
    }

    // 받은 옷걸이를 저장하고 받은 개수의 팝업을 보여준다.
    public void addHangerReward(int count, String message, int dialogType) {
        SharedPreferences prefs = getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
        int current_point = prefs.getInt("MY_HANGER_POINT_VALUE", 0) + count;
        prefs.edit().putInt("MY_HANGER_POINT_VALUE", current_point).commit();
        InAppConstent.MY_HANGERS_POINT = current_point;
        PopupManager.showInAppHangerBuyDoneButtonPopup(this, message, dialogType, null);
    }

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

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConstent.CURRENT_ACTIVITY == 2)
            AppConstent.startMediaPlayer(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AppConstent.CURRENT_ACTIVITY == 2 && !isBackPress)
            AppConstent.stopMediaPlayer(this);
        CustomIndicator.showStop();
    }

    @Override
    public void onBackPressed() {
        PopupManager.showTwoButtonPopup(this, getString(R.string.home_request_exit_text), getString(R.string.response_ok), getString(R.string.response_cancel), new ExitAppActivity(), null);
    }

    private class ExitAppActivity implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            isBackPress = true;
            setResult(AppConstent.ACTIVITY_RESULT_APP_EXIT);
            finish();
        }
    }
}
