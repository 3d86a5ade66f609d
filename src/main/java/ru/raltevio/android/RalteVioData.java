/*
 * Holds one parsed banner description. It stores URIs for normal and expanded banners in static,
 * animated and flash forms, control and click URIs, display settings such as timeout and colours,
 * an optional HTML body and four action strings. URL setters parse their argument into a URI, and
 * URL getters turn it back into a string or null, so a value that fails to parse never replaces
 * the stored one. getFormatVersion, hasEnoughData, isExpandable and hasTimeout decide the banner's
 * mode from which fields are set.
 */
package ru.raltevio.android;

import android.graphics.Color;
import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;

class RalteVioData {

    private final static String TAG = "AdsData";
    private static final boolean LOCAL_LOGV = false;


    /**
     * Every URI field is null until its setter succeeds; the matching getter reports null until
     * then.
     */
    private URI mStaticBannerUri;
    private URI mAnimatedBannerUri;
    private URI mFlashBannerUri;

    private URI mExpStaticBannerUri;
    private URI mExpAnimatedBannerUri;
    private URI mExpFlashBannerUri;

    private URI mClickUri;
    private URI mLoadControlUri;
    private URI mExpandControlUri;
    private URI mCloseControlUri;

    private boolean mNoBanner;


    /**
     * -1 stays until a setter runs.
     */
    private int mFSBannerHeight = -1;
    private int mFSBannerWidth  = -1;

    /**
     * -1 means no timeout, as hasTimeout only accepts positive values.
     */
    private int mTimeOut = -1;
    /**
     * -1 has every bit set, the same int as 0xFFFFFFFF.
     */
    private int mTextColor = -1;
    private int mBkgColor = 0;
    private String mTimerText = "Banner will be closed in";


    private String mHtmlResource;
    private String mActionGoToMarket;
    private String mActionPhoneCall;
    private String mActionEmail;
    private String mActionOpenSpecPage;

    RalteVioData() {

    }

    public enum FormatVersion {V1, V2}

    // -------------------------------------------------- setters and getters -----------------------
    public FormatVersion getFormatVersion() {
        // Any non-null HTML resource, even an empty one, selects V2.
        if (mHtmlResource != null) {
            return FormatVersion.V2;
        } else {
            return FormatVersion.V1;
        }
    }

    /**
     * new URI throws URISyntaxException before the assignment, so a bad URL leaves the previous
     * value; the other URL setters work the same way.
     */
    public void setStaticBannerUrl(String url) throws URISyntaxException {
        mStaticBannerUri = new URI(url);
    }

    public String getStaticBannerUrl() {
        return mStaticBannerUri != null ? mStaticBannerUri.toString() : null;
    }

    public void setAnimatedBannerUrl(String url) throws URISyntaxException {
        mAnimatedBannerUri = new URI(url);
    }

    public String getAnimatedBannerUrl() {
        return mAnimatedBannerUri != null ? mAnimatedBannerUri.toString() : null;
    }

    public void setFlashBannerUrl(String url) throws URISyntaxException {
        mFlashBannerUri = new URI(url);
    }

    public String getFlashBannerUrl() {
        return mFlashBannerUri != null ? mFlashBannerUri.toString() : null;
    }

    public void setExpStaticBannerUrl(String url) throws URISyntaxException {
        mExpStaticBannerUri = new URI(url);
    }

    public String getExpStaticBannerUrl() {
        return mExpStaticBannerUri != null ? mExpStaticBannerUri.toString() : null;
    }

    public void setExpAnimatedBannerUrl(String url) throws URISyntaxException {
        mExpAnimatedBannerUri = new URI(url);
    }

    public String getExpAnimatedBannerUrl() {
        return mExpAnimatedBannerUri != null ? mExpAnimatedBannerUri.toString() : null;
    }

    public void setExpFlashBannerUrl(String url) throws URISyntaxException {
        mExpFlashBannerUri = new URI(url);
    }

    public String getExpFlashBannerUrl() {
        return mExpFlashBannerUri != null ? mExpFlashBannerUri.toString() : null;
    }

    public void setClickUrl(String url) throws URISyntaxException {
        mClickUri = new URI(url);
    }

    public String getClickUrl() {
        return mClickUri != null ? mClickUri.toString() : null;
    }

    /**
     * True when unset or set to "": new URI("") parses to an empty URI whose string form is empty.
     */
    public boolean isClickUrlEmpty() {
        String clickUrl = getClickUrl();
        return clickUrl == null || clickUrl.length() == 0;
    }

    /**
     * Returns the stored URI object rather than its string form.
     */
    public URI getClickUri() {
        return mClickUri;
    }

    public void setLoadControlUrl(String url) throws URISyntaxException {
        mLoadControlUri = new URI(url);
    }

