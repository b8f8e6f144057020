/*
 * A DocumentBean for the main news list that adds a display date string and an ifShowDate flag,
 * which is false by default.
 */
package com.lorrono.baozoudaily.api.bean;

public class MainNewsBean extends DocumentBean {
    private String display_date = "";
    private boolean ifShowDate = false;

    public String getDisplay_date() {
        return display_date;
    }

    public void setDisplay_date(String display_date) {
        this.display_date = display_date;
    }

    public boolean isIfShowDate() {
        return ifShowDate;
    }

    public void setIfShowDate(boolean ifShowDate) {
        this.ifShowDate = ifShowDate;
    }
}
