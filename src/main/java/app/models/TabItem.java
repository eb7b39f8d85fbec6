package app.models;

/**
 * One entry of the history menu grid: its id, name and icon url.
 */
public class TabItem {
    public int id;
    public String name;
    public String icon;
}