    public String getLoadControlUrl() {
        return mLoadControlUri != null ? mLoadControlUri.toString() : null;
    }

    public URI getLoadControlUri() {
        return mLoadControlUri;
    }

    public void setExpandControlUrl(String url) throws URISyntaxException {
        mExpandControlUri = new URI(url);
    }

    public String getExpandControlUrl() {
        return mExpandControlUri != null ? mExpandControlUri.toString() : null;
    }

    public URI getExpandControlUri() {
        return mExpandControlUri;
    }

    public void setCloseControlUrl(String url) throws URISyntaxException {
        mCloseControlUri = new URI(url);
    }

    public String getCloseControlUrl() {
        return mCloseControlUri != null ? mCloseControlUri.toString() : null;
    }

    public URI getCloseControlUri() {
        return mCloseControlUri;
    }


    /**
     * Checks if RalteVioData has enough data to show with. We need
     * to have at least static banner URI and load control URI,
     * or an HTML resource.
     *
     * @return boolean
     */
    public boolean hasEnoughData() {
        return (mStaticBannerUri != null && mLoadControlUri != null) || mHtmlResource != null;
    }

    public void setNoBanner(boolean value) {
        mNoBanner = value;
    }

    public boolean isNoBanner() {
        return mNoBanner;
    }

    /* Checks if the current banner can be expanded.
     *
     * @return boolean
     */
    public boolean isExpandable() {
        // Only the expanded static banner counts; expanded animated or flash URIs alone are not
        // enough.
        return mExpStaticBannerUri != null && mExpandControlUri != null;
    }

    public boolean hasTimeout() {
        // Both the default -1 and 0 count as no timeout.
        return mTimeOut > 0;
    }

    public void setTimeout(int seconds) {
        mTimeOut = seconds;
    }

    public void setTimeout(String seconds) {
        // Integer.parseInt throws NumberFormatException on text such as "10s", leaving the old
        // timeout; "15" stores 15.
        mTimeOut = Integer.parseInt(seconds);
    }

    public int getTimeOut() {
        return mTimeOut;
    }

    public void setTimerText(String text) {
        mTimerText = text;
    }

    public String getTimerText() {
        return mTimerText;
    }

    public void setBkgColor(String htmlColor) {
        // OR-ing with 0xFF000000 forces full alpha: "#80FF0000" parses to 0x80FF0000 and is stored
        // as 0xFFFF0000. Unknown colour strings make parseColor throw IllegalArgumentException.
        mBkgColor = 0xFF000000 | Color.parseColor(htmlColor);

        Log.v(TAG, "bkgColor:" + mBkgColor);
    }

    public int getBkgColor() {
        return mBkgColor;

    }

    public void setTextColor(String htmlColor) {
        // Same forced full alpha as setBkgColor.
        mTextColor = 0xFF000000 | Color.parseColor(htmlColor);

        Log.v(TAG, "mTextColor:" + mTextColor);
    }

    public int getTextColor() {
        return mTextColor;

    }

    public String getHtmlResource() {
        // Wraps the stored fragment in html and body tags on every call; when none is set, string
        // concatenation inserts the text null.
        return "<html>" + "<body>" + mHtmlResource + "</body>" + "</html>";
    }

    public void setHtmlResource(String resource) {
        mHtmlResource = resource;
    }

    /**
     * Values are stored as given, with no range check.
     */
    public void setFSBannerHeight(int fsbannerheight) {
        mFSBannerHeight = fsbannerheight;
        Log.v(TAG, "mFSBannerHeight:" + mFSBannerHeight);
    }

    public int getFSBannerHeight() {
        return mFSBannerHeight;
    }

    public void setFSBannerWidth(int fsbannerwidth) {
        mFSBannerWidth = fsbannerwidth;
        Log.v(TAG, "mFSBannerWidth:" + mFSBannerWidth);
    }


    public int getFSBannerWidth() {
        return mFSBannerWidth;
    }

    /**
     * Action strings are stored and returned unchanged, without URI parsing.
     */
    public String getActionGoToMarket() {

        return mActionGoToMarket;
    }

    public void setActionGoToMarket(String ActionGoToMarket) {

        this.mActionGoToMarket = ActionGoToMarket;
    }

    public String getActionPhoneCall() {

        return mActionPhoneCall;
    }

    public void setActionPhoneCall(String ActionPhoneCall) {

        this.mActionPhoneCall = ActionPhoneCall;
    }

    public String getActionEmail() {

        return mActionEmail;
    }

    public void setActionEmail(String ActionEmail) {

        this.mActionEmail = ActionEmail;
    }

    public String getActionOpenSpecPage() {

        return mActionOpenSpecPage;
    }

    public void setActionOpenSpecPage(String ActionOpenSpecPage) {

        this.mActionOpenSpecPage = ActionOpenSpecPage;
    }


}
