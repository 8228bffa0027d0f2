package com.sylavio.shinvatar.style;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.dialog.PopupManager;
import com.sylavio.shinvatar.util.CustomIndicator;

/**
 * The contents maker, screen 2: opened by MainActivity (request 8192); the style maker, the terms
 * page and the survey hand back to it. Leaving it returns ACTIVITY_RESULT_APP_EXIT, which closes the app.
 */
public class ContentsMakerActivity extends AppCompatActivity {

    private boolean isBackPress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            AppConstent.CURRENT_ACTIVITY = 2;
            setContentView(R.layout.activity_contents_maker);
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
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
