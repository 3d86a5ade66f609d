/*
 * Close actions an ad may specify, each carrying the lowercase text that toString returns.
 */
package ru.welsavia.admodule;

public enum AdCloseEnum {
    YES("yes"),
    NO("no"),
    PAUSE("pause");

    public final String value;

    AdCloseEnum(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
