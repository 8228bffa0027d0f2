/*
 * Feeds a RecyclerView with photo rows built from a list of PhotoV entries. Index 0 is drawn as a
 * clear button from a bitmap decoded once in the constructor, and every other row is loaded by
 * Glide from its image path. Selection lives in each PhotoV's flag: binding shows the layoutSelect
 * overlay for selected entries, and getSelectedPhotoList collects them. Clicks go to the single
 * registered OnItemClickListener with the holder and the position captured at bind time, after an
 * optional sound effect.
 */
package com.sylavio.shinvatar.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sylavio.shinvatar.R;
import com.sylavio.shinvatar.data.AppConstent;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.PhotoViewHolder> {
    /**
     * Kept as the caller's own list object, so flag changes made through getmPhotoList or
     * elsewhere show up on the next bind.
     */
    private List<PhotoV> mPhotoList;
    private int itemLayout;
    /**
     * Reassigned on every bind, so after scrolling these point at the views of whichever row was
     * bound last.
     */
    public ImageView imgPhoto,layoutSelect;
    private Activity mActivity;
    private OnItemClickListener onItemClickListener;
    private Bitmap deleteBtn = null;

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public PhotoViewHolder(View itemView) {
            super(itemView);
        }
    }
    public GalleryAdapter(Activity activity, List<PhotoV> photolist, int itemLayout) {
        try{
            mActivity=activity;
            mPhotoList = photolist;
            this.itemLayout = itemLayout;
            // If this throws, the error is only logged and deleteBtn stays null, while the list
            // and layout id assigned above are kept.
            deleteBtn = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.anim_bg_delete);
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }
    public List<PhotoV> getmPhotoList() {
        return mPhotoList;
    }
    public List<PhotoV> getSelectedPhotoList() {
        List<PhotoV> mSelectedPhotoList = new ArrayList<>();
        // Keeps list order and returns a new list, which is empty when nothing is flagged; index 0
        // is included if its flag is set.
        for(int i=0;i<mPhotoList.size();i++){
            PhotoV photoTemp = mPhotoList.get(i);
            if(photoTemp.isSelected() == true) {
                mSelectedPhotoList.add(photoTemp);
            }
        }
        return mSelectedPhotoList;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        // The row layout is always make_contents_item_photo.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.make_contents_item_photo, parent, false);
        return new PhotoViewHolder(v);
    }
    @Override
    public void onBindViewHolder(final PhotoViewHolder viewHolder, int position) {
        // Bind the data with UI in the viewHolder
        try {
            imgPhoto = viewHolder.itemView.findViewById(R.id.imgPhoto);
            layoutSelect = viewHolder.itemView.findViewById(R.id.layoutSelect);
            PhotoV tempPhoto = mPhotoList.get(position);
            // Position 0 is the clear button; its path is null, so it is never passed to Glide.
            // A load still pending on a view recycled from a photo row is cleared first.
            if(position==0){
                Glide.with(mActivity).clear(imgPhoto);
                imgPhoto.setImageBitmap(deleteBtn);
                layoutSelect.setVisibility(View.INVISIBLE);
            }else{
                // thumbnail(0.2f) first shows a copy at 20% of the full size while the full image
                // loads.
                Glide
                        .with(mActivity)
                        .load(tempPhoto.getImgPath())
                        .thumbnail(0.2f)
                        .into(imgPhoto);
            }
            // Set on every bind because a recycled row keeps the visibility of the row it showed
            // before; for index 0 this also overrides the INVISIBLE set above when its flag is
            // true.
            if(tempPhoto.isSelected() == true) {
                layoutSelect.setVisibility(View.VISIBLE);
            }else{
                layoutSelect.setVisibility(View.INVISIBLE);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap does nothing, not even the sound.
                    if (onItemClickListener != null){
                        if (AppConstent.soundEffectManager != null) {
                            if (AppConstent.isOnSoundEffect) AppConstent.soundEffectManager.play(0);
                        }
                        onItemClickListener.OnItemClick(viewHolder, position);
                    }
                }
            });
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
    }
    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }
}
