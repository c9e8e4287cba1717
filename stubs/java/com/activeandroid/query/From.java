/*
 * Replacement for ActiveAndroid's From: the table part of a Select or Delete. Each where adds a
 * condition with ? parameters; several where calls must all hold (AND). Values are bound as
 * parameters: numbers as numbers, null as NULL, the rest as text.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class From {

	private final Class<? extends Model> mType;
	private final boolean mDelete;
	private final List<String> mWhere = new ArrayList<String>();
	private final List<Object> mArgs = new ArrayList<Object>();
	private String mOrderBy;

	From(Class<? extends Model> type, boolean delete) {
		mType = type;
		mDelete = delete;
	}

	public From where(String clause, Object... args) {
		mWhere.add("(" + clause + ")");
		if (args != null) {
			Collections.addAll(mArgs, args);
		}
		return this;
	}

	public From orderBy(String orderBy) {
		mOrderBy = orderBy;
		return this;
	}

	/** The matching rows of a Select (an ArrayList); a Delete removes them and gives null. */
	public <T extends Model> List<T> execute() {
		TableInfo info = TableInfo.of(mType);
		SQLiteDatabase db = info.getDatabase();
		if (mDelete) {
			db.execSQL("DELETE FROM " + info.getName() + whereSql(), mArgs.toArray());
			return null;
		}
		return query(info, db, "");
	}

	/** The first matching row, or null. */
	public <T extends Model> T executeSingle() {
		TableInfo info = TableInfo.of(mType);
		if (mDelete) {
			execute();
			return null;
		}
		List<T> list = query(info, info.getDatabase(), " LIMIT 1");
		return list.isEmpty() ? null : list.get(0);
	}

	private String whereSql() {
		return mWhere.isEmpty() ? "" : " WHERE " + android.text.TextUtils.join(" AND ", mWhere);
	}

	private <T extends Model> List<T> query(TableInfo info, SQLiteDatabase db, String limit) {
		String sql = "SELECT * FROM " + info.getName() + whereSql()
				+ (mOrderBy != null ? " ORDER BY " + mOrderBy : "") + limit;
		final Object[] args = mArgs.toArray();
		Cursor cursor = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable,
					SQLiteQuery query) {
				for (int i = 0; i < args.length; i++) {
					Object value = args[i];
					if (value == null) {
						query.bindNull(i + 1);
					} else if (value instanceof Number) {
						query.bindLong(i + 1, ((Number) value).longValue());
					} else {
						query.bindString(i + 1, value.toString());
					}
				}
				return new SQLiteCursor(driver, editTable, query);
			}
		}, sql, null, null);
		List<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				T model = info.fromCursor(cursor);
				list.add(model);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
