/*
 * Hosts VAST playback inside a RelativeLayout and acts as the VastCallback for the
 * VASTPlayerProcessor it creates in its constructor. The processor's create is called when the
 * view is attached to a window. Through the callback methods the view exposes the ad list, the
 * inflated layout, its own size and posting to the UI thread. onFinish detaches the view from its
 * parent.
 */
package su.velleria.vast;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import su.velleria.adsdk.R;
import su.velleria.vast.model.VASTModel;

public class VASTView extends RelativeLayout implements VastCallback {

    private ArrayList<VASTModel> vastModels;
    private VASTPlayerProcessor vastPlayerProcessor;

    public VASTView(Context context, @NonNull ArrayList<VASTModel> vastModels) {
        this(context, null, vastModels);
    }

    public VASTView(Context context, AttributeSet attrs, @NonNull ArrayList<VASTModel> vastModels) {
        super(context, attrs);
        this.vastModels = vastModels;
        this.vastPlayerProcessor = new VASTPlayerProcessor(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a view that is re-attached calls create again.
        vastPlayerProcessor.create();
    }

    @Override
    public ArrayList<VASTModel> getVastPodModels() {
        return vastModels;
    }

    @Override
    public View initParentView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this view and the
        // returned View is this VASTView itself.
        return inflater.inflate(R.layout.vast_view, VASTView.this, true);
    }

    @Override
    public int getRootWidth() {
        // Reads 0 until the view has been laid out.
        return getWidth();
    }

    @Override
    public int getRootHeight() {
        return getHeight();
    }

    @Override
    public void executeOnUiThread(Runnable runnable) {
        // Queues the runnable on the UI thread's message queue rather than running it inline.
        post(runnable);
    }

    @Override
    public void onFinish() {
        // getParent is null once the view is detached, and the cast or removeView would then
        // throw.
        ViewGroup parent = (ViewGroup) getParent();
        parent.removeView(this);
    }
}
