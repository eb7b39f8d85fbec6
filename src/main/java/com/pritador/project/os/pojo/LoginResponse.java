package com.pritador.project.os.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Plain-JSON reply of login: "Code" (text, compared as "200"/"400"), "message" and the user under
 * "detail". Every detail value arrives AES-encrypted and is decrypted by the caller.
 */
public class LoginResponse {

    @SerializedName("Code")
    private String code;
    @SerializedName("message")
    private String message;
    @SerializedName("detail")
    private Detail detail;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {
        @SerializedName("cw_id")
        private String cwId;
        @SerializedName("name")
        private String name;
        @SerializedName("email")
        private String email;
        @SerializedName("profile_photo")
        private String profilePhoto;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("password")
        private String password;
        @SerializedName("state")
        private String state;
        @SerializedName("empid")
        private String empid;
        @SerializedName("token")
        private String token;
        @SerializedName("logintoken")
        private String logintoken;

        public String getCwId() {
            return cwId;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPassword() {
            return password;
        }

        public String getState() {
            return state;
        }

        public String getEmpid() {
            return empid;
        }

        public String getToken() {
            return token;
        }

        public String getLogintoken() {
            return logintoken;
        }
    }
}
