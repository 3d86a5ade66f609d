/*
 * Holds display and loading settings for the banner view, each with a default, and fills them from
 * layout XML attributes matched by name. parseAttributes walks every attribute once. For most keys
 * the current field value is the fallback when the attribute can't be read as the needed type, so
 * malformed values leave the defaults in place. The confirmation dialog's three strings can be
 * given either as literal text or as resource references, and the resource form is stored in
 * separate fields.
 */
package ru.raltevio.android;

import android.util.AttributeSet;

import java.net.URI;
import java.net.URISyntaxException;

class RalteVioConfig {
    private static final String TAG = "RalteVioConfig";
    private static final boolean LOCAL_LOG = false;

    /**
     * Zero alpha, so the background is transparent unless overridden.
     */
    static final int DEFAULT_BKG_COLOR = 0x00000000;
    static final int DEFAULT_BANNER_WIDTH = 320;
    static final int DEFAULT_BANNER_HEIGHT = 80;

    public static final float MAX_SCALE = 1.65f;

	/**
	 * Stays null unless a non-empty ad_url is given.
	 */
	URI mRalteVioXmlUri = null;
	boolean isFullscreen = false;
	boolean useCaching	= true;
	boolean showProgressBar	= false;
	boolean needToShowConfirmation = true;
	boolean useFlash = true;
	boolean useAnimatedGif = true;
	int scale = 100;

	// custom ui resources
	int     bannerWidth	= DEFAULT_BANNER_WIDTH;
	int     bannerHeight = DEFAULT_BANNER_HEIGHT;
	
    int     expandedWidth	= 240;
    int     expandedHeight	= 400;

	int		bkgColor		= DEFAULT_BKG_COLOR;
	int		bkgResource 	= 0;
	int		barColor		= 0;
	int		closeBtnResource = 0;
	String  confirmMessageText = "Open Browser?";	// default text
	String  confirmPositiveText = "Yes";	// default text
	String  confirmNegativeText = "No";	// default text

	int		confirmMessageRes = 0;			// custom resource replace text
	int		confirmPositiveRes = 0;
	int  	confirmNegativeRes = 0;

	boolean manualLoading	= false;
	/**
	 * 10 * 1000 = 10000 until data_timeout overrides it.
	 */
	int     dataTimeout     = 10*1000;

	/**
	 * Instance shortcut that fills this object.
	 */
	void parseAttributes(AttributeSet attrs) {
		parseAttributes(this, attrs);
	}

	static void parseAttributes(RalteVioConfig config, AttributeSet attrs) {

		// Null attributes leave every default untouched.
		if (attrs != null) {
            int count = attrs.getAttributeCount();
            for (int i = 0; i < count; ++i) {
                String name = attrs.getAttributeName(i);
                String val  = attrs.getAttributeValue(i);

                if ("ad_url".equals(name)) {
                    try {
                        // An empty value keeps the URI null; an unparsable one ends parsing with a
                        // RuntimeException, so later attributes are not read.
                        if (val.length() > 0) config.mRalteVioXmlUri = new URI(val);
                    } catch (URISyntaxException e) {
                        String msg = "Bad url in ad_url attribute:" + val;
                        throw new RuntimeException(msg, e);
                    }
                } else if ("scale".equals(name)) {
                    // Unlike the other keys, the fallback is a fixed 100, not the current scale.
                    config.scale = attrs.getAttributeIntValue(i, 100);
                } else if ("caching".equals(name)) {
                    config.useCaching = attrs.getAttributeBooleanValue(i, config.useCaching);
                } else if ("data_timeout".equals(name)) {
                    config.dataTimeout = attrs.getAttributeUnsignedIntValue(i, config.dataTimeout);
                } else if ("auto_loading".equals(name)) {
                    // The attribute states the opposite of the field, so both the fallback and the
                    // result are inverted: auto_loading="false" gives manualLoading true, and an
                    // unreadable value keeps the current setting.
                    config.manualLoading = !attrs.getAttributeBooleanValue(i, !config.manualLoading);
                } else if ("use_flash".equals(name)) {
                    config.useFlash = attrs.getAttributeBooleanValue(i, config.useFlash);
                } else if ("use_anim_gif".equals(name)) {
                    config.useAnimatedGif = attrs.getAttributeBooleanValue(i, config.useAnimatedGif);
                } else if ("fullscreen".equals(name)) {
                    config.isFullscreen = attrs.getAttributeBooleanValue(i, config.isFullscreen);
                } else if ("progressbar".equals(name)) {
                    config.showProgressBar = attrs.getAttributeBooleanValue(i, config.showProgressBar);
                } else if ("banner_width".equals(name)) {
                    config.bannerWidth = attrs.getAttributeIntValue(i, config.bannerWidth);
                } else if ("banner_height".equals(name)) {
                    config.bannerHeight = attrs.getAttributeIntValue(i, config.bannerHeight);
                } else if ("expanded_width".equals(name)) {
                    config.expandedWidth = attrs.getAttributeIntValue(i, config.expandedWidth);
                } else if ("expanded_height".equals(name)) {
                    config.expandedHeight = attrs.getAttributeIntValue(i, config.expandedHeight);
                } else if ("background".equals(name)) {
                    // The same attribute is read both as a resource id and as an unsigned int for
                    // the colour, each falling back to its own current field.
                    config.bkgResource = attrs.getAttributeResourceValue(i, config.bkgResource);
                    config.bkgColor = attrs.getAttributeUnsignedIntValue(i, config.bkgColor);
                } else if ("bar_background".equals(name)) {
                    // barColor receives a resource id here, or keeps its current value.
                    config.barColor = attrs.getAttributeResourceValue(i, config.barColor);
                } else if ("close_btn_bkg".equals(name)) {
                    config.closeBtnResource = attrs.getAttributeResourceValue(i, config.closeBtnResource);
                } else {		// confirmation dialog reources
                    // Read for every remaining name; names that match none of the three dialog
                    // keys are ignored.
                    int val_res = attrs.getAttributeResourceValue(i, 0);

                    // A resource reference wins over literal text: dialog_text="@string/q" sets
                    // confirmMessageRes and keeps the default message text.
                    if ("dialog_text".equals(name)) {
                        if (val_res == 0)
                            config.confirmMessageText = val;
                        else
                            config.confirmMessageRes = val_res;
                    } else if ("dialog_yes".equals(name)) {
                        if (val_res == 0)
                            config.confirmPositiveText = val;
                        else
                            config.confirmPositiveRes = val_res;
                    } else if ("dialog_no".equals(name)) {
                        if (val_res == 0)
                            config.confirmNegativeText = val;
                        else
                            config.confirmNegativeRes = val_res;
                    }
                }
            }
		}
       
 	}	
}
