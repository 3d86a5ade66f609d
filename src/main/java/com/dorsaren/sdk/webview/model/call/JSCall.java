/*
 * Keeps one page-function call with its arguments and result callback, and builds the script text
 * from them.
 */
package com.dorsaren.sdk.webview.model.call;

import android.webkit.ValueCallback;

import org.json.JSONArray;

import java.util.Arrays;

/**
 * A call of a function of the engine's page, its arguments written as JSON.
 */
public abstract class JSCall {

    public final CallType type;
    private final String function;
    private final Object[] args;
    private final ValueCallback<String> valueCallback;

    JSCall(CallType type, String function, Object[] args, ValueCallback<String> valueCallback) {
        this.type = type;
        this.function = function;
        this.args = args;
        this.valueCallback = valueCallback;
    }

    /**
     * For example "registManifest(\"http://host/a.m3u8\")".
     */
    public String getJSCallString() {
        // Null args are treated as "[]" and give f(), and so does an empty array; args {"a", 1}
        // give ["a",1].
        String list = args == null ? "[]" : new JSONArray(Arrays.asList(args)).toString();
        // Dropping the first and last character strips the brackets, so ["a",1] becomes f("a",1).
        return function + "(" + list.substring(1, list.length() - 1) + ")";
    }

    public ValueCallback<String> getValueCallback() {
        return valueCallback;
    }
}
