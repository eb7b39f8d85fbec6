/*
 * Holds fourteen string fields for one exchange history row, each with a plain getter and setter
 * and no checks or derived values.
 */
package com.pritador.project.os.pojo;

/**
 * One row of the exchange win, loss and bid history.
 */
public class ExchangeHistoryModel {
    private String transactionId;
    /**
     * transactionType and betType are free text, with no allowed values checked here.
     */
    private String transactionType;
    /**
     * marketId is text, so ids compare as strings, not numbers.
     */
    private String marketId;
    private String marketName;
    private String runnerName;
    private String betType;
    /**
     * rate, run, stake, payableAmount and commissionAmount are stored as text. If they hold
     * numbers, sorting them as strings puts "10" before "9", so parse them before comparing or
     * summing.
     */
    private String rate;
    private String run;
    private String stake;
    /**
     * payableAmount is not computed from stake and rate here; it is whatever was set.
     */
    private String payableAmount;
    private String commissionAmount;
    /**
     * Any status text is accepted; no fixed set is enforced.
     */
    private String status;
    /**
     * Date and time are split into two strings, so ordering rows by moment needs both.
     */
    private String betDate;
    private String betTime;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getRunnerName() {
        return runnerName;
    }

    public void setRunnerName(String runnerName) {
        this.runnerName = runnerName;
    }

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRun() {
        return run;
    }

    public void setRun(String run) {
        this.run = run;
    }

    public String getStake() {
        return stake;
    }

    public void setStake(String stake) {
        this.stake = stake;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    public String getCommissionAmount() {
        return commissionAmount;
    }

    public void setCommissionAmount(String commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBetDate() {
        return betDate;
    }

    public void setBetDate(String betDate) {
        this.betDate = betDate;
    }

    public String getBetTime() {
        return betTime;
    }

    public void setBetTime(String betTime) {
        this.betTime = betTime;
    }
}
