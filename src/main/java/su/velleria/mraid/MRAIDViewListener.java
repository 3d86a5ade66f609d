package su.velleria.mraid;

/**
 * Receives MRAIDView events. mraidViewResize's return value tells the view whether the requested
 * size and offsets can be applied.
 */
public interface MRAIDViewListener {

    /**
     * This method is invoked when the ad has been loaded into the view
     */
    void mraidViewLoaded(MRAIDView mraidView);

    /**
     * This method is invoked when the ad has closed itself.
     */
    void mraidViewClose(MRAIDView mraidView);

    /**
     * This method is invoked when the MRAID View wants to open an interactive modal view.
     */
    void mraidViewExpand(MRAIDView mraidView);

    /**
     * This method is invoked when the resize() method is invoked.
     *
     * @param width  The width to which Banner wants to resize
     * @param height The height to which Banner wants to resize
     * @return true if able to resize to the requested dimensions. false otherwise
     */
    boolean mraidViewResize(MRAIDView mraidView, int width, int height, int offsetX, int offsetY);

}
