package app.sdk.core.model;

/**
 * One resource pack piece from the collect answer (15000): its name and download URL.
 */
public class UrlEntry {
    public final String name;
    public final String url;

    public UrlEntry(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
