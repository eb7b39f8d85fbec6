/*
 * Holds nine string fields for one withdraw row, each with a getter and setter and no checks. The
 * last seven fields match HistoryFunds by name and type. This class does not extend HistoryFunds,
 * so a change to one is not carried to the other.
 */
package com.pritador.project.os.pojo;

/**
 * One withdraw request row that can still be cancelled; the fund history fields plus its payment id and id.
 */
public class CancelWithdraw {
    private String id;
    /**
     * payment_id is kept alongside id; both are plain strings and nothing here ties one to the
     * other.
     */
    private String payment_id;
    private String particular;
    /**
     * credited and debited are separate text fields, and nothing stops a row from having both or
     * neither.
     */
    private String credited;
    private String debited;
    private String date;
    private String time;
    private String commission;
    private String market;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getParticular() {
        return particular;
    }

    public void setParticular(String particular) {
        this.particular = particular;
    }

    public String getCredited() {
        return credited;
    }

    public void setCredited(String credited) {
        this.credited = credited;
    }

    public String getDebited() {
        return debited;
    }

    public void setDebited(String debited) {
        this.debited = debited;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }
}
