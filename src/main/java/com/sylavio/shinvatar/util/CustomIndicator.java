/*
 * Keeps one loading dialog in a static field so any screen can show or hide the same spinner.
 * showStart returns the dialog if it is already showing; otherwise it builds and shows a new one
 * whose back key dismisses it. showStop and showStopForce have identical bodies: they dismiss the
 * dialog and clear the field only when it is showing. Errors are logged when
 * AppConstent.IS_SHOW_ERROR_MSG is set and are otherwise swallowed.
 */
package com.sylavio.shinvatar.util;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import com.sylavio.shinvatar.data.AppConstent;

public class CustomIndicator {

    /**
     * Holds the last dialog created; a back-key dismissal leaves it set, and the next showStart
     * replaces it because it is no longer showing.
     */
    private static volatile CustomLoadingDialog mDialog; 

    public static boolean isShowing(){
        if(mDialog!=null && mDialog.isShowing()){
            return true;
        }else{
            return false;
        }
    }

    public static CustomLoadingDialog showStart(Context context){
        return showStart(context,false);
    }

    /**
     * Synchronized so that concurrent callers cannot both create a dialog. If construction or show
     * throws, the error is only logged and whatever mDialog then holds is returned, possibly a
     * dialog that is not showing.
     */
    public static synchronized CustomLoadingDialog showStart(Context context, boolean cancelable){

        if(mDialog!=null && mDialog.isShowing()){ 
            return mDialog; 
        }else {
            try {
                mDialog = new CustomLoadingDialog(context);
                mDialog.setCancelable(cancelable);
                mDialog.show();
                mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });

                mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The back key dismisses the dialog and consumes the event; other keys are
                        // passed on.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            try {
                                mDialog.dismiss();
                                return true;
                            } catch (Exception e) {
                                if(AppConstent.IS_SHOW_ERROR_MSG)
                                    Log.d(AppConstent.TAG_SHINVATAR, e.toString());
                                return false;
                            }
                            }
                        else {
                            return false;
                            }
                        }
                    });
                } catch (Exception e) {
                    if(AppConstent.IS_SHOW_ERROR_MSG)
                        Log.d(AppConstent.TAG_SHINVATAR, e.toString());
                }
            return mDialog;
        }
    }

    /**
     * A dialog that is not showing is left in the field unchanged.
     */
    public static void showStop(){
        try {
            if(mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }
    
    public static void showStopForce(){
        try {
            if(mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG)
                Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }
}
