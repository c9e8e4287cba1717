/*
 * Holds two strings, a face value and a url, set and read through plain accessors with no checks.
 */
package com.velvelia.app2.model.user;

public class Uploadface {
    private String face;
    private String url;

    public String getFace() {
        return face;
    }

    public String getUrl() {
        return url;
    }

    public void setFace(String value) {
        face = value;
    }

    public void setUrl(String value) {
        url = value;
    }
}
