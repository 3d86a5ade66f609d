/*
 * String constants used when reading a VAST document: a version value, element names and the
 * version attribute name.
 */
package su.velleria.vast.model;

/**
 * Элементы документа
 */
public enum VastDocElements {
    VAST_VERSION("2.0"),
    VASTS("VASTS"),
    VAST_AD_TAG_URI("VASTAdTagURI"),
    VAST_VERSION_ATTRIBUTE("version");

    private String value;
    VastDocElements(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
