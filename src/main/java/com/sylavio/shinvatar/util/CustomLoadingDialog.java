/*
 * A themed dialog with a transparent window that shows the animated progress image from the
 * loading layout. Errors while building the content are swallowed, which can leave the dialog
 * without a content view.
 */
package com.sylavio.shinvatar.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sylavio.shinvatar.R;

public class CustomLoadingDialog extends Dialog {
     
    public CustomLoadingDialog(Context context){
        
        super(context, R.style.CustomIndicatorTheme);
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(getLayout(context));
            setCanceledOnTouchOutside(true);
        } catch ( Exception e) {
        }
    }
    
    /**
     * Maps cancelable to touch-outside only; super.setCancelable is never called, so the Dialog's
     * own cancelable setting stays at its default.
     */
    @Override
    public void setCancelable(boolean flag) {
        setCanceledOnTouchOutside(flag);
    }
    
    /**
     * The progress drawable must be an AnimationDrawable for the cast and start to succeed; on any
     * failure the view returned may be null or only partly set up.
     */
    private View getLayout(Context context) { 
        View view = null;
         try {
             view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loading, null);
             ImageView commonProgressImg = view.findViewById(R.id.iv_progress);
             commonProgressImg.setImageResource(R.drawable.progress);
             AnimationDrawable loadingImg = (AnimationDrawable) commonProgressImg.getDrawable();
             loadingImg.start();
         } catch (Exception e) {
         }
        
         return view;
    }
}
