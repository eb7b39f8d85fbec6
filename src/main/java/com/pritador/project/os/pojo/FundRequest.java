/*
 * Holds ten string fields for one deposit or withdrawal request, each with a plain getter and
 * setter. amount, date and time are text, and nothing is validated or derived.
 */
package com.pritador.project.os.pojo;

/**
 * One deposit or withdrawal request row.
 */
public class FundRequest {
    private String id;
    /**
     * The amount is text, so parse it before any arithmetic.
     */
    private String amount;
    private String date;
    private String time;
    private String status;
    /**
     * type is free text; nothing here limits it to a set of values.
     */
    private String type;
    private String note;
    /**
     * attachment is stored as whatever string was set, with no check on its form.
     */
    private String attachment;
    private String adminAllot;
    /**
     * The underscore carries into the accessor names getGet_way and setGet_way, so renaming the
     * field changes them too.
     */
    private String get_way;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getAdminAllot() {
        return adminAllot;
    }

    public void setAdminAllot(String adminAllot) {
        this.adminAllot = adminAllot;
    }

    public String getGet_way() {
        return get_way;
    }

    public void setGet_way(String get_way) {
        this.get_way = get_way;
    }
}
