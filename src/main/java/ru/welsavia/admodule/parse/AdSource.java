/*
 * Pairs a media URL with a bitrate parsed from text; text that does not parse, including null,
 * gives a bitrate of 0.
 */
package ru.welsavia.admodule.parse;

public class AdSource {
    public String url;
    public long bitrate;

    public AdSource(String url, String bitrate) {
        this.url = url;
        try {
            this.bitrate = Long.parseLong(bitrate);
        } catch (NumberFormatException ex) {
            this.bitrate = 0;
        }
    }

    public long getBitrate() {
        return bitrate;
    }

    public String getUrl() {
        return url;
    }
}
