/*
 * ActiveAndroid table of saved numbers, in which each public field maps to a named column and
 * getAll reads every row. Rows are written through the inherited Model save.
 */
package com.dorroren.lookamoyapp.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * 收藏的号码(本地表)
 *
 */
@Table(name = "TelCollection")
public class TelCollection extends Model {

	@Column(name = "telId")
	public String telId;

	@Column(name = "telName")
	public String telName;

	@Column(name = "telNo")
	public String telNo;

	@Column(name = "iconUrl")
	public String iconUrl;

	public TelCollection() {
		super();
	}

	/**
	 * 全部收藏, 按收藏先后
	 */
	public static List<TelCollection> getAll() {
		// Id is the table's auto-increment key, so ascending Id gives insertion order, oldest
		// first.
		return new Select().from(TelCollection.class).orderBy("Id").execute();
	}

	public String getTelId() {
		return telId;
	}

	public String getTelName() {
		return telName;
	}

	public String getTelNo() {
		return telNo;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}
