/*
 * Builds a plain-text share intent from a title and a URL, and wires it to a share button in the
 * action bar of four screen types. Each initWithActionBar overload first sets text and url through
 * initTitleAndUrl, which falls back to string resources when a value is blank. It then registers
 * this object as the share button's click listener, with a back button beside it when isBack is
 * true. A click calls shareText, which joins text and url and starts the send activity from the
 * root context.
 */
package com.elbenia.ctc.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.elbenia.ctc.R;
import com.elbenia.ctc.basic.SmartActivity;
import com.elbenia.ctc.basic.SmartFragment;
import com.elbenia.ctc.basic.SmartSherlockActivity;
import com.elbenia.ctc.basic.SmartSherlockFragment;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;
import org.apache.commons.lang3.StringUtils;

@EBean
public class Sharer implements View.OnClickListener {

    @RootContext
    Context context;
    /**
     * Both string resources are injected and serve as fallbacks for a blank title or URL.
     */
    @StringRes
    String shareDefaultText;
    @StringRes
    String shareDefaultUrl;

    /**
     * Defaults to true and is read only while buttons are registered, so setBack must come before
     * initWithActionBar to take effect.
     */
    private boolean isBack= true;

    public String text;
    public String url;

    public boolean isBack() {
        return isBack;
    }

    /**
     * Returns this so it can be chained straight into an initWithActionBar call.
     */
    public Sharer setBack(boolean isBack) {
        this.isBack = isBack;
        return this;
    }

    public void shareText() {
        String sharingText = join();
        // Nothing is sent when join returns an empty string, which happens when text is null or
        // empty and url is null or empty.
        if (!sharingText.isEmpty()) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, sharingText);
            sendIntent.setType("text/plain");
            context.startActivity(sendIntent);
        }
    }

    /**
     * Null text becomes empty, and a non-empty url is appended after one space. For example, text
     * "Hi" with url "u" gives "Hi u", while null text with url "u" gives " u".
     */
    String join() {
        String sharingText = StringUtils.defaultString(text, "");
        if (StringUtils.isNotEmpty(url)) {
            sharingText += " " + url;
        }
        return sharingText;
    }

    public void initWithActionBar(SmartSherlockActivity context, String sharingUrl, String title) {
        initTitleAndUrl(sharingUrl, title);
        setButtonActionBarListener(context);
    }

    public void initWithActionBar(SmartSherlockActivity context) {
        initWithActionBar(context, shareDefaultUrl, shareDefaultText);
    }

    public void initWithActionBar(SmartSherlockFragment fragment, String sharingUrl, String title) {
        initTitleAndUrl(sharingUrl, title);
        setButtonActionBarListener(fragment);
    }

    public void initWithActionBar(SmartSherlockFragment fragment) {
        initWithActionBar(fragment, shareDefaultUrl, shareDefaultText);
    }

    /**
     * When isBack is true, the left slot gets the arrow drawable and the shared back listener.
     * Otherwise the left slot receives nulls and only the share button is set.
     */
    public void initWithActionBar(SmartActivity context, String sharingUrl, String title) {
        initTitleAndUrl(sharingUrl, title);
        if (isBack()) {
            context.setButtonActionBarListener(R.drawable.actionbar_arrow_selector, ActivityUtils.BACK_LISTENER,
                    R.drawable.actionbar_share_selector, this);
        } else {
            context.setButtonActionBarListener(null, null, R.drawable.actionbar_share_selector, this);
        }
    }

    public void initWithActionBar(SmartActivity context) {
        initWithActionBar(context, shareDefaultUrl, shareDefaultText);
    }

    public void initWithActionBar(SmartFragment fragment, String sharingUrl, String title) {
        initTitleAndUrl(sharingUrl, title);
        if (isBack()) {
            fragment.setButtonActionBarListener(R.drawable.actionbar_arrow_selector, ActivityUtils.BACK_LISTENER,
                    R.drawable.actionbar_share_selector, this);
        } else {
            fragment.setButtonActionBarListener(null, null, R.drawable.actionbar_share_selector, this);
        }
    }

    public void initWithActionBar(SmartFragment fragment) {
        initWithActionBar(fragment, shareDefaultUrl, shareDefaultText);
    }

    /**
     * defaultIfBlank treats null, empty and whitespace-only values as missing, so a title of "  "
     * is replaced by shareDefaultText.
     */
    private void initTitleAndUrl(String sharingUrl, String title) {
        Log.e("sharing", "sharing_url: " + sharingUrl + ", title: " + title);
        text = StringUtils.defaultIfBlank(title, shareDefaultText);
        url = StringUtils.defaultIfBlank(sharingUrl, shareDefaultUrl);
    }

    /**
     * Makes the same back-or-share choice as the SmartActivity overload, for the Sherlock screen
     * types.
     */
    private void setButtonActionBarListener(SmartSherlockActivity context) {
        if(isBack()) {
            context.setButtonActionBarListener(R.drawable.actionbar_arrow_selector, ActivityUtils.BACK_LISTENER,
                    R.drawable.actionbar_share_selector, this);
        } else {
            context.setButtonActionBarListener(null, null,
                    R.drawable.actionbar_share_selector, this);
        }
    }

    private void setButtonActionBarListener(SmartSherlockFragment fragment) {
        if(isBack()) {
            fragment.setButtonActionBarListener(R.drawable.actionbar_arrow_selector, ActivityUtils.BACK_LISTENER,
                    R.drawable.actionbar_share_selector, this);
        } else {
            fragment.setButtonActionBarListener(null, null,
                    R.drawable.actionbar_share_selector, this);
        }
    }

    @Override
    public void onClick(View v) {
        shareText();
    }

}
