/*
 * Abstract engine whose subclasses start with an id, fetch segments, register manifests, report
 * stats and accept listener callbacks. It shares three pieces of state with them: the
 * Configuration given at construction, a Handler bound to the constructing thread, and html, which
 * stays null until loadPageTemplate reads the asset page and fills in the id.
 */
package com.dorsaren.sdk;

import android.content.Context;
import android.os.Handler;

import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.interfaces.ManifestAcceptor;
import com.dorsaren.sdk.interfaces.QualityGetter;
import com.dorsaren.sdk.interfaces.SegmentAcceptor;
import com.dorsaren.sdk.interfaces.StatsCallback;
import com.dorsaren.sdk.interfaces.UrlCleaner;
import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.model.PeeringMode;
import com.dorsaren.sdk.webview.exceptions.OldWebViewVersionException;
import com.dorsaren.sdk.webview.exceptions.ScriptNotInitializedException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class Engine {
    protected String html;
    protected Handler handler;
    protected Configuration configuration;
    private Context context;

    public Engine(final Context context, Configuration configuration) {
        this.context = context;
        // A no-argument Handler binds to the calling thread's Looper, so construct the engine on a
        // thread that has one.
        handler = new Handler();
        this.configuration = configuration;
    }

    public abstract void start(String cid) throws OldWebViewVersionException, IOException;

    public abstract void getSegment(JsRequest jsRequest, float masterLevel) throws ScriptNotInitializedException;

    public abstract void setSegmentAcceptor(SegmentAcceptor segmentAcceptor);

    public abstract void setManifestAcceptor(ManifestAcceptor manifestAcceptor);

    public abstract void release();

    public abstract void getStats(StatsCallback callback);

    public abstract void setTeleportEventsListener(TeleportEvents eventsListener);

    public abstract void setQualityGetter(QualityGetter getter);

    public abstract void setUrlCleaner(UrlCleaner urlCleaner);

    protected void loadPageTemplate(String cid) throws IOException {
        InputStream is = null;
        try {
            is = context.getAssets().open("page_to_android.html");
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n = 0;
            // n can be smaller than the buffer, so only n bytes are copied each pass, and -1 marks
            // the end of the stream.
            while ((n = is.read(buffer)) != -1) {
                byteStream.write(buffer, 0, n);
            }
            html = new String(byteStream.toByteArray());
            // cid fills the template's first %s, and any literal percent sign in the asset must be
            // written as %% or format throws.
            html = String.format(html, cid);
        } finally {
            // is is still null if open failed, so only a stream that was opened is closed here.
            if (is != null) {
                is.close();
            }
        }
    }

    public abstract void registerManifest(String url);

    public abstract void setPeeringMode(PeeringMode peeringMode);

    public abstract void buffering();
}
