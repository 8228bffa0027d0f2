/*
 * Wraps the app's SQLite database behind one shared instance. open(Context) creates the instance
 * and, through an SQLiteOpenHelper, builds five DAOs and runs each one's createTable; close()
 * releases the helper and clears the DAOs. Every data method forwards to one DAO after a null
 * check. While closed, selects return null, inserts return false, and updates and deletes do
 * nothing instead of throwing. getInstance reopens whenever the helper has been cleared.
 */
package com.sylavio.shinvatar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import com.sylavio.shinvatar.db.dao.InAppDao;
import com.sylavio.shinvatar.db.dao.InAppIsNewDao;
import com.sylavio.shinvatar.db.dao.ItemDao;
import com.sylavio.shinvatar.db.dao.StorePurchaseHistoryDao;
import com.sylavio.shinvatar.db.dao.StyleDao;
import com.sylavio.shinvatar.db.data.InAppData;
import com.sylavio.shinvatar.db.data.InAppIsNewData;
import com.sylavio.shinvatar.db.data.ItemData;
import com.sylavio.shinvatar.db.data.StorePurchaseHistoryData;
import com.sylavio.shinvatar.db.data.StyleData;

import java.util.List;

public class Database {
	/**
	 * Raising this number makes the helper run onUpgrade on existing installs, which drops its
	 * four tables and rebuilds them, losing their rows.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "ht_database.db";

	/**
	 * Created once and kept across close(); only the helper and DAOs are cleared and rebuilt.
	 */
	private static Database sInstance = null;	
	
	/**
	 * Null here marks the database as closed; getInstance and open test it to decide whether to
	 * reopen.
	 */
	private DatabaseHelper    mDatabaseHelper;
	private Context           mContext;
	private StyleDao          mStyleDao;
	private ItemDao           mItemDao;
	private InAppDao          mInAppDao;
	private InAppIsNewDao     mInAppIsNewDao;
	private StorePurchaseHistoryDao mStorePurchaseHistoryDao;
	
	/**
	 * Only open(Context) creates an instance. The context given first is reused for every later
	 * reopen, and contexts passed afterwards are ignored.
	 */
	private Database(Context context) {
		mContext = context;
	}
	
	/**
	 * Each DAO receives getWritableDatabase(), and the open helper returns its cached connection,
	 * so all five share one handle. The first call may trigger onCreate or onUpgrade. createTable
	 * then runs for every DAO, so each DAO's own table statement executes on every open.
	 */
	private void open() {
		mDatabaseHelper = new DatabaseHelper(mContext);
		
		mStyleDao = new StyleDao(mDatabaseHelper.getWritableDatabase());
		mItemDao  = new ItemDao(mDatabaseHelper.getWritableDatabase());
		mInAppDao  = new InAppDao(mDatabaseHelper.getWritableDatabase());
		mInAppIsNewDao = new InAppIsNewDao(mDatabaseHelper.getWritableDatabase());
		mStorePurchaseHistoryDao = new StorePurchaseHistoryDao(mDatabaseHelper.getWritableDatabase());
		
		mStyleDao.createTable();
		mItemDao.createTable();
		mInAppDao.createTable();
		mInAppIsNewDao.createTable();
		mStorePurchaseHistoryDao.createTable();
	}
	
	/**
	 * Reopens when the instance exists but was closed. For example, close() followed by
	 * getInstance(ctx) rebuilds the helper and all five DAOs before returning.
	 */
	public static Database getInstance(Context context) {
		if( sInstance == null || sInstance.mDatabaseHelper == null) {
			open(context);
		}

		return sInstance;
	}
	
	/**
	 * Creation is locked so concurrent first calls build one instance; the opening step runs
	 * outside the lock, only when the helper is null.
	 */
	public static void open(Context context) {
		if (sInstance == null) {
			synchronized (Database.class) {
				if (sInstance == null) {
					sInstance = new Database(context);
				}
			}
		}
		
		if (sInstance.mDatabaseHelper == null) {
			sInstance.open();
		}
	}
	
	/**
	 * Calling this twice, or before open, does nothing. Afterwards the data methods give their
	 * null, false or no-op results until getInstance or open runs again.
	 */
	public static void close() {
		if (sInstance != null && sInstance.mDatabaseHelper != null) {
			sInstance.mDatabaseHelper.close();
			sInstance.mDatabaseHelper = null;
			sInstance.mStyleDao       = null;
			sInstance.mItemDao        = null;
			sInstance.mInAppDao       = null;
			sInstance.mInAppIsNewDao  = null;
			sInstance.mStorePurchaseHistoryDao  = null;
		}
	}
	
	public boolean isExistDefaultData() {
		return true;
	}
	
	/**
	 * Returns null rather than an empty list while closed, so callers must check for null.
	 */
	public List<ItemData> selectAllItem() {
		List<ItemData> itemData = null;
		if (mItemDao != null) {
			itemData = mItemDao.selectAll();
		}
		
		return itemData;
	}
	
	public List<StorePurchaseHistoryData> selectAllStorePurchaseHistory() {
		List<StorePurchaseHistoryData> purchaseData = null;
		if (mStorePurchaseHistoryDao != null) {
			purchaseData = mStorePurchaseHistoryDao.selectAll();
		}
		
		return purchaseData;
	}
	
	public List<InAppIsNewData> selectAllInAppIsNew() {
		List<InAppIsNewData> itemData = null;
		if (mInAppIsNewDao != null) {	
			itemData = mInAppIsNewDao.selectAll();
		}
		
		return itemData;
	}
	
	public List<StyleData> selectAllStyle() {
		List<StyleData> styleData = null;
			
		if (mStyleDao != null) {
			styleData = mStyleDao.selectAll();
		}
		
		return styleData;
	}
	
