/*
 * Gson model for a response with Code, message and data keys, where data maps to a Redata object.
 * Gson leaves a field null when its key is missing from the JSON.
 */
package com.pritador.project.os;

import com.google.gson.annotations.SerializedName;

public class ResendCode {

    /**
     * The JSON key is the capitalised "Code", while the Java field is named in lowercase.
     */
    @SerializedName("Code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Redata redata;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Redata getRedata() {
        return redata;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRedata(Redata data) {
        this.redata = data;
    }

    /**
     * Lists redata first and code last, the reverse of field order; redata prints through Redata's
     * own toString.
     */
    @Override
    public String toString() {
        return "ResendCode{" +
                "redata = '" + redata + '\'' +
                ",message = '" + message + '\'' +
                ",code = '" + code + '\'' +
                "}";
    }
}
