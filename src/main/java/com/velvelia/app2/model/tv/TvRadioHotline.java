/*
 * A radio hotline with a phone number and a name. The id has a setter but no getter, while number
 * and name have both.
 */
package com.velvelia.app2.model.tv;

/**
 * 电台热线
 */
public class TvRadioHotline {
    private String id;
    // 热线号码
    private String hotlinePhoneNum;
    // 热线名称
    private String hotlinePhoneName;

    public void setId(String id) {
        this.id = id;
    }

    public String getHotlinePhoneNum() {
        return hotlinePhoneNum;
    }

    public void setHotlinePhoneNum(String hotlinePhoneNum) {
        this.hotlinePhoneNum = hotlinePhoneNum;
    }

    public String getHotlinePhoneName() {
        return hotlinePhoneName;
    }

    public void setHotlinePhoneName(String hotlinePhoneName) {
        this.hotlinePhoneName = hotlinePhoneName;
    }
}
