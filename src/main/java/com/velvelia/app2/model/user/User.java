/*
 * Holds one user's identifiers, names, contact fields, face image values, ticket, qrcode and point
 * count as a Serializable value object. Every accessor stores or returns its field unchanged, with
 * no validation, so any field may be null.
 */
package com.velvelia.app2.model.user;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * Fixes the serialized class version, so stored or passed-on instances still read back after
     * fields change. Changing this number makes earlier serialized instances fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = -5548019493576962459L;
    private String id;
    private String ldapPortalUserId;
    private String userName;
    private String name;
    private String nickname;
    private String sex;
    /**
     * Phone and tel are separate fields, and nothing copies one into the other.
     */
    private String phone;
    private String tel;
    private String email;
    private String qrcode;
    private String ticket;
    private String faceIcon;
    private String faceThumb;
    /**
     * A primitive int, so it reads 0 until set and is never null, unlike every other field here.
     * Any int may be set, including negative values.
     */
    private int points;

    public String getEmail() {
        return email;
    }

    public String getFaceIcon() {
        return faceIcon;
    }

    public String getFaceThumb() {
        return faceThumb;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public int getPoints() {
        return points;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getSex() {
        return sex;
    }

    public String getTicket() {
        return ticket;
    }

    public void setEmail(String value) {
        email = value;
    }

    public void setFaceIcon(String value) {
        faceIcon = value;
    }

    public void setFaceThumb(String value) {
        faceThumb = value;
    }

    public void setId(String value) {
        id = value;
    }

    public void setName(String value) {
        name = value;
    }

    public void setNickname(String value) {
        nickname = value;
    }

    public void setPhone(String value) {
        phone = value;
    }

    public void setPoints(int value) {
        points = value;
    }

    public void setQrcode(String value) {
        qrcode = value;
    }

    public void setSex(String value) {
        sex = value;
    }

    public void setTicket(String value) {
        ticket = value;
    }

    public String getLdapPortalUserId() {
        return ldapPortalUserId;
    }

    public void setLdapPortalUserId(String ldapPortalUserId) {
        this.ldapPortalUserId = ldapPortalUserId;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
