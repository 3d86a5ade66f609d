package su.velleria.mraid;

/**
 * Receives native actions the ad requests, as raw strings: URLs, JSON or SMS data. MRAIDActivity
 * implements every method, so a method added here needs an implementation there too.
 */
public interface MRAIDNativeFeatureListener {

    /**
     * This method is invoked when the ad wants to open a browser.
     *
     * @param url the url to be opened
     */
    public void mraidNativeFeatureOpenBrowser(String url);

    /**
     * This method is invoked when the ad wants to play a video.
     *
     * @param url the url that will be played
     */
    public void mraidNativeFeaturePlayVideo(String url);

    /**
     * This method is invoked when the ad wants to store a picture.
     *
     * @param url the picture url
     */
    public void mraidNativeFeatureStorePicture(String url);

    /**
     * This method is invoked when the ad wants to launch a calling app.
     *
     * @param url the phone number url to call
     */
    public void mraidNativeFeatureCallTel(String url);

    /**
     * This method is invoked when the ad wants to create a calendar event.
     *
     * @param eventJSON the description of the event to be created
     */
    public void mraidNativeFeatureCreateCalendarEvent(String eventJSON);

    /**
     * This method is invoked when the ad wants to open an SMS messaging
     * application.
     *
     * @param phone the sms data passed by the ad
     */
    public void mraidNativeFeatureSendSms(String phone);

    /**
     * This method is invoked when the HTML data cannot be loaded.
     *
     * @param string the error description
     */
    void mraidNativeFeatureHtmlError(String string);
}