	public List<InAppData> selectAllInApp() {
		if (mInAppDao != null) {
			return mInAppDao.selectAll();
		}
		
		return null;
	}
	
	public void updateStyleName(String styleId, String updateName){
		if (mStyleDao != null) {
			mStyleDao.updateStyleName(styleId, updateName);
		}
	}
	
	public List<ItemData> selectItem(String category) {
		List<ItemData> itemData = null;
		if (mItemDao != null) {
			itemData = mItemDao.select(category);
		}
		
		return itemData;
	}
	
	public List<InAppIsNewData> selectInAppIsNew(String category) {
		List<InAppIsNewData> itemData = null;
		if (mInAppIsNewDao != null) {
			itemData = mInAppIsNewDao.select(category);
		}
		
		return itemData;
	}
	
	public StyleData selectStyle(String styleId) {
		StyleData styleData = null;
				
		if (mStyleDao != null) {
			styleData = mStyleDao.select(styleId);
		}
		
		return styleData;
	}
	
	public InAppData selectInApp(String inAppId) {
		if(mInAppDao != null) {
			return mInAppDao.select(inAppId);
		}
		return null;
	}
	
	public void deleteAllItem() {
		if (mItemDao != null) {
			mItemDao.deleteAll();
		}
	}
	
	public void deleteAllInAppIsNew() {
		if (mInAppIsNewDao != null) {
			mInAppIsNewDao.deleteAll();
		}
	}
	
	public void deleteAllInApp() {
		if (mInAppDao != null) {
			mInAppDao.deleteAll();
		}
	}
	
	public void deleteAllStyle() {
		if (mStyleDao != null) {
			mStyleDao.deleteAll();
		}
	}
	
	public void deleteStyle(String styleId) {
		if (mStyleDao != null){
			mStyleDao.delete(styleId);
		}
	}
	
	public void deleteInApp(String inAppId) {
		if (mInAppDao != null){
			mInAppDao.delete(inAppId);
		}
	}
	
	/**
	 * False means either the database is closed or the DAO's insert reported failure; the two
	 * cases are not told apart here.
	 */
	public boolean insertItem(ItemData itemData) {
		
		boolean ret = false;
		
		if (mItemDao != null) {
			ret = mItemDao.insert(itemData);
		}
		
		return ret;
	}
	
	public boolean insertInAppIsNew(InAppIsNewData itemData) {
		
		boolean ret = false;
		
		if (mInAppIsNewDao != null) {
			ret = mInAppIsNewDao.insert(itemData);
		}
		
		return ret;
	}
	
	public boolean insertStyle(StyleData styleData) {
		
		boolean ret = false;
		
		if (mStyleDao != null) {
			ret = mStyleDao.insert(styleData);
		}
		
		return ret;
	}

	public boolean insertStorePurchaseHistory(StorePurchaseHistoryData purchaseData) {
		
		boolean ret = false;
		
		if (mStorePurchaseHistoryDao != null) {
			ret = mStorePurchaseHistoryDao.insert(purchaseData);
		}
		
		return ret;
	}
	
	public boolean insertInApp(InAppData inAppData) {
		
		boolean ret = false;
		
		if (mInAppDao != null) {
			ret = mInAppDao.insert(inAppData);
		}
		
		return ret;
	}
	
	/**
	 * Skipped without notice while closed; no result is reported.
	 */
	public void updateStyle(StyleData styleData) {
		if (mStyleDao != null) {
			mStyleDao.update(styleData);
		}
	}
	
	public void updateInApp(InAppData inAppData) {
		if (mInAppDao != null) {
			mInAppDao.update(inAppData);
		}
	}
	public void updateItem(ItemData itemData) {
		if (mItemDao != null) {
			mItemDao.update(itemData);
		}
	}
	
	public void updateInAppIsNew(InAppIsNewData itemData) {
		if (mInAppIsNewDao != null) {
			mInAppIsNewDao.update(itemData);
		}
	}

	/**
	 * A new helper is built on every open(), using the file name and version above; the null
	 * cursor factory selects the default cursors.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		/**
		 * Runs when the database file is first created, and again from onUpgrade after the tables
		 * are dropped.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			String createTableSql = "";
			
			createTableSql = "CREATE TABLE IF NOT EXISTS STYLE_TABLE ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, style_id TEXT, style_image_url TEXT, style_name TEXT, style_image_id_list TEXT);";
			db.execSQL(createTableSql);
			createTableSql = "CREATE TABLE IF NOT EXISTS ITEM_ADS_VIDEO_TABLE ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, category TEXT, is_new TEXT, name TEXT);";
			db.execSQL(createTableSql);
			createTableSql = "CREATE TABLE IF NOT EXISTS INAPP_BUY_LIST_TABLE ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, inapp_id TEXT, inapp_name TEXT, inapp_price TEXT, inapp_date TEXT);";
			db.execSQL(createTableSql);
			createTableSql = "CREATE TABLE IF NOT EXISTS ITEM_INAPP_IS_NEW_TABLE ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, category TEXT, is_new TEXT, name TEXT);";
			db.execSQL(createTableSql);
			
			Handler handler = new Handler();
		    handler.postDelayed( new Runnable() { 
		    	public void run() { 
		    			    		  
		    	} 
		    }, 500);
			
		}
		
		/**
		 * Any version change drops the four tables with their data and recreates them; no rows are
		 * migrated.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS STYLE_TABLE");
			db.execSQL("DROP TABLE IF EXISTS ITEM_ADS_VIDEO_TABLE");
			db.execSQL("DROP TABLE IF EXISTS INAPP_BUY_LIST_TABLE");
			db.execSQL("DROP TABLE IF EXISTS ITEM_INAPP_IS_NEW_TABLE");

			onCreate(db);
		}
	}
}
