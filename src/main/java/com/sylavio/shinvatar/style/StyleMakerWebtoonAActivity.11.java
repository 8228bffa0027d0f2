package com.sylavio.shinvatar.style;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;
import com.sylavio.shinvatar.data.InAppConstent;
import com.sylavio.shinvatar.dialog.PopupManager;
import com.sylavio.shinvatar.store.StoreActivity;
import com.sylavio.shinvatar.util.CommonUtil;
import com.sylavio.shinvatar.util.CustomIndicator;

/**
 * Style maker activity for the webtoon A layout, with the click listeners for the save,
 * reward-ad, hanger-point, reset, random and exit controls.
 */
public class StyleMakerWebtoonAActivity extends AppCompatActivity {
	public static RewardedAd mRewardedVideoAd;


	private String									currentTabName;
	private String									currentLockFileName;
	private boolean									isBackPress;
	private TextView								hangerPointTextview;


	private AnimationDrawable hangerAnimationDrawable;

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
					// The store is opened for a result under request code 8194, so the result
					// handler must match on this code to refresh after a purchase.
					startActivityForResult( intent, 8194 );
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
					startActivityForResult( intent, 8194 );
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

	private class SaveStyleNoAdsActivity implements View.OnClickListener {

		@Override
		public void onClick(View v)
		{
			CustomIndicator.showStart(StyleMakerWebtoonAActivity.this);
			startSave();
			CommonUtil.addAdsCount(StyleMakerWebtoonAActivity.this, AppConstent.SHARE_PREFERENCE_CURRENT_KEY);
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
			// Set before finish so later lifecycle code can tell a deliberate exit apart.
			isBackPress = true;
			// Hands the current-activity marker back to the previous screen.
			AppConstent.CURRENT_ACTIVITY = 2;
			finish();
		}
	}

	private class ExitStyleCancelActivity implements View.OnClickListener {

		@Override
		public void onClick(View v)
		{
		}
	}

	private class ResetStyleActivity implements View.OnClickListener {

		@Override
		public void onClick(View v)
		{
			resetCharacter();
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
