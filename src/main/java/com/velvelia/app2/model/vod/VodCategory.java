/*
 * Describes one video category read from JSON, with Gson annotations mapping two of the JSON keys
 * onto fields. It plugs into the framework through IMax and can also be serialized.
 */
package com.velvelia.app2.model.vod;

import com.google.gson.annotations.SerializedName;
import com.gy.framework.base.net.data.IMax;

import java.io.Serializable;

public class VodCategory implements IMax, Serializable {
    private static final long serialVersionUID = 2756727420290803037L;
    /**
     * Gson fills this field from the JSON key "cmsvsetid", not from "id".
     */
    @SerializedName("cmsvsetid")
    private String id;
    private String name;
    private String desc;
    /**
     * Gson fills this field from the JSON key "zcr".
     */
    @SerializedName("zcr")
    private String host;
    private String img;

    public String getDesc() {
        return desc;
    }

    /**
     * Swaps a null host for an empty string and stores it back in the field. After the first call,
     * the field, later reads and any serialization all see "" rather than null.
     */
    public String getHost() {
        // 默认主持词
        if (host == null)
            host = "";
        return host;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    /**
     * The IMax method always returns null for this type, whatever id is stored.
     */
    @Override
    public String getMaxId() {
        return null;
    }

    public String getName() {
        return name;
    }

    public void setDesc(String value) {
        desc = value;
    }

    public void setHost(String value) {
        host = value;
    }

    public void setId(String value) {
        id = value;
    }

    public void setImg(String value) {
        img = value;
    }

    public void setName(String value) {
        name = value;
    }
}
