/*
 * Builds a settings panel from the settings_view layout that shows the app version and an id text,
 * with toggles for background music, sound effects and the alarm, buttons that open social
 * profiles or a terms page, and an exit button that hides the panel. The three toggles share
 * global state in AppConstent: each reads its flag when the panel is built to set its button, and
 * each click flips the flag, the button's selected state and a "Y"/"N" string in the SINVATAR
 * preferences together. Every wired button click first plays sound effect 0 when a sound manager
 * exists and effects are on, then does its own action. While visible, the panel swallows touches
 * so it acts as an overlay.
 */
package com.sylavio.shinvatar.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.util.ApplicationManager;
import com.sylavio.shinvatar.util.WebViewer;

public class SettingsView extends RelativeLayout {
    private ImageView bgmImageView;
    private ImageView effectImageView;
    private ImageView alramImageView;
    private ImageView youtubeImageView;
    private ImageView instagramImageView;
    private ImageView tiktokImageView;
    private ImageView exitImageView;
    private TextView termsserviceImageView;

    /**
     * Assigned only in init; setIdText writes through it.
     */
    private TextView idTextView;

    private WebView webView;

    public SettingsView(Context context) {
        this(context, null);
    }

    public SettingsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init runs once per instance and the child views are found
     * before any public method can be called.
     */
    public SettingsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Replaces the id label text; relies on init having found the view, which the constructor
     * ensures as long as the layout contains that id.
     */
    public void setIdText(String idTxt) {
        idTextView.setText(idTxt);
    }

