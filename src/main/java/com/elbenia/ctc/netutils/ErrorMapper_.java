/*
 * Wraps ErrorMapper so that map runs on the main thread, posted through a main-looper Handler.
 * init_ registers for view-change callbacks, which fill root with the view whose id is R.id.root,
 * and copies the context into the inherited fields.
 */
package com.elbenia.ctc.netutils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elbenia.ctc.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.json.JSONObject;

public final class ErrorMapper_
    extends ErrorMapper
    implements OnViewChangedListener {

    private Handler handler_ = new Handler(Looper.getMainLooper());
    private Context context_;

    private ErrorMapper_(Context context) {
        context_ = context;
        init_();
    }

    public static ErrorMapper_ getInstance_(Context context) {
        return new ErrorMapper_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // With a non-Activity context, activity is left unchanged and only a warning is logged.
        if (context_ instanceof Activity) {
            activity = ((Activity) context_);
        } else {
            Log.w("ErrorMapper_", (("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext Activity won't be populated"));
        }
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void onViewChanged(HasViews hasViews) {
        root = hasViews.findViewById(R.id.root);
    }

    public void map(final JSONObject json) {
        handler_.post(new Runnable() {


            public void run() {
                // The json reference is read when the task runs, so changes made to that object
                // before then are seen by map.
                ErrorMapper_.super.map(json);
            }

        }
        );
    }

}
