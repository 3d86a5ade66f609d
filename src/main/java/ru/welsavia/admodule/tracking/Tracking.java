/*
 * Immutable pair of a tracking event type and its URL, compared by value.
 */
package ru.welsavia.admodule.tracking;

public class Tracking {

    public final String mType;
    public final String mUrl;

    public Tracking(String type, String url) {
        mType = type;
        mUrl = url;
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Tracking)) return false;

        Tracking tracking = (Tracking) o;

        // A null field matches only null, so two instances with a null type and the same URL are
        // equal.
        if (mType != null ? !mType.equals(tracking.mType) : tracking.mType != null)
            return false;
        return mUrl != null ? mUrl.equals(tracking.mUrl) : tracking.mUrl == null;
    }

    @Override
    public int hashCode() {
        // Combines both fields as 31 * typeHash + urlHash, using 0 for a null field, consistent
        // with equals.
        int result = mType != null ? mType.hashCode() : 0;
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Tracking {\n" +
                "mType='" + mType + '\'' + ", \n" +
                "mUrl='" + mUrl + '\'' + "\n" +
                '}';
    }
}
