/*
 * Static helpers that convert between pixels and dp and keep small counters and flags in
 * SharedPreferences. Ad decisions read a per-feature counter that addAdsCount increments
 * separately, so callers check first and count afterwards. The daily flags use today's date in
 * dd-MM-yyyy form as the key, so each day starts unset and earlier days' keys remain stored. The
 * first-install and daily-reward checks write their flag in the same call that reads it.
 */
package com.sylavio.shinvatar.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylavio.shinvatar.data.AppConstent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {
	
	/**
	 * Divides by display density, for example 90 px at density 2.0 gives 45 dp.
	 */
	public static float pixelTodp(Context mContext, float pixelValue){
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return pixelValue / scale;
	}
	
	/**
	 * The argument is a dp value despite its name; for example 45 dp at density 3.0 gives 135 px.
	 */
	public static float dpTopixel(Context mContext, float pixelValue){
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return pixelValue * scale;
	}
	
	/**
	 * Only reads the counter, which defaults to 1. For the two maker keys an even count gives a
	 * video ad, so the first check gives none and a check after one addAdsCount gives a video. For
	 * style_start_count, each check while free_pass is below the maximum raises free_pass and
	 * shows no ad. After that, a count divisible by 4 (for example 8) gives a video and 9 gives
	 * none. Unknown keys or null preferences give a video.
	 */
	public static int isShowAdsRequest(Context mContext, String what){
		SharedPreferences shardPre = mContext.getSharedPreferences("SINVATAR", Context.MODE_PRIVATE);
		int count;
		if(shardPre != null){
			count = shardPre.getInt(what, 1);
			if(what.equals("style_maker_count") || what.equals("contents_maker_count")){
				// alternates on every count
				if(count % 2 == 0){
					return AppConstent.ADS_TYPE_VIDEO;
				}
				
				return AppConstent.ADS_TYPE_NO;
			}else if(what.equals("style_start_count")){
				// the first starts use up the free pass
				int freePass = shardPre.getInt("free_pass", 1);
        		if(freePass < AppConstent.SHARE_PREFERENCE_FREE_PASS_MAX_NUMBER){
           			SharedPreferences.Editor editor = shardPre.edit();
           			editor.putInt("free_pass", freePass + 1);
        			editor.commit();
				}else{
					count = count % 4;
					if(count != 1 && count != 2 && count != 3)
						return AppConstent.ADS_TYPE_VIDEO;
				}
				return AppConstent.ADS_TYPE_NO;
			}
		}
		return AppConstent.ADS_TYPE_VIDEO;
	}
	
	/**
	 * The stored value starts at 1, so the first call saves 2.
	 */
	public static void addAdsCount(Context mContext, String key){
		SharedPreferences shardPre = mContext.getSharedPreferences("SINVATAR", Context.MODE_PRIVATE);
		if(shardPre != null){
			int count = shardPre.getInt(key, 1);
			count += 1;
			SharedPreferences.Editor editor = shardPre.edit();
			editor.putInt(key, count);
			editor.commit();
		}
	}
	
	/**
	 * Stores 1 under today's key, which makes getTodayEventShowIndex return false for the rest of
	 * the day.
	 */
	public static void addTodayEventNoshow(Context mContext){
		SharedPreferences shardPre = mContext.getSharedPreferences("share_today_event", Context.MODE_PRIVATE);
		if(shardPre != null){
			SimpleDateFormat formatter = new SimpleDateFormat ( "dd-MM-yyyy" , Locale.getDefault());
        	String aTime = formatter.format(new Date());
			
			SharedPreferences.Editor editor = shardPre.edit();
			editor.putInt(aTime, 1);
			editor.commit();
		}
	}
	
	/**
	 * Same as addTodayEventNoshow but in the Naver Cafe preference file, read by
	 * getTodayNaverCafeShowIndex.
	 */
	public static void addTodayNaverCafeNoshow(Context mContext){
		SharedPreferences shardPre = mContext.getSharedPreferences("share_today_navercafe", Context.MODE_PRIVATE);
		if(shardPre != null){
			SimpleDateFormat formatter = new SimpleDateFormat ( "dd-MM-yyyy" , Locale.getDefault());
        	String aTime = formatter.format(new Date());
			
			SharedPreferences.Editor editor = shardPre.edit();
			editor.putInt(aTime, 1);
			editor.commit();
		}
	}
	
	/**
	 * True unless today's key holds 1; false if the preferences object is null.
	 */
	public static boolean getTodayEventShowIndex(Context mContext){
		SharedPreferences shardPre = mContext.getSharedPreferences("share_today_event", Context.MODE_PRIVATE);
		if(shardPre != null){
			SimpleDateFormat formatter = new SimpleDateFormat ( "dd-MM-yyyy" , Locale.getDefault());
        	String aTime = formatter.format(new Date());
			int checkIndex = shardPre.getInt(aTime, 0);
			if(checkIndex != 1)
				return true;
		}
		return false;
	}
	
	public static boolean getTodayNaverCafeShowIndex(Context mContext){
		SharedPreferences shardPre = mContext.getSharedPreferences("share_today_navercafe", Context.MODE_PRIVATE);
		if(shardPre != null){
			SimpleDateFormat formatter = new SimpleDateFormat ( "dd-MM-yyyy" , Locale.getDefault());
        	String aTime = formatter.format(new Date());
			int checkIndex = shardPre.getInt(aTime, 0);
			if(checkIndex != 1)
				return true;
		}
		return false;
	}
	
	/**
	 * True only while both stored values are 0; GIVE_HANGER_POINT_VALUE is then set to 1, so later
	 * calls return false. SAVE_HANGER_POINT_VALUE is only read here.
	 */
	public static boolean isFirstInstall(Context mContext){
		SharedPreferences shardPre = mContext.getSharedPreferences("SAVE_HANGER_POINT", Context.MODE_PRIVATE);
		if(shardPre != null){
			int intallCount = shardPre.getInt("SAVE_HANGER_POINT_VALUE", 0);
			int giveCount = shardPre.getInt("GIVE_HANGER_POINT_VALUE", 0);
			if(intallCount == 0 && giveCount == 0){
				SharedPreferences.Editor editor = shardPre.edit();
				editor.putInt("GIVE_HANGER_POINT_VALUE", 1);
				editor.commit();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Marks today on every call but returns true only on the first call of each date, so the
	 * reward is granted once per day.
	 */
	public static boolean setTodayHangerReward(Context mContext){
		SharedPreferences shardPre = mContext.getSharedPreferences("TODAY_HANGER_POINT", Context.MODE_PRIVATE);
		if(shardPre != null){
			SimpleDateFormat formatter = new SimpleDateFormat ( "dd-MM-yyyy" , Locale.getDefault());
        	String aTime = formatter.format(new Date());
			boolean retValue = false;
			int checkIndex = shardPre.getInt(aTime, 0);
			if(checkIndex != 1)
				retValue = true;
			SharedPreferences.Editor editor = shardPre.edit();
			editor.putInt(aTime, 1);
			editor.commit();
			
			return retValue;
		}
		return false;
	}
}
