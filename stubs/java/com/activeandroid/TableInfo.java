/*
 * Part of the ActiveAndroid replacement: a model's table as its @Table and @Column annotations
 * describe it. Every table has the key column Id; int and Integer fields are stored as INTEGER,
 * Strings as TEXT.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {

	static final String ID = "Id";
	private static final Map<Class<?>, TableInfo> sInfos = new HashMap<Class<?>, TableInfo>();

	private final Class<? extends Model> mType;
	private final String mTable;
	private final List<Field> mFields = new ArrayList<Field>();
	private final List<String> mColumns = new ArrayList<String>();

	public static synchronized TableInfo of(Class<? extends Model> type) {
		TableInfo info = sInfos.get(type);
		if (info == null) {
			info = new TableInfo(type);
			sInfos.put(type, info);
		}
		return info;
	}

	private TableInfo(Class<? extends Model> type) {
		mType = type;
		Table table = type.getAnnotation(Table.class);
		mTable = table != null ? table.name() : type.getSimpleName();
		for (Class<?> c = type; c != Model.class && c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				if (column != null) {
					field.setAccessible(true);
					mFields.add(field);
					mColumns.add(column.name().length() > 0 ? column.name() : field.getName());
				}
			}
		}
	}

	static String quote(String name) {
		return "\"" + name + "\"";
	}

	/** The table's name, quoted for SQL. */
	public String getName() {
		return quote(mTable);
	}

	/** The database, with this table (and its indexes) made on the model's first use. */
	public SQLiteDatabase getDatabase() {
		SQLiteDatabase db = ActiveAndroid.getDatabase();
		if (ActiveAndroid.firstUse(mType)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getName())
					.append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (int i = 0; i < mFields.size(); i++) {
				sql.append(", ").append(quote(mColumns.get(i))).append(' ').append(sqlType(mFields.get(i).getType()));
			}
			db.execSQL(sql.append(')').toString());
			for (int i = 0; i < mFields.size(); i++) {
				if (mFields.get(i).getAnnotation(Column.class).index()) {
					db.execSQL("CREATE INDEX IF NOT EXISTS " + quote("index_" + mTable + "_" + mColumns.get(i))
							+ " ON " + getName() + " (" + quote(mColumns.get(i)) + ")");
				}
			}
		}
		return db;
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class) {
			return "INTEGER";
		}
		// Only String and int/Integer fields can be stored here; any other field type throws when
		// the table is made, whereas ActiveAndroid itself also maps types such as long and
		// boolean.
		throw new IllegalArgumentException("column type not stored: " + type);
	}

	ContentValues toValues(Model model) {
		ContentValues values = new ContentValues();
		try {
			for (int i = 0; i < mFields.size(); i++) {
				String column = quote(mColumns.get(i));
				Object value = mFields.get(i).get(model);
				if (value == null) {
					values.putNull(column);
				} else if (value instanceof Integer) {
					values.put(column, (Integer) value);
				} else {
					values.put(column, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	/** A new model holding the cursor's current row. */
	@SuppressWarnings("unchecked")
	public <T extends Model> T fromCursor(Cursor cursor) {
		try {
			T model = (T) mType.getDeclaredConstructor().newInstance();
			model.mId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
			for (int i = 0; i < mFields.size(); i++) {
				Field field = mFields.get(i);
				Class<?> type = field.getType();
				int index = cursor.getColumnIndexOrThrow(mColumns.get(i));
				if (cursor.isNull(index)) {
					if (!type.isPrimitive()) {
						field.set(model, null);
					}
				} else if (type == String.class) {
					field.set(model, cursor.getString(index));
				} else if (type == int.class || type == Integer.class) {
					field.set(model, cursor.getInt(index));
				}
			}
			return model;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot build " + mType.getName() + " from a row", e);
		}
	}
}
