/*
 * Confirmation dialog asking whether to receive push notifications for one project. The
 * constructor sets the title, the question and the two buttons, but only if the activity is not
 * finishing. The "Да" button shows a progress dialog and runs setSubscription on
 * BackgroundExecutor. setSubscription sends the GCM registration id and the post id through
 * RestClient, logs the outcome, and then hands the step that closes the progress dialog and
 * dismisses this dialog to uiThread.go.
 */
package com.elbenia.ctc.ui.projects;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.elbenia.ctc.api.ProjectsHelper;
import com.elbenia.ctc.basic.ButtonDialog;
import com.elbenia.ctc.basic.ButtonDialogFragment;
import com.elbenia.ctc.gcm.RestClient;
import com.elbenia.ctc.gcm.RestClient_;
import com.elbenia.ctc.netutils.ProgressDialogInstance;
import com.elbenia.ctc.utils.UIThread;
import com.elbenia.ctc.utils.gcm.GCMUtils;
import com.elbenia.ctc.utils.gcm.GCMUtils_;

import org.androidannotations.api.BackgroundExecutor;

public class SubscribeDialog extends ButtonDialog {

    RestClient client;
    GCMUtils gcm;
    private UIThread uiThread;

    public SubscribeDialog(Activity activity, ProjectsHelper.ProjectPost post){
        super(activity);
        // If the activity is finishing, no text, buttons, client or gcm are set on this dialog.
        if (!activity.isFinishing()) {
            init(post.title, "Вы хотите получать Push-уведомления по данному проекту?");

            uiThread = new UIThread();
            client = new RestClient_();
            gcm = GCMUtils_.getInstance_(getContext());

            setButtonParams(subscribeButtonParams(post.id));
        }
    }

    void setSubscription(String regId, long postId){
            // Only RuntimeException is caught and logged. In both outcomes the progress dialog is
            // closed and the dialog dismissed afterwards.
            try {
                client.setSubscription(gcm.regId(), postId);
                Log.d("PUSH", "Subscription has been added");
            } catch (RuntimeException e) {
                Log.e("PUSH", "Subscription has not been added", e);
            }
            uiThread.go(new Runnable() {
                @Override
                public void run() {
                    cancelProgress();
                    dismiss();
                }
            });
    }

    void cancelProgress(){
        ProgressDialogInstance.cancel(getContext());
    }

    ButtonDialogFragment.ButtonParam[] subscribeButtonParams(final long postId) {
        // "Нет" just dismisses the dialog. "Да" keeps it open until the background subscription
        // call has finished.
        return new ButtonDialogFragment.ButtonParam[]{new ButtonDialogFragment.ButtonParam("Нет", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        }), new ButtonDialogFragment.ButtonParam("Да", new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ProgressDialogInstance.show(getContext(), "Загрузка", "Пожалуйста, подождите...");
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        setSubscription(gcm.regId(), postId);
                    }
                });
            }
        })};
    }

}
