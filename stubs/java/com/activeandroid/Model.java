/*
 * Replacement for ActiveAndroid's Model: a row of the table its subclass's @Table names. save
 * inserts the row, or writes it over the stored one once it has an id; delete removes it.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {

	Long mId;

	public Model() {
	}

	public Long getId() {
		return mId;
	}

	public void save() {
		TableInfo info = TableInfo.of(getClass());
		ContentValues values = info.toValues(this);
		if (mId != null) {
			values.put(TableInfo.ID, mId);
		}
		long id = info.getDatabase().insertWithOnConflict(info.getName(), null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		if (id != -1) {
			mId = id;
		}
	}

	public void delete() {
		if (mId != null) {
			TableInfo info = TableInfo.of(getClass());
			info.getDatabase().delete(info.getName(), TableInfo.ID + " = ?", new String[] { String.valueOf(mId) });
			mId = null;
		}
	}
}
