/*
 * Holds fifteen fields for one bazar row, with no logic. Names, times, result, images and texts
 * are strings. bazar_id, the two icon status values, time_status and icon are ints that read as 0
 * until set. icon has only a setter, so it cannot be read back through this class; every other
 * field has both a getter and a setter.
 */
package com.pritador.project.os.pojo;

/**
 * One bazar (market) row of the home screen. Bazar id, icon and status flags are numbers.
 */
public class DataItem {
    private int bazar_id;
    private String bazarName;
    /**
     * Open and close times are stored as text and never parsed here, so comparing them with the
     * clock needs parsing first.
     */
    private String openTime;
    private String closeTime;
    private String result;
    /**
     * openDayStart and closeDayStart are also plain strings, with no format check.
     */
    private String openDayStart;
    private String closeDayStart;
    /**
     * image1 and image2, like text1 and text2, are independent slots, and nothing here links them
     * to icon_status1 or icon_status2.
     */
    private String image1;
    private String image2;
    private String text1;
    private String text2;
    private int icon_status1;
    private int icon_status2;
    /**
     * time_status is an int with no range check, so any value set is returned as is.
     */
    private int time_status;
    private int icon;

    public int getBazar_id() {
        return bazar_id;
    }

    public void setBazar_id(int bazar_id) {
        this.bazar_id = bazar_id;
    }

    public String getBazarName() {
        return bazarName;
    }

    public void setBazarName(String bazarName) {
        this.bazarName = bazarName;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getOpenDayStart() {
        return openDayStart;
    }

    public void setOpenDayStart(String openDayStart) {
        this.openDayStart = openDayStart;
    }

    public String getCloseDayStart() {
        return closeDayStart;
    }

    public void setCloseDayStart(String closeDayStart) {
        this.closeDayStart = closeDayStart;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public int getIcon_status1() {
        return icon_status1;
    }

    public void setIcon_status1(int icon_status1) {
        this.icon_status1 = icon_status1;
    }

    public int getIcon_status2() {
        return icon_status2;
    }

    public void setIcon_status2(int icon_status2) {
        this.icon_status2 = icon_status2;
    }

    public int getTime_status() {
        return time_status;
    }

    public void setTime_status(int time_status) {
        this.time_status = time_status;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
