package com.elbenia.ctc.adv;

/**
 * A roll's ad as the ad server gives it: where a click on it leads, and its video.
 */
public class Click {
    private final String link;
    private final Video video;

    public Click(String link, Video video) {
        // Neither argument is checked, so a null link or video is stored and returned as given.
        this.link = link;
        this.video = video;
    }

    public String getLink() {
        return link;
    }

    public Video getVideo() {
        return video;
    }
}
