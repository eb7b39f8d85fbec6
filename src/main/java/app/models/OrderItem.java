/*
 * A plain holder whose public string fields the constructor sets once and callers read directly;
 * amount, winning and commission stay text and are never parsed.
 */
package app.models;

/**
 * One starline bid row of the win, lose and pending lists.
 */
public class OrderItem {
    public String id;
    public String bazarName;
    public String game;
    public String gameName;
    public String time;
    public String date;
    public String amount;
    public String status;
    public String winning;
    public String commission;

    /**
     * Arguments are stored as given, in field order; every parameter is a String, so two swapped
     * arguments still compile.
     */
    public OrderItem(String id, String bazarName, String game, String gameName, String time, String date,
            String amount, String status, String winning, String commission) {
        this.id = id;
        this.bazarName = bazarName;
        this.game = game;
        this.gameName = gameName;
        this.time = time;
        this.date = date;
        this.amount = amount;
        this.status = status;
        this.winning = winning;
        this.commission = commission;
    }
}
