/*
 * Replacement for ActiveAndroid's entry class (the ActiveAndroid library is served by no
 * registry). initialize opens the app's SQLite database, named and versioned by the manifest
 * meta-data AA_DB_NAME and AA_DB_VERSION; each model's table is made from its annotations the
 * first time the model is used (see TableInfo). The transaction calls wrap the database's own.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {

	private static SQLiteOpenHelper sHelper;
	private static final Set<Class<?>> sMadeTables = new HashSet<Class<?>>();

	private ActiveAndroid() {
	}

	public static synchronized void initialize(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		String name = "Application.db";
		int version = 1;
		try {
			Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (meta != null && meta.get("AA_DB_NAME") != null) {
				name = String.valueOf(meta.get("AA_DB_NAME"));
			}
			if (meta != null && meta.get("AA_DB_VERSION") != null) {
				version = Integer.parseInt(String.valueOf(meta.get("AA_DB_VERSION")));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// no meta-data: the defaults above
		}
		if (sHelper != null) {
			sHelper.close();
		}
		sHelper = new SQLiteOpenHelper(app, name, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// tables are made on first use
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// tables are kept; new ones are made on first use
			}
		};
		sMadeTables.clear();
	}

	static synchronized SQLiteDatabase getDatabase() {
		if (sHelper == null) {
			throw new IllegalStateException("ActiveAndroid.initialize(Context) was not called");
		}
		return sHelper.getWritableDatabase();
	}

	/** True the first time a model's table is asked for since initialize. */
	static synchronized boolean firstUse(Class<?> type) {
		return sMadeTables.add(type);
	}

	public static void beginTransaction() {
		getDatabase().beginTransaction();
	}

	public static void setTransactionSuccessful() {
		getDatabase().setTransactionSuccessful();
	}

	public static void endTransaction() {
		getDatabase().endTransaction();
	}
}
