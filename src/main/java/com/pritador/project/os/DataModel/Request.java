/*
 * Carries seven string values that describe a player-facing request. The constructor sets all of
 * them at once, and each one can be read or replaced later through its own getter and setter.
 * Nothing is validated or converted, so nulls, empty strings and non-numeric levels are kept
 * exactly as given, and playerlevel stays a String.
 */
package com.pritador.project.os.DataModel;

public class Request {
    private String type;
    private String username;
    private String currencyid;
    private String firstname;
    private String lastname;
    private String playerlevel;
    private String mode;

    /**
     * All seven parameters are Strings, so passing two of them in swapped order still compiles and
     * is stored silently. Callers must follow the declared order: type, username, currencyid,
     * firstname, lastname, playerlevel, mode.
     */
    public Request(String type, String username, String currencyid, String firstname, String lastname, String playerlevel, String mode) {
        this.type = type;
        this.username = username;
        this.currencyid = currencyid;
        this.firstname = firstname;
        this.lastname = lastname;
        this.playerlevel = playerlevel;
        this.mode = mode;
    }

    public String getCurrencyid() {
        return currencyid;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMode() {
        return mode;
    }

    public String getPlayerlevel() {
        return playerlevel;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setCurrencyid(String currencyid) {
        this.currencyid = currencyid;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPlayerlevel(String playerlevel) {
        this.playerlevel = playerlevel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
