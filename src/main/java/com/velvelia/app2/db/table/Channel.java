/*
 * ActiveAndroid model for one row of the Channel table. Only fields annotated with Column are
 * stored, so drawable, bgcolor, the activity class and the runnable exist only on the in-memory
 * object.
 */
package com.velvelia.app2.db.table;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Channel")
public class Channel extends Model {

    @Column(name = "Name")
    public String name;

    @Column(name = "orderId")
    public Integer orderId;

    @Column(name = "selected",index = true)
    public Integer selected;

    @Column(name = "type")
    public Integer type;

    public int drawable;
    public int unusedrawable;
    public int bgcolor;
    public Class<?> mactivity = null;
    public Runnable runnable = null;
    public Channel() {
        super();
    }
    /**
     * Takes type first, then name, orderId and selected, the order ChannelHelper's defaults use.
     */
    public Channel(int type, String name, int orderId, int selected) {
        super();
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
        this.type=type;
    }

}
