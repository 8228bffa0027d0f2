/*
 * Keeps at most one instance per dialog kind in static fields and shows popups through static
 * methods. Each show method first dismisses the previous dialog of the same kind if it is showing,
 * builds a new one with the caller's listeners, sets text or bitmap, then calls show. Dialogs of
 * other kinds are not touched, so several can be on screen at once. release dismisses every
 * tracked dialog and clears the references.
 */
package com.sylavio.shinvatar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.sylavio.shinvatar.data.AppConstent;

public class PopupManager {

	/**
	 * One slot per dialog kind; each show method overwrites its own slot, and only release sets
	 * them back to null.
	 */
	private static OneButtonDialog mOneButtonDialog = null;
	private static TwoButtonDialog mTwoButtonDialog = null;
	private static AdsButtonDialog mAdsButtonDialog = null;
	private static AfterAdsButtonDialog mAfterAdsButtonDialog = null;
	private static InAppBuyDoneDialog mInAppBuyDoneDialog = null;
	private static InAppHangerBuyDoneDialog mHangerDialog = null;
	private static TwoButtonHangerAds mTwoButtonHangerAds = null;
	private static InAppItemDialog mInappItemDialog = null;
	private static EventItemDialog mEventItemDialog = null;
	private static NaverCafeDialog naverCafeDialog = null;
	/**
	 * Dismisses the dialogs that are showing and drops every reference, so no dialog keeps its
	 * screen in memory.
	 */
	public static void release() {
		// Every dialog is dismissed before any field is cleared; dismiss goes through
		// releaseDialog, so one failing dismiss is logged and does not stop the rest.
		releaseDialog(mOneButtonDialog);
		releaseDialog(mTwoButtonDialog);
		releaseDialog(mAdsButtonDialog);
		releaseDialog(mAfterAdsButtonDialog);
		releaseDialog(mInappItemDialog);
		releaseDialog(mInAppBuyDoneDialog);
		releaseDialog(mEventItemDialog);
		releaseDialog(mHangerDialog);
		releaseDialog(mTwoButtonHangerAds);
		releaseDialog(naverCafeDialog);
		mOneButtonDialog = null;
		mTwoButtonDialog = null;
		mAdsButtonDialog = null;
		mAfterAdsButtonDialog = null;
		mInappItemDialog = null;
		mInAppBuyDoneDialog = null;
		mEventItemDialog = null;
		mHangerDialog = null;
		mTwoButtonHangerAds = null;
		naverCafeDialog = null;
	}

	private static void releaseDialog(Dialog dialog) {

		try {
			// A null slot or a dialog that is not showing is skipped; a showing dialog is
			// dismissed but its reference is kept, and the caller then replaces or clears it.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			if (AppConstent.IS_SHOW_ERROR_MSG)
				Log.d(AppConstent.TAG_SHINVATAR, e.toString());
		}
	}

	// 두개의 버튼
	public static void showTwoButtonPopup(Context context, String message, String positivebtn, String negativebtn, View.OnClickListener listener, View.OnClickListener negativeListener) {
		// Releasing first keeps at most one two-button dialog on screen; the old instance is then
		// replaced rather than reused, so its listeners and text never carry over.
		releaseDialog(mTwoButtonDialog);
		mTwoButtonDialog = new TwoButtonDialog(context, listener, negativeListener);
		mTwoButtonDialog.setMessage(message);
		mTwoButtonDialog.setPositiveButtonText(positivebtn);
		mTwoButtonDialog.show();
	}

