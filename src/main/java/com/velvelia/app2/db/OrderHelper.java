/*
 * Reads and writes the Order table, where a type column of 0 marks live orders and 1 marks radio
 * orders. A live order is keyed by channel id and program start time: addLiveOrder stores it,
 * isOrdered and getOrderByStartTime look it up, and delLiveOrder removes it.
 */
package com.velvelia.app2.db;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.velvelia.app2.db.table.Order;
import com.velvelia.app2.model.response.tv.LiveProgram;

import java.util.List;

public class OrderHelper {


    public static int ORDER_TYPE_LIVE = 0;
    public static int ORDER_TYPE_RADIO = 1;

    public static List<Order> getOrderListByType(int type) {
        // There is no ordering clause, so rows come back in whatever order the database returns
        // them.
        return new Select().from(Order.class).where("type = ?", type).execute();
    }

    public static List<Order> getLiveOrderList() {
        return getOrderListByType(ORDER_TYPE_LIVE);
    }

    public static List<Order> getRadioOrderList() {
        return getOrderListByType(ORDER_TYPE_RADIO);
    }
    /**
     * Returns the first Order whose startTimeString equals startTime, or null when none does.
     */
    public static Order getOrderByStartTime(String channelID, String startTime){
        return new Select().from(Order.class).where("startTimeString = ?", startTime).executeSingle();
    }
    public static void addLiveOrder(String channelId,LiveProgram liveProgram) {
        Order order = new Order();
        order.setChannelId(channelId);
        order.title = liveProgram.getTitle();
        // The program's start time is stored as a string, so lookups and deletes match only an
        // identical string.
        order.setStartTimeString(liveProgram.getStartTime());
        order.setType(ORDER_TYPE_LIVE);
        order.save();
    }

    public static void delLiveOrder(String channelID, String startTime) {

        // The two where calls carry the start time, the live type and the channel id; arguments
        // bind in the order of their placeholders.
        new Delete().from(Order.class)
                .where("startTimeString = ?", startTime)
                .where("type = ? and channelId = ?", ORDER_TYPE_LIVE, channelID)
                .execute();
    }



    public static void addNewRadioOrder() {
        // Saves a radio order with only its type set.
        Order order = new Order();
        order.setType(ORDER_TYPE_RADIO);
        order.save();
    }
    public static boolean isOrdered(String channelID,String startTimeString) {
        // Does not filter by type, so a matching radio row also counts as ordered.
        List<Order> orderList = new Select().from(Order.class).where("startTimeString = ? and channelID = ? ", startTimeString,channelID).execute();
        return orderList.size()>0;
    }
}
