/*
 * Carries the signed-in customer's data as strings with plain getters and setters. The fields are
 * the id, name, phone, email, password, credit, push registration id and image. Every field
 * defaults to "", so a Profile with only some fields set still holds no nulls.
 */
package com.zalvanor.ojeksyari;

/**
 * The signed-in customer's profile, as stored in the profile table.
 */
public class Profile {

    String rc_id = "";
    String rc_name = "";
    String rc_handphone = "";
    String rc_email = "";
    /**
     * Held as given; nothing here hashes or hides it.
     */
    String rc_password = "";
    /**
     * Text, not a number, so any arithmetic on the balance must parse it first.
     */
    String rc_credit = "";
    String rc_gcmid = "";
    String rc_img = "";
    /**
     * Has a setter but no getter among the members here.
     */
    String token = "";

    public String getRc_id() {
        return rc_id;
    }

    public void setRc_id(String rc_id) {
        this.rc_id = rc_id;
    }

    public String getRc_name() {
        return rc_name;
    }

    public void setRc_name(String rc_name) {
        this.rc_name = rc_name;
    }

    public String getRc_handphone() {
        return rc_handphone;
    }

    public void setRc_handphone(String rc_handphone) {
        this.rc_handphone = rc_handphone;
    }

    public String getRc_email() {
        return rc_email;
    }

    public void setRc_email(String rc_email) {
        this.rc_email = rc_email;
    }

    public String getRc_password() {
        return rc_password;
    }

    public void setRc_password(String rc_password) {
        this.rc_password = rc_password;
    }

    public String getRc_credit() {
        return rc_credit;
    }

    public void setRc_credit(String rc_credit) {
        this.rc_credit = rc_credit;
    }

    public String getRc_gcmid() {
        return rc_gcmid;
    }

    public void setRc_gcmid(String rc_gcmid) {
        this.rc_gcmid = rc_gcmid;
    }

    public String getRc_img() {
        return rc_img;
    }

    public void setRc_img(String rc_img) {
        this.rc_img = rc_img;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
