package app.results;

/**
 * One live result site: its name, and its type, which the row click hands to ActivityWebView.
 */
public class LiveResultItem {
    public String name;
    public String type;

    public LiveResultItem(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
