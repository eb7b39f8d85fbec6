package app.models;

/**
 * One row of the highest winners list; the amount is kept as the text sent.
 */
public class HighestWinner {
    public String name;
    public String amount;
}
