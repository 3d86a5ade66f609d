package com.elbenia.ctc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * What the older screens share about their activity: the action bar's back button.
 */
public class ActivityUtils {

    /** Goes back from the activity that shows the clicked view. */
    public static final View.OnClickListener BACK_LISTENER = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            // Context wrappers, such as a themed context, are unwrapped until an activity is
            // reached.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // If the view's context has no activity behind it, for example the application
            // context, the click does nothing.
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        }
    };
}
