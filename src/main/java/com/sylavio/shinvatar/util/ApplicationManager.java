/*
 * Static helpers that test whether certain social apps are on the device and open their Play Store
 * page or a share screen. Each install check lists installed packages through the PackageManager
 * and looks for one whose name contains a fixed package name. The start and install methods build
 * an Intent and hand it to the given Activity. There is no shared state beyond the constant
 * strings, so the methods can be called in any order.
 */
package com.sylavio.shinvatar.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

public class ApplicationManager {
	
	/**
	 * Package names used both for the substring match in the isInstalled methods and as the target
	 * package of the share intents.
	 */
	private final static String PACKAGE_NAME_NAVERCAFE = "com.nhn.android.navercafe";
	private final static String PACKAGE_NAME_TWITTER = "com.twitter.android";
	private final static String PACKAGE_NAME_TIKTOK = "com.ss.android.ugc.trill";
	
	private final static String PACKAGE_NAME_YOUTUBE = "com.google.android.youtube";
	private final static String PACKAGE_NAME_FACEBOOK = "com.facebook.katana";
	private final static String PACKAGE_NAME_INSTAGRAM = "com.instagram.android";
	
	private final static String PLAYSTORE_URI_INSTAGRAM = "market://details?id=com.instagram.android";
	private final static String PLAYSTORE_URI_FACEBOOK = "market://details?id=com.facebook.katana";
	
	/**
	 * Returns false for a null context or for a null or empty package list, and true as soon as
	 * one package name contains the TikTok constant. Because contains is used, a package named the
	 * constant plus a suffix such as ".lite" also counts as a match.
	 */
	public static boolean isInstalledTiktok(Context context){
		
		List<PackageInfo> packageInfos;
		boolean isInstalled = false;
		if(context == null){
			return isInstalled;
		}
		
		// GET_UNINSTALLED_PACKAGES also lists apps that were removed but kept their data
		// directory, so such an app can still be reported as installed.
		packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		
		if(packageInfos == null)
			return isInstalled;
		if(packageInfos.size() < 1)
			return isInstalled;
		
		for(PackageInfo info : packageInfos){
			if(info.packageName.contains(PACKAGE_NAME_TIKTOK)){
				isInstalled = true;
				break;
			}
		}
		return isInstalled;
	}
	
	/**
	 * Same scan and empty-input handling as isInstalledTiktok, matched against the YouTube package
	 * name.
	 */
	public static boolean isInstalledYoutube(Context context){
		
		List<PackageInfo> packageInfos;
		boolean isInstalled = false;
		if(context == null){
			return isInstalled;
		}
		
		packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		
		if(packageInfos == null)
			return isInstalled;
		if(packageInfos.size() < 1)
			return isInstalled;
		
		for(PackageInfo info : packageInfos){
			if(info.packageName.contains(PACKAGE_NAME_YOUTUBE)){
				isInstalled = true;
				break;
			}
		}
		return isInstalled;
	}
	
	/**
	 * Same scan as isInstalledTiktok; callers can use it before startFacebook, which throws if the
	 * package has no matching activity.
	 */
	public static boolean isInstalledFacebook(Context context){
		
		List<PackageInfo> packageInfos;
		boolean isInstalled = false;
		if(context == null){
			return isInstalled;
		}
		
		packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		
		if(packageInfos == null)
			return isInstalled;
		if(packageInfos.size() < 1)
			return isInstalled;
		
		for(PackageInfo info : packageInfos){
			if(info.packageName.contains(PACKAGE_NAME_FACEBOOK)){
				isInstalled = true;
				break;
			}
		}
		return isInstalled;
	}
	
	/**
	 * Same scan as isInstalledTiktok, matched against the Instagram package name.
	 */
	public static boolean isInstalledInstagram(Context context){
		
		List<PackageInfo> packageInfos;
		boolean isInstalled = false;
		if(context == null){
			return isInstalled;
		}
		
		packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		
		if(packageInfos == null)
			return isInstalled;
		if(packageInfos.size() < 1)
			return isInstalled;
		
		for(PackageInfo info : packageInfos){
			if(info.packageName.contains(PACKAGE_NAME_INSTAGRAM)){
				isInstalled = true;
				break;
			}
		}
		return isInstalled;
	}
	
	/**
	 * Same scan as isInstalledTiktok, matched against the Naver Cafe package name.
	 */
	public static boolean isInstalledNaverCafe(Context context){
		
		List<PackageInfo> packageInfos;
		boolean isInstalled = false;
		if(context == null){
			return isInstalled;
		}
		
		packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		
		if(packageInfos == null)
			return isInstalled;
		if(packageInfos.size() < 1)
			return isInstalled;
		
		for(PackageInfo info : packageInfos){
			if(info.packageName.contains(PACKAGE_NAME_NAVERCAFE)){
				isInstalled = true;
				break;
			}
		}
		return isInstalled;
	}
	
	/**
	 * Same scan as isInstalledTiktok, matched against the Twitter package name.
	 */
	public static boolean isInstalledTwitter(Context context){
		
		List<PackageInfo> packageInfos;
		boolean isInstalled = false;
		if(context == null){
			return isInstalled;
		}
		
		packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		
		if(packageInfos == null)
			return isInstalled;
		if(packageInfos.size() < 1)
			return isInstalled;
		
		for(PackageInfo info : packageInfos){
			if(info.packageName.contains(PACKAGE_NAME_TWITTER)){
				isInstalled = true;
				break;
			}
		}
		return isInstalled;
	}
	
	/**
	 * A null activity makes this a no-op; otherwise the Play Store page for Facebook is opened.
	 */
	public static void installFacebook(Activity activity) throws ActivityNotFoundException {
		
		if(activity == null)
			return;
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(PLAYSTORE_URI_FACEBOOK));
		activity.startActivity(intent);
	}
	
	/**
	 * Sends a bare ACTION_SEND, with no data or type, restricted to the Facebook package; if that
	 * package has no activity for it, ActivityNotFoundException propagates.
	 */
	public static void startFacebook(Activity activity) throws ActivityNotFoundException {
		
		if(activity == null)
			return;
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setPackage(PACKAGE_NAME_FACEBOOK);
		activity.startActivity(intent);
	}
	
	public static void installInstagram(Activity activity) throws ActivityNotFoundException {
		
		if(activity == null)
			return;
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(PLAYSTORE_URI_INSTAGRAM));
		activity.startActivity(intent);
	}
	
	/**
	 * Same as startFacebook but restricted to the Instagram package; a null activity is a no-op.
	 */
	public static void startInstgram(Activity activity) throws ActivityNotFoundException {
		
		if(activity == null)
			return;
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setPackage(PACKAGE_NAME_INSTAGRAM);
		activity.startActivity(intent);
	}
}
