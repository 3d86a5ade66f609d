/*
 * Contract through which a VAST player reaches its host: the ads to play, a root view to build
 * into, its size, UI-thread posting, a finish signal and a Context.
 */
package su.velleria.vast;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import su.velleria.vast.model.VASTModel;

public interface VastCallback {

    ArrayList<VASTModel> getVastPodModels();

    View initParentView();

    int getRootWidth();

    int getRootHeight();

    void executeOnUiThread(Runnable runnable);

    void onFinish();

    Context getContext();
}