	// 두개의 버튼
	public static void showTwoButtonHangerAds(Context context, String message, String positivebtn, String negativebtn, View.OnClickListener positiveListener, View.OnClickListener hangerListener, View.OnClickListener negativeListener) {
		releaseDialog(mTwoButtonHangerAds);
		mTwoButtonHangerAds = new TwoButtonHangerAds(context, positiveListener, hangerListener, negativeListener);
		mTwoButtonHangerAds.setMessage(message);
		mTwoButtonHangerAds.setPositiveButtonText(positivebtn);
		mTwoButtonHangerAds.show();
	}
	// 한개의 버튼
	public static void showOneButtonPopup(Context context, String message, String positivebtn) {
		// A fresh OneButtonDialog is built each time; an empty message or button text leaves the
		// layout's default, since its setters ignore empty input.
		releaseDialog(mOneButtonDialog);
		mOneButtonDialog = new OneButtonDialog(context);
		mOneButtonDialog.setDialogMessage(message);
		mOneButtonDialog.setButtonText(positivebtn);
		mOneButtonDialog.show();
	}

	// 구매한아이템 보여주기
	public static void showInappItemPopup(Context context,  Bitmap bit) {
		releaseDialog(mInappItemDialog);
		mInappItemDialog = new InAppItemDialog(context);
		mInappItemDialog.setmImageView(bit);
		mInappItemDialog.show();
	}

	// 인앱 구매완료
	public static void showInAppBuyDoneButtonPopup(Context context, final View.OnClickListener negativeClickListener) {
		// The message text is picked at random inside the dialog's constructor, so each call can
		// show a different one of three strings.
		releaseDialog(mInAppBuyDoneDialog);
		mInAppBuyDoneDialog = new InAppBuyDoneDialog(context,negativeClickListener);
		mInAppBuyDoneDialog.show();
	}

	// 행어를 구매완료
	public static void showInAppHangerBuyDoneButtonPopup(Context context, String message, int hanger_id, final View.OnClickListener negativeClickListener) {
		releaseDialog(mHangerDialog);
		// hanger_id is passed as the dialog's image type code, and the message is applied after
		// construction because the constructor does not take it.
		mHangerDialog = new InAppHangerBuyDoneDialog(context, hanger_id, negativeClickListener);
		mHangerDialog.setMessageTextview(message);
		mHangerDialog.show();
	}
	
	/**
	 * 네이버 카페 Dialog
	 */
	public static void showNaverCafePopup(Context context, final View.OnClickListener mPositiveClickListener, final View.OnClickListener mNegativeClickListener) {
        releaseDialog(naverCafeDialog);
        // Building a new instance each time means the toggle's selected state from an earlier
        // popup is not kept.
        naverCafeDialog = new NaverCafeDialog(context, mPositiveClickListener, mNegativeClickListener);
        naverCafeDialog.show();
    }
	// 이벤트
	public static void showEventButtonPopup(Context context, Bitmap bit, final View.OnClickListener positiveListener, final View.OnClickListener negativeListener) {
		releaseDialog(mEventItemDialog);
		mEventItemDialog = new EventItemDialog(context, positiveListener, negativeListener);
		mEventItemDialog.setThumbImageView(bit);
		mEventItemDialog.show();
	}

	// 광고
	public static void showAdsButtonPopup(Context context, String buttonText, Bitmap bit, final View.OnClickListener positiveListener, final View.OnClickListener hangerListener, final View.OnClickListener negativeListener) {
		releaseDialog(mAdsButtonDialog);
		mAdsButtonDialog = new AdsButtonDialog(context, positiveListener, hangerListener, negativeListener);
		mAdsButtonDialog.setmImageView(bit);
		// The buttonText string is used as the positive button label.
		mAdsButtonDialog.setPositiveButtonText(buttonText);
		mAdsButtonDialog.show();
	}
	
	// 광고 후 팝업
	public static void showAfterAdsButtonPopup(Context context, String message, Bitmap bit, final View.OnClickListener listener) {
		releaseDialog(mAfterAdsButtonDialog);
		mAfterAdsButtonDialog = new AfterAdsButtonDialog(context,  listener);
		mAfterAdsButtonDialog.setText(message);
		mAfterAdsButtonDialog.setmImageView(bit);
		mAfterAdsButtonDialog.show();
		
	}
}
