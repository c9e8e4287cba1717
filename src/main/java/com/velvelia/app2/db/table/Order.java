/*
 * ActiveAndroid row for a booked programme. Each annotation maps a public field to a column of
 * Orders, and the accessors only read or write those fields.
 */
package com.velvelia.app2.db.table;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 预约的节目 (type 0 直播, 1 广播). ORDER 是 SQL 关键字, 表名用 Orders.
 */
@Table(name = "Orders")
public class Order extends Model {

    @Column(name = "channelId")
    public String channelId;

    @Column(name = "title")
    public String title;

    /**
     * 节目开始时间, 秒
     */
    @Column(name = "startTimeString")
    public String startTimeString;

    /**
     * Nothing here limits type to 0 or 1.
     */
    @Column(name = "type")
    public int type;

    /**
     * ActiveAndroid builds loaded rows through this no-argument constructor.
     */
    public Order() {
        super();
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTimeString() {
        return startTimeString;
    }

    public void setStartTimeString(String startTimeString) {
        this.startTimeString = startTimeString;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
