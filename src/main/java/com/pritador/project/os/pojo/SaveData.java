package com.pritador.project.os.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Plain-JSON reply of signup: "Code" (text: "200", "203" or "204"), "message" and the new user under
 * "data". Every data value arrives AES-encrypted and is decrypted by the caller.
 */
public class SaveData {

    @SerializedName("Code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("name")
        private String name;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("otp")
        private String otp;
        @SerializedName("dp_id")
        private String dpId;
        @SerializedName("email")
        private String email;
        @SerializedName("state")
        private String state;
        @SerializedName("city")
        private String city;
        @SerializedName("address")
        private String address;
        @SerializedName("pincode")
        private String pincode;

        public String getName() {
            return name;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOtp() {
            return otp;
        }

        public String getDpId() {
            return dpId;
        }

        public String getEmail() {
            return email;
        }

        public String getState() {
            return state;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getPincode() {
            return pincode;
        }
    }
}
