/*
 * ActiveAndroid model for a row of the NewsChannel table, with getters and setters over public
 * fields. It is built either from explicit values or from a Category, and NewsChannelHelper uses
 * channelId to skip rows already stored. Fields without a Column annotation (drawable,
 * unusedrawable, bgcolor, mactivity, runnable) are not persisted and hold their defaults on a
 * loaded row.
 */
package com.velvelia.app2.db.table;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.velvelia.app2.model.news.Category;

@Table(name = "NewsChannel")
public class NewsChannel extends Model {

    /**
     * Stored in the ChannelId column. NewsChannelHelper's lookup by channelId matches it because
     * SQLite ignores case in column names.
     */
    @Column(name = "ChannelId")
    public int channelId;

    @Column(name = "Name")
    public String name;

    @Column(name = "orderId")
    public Integer orderId;

    /**
     * 1 puts a channel in the user list and 0 in the other list. Both list queries filter on this
     * column.
     */
    @Column(name = "selected",index = true)
    public Integer selected;

    @Column(name = "type")
    public Integer type;

    public int drawable;
    public int unusedrawable;
    public int bgcolor;
    public Class<?> mactivity = null;
    public Runnable runnable = null;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public int getUnusedrawable() {
        return unusedrawable;
    }

    public void setUnusedrawable(int unusedrawable) {
        this.unusedrawable = unusedrawable;
    }

    public int getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(int bgcolor) {
        this.bgcolor = bgcolor;
    }

    public Class<?> getMactivity() {
        return mactivity;
    }

    public void setMactivity(Class<?> mactivity) {
        this.mactivity = mactivity;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }


    public NewsChannel() {
        super();
    }


    /**
     * Leaves channelId at 0, so saveAllChannel sees all channels built this way as the same id and
     * stores only the first.
     */
    public NewsChannel(int type, String name, int orderId, int selected) {
        super();
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
        this.type = type;
    }

    /**
     * Maps the category's default flag to selected, true to 1 and false to 0. The category's sort
     * number becomes the initial orderId, which the save methods replace with the list position.
     */
    public NewsChannel(Category category){
        super();
        this.channelId = category.getCategoryID();
        this.name = category.getCategoryName();
        this.orderId = category.getSortNum();
        this.selected = category.getIsDefault() ? 1:0;
        this.type = category.getCategoryType();
    }
}
