/*
 * Keeps the user's channel layout in the Channel table as two lists, selected rows (1) and
 * unselected rows (0), each sorted by orderId. When no selected row exists, getUserChannel wipes
 * the table and seeds it from the two built-in default lists. A shared static flag then decides
 * whether getOtherChannel may fall back to its in-memory defaults, so getUserChannel should run
 * first. The save methods rewrite orderId and selected from each object's list position and from
 * which list it was passed in.
 */
package com.velvelia.app2.db;

import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.velvelia.app2.db.table.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelHelper {
	

	private static boolean userExist = false;
	public static List<Channel> defaultUserChannels = new ArrayList<Channel>();
	public static List<Channel> defaultOtherChannels = new ArrayList<Channel>();
	static {
		// Arguments are type, name, orderId, selected. Seeding replaces orderId with list
		// position, so the user defaults 1, 3, 4 are stored as 0, 1, 2.
		defaultUserChannels.add(new Channel(13, "投票", 1,1));
		defaultUserChannels.add(new Channel( 17,"微课", 3,1));
		defaultUserChannels.add(new Channel( 8, "路况", 4,1));
		defaultOtherChannels.add(new Channel(2, "教育", 0, 0));
		defaultOtherChannels.add(new Channel(5, "举报", 1, 0));
		defaultOtherChannels.add(new Channel(16, "号码助手", 2, 0));
		defaultOtherChannels.add(new Channel(18, "教育咨询", 3, 0));
	}
	
	public static void deleteAllChannel() {
		new Delete().from(Channel.class).execute();
	}
	public static List<Channel> getUserChannel() {
		List<Channel> list=new Select().from(Channel.class).where("selected = ?", "1").orderBy("orderId ASC" ).execute();
		// Set only on a non-empty result and never reset, so after one such read getOtherChannel
		// no longer falls back for the life of the process.
		if(!list.isEmpty()) userExist = true;
		else {
			// Seeding saves the default objects themselves, so the returned list already carries
			// the reindexed orderIds.
			initDefaultChannel();
			list=defaultUserChannels;
		}
		return list;
	}


	public static List<Channel> getOtherChannel() {
		List<Channel> list= new Select().from(Channel.class).where("selected = ?", "0").orderBy("orderId ASC" ).execute();
		if(list.isEmpty() && !userExist) {
			return defaultOtherChannels;
		}
		return list;
	}
	

	public static void saveUserChannel(List<Channel> userList) {
		// If a save throws, setTransactionSuccessful is skipped and endTransaction rolls the whole
		// batch back. The passed objects are modified in place.
		ActiveAndroid.beginTransaction();
		try {
			for (int i = 0; i < userList.size(); i++) {
				Channel channel = userList.get(i);
				channel.orderId=i;
				channel.selected=1;
				channel.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}

	}

	public static void saveOtherChannel(List<Channel> otherList) {
		ActiveAndroid.beginTransaction();
		try {
			for (int i = 0; i < otherList.size(); i++) {
				Channel channel = otherList.get(i);
				channel.orderId=i;
				channel.selected=0;
				channel.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	private static void initDefaultChannel() {
		Log.d("deleteAll","deleteAll");
		deleteAllChannel();
		saveUserChannel(defaultUserChannels);
		saveOtherChannel(defaultOtherChannels);
	}
	
}
