/*
 * Persists NewsChannel rows with the same selected and other split, ordered by orderId, but has no
 * built-in defaults, so an empty table yields empty lists. saveAllChannel inserts only channels
 * whose channelId is not yet stored. The user and other save methods overwrite the order and
 * selection of every object passed to them.
 */
package com.velvelia.app2.db;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.velvelia.app2.db.table.NewsChannel;

import java.util.List;

public class NewsChannelHelper {


    private static boolean userExist = false;
    public static List<NewsChannel> defaultUserChannels;
    public static List<NewsChannel> defaultOtherChannels;

    public static void deleteAllChannel() {
        new Delete().from(NewsChannel.class).execute();
    }

    public static List<NewsChannel> getUserChannel() {
        List<NewsChannel> list = new Select().from(NewsChannel.class).where("selected = ?", "1").orderBy("orderId ASC").execute();
        // Set once a read finds selected rows and never cleared; getOtherChannel reads it.
        if (!list.isEmpty()) userExist = true;
        return list;
    }


    public static List<NewsChannel> getOtherChannel() {
        List<NewsChannel> list = new Select().from(NewsChannel.class).where("selected = ?", "0").orderBy("orderId ASC").execute();
        if (list.isEmpty() && !userExist) {
        }
        return list;
    }


    public static NewsChannel getNewsChannelById(int channelId) {

        // Matches the ChannelId column, since SQLite ignores case in column names. Returns null
        // when no row matches, which saveAllChannel relies on.
        return new Select().from(NewsChannel.class).where("channelId = ?", channelId).executeSingle();
    }


    /**
     * orderId comes from the position in the whole input, so skipped entries leave gaps. For three
     * channels where the second is already stored, the new ones get 0 and 2. Existing rows keep
     * their order and selection, and new rows keep the selected value they were built with.
     */
    public static void saveAllChannel(List<NewsChannel> userList) {
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < userList.size(); i++) {
                NewsChannel channel = userList.get(i);

                // The lookup runs inside the open transaction, so a later entry repeating an
                // earlier channelId finds the row just saved and is skipped.
                NewsChannel oldChannel = getNewsChannelById(channel.getChannelId());
                if (oldChannel == null) {
                    channel.setOrderId(i);
                    channel.save();
                }

            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static void saveUserChannel(List<NewsChannel> userList) {
        // A failure before setTransactionSuccessful rolls back every save made in the loop.
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < userList.size(); i++) {
                NewsChannel channel = userList.get(i);
                channel.setOrderId(i);
                channel.setSelected(1);
                channel.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    public static void saveOtherChannel(List<NewsChannel> otherList) {
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < otherList.size(); i++) {
                NewsChannel channel = otherList.get(i);
                channel.setOrderId(i);
                channel.setSelected(0);
                channel.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }




}
