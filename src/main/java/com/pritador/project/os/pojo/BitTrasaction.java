/*
 * Holds twelve string fields for one transaction row, each with a plain getter and setter. Nothing
 * is checked, so null or any text is stored as given.
 */
package com.pritador.project.os.pojo;

/**
 * One bid or wallet transaction row of the Win, Lose, Pending and bid-history lists.
 */
public class BitTrasaction {
    private String bazarName;
    private String game;
    private String gameName;
    private String gameType;
    /**
     * Amounts are kept as text, so a caller summing or comparing money, winingAmount or commission
     * must parse them first.
     */
    private String money;
    /**
     * Any text is accepted; no set of status values is enforced here.
     */
    private String status;
    private String date;
    private String time;
    /**
     * dtime is kept beside date and time, and nothing here keeps the three consistent.
     */
    private String dtime;
    /**
     * walletTransfer is a string, not a boolean, like every other field here.
     */
    private String walletTransfer;
    /**
     * winingAmount is stored apart from money; neither value is derived from the other.
     */
    private String winingAmount;
    private String commission;

    public String getBazarName() {
        return bazarName;
    }

    public void setBazarName(String bazarName) {
        this.bazarName = bazarName;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public String getWalletTransfer() {
        return walletTransfer;
    }

    public void setWalletTransfer(String walletTransfer) {
        this.walletTransfer = walletTransfer;
    }

    public String getWiningAmount() {
        return winingAmount;
    }

    public void setWiningAmount(String winingAmount) {
        this.winingAmount = winingAmount;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
