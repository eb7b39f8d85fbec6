package com.pritador.project.os.pojo;

/**
 * One row of the instant worli history. Game, point, round, transfer and winning point are numbers.
 */
public class InstantWarliModel {
    private String transaction_id;
    private String bazar_name;
    private int round_id;
    private int game;
    private int point;
    private String status;
    private int winningPoint;
    private int walletTransfer;
    private String commission;
    private String date;
    private String time;

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getBazar_name() {
        return bazar_name;
    }

    public void setBazar_name(String bazar_name) {
        this.bazar_name = bazar_name;
    }

    public int getRound_id() {
        return round_id;
    }

    public void setRound_id(int round_id) {
        this.round_id = round_id;
    }

    public int getGame() {
        return game;
    }

    public void setGame(int game) {
        this.game = game;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getWinningPoint() {
        return winningPoint;
    }

    public void setWinningPoint(int winningPoint) {
        this.winningPoint = winningPoint;
    }

    public int getWalletTransfer() {
        return walletTransfer;
    }

    public void setWalletTransfer(int walletTransfer) {
        this.walletTransfer = walletTransfer;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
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
}
