package com.elbenia.ctc.netutils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.annotations.EBean;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Fills a view from JSON: each key's value goes into the text view whose id has the key's name.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ViewMapper {

    Context context;

    public void map(ViewGroup view, JSONObject data) {
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // getIdentifier returns 0 when no id has the key's name; such keys are skipped.
            int id = context.getResources().getIdentifier(key, "id", context.getPackageName());
            View child = id == 0 ? null : view.findViewById(id);
            // Only text views are filled; any other view with a key's id is left alone.
            if (child instanceof TextView) {
                ((TextView) child).setText(data.optString(key));
            }
        }
    }
}
