/*
 * Holds one media file's address, MIME type, API framework and pixel size, all set once by the
 * constructor; VASTModel builds one per MediaFile element and hands the list to VASTMediaPicker.
 */
package su.velleria.vast.model;

/**
 * One MediaFile of a linear creative: its address and what the picker chooses by.
 */
public class VASTMediaFile {
    private String value;
    private String type;
    private String apiFramework;
    /**
     * Width and height are 0 when VASTModel found the attribute missing or not an integer.
     */
    private int width;
    private int height;

    public VASTMediaFile(String value, String type, String apiFramework, int width, int height) {
        this.value = value;
        this.type = type;
        this.apiFramework = apiFramework;
        this.width = width;
        this.height = height;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public String getApiFramework() {
        return apiFramework;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
