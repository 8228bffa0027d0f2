/*
 * Shows the terms-of-use page bundled in the app's assets under a translated title. It reads a
 * type extra from the launching intent. Like the survey screen, it writes its own value, 4, into
 * AppConstent.CURRENT_ACTIVITY. The shared media player then starts on resume and stops on stop or
 * destroy only while that value is still current.
 */
package com.sylavio.shinvatar.util;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;

public class WebViewer extends AppCompatActivity {
	WebView webViewer;
	TextView webViewTitle;
	
	String type = null;
	/**
	 * Set by onBackPressed so that onStop and onDestroy skip stopping the media player after a
	 * back press.
	 */
	boolean isBackPress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConstent.CURRENT_ACTIVITY = 4;
		setContentView(R.layout.activity_webviewer);

        Intent intent = getIntent();
		if(intent != null) {
			type = intent.getStringExtra("INTENT_EXTRA_WEBVIEW_TYPE");
		}

		initViews();
	}
	
	public void initViews() {
		webViewTitle = findViewById(R.id.webviewer_title_text);
		webViewer = findViewById(R.id.webviewer_contents);

		webViewTitle.setText(getString(R.string.terms_of_use));
		webViewer.loadUrl("file:///android_asset/www/sylavio_term.html");
    }
	
	@Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        if(AppConstent.CURRENT_ACTIVITY == 4) AppConstent.startMediaPlayer(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(AppConstent.CURRENT_ACTIVITY == 4 && !isBackPress) AppConstent.stopMediaPlayer(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(AppConstent.CURRENT_ACTIVITY == 4 && !isBackPress) AppConstent.stopMediaPlayer(this);
    }

    @Override
    public void onBackPressed() {
    	isBackPress = true;
    	// Sets the shared value back to 2 before finishing, which by itself also makes the later
    	// lifecycle checks false.
    	AppConstent.CURRENT_ACTIVITY = 2;
    	finish();
    }
}
