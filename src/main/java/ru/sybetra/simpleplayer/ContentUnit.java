package ru.sybetra.simpleplayer;

/**
 * What is being played: the camera it comes from, its title and the URL. The player only keeps it.
 */
public class ContentUnit {
    private final String id;
    private final String title;
    private final String url;

    public ContentUnit(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
