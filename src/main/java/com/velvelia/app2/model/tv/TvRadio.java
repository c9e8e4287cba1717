/*
 * A radio station: id, name, type name and logo URL. Name and type name can be changed through
 * setters; id and logo are only read.
 */
package com.velvelia.app2.model.tv;

/**
 * 广播电台
 */
public class TvRadio {
    private String id;
    // 电台名称
    private String name;
    // 类型名称
    private String radioTypeName;
    // 台标Url
    private String logo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRadioTypeName() {
        return radioTypeName;
    }

    public void setRadioTypeName(String radioTypeName) {
        this.radioTypeName = radioTypeName;
    }

    public String getLogo() {
        return logo;
    }
}
