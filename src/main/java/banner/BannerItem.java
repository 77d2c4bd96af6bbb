/*
 * A mutable holder filled field by field through setters; id is also read back through getId.
 */
package banner;

/**
 * One home-page banner: its image URL and the id of the article it opens.
 */
public class BannerItem {
    private String img;
    private String id;

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
