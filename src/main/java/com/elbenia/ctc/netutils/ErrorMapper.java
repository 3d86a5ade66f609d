package com.elbenia.ctc.netutils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.elbenia.ctc.api.ErrorListener;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Shows an API error answer ({"error": {"code": .., "message": ..}}) on its screen: the screen's
 * root view is hidden and the error code goes to the screen, when it listens for errors.
 */
@EBean
public class ErrorMapper {

    @RootContext
    Activity activity;
    @RootContext
    Context context;
    @ViewById
    View root;

    @UiThread
    public void map(JSONObject json) {
        JSONObject error = json.optJSONObject("error");
        // An answer without an error object leaves the screen as it is.
        if (error == null) {
            return;
        }
        // root is null when the screen has no view with that id.
        if (root != null) {
            root.setVisibility(View.GONE);
        }
        // Only screens that implement ErrorListener get the code; optInt gives 0 when the code is
        // missing.
        if (activity instanceof ErrorListener) {
            ((ErrorListener) activity).onError(error.optInt("code"));
        }
    }
}
