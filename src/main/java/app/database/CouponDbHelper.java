/*
 * Opens and migrates the app's single SQLite database, which holds the Track, CD4Notifications,
 * SupportedPackages, StoreFavourites and RecentHomeActivity tables. A shared instance is built
 * when the class loads, and getDatabase lazily opens one writable connection that every caller
 * reuses. Opening that connection is what makes the platform run onCreate for a fresh install or
 * onUpgrade for an older schema. Both paths build the same tables, so a table added in onCreate
 * also needs a version branch in onUpgrade.
 */
package app.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.GsonHolder;
import app.device.AppHelper;
import app.logging.LogHelper;
import app.model.DatedEntity;
import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.CD4PushNotification;

public class CouponDbHelper extends SQLiteOpenHelper
{
	public static final String TAG = LogHelper.makeTag(CouponDbHelper.class);

	/**
	 * Column list shared by onCreate and onUpgrade so both build Track the same way.
	 */
	public static String TRACK_TABLE_SCHEMA = "TrackID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, Value varchar(1000)";

	/**
	 * Built when the class loads from WelroTro.appContext, so that context has to be set before
	 * this class is first used.
	 */
	public static CouponDbHelper sharedInstance = new CouponDbHelper(WelroTro.appContext);
	public SQLiteDatabase database;


	public CouponDbHelper(Context context)
	{
		// Schema version 20 matches the newest onUpgrade branch (oldVersion < 20); raising it
		// without adding a branch would open older databases with no schema change.
		super(context, "welrotro.db", null, 20);
	}

	/**
	 * returns the singleton instance
	 */
	public static synchronized CouponDbHelper getInstance()
	{
		return sharedInstance;
	}

	/**
	 * returns the singleton database
	 */
	public synchronized SQLiteDatabase getDatabase()
	{
		// Opened on first call and cached; synchronized so concurrent first calls do not open two
		// connections.
		if (database == null) {
			database = getWritableDatabase();
		}
		return database;
	}

	@Override
	public void onCreate(SQLiteDatabase database)
	{
		try {
			database.execSQL("CREATE TABLE IF NOT EXISTS Track (" + TRACK_TABLE_SCHEMA + ")");
			database.execSQL("Create Table if not exists CD4Notifications(Id INTEGER PRIMARY KEY AUTOINCREMENT, PushId INTEGER, Type INTEGER, UserId INTEGER, DateTime INTEGER, Seen INTEGER, ExpiryDate INTEGER, Details TEXT);");
			database.execSQL("Create Table if not exists SupportedPackages(StoreId INTEGER PRIMARY KEY, StoreName TEXT, PackageName TEXT, NumOffers INTEGER, Title TEXT, WebsiteUrl TEXT, Description TEXT);");
			database.execSQL("Create table StoreFavourites(StoreId integer primary key, StoreName text);");
			database.execSQL("Create Table if not exists RecentHomeActivity(ColId INTEGER PRIMARY KEY AUTOINCREMENT, ActivityType TEXT, StoreId TEXT, CategoryId TEXT);");
		} catch (SQLException e) {
			e.getMessage();
			LogHelper.logDebug();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
	{
		if (oldVersion < 16) {
			database.execSQL("DROP TABLE IF EXISTS Track");
			database.execSQL("DROP TABLE IF EXISTS Wallet");
			database.execSQL("DROP TABLE IF EXISTS Parameters");
			database.execSQL("DROP TABLE IF EXISTS Events");
			database.execSQL("DROP TABLE IF EXISTS DownloadInfo");
			database.execSQL("Create Table if not exists CD4Notifications(Id INTEGER PRIMARY KEY AUTOINCREMENT, PushId INTEGER, Type INTEGER, UserId INTEGER, DateTime INTEGER, Seen INTEGER, ExpiryDate INTEGER, Details TEXT);");

			// Set only when every old notification was copied; if the copy throws, the old
			// Notifications table is kept and the error is reported instead.
			boolean canDrop = false;

			// copy the old notifications over before the old table is dropped
			try {
				for (DatedEntity entity : AppHelper.readNotifications(database)) {
					database.insert("CD4Notifications", null, new CD4PushNotification(entity).getContentValues(GsonHolder.getGson()));
				}
				canDrop = true;
			} catch (Throwable t) {
				Crashlytics.logException(t);
			}
			if (canDrop) {
				database.execSQL("DROP TABLE IF EXISTS Notifications");
			}
			database.execSQL(new StringBuilder("CREATE TABLE IF NOT EXISTS Track (").append(TRACK_TABLE_SCHEMA).append(")").toString());
		}
		// Branches are separate ifs, not else-ifs, so an old database runs every branch above its
		// version: from 17 to 20 it drops and recreates SupportedPackages, losing its rows, then
		// adds StoreFavourites and RecentHomeActivity; from 19 only RecentHomeActivity is added.
		if (oldVersion < 19) {
			database.execSQL("DROP TABLE IF EXISTS SupportedPackages");
			database.execSQL("Create Table if not exists SupportedPackages(StoreId INTEGER PRIMARY KEY, StoreName TEXT, PackageName TEXT, NumOffers INTEGER, Title TEXT, WebsiteUrl TEXT, Description TEXT);");
		}
		if (oldVersion < 18) {
			database.execSQL("Create table StoreFavourites(StoreId integer primary key, StoreName text);");
		}
		if (oldVersion < 20) {
			database.execSQL("Create Table if not exists RecentHomeActivity(ColId INTEGER PRIMARY KEY AUTOINCREMENT, ActivityType TEXT, StoreId TEXT, CategoryId TEXT);");
		}
	}

	public enum ReadState
	{
		read, unread
	}

	public enum SeenState
	{
		seen, unseen
	}
}
