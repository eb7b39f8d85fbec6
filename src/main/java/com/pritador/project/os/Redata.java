/*
 * Gson model for the data object of a ResendCode response, holding a dp_id and an otp as strings.
 */
package com.pritador.project.os;

import com.google.gson.annotations.SerializedName;

public class Redata {
    @SerializedName("dp_id")
    private String dp_id;
    @SerializedName("otp")
    private String otp;

    public String getDp_id() {
        return dp_id;
    }

    public String getOtp() {
        return otp;
    }

    public void setDp_id(String dp_id) {
        this.dp_id = dp_id;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

}
