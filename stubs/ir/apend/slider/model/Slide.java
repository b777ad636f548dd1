// Replacement for ir.apend.slider's Slide model (not served): one slide of the Slider, an id and
// the URL of its image.
package ir.apend.slider.model;

public class Slide {

    private final int id;
    private final String imageUrl;

    // imageCorner (a corner radius) is accepted as callers pass it; the slides are drawn square.
    public Slide(int id, String imageUrl, int imageCorner) {
        this.id = id;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
