/*
 * Wraps CursorScrollListener so that notifyDataSetChanged runs on the main thread and
 * getNextDataPortion runs on a background executor, each by calling the superclass method from a
 * task. getInstance_ stores the context and fills the inherited adapter field; rebind repeats that
 * with a new context.
 */
package com.elbenia.ctc.netutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListAdapter;

import org.androidannotations.api.BackgroundExecutor;

public final class CursorScrollListener_
    extends CursorScrollListener
{

    /**
     * Bound to the main looper, so tasks posted here run on the UI thread whichever thread calls
     * notifyDataSetChanged.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private Context context_;

    private CursorScrollListener_(Context context) {
        context_ = context;
        init_();
    }

    public static CursorScrollListener_ getInstance_(Context context) {
        return new CursorScrollListener_(context);
    }

    private void init_() {
        adapter = ViewMapperAdapter_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void notifyDataSetChanged(final ListAdapter adapter, final String direction, final int numOfNewElements) {
        handler_.post(new Runnable() {


            public void run() {
                CursorScrollListener_.super.notifyDataSetChanged(adapter, direction, numOfNewElements);
            }

        }
        );
    }

    public void getNextDataPortion(final long startId, final String direction, final ListAdapter listAdapter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CursorScrollListener_.super.getNextDataPortion(startId, direction, listAdapter);
                } catch (Throwable e) {
                    // A failure in the background task is passed to the default uncaught-exception
                    // handler rather than thrown out of the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
