/*
 * Gson model for a reply carrying dp_id, message and Code, each mapped to a String field with a
 * getter and setter, plus a toString that prints all three.
 */
package com.pritador.project.os;

import com.google.gson.annotations.SerializedName;

public class OtpVerify {

    @SerializedName("dp_id")
    private String dpId;

    @SerializedName("message")
    private String message;

    /**
     * Capitalised to match the "Code" key. It is a String here, while OtpVerfications reads the
     * same key as an int from raw JSON.
     */
    @SerializedName("Code")
    private String code;

    public String getCode(){
        return code;
    }

    public String getDpId(){
        return dpId;
    }

    public String getMessage(){
        return message;
    }

    public void setCode(String code){
        this.code=code;
    }

    public void setDpId(String dpId){
        this.dpId=dpId;
    }

    public void setMessage(String message){
        this.message=message;
    }

    @Override
    public String toString(){
        return
            "OtpVerify{" +
                "dp_id = '"+dpId+'\''+
                ",message = '"+message+'\''+
                ",code = '"+code+'\''+
            "}";
        }
    }
