package su.velleria.mraid.properties;

/**
 * This class represents <code>MRAIDFunctionProperties</code> that
 * Controller may want to give to the Banner WebView.
 */

public class MRAIDFunctionProperties {
    /**
     * The {@link Boolean} which says if the specified Banner WebView
     * wants to scroll or not.
     */
    public boolean isScrollable = false;
}
