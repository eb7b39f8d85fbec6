package app.models;

/**
 * One game or provider tile of the game lists. Game rows put the game type in title and the game
 * image in logo; provider rows put the provider id in name, the provider name in title and the
 * provider image in logo.
 */
public class GameItem {
    public String id;
    public String name;
    public String title;
    public String provider;
    public String logo;
    public String date;
    public String parent;
    public String imageUrl;
    public String system;

    public GameItem(String id, String name, String title, String provider, String logo, String date, String parent) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.provider = provider;
        this.logo = logo;
        this.date = date;
        this.parent = parent;
    }
}