    private void init(final Context context) {
        // Inflates the layout with this view as root and attaches it, so the returned view is this
        // panel and the lookups below search its inflated children.
        View view = inflate(context, R.layout.settings_view, this);

        idTextView = view.findViewById(R.id.activity_contents_setting_id_textview);

        bgmImageView = view.findViewById(R.id.activity_contents_settings_bgm_imageview);
        // This TextView holds the version label: a versionName of "1.2" is shown as "Ver 1.2".
        TextView settingsPrivacyImageView = view.findViewById(R.id.activity_contents_settings_privacy_imageview);
        try{
            PackageManager packageManager = this.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getContext().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            settingsPrivacyImageView.setText("Ver " + versionName);
        }catch (Exception e) {
            // If the package lookup fails, the label is hidden but keeps its space, since
            // INVISIBLE rather than GONE is used.
            settingsPrivacyImageView.setVisibility(INVISIBLE);
            if(AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
        // Inverted mapping used by all three toggles: selected means off. With music on, the
        // button starts unselected, and the click handlers read this state to decide which way to
        // flip.
        if (AppConstent.isOnSoundBgm) bgmImageView.setSelected(false);
        else bgmImageView.setSelected(true);
        bgmImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppConstent.soundEffectManager != null) {
                    // The click sound plays before the toggle runs, so it follows the effect
                    // setting as it was before this click.
                    if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) AppConstent.soundEffectManager.play(0);
                }
                OnClickIsBGM(view);
            }
        });

        effectImageView = view.findViewById(R.id.activity_contents_settings_effect_imageview);
        if (AppConstent.isOnSoundEffect) effectImageView.setSelected(false);
        else effectImageView.setSelected(true);
        effectImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppConstent.soundEffectManager != null) {
                    // Because the sound plays before OnClickEffect flips the flag, switching
                    // effects off still clicks, while switching them on is silent.
                    if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) AppConstent.soundEffectManager.play(0);
                }
                OnClickEffect(view);
            }
        });
        // Seeded from AppConstent.isOnAlram with the same selected-means-off rule.
        alramImageView = view.findViewById(R.id.activity_contents_settings_alram_imageview);
        if (AppConstent.isOnAlram) alramImageView.setSelected(false);
        else alramImageView.setSelected(true);
        alramImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppConstent.soundEffectManager != null) {
                    if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) AppConstent.soundEffectManager.play(0);
                }
                OnClickAlram(view);
            }
        });

        // The social and terms buttons keep no selected state; they only launch other screens.
        youtubeImageView = view.findViewById(R.id.activity_contents_settings_youtube_imageview);
        youtubeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppConstent.soundEffectManager != null) {
                    if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) AppConstent.soundEffectManager.play(0);
                }
                OnClickYoutube(view);
            }
        });
        instagramImageView = view.findViewById(R.id.activity_contents_settings_instagram_imageview);
        instagramImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppConstent.soundEffectManager != null) {
                    if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) AppConstent.soundEffectManager.play(0);
                }
                OnClickInstagram(view);
            }
        });
        tiktokImageView = view.findViewById(R.id.activity_contents_settings_tiktok_imageview);
        tiktokImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppConstent.soundEffectManager != null) {
                    if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) AppConstent.soundEffectManager.play(0);
                }
                OnClickTiktok(view);
            }
        });
        termsserviceImageView = view.findViewById(R.id.activity_contents_settings_terms_service_imageview);
        termsserviceImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppConstent.soundEffectManager != null) {
                    if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) AppConstent.soundEffectManager.play(0);
                }
                // Starts WebViewer with a string extra naming the terms type; no new-task flag is
                // set here, unlike the YouTube and TikTok launches.
                Intent termsIntetn = new Intent(SettingsView.this.getContext(), WebViewer.class);
                termsIntetn.putExtra("INTENT_EXTRA_WEBVIEW_TYPE", "INTENT_EXTRA_WEBVIEW_TYPE_TERM");
                SettingsView.this.getContext().startActivity(termsIntetn);
            }
        });

        exitImageView = view.findViewById(R.id.activity_contents_settings_exit_imageview);
        exitImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppConstent.soundEffectManager != null) {
                    if(AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) AppConstent.soundEffectManager.play(0);
                }
                // Exit only hides the panel; it stays attached with its state, so showing it again
                // is done by the owner through setVisibility and does not rerun init.
                SettingsView.this.setVisibility(INVISIBLE);
            }
        });

        // Consume all touches so they don't reach views underneath
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true marks every event reaching the panel itself as handled; child
                // buttons still get their clicks because a ViewGroup offers touches to its
                // children first.
                return true;
            }
        });
    }

    public void OnClickFacebook(View v) {

        // Application을 실행시키기 위해 URL을 통한 Intent를 생성
        if (ApplicationManager.isInstalledFacebook(getContext())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/exampletoon/"));
                getContext().startActivity(intent);
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampletoon/"));
            getContext().startActivity(intent);
        }
    }

    /**
     * With the YouTube app installed, the channel URL is pinned to its package; if that activity
     * cannot be found, the same URL is retried without a package so a browser can take it. All
     * three launches here add FLAG_ACTIVITY_NEW_TASK.
     */
    public void OnClickYoutube(View v) {
        if(ApplicationManager.isInstalledYoutube(getContext())) {
            Uri webpage = Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000");
            Intent appIntent = new Intent(Intent.ACTION_VIEW, webpage);
            appIntent.setPackage("com.google.android.youtube");
            try {
                getContext().startActivity(appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }else {
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000"));
            getContext().startActivity(launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
    /**
     * Same pattern as OnClickYoutube, pinned to the TikTok package, with the same fallback to an
     * unpinned launch of the profile URL.
     */
    public void OnClickTiktok(View v) {
        if(ApplicationManager.isInstalledTiktok(getContext())) {
            Uri webpage = Uri.parse("https://www.tiktok.com/@exampletoon_official");
            Intent appIntent = new Intent(Intent.ACTION_VIEW, webpage);
            appIntent.setPackage("com.ss.android.ugc.trill");
            try {
                getContext().startActivity(appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tiktok.com/@exampletoon_official")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }else {
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tiktok.com/@exampletoon_official"));
            getContext().startActivity(launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Opens the profile through the Instagram app's _u path when installed; if the pinned package
     * has no matching activity, the error is only logged and nothing opens. Otherwise the plain
     * profile URL goes to ACTION_VIEW. Neither branch adds a new-task flag.
     */
    public void OnClickInstagram(View v) {
        if(ApplicationManager.isInstalledInstagram(getContext())) {
            Uri uri = Uri.parse("http://instagram.com/_u/exampletoon");
            Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
            appIntent.setPackage("com.instagram.android");
            try {
                getContext().startActivity(appIntent);
            } catch (ActivityNotFoundException e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/exampletoon"));
            getContext().startActivity(intent);
        }

    }
    public void OnClickTwitter(View v) {
        if(ApplicationManager.isInstalledTwitter(getContext())) {
            final Uri twitterUri = Uri.parse("twitter://user?screen_name=ExampleToon");
            Intent intent = new Intent(Intent.ACTION_VIEW, twitterUri);
            intent.setPackage("com.twitter.android");
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
            }
        }else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleToon"));
            getContext().startActivity(intent);
        }
    }


    /**
     * Toggles the alarm with the same inverted rule: selected means off. The flag is changed with
     * the button state and saved as "Y" or "N" under IS_ALRAM, which MainActivity reads at start.
     */
    public void OnClickAlram(View v) {
        // commit writes synchronously on the calling thread and its boolean result is ignored.
        if(v.isSelected()) {
            v.setSelected(false);
            AppConstent.isOnAlram = true;
            getContext().getSharedPreferences("SINVATAR", Context.MODE_PRIVATE).edit().putString("IS_ALRAM", "Y").commit();
        }else {
            v.setSelected(true);
            AppConstent.isOnAlram = false;
            getContext().getSharedPreferences("SINVATAR", Context.MODE_PRIVATE).edit().putString("IS_ALRAM", "N").commit();
        }
    }

    /**
     * Same selected-means-off rule as OnClickAlram, but the flag is set before the button state.
     * Any exception is caught and only logged, so the flag may already have changed when one
     * occurs.
     */
    public void OnClickEffect(View v) {
        try {
            if(v.isSelected()) {
                AppConstent.isOnSoundEffect = true;
                v.setSelected(false);
                SharedPreferences prefs = getContext().getSharedPreferences("SINVATAR", Context.MODE_PRIVATE);
                if(prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("IS_SOUND_EFFECT", "Y");
                    editor.commit();
                }
            }else {
                AppConstent.isOnSoundEffect = false;
                v.setSelected(true);
                SharedPreferences prefs = getContext().getSharedPreferences("SINVATAR", Context.MODE_PRIVATE);
                if(prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("IS_SOUND_EFFECT", "N");
                    editor.commit();
                }
            }
        }catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }

    }
    /**
     * Toggles music and drives the shared AppConstent.mediaPlayer: turning on creates a looping
     * player from R.raw.app_bgm if none exists, or starts the existing one; turning off stops and
     * releases it.
     */
    public void OnClickIsBGM(View v) {
        try {
            if(v.isSelected()) {
                AppConstent.isOnSoundBgm = true;
                v.setSelected(false);
                SharedPreferences prefs = getContext().getSharedPreferences("SINVATAR", Context.MODE_PRIVATE);
                if(prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("IS_SOUND_BGM", "Y");
                    editor.commit();
                }

                // MediaPlayer.create returns null when it cannot prepare the resource; the next
                // call then throws and the catch below logs it, after the flag and preference
                // already say music is on.
                if (AppConstent.mediaPlayer == null) {
                    AppConstent.mediaPlayer = MediaPlayer.create(getContext(), R.raw.app_bgm);
                    AppConstent.mediaPlayer.setLooping(true);
                    AppConstent.mediaPlayer.start();
                }else {
                    // Reached when a player already sits in the shared field; start resumes a
                    // paused player and has no further effect on one already playing.
                    AppConstent.mediaPlayer.setLooping(true);
                    AppConstent.mediaPlayer.start();
                }
            }else {
                AppConstent.isOnSoundBgm = false;
                v.setSelected(true);
                SharedPreferences prefs = getContext().getSharedPreferences("SINVATAR", Context.MODE_PRIVATE);
                if(prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("IS_SOUND_BGM", "N");
                    editor.commit();
                }

                if (AppConstent.mediaPlayer != null) {
                    // Stop, release and null go together: a released player cannot be started
                    // again, and clearing the field makes the on branch create a fresh one next
                    // time.
                    AppConstent.mediaPlayer.stop();
                    AppConstent.mediaPlayer.release();
                    AppConstent.mediaPlayer = null;
                }
            }
        }catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }

    /**
     * Both overrides only delegate to RelativeLayout, so measuring and layout behave as in the
     * base class.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }
}
