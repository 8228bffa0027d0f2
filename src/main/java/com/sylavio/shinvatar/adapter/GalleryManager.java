/*
 * Reads image file paths from the MediaStore external images table and wraps each one as an
 * unselected PhotoV. getAllPhotoPathList returns every image, newest DATE_TAKEN first, behind a
 * null-path entry at index 0 that GalleryAdapter draws as its clear button. getDatePhotoPathList
 * returns only images whose DATE_ADDED falls within one local calendar day, and adds no such
 * entry.
 */
package com.sylavio.shinvatar.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.sylavio.shinvatar.data.AppConstent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GalleryManager {
    private Context mContext;
    public GalleryManager(Context context) {
        this.mContext = context;
    }
    public List<PhotoV> getAllPhotoPathList()
    {
        List<PhotoV> tempPhotoList = new ArrayList<PhotoV>();
        try{
            Cursor cursor;
            int columnIndexData;
            Uri uri;
            String absolutePathOfImage;
            String[] projection = { MediaStore.MediaColumns.DATA,MediaStore.Images.Media.DATE_ADDED };
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Sorted by DATE_TAKEN ascending; the loop below walks from the last row back, so the
            // list ends up newest first.
            cursor = mContext.getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN);
            columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            // If the query or the column lookup throws, this line is never reached and the catch
            // path returns an empty list with no placeholder.
            tempPhotoList.add(new PhotoV(null,false));
            // 0번째 리스트는 사진모으기 클리어 버튼이다
            if(cursor.moveToLast()) {
                do {
                    absolutePathOfImage = cursor.getString(columnIndexData);
                    tempPhotoList.add(new PhotoV(absolutePathOfImage,false));
                    // 사진들 경로
                } while (cursor.moveToPrevious());
            }
            cursor.close();
        } catch (Exception e) {
            if (AppConstent.IS_SHOW_ERROR_MSG) Log.d(AppConstent.TAG_SHINVATAR, e.toString());
        }
        return tempPhotoList;
    }
    /**
     * The month is passed straight to Calendar.set, so it is zero-based (0 = January). The other
     * fields are cleared first, so the day starts and ends on whole seconds.
     */
    public List<PhotoV> getDatePhotoPathList(int year, int month, int day)
    {
        Calendar startCal = Calendar.getInstance();
        startCal.clear();
        startCal.set(year, month, day, 0, 0);
        Calendar endCal = Calendar.getInstance();
        endCal.clear();
        // Hour 24 rolls over to 00:00 of the next day, the first second the range leaves out.
        endCal.set(year, month, day, 24, 0);
        // Calendar gives milliseconds while DATE_ADDED holds seconds; keeping the first 10 of a
        // 13-digit value drops the last three digits, e.g. 1234567890123 becomes 1234567890.
        String startTime = String.valueOf( startCal.getTimeInMillis() ).substring(0, 10);
        String endTime = String.valueOf( endCal.getTimeInMillis() ).substring(0, 10);
        List<PhotoV> tempPhotoList = new ArrayList<PhotoV>();
        Cursor cursor;
        int columnIndexData;
        Uri uri;
        String absolutePathOfImage;
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED };
        // A half-open range: the start is inclusive and the end exclusive, both computed in the
        // device's default time zone.
        String selection = MediaStore.Images.Media.DATE_ADDED + " >= "+startTime+" AND "+MediaStore.Images.Media.DATE_ADDED + " < "+endTime;
        cursor = mContext.getContentResolver().query(uri, projection, selection, null, null);
        columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        // Unlike getAllPhotoPathList there is no try block and no placeholder here, so query
        // failures reach the caller and a day with no images gives an empty list.
        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(columnIndexData); // 사진들 paths
            tempPhotoList.add(new PhotoV(absolutePathOfImage, false));
        }
        cursor.close();
        return tempPhotoList;
    }


}
