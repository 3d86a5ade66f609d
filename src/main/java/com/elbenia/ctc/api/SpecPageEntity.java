package com.elbenia.ctc.api;

import java.io.Serializable;

/**
 * A special page: shown from url in a web view when loadfromurl is set, else built from html;
 * banner is its picture on the main page, urlPromPixel the counter called when it opens.
 */
public class SpecPageEntity implements Serializable {
    /**
     * Being Serializable, every field added here must be serializable too.
     */
    public boolean status;
    public String name;
    public String banner;
    public String url;
    public boolean loadfromurl;
    public String html;
    public String urlPromPixel;
}
