package su.velleria.vast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

import su.velleria.utils.ConnectionHelper;
import su.velleria.vast.model.VASTMediaFile;
import su.velleria.vast.model.VASTModel;
import su.velleria.vast.processor.VASTMediaPicker;
import su.velleria.vast.processor.VASTModelPostValidator;
import su.velleria.vast.util.VASTLog;
import su.velleria.vast.util.XmlTools;

/**
 * Loads a VAST document and plays its ads: in [container] when one is given (a banner slot),
 * else full screen in VASTActivity, started for the caller's request code. The listener of the
 * player that plays now is static, as VASTPlayerProcessor reports to it.
 */
public class VASTPlayer {

    private static final String TAG = VASTPlayer.class.getSimpleName();

    /** VAST error codes: the document is no XML; it holds no ad that can be played. */
    public static final int ERROR_XML_PARSE = 100;
    public static final int ERROR_NO_AD = 303;

    /**
     * Set by play(), so reports go to the player that played last; a later play replaces it.
     */
    public static VASTPlayerListener listener;

    /** The ads that VASTActivity plays. */
    static ArrayList<VASTModel> vastModels;

    private final Context context;
    private final int requestCode;
    private final VASTPlayerListener playerListener;
    private final VASTMediaPicker mediaPicker;
    private final ViewGroup container;
    /**
     * Results are posted to the main thread, so listeners run on it whatever thread
     * loadVideoWithData runs on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<VASTModel> models;

    public interface VASTPlayerListener {
        void vastReady();

        void vastError(int errorCode);

        void vastClick();

        void vastComplete();

        void vastDismiss();

        void vastExclusive(boolean isExclusive);

        void mraidInVast(String mraidUrl, boolean isCompanion);
    }

    /**
     * @param mediaPicker picks each ad's media file; null picks the largest video that the
     *                    network carries (ConnectionHelper)
     * @param container   where the ads play; null plays them full screen
     */
    public VASTPlayer(Context context, int requestCode, VASTPlayerListener listener,
                      VASTMediaPicker mediaPicker, ViewGroup container) {
        this.context = context;
        this.requestCode = requestCode;
        this.playerListener = listener;
        this.mediaPicker = mediaPicker != null ? mediaPicker : new NetworkMediaPicker(context);
        this.container = container;
    }

    /** Parses [xml]; the listener then hears vastReady, or vastError with the VAST error code. */
    public void loadVideoWithData(String xml) {
        Document document = XmlTools.stringToDocument(xml);
        if (document == null) {
            report(ERROR_XML_PARSE);
            return;
        }
        ArrayList<VASTModel> parsed = new ArrayList<>();
        // Every Ad element of the document, in document order, at any depth.
        for (Element ad : XmlTools.elements(document, "Ad")) {
            VASTModel model = new VASTModel(ad);
            model.pickMediaFile(mediaPicker);
            parsed.add(model);
        }
        // |= runs the validator on every ad (each invalid one is logged) and is true if any one
        // has a media file; ads without one stay in the list.
        boolean playable = false;
        for (VASTModel model : parsed) {
            playable |= VASTModelPostValidator.validateModel(model);
        }
        VASTLog.d(TAG, "VAST ads: " + parsed.size() + ", playable: " + playable);
        if (!playable) {
            report(ERROR_NO_AD);
            return;
        }
        // Kept only on success; a failed load leaves the models of an earlier load in place.
        models = parsed;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    playerListener.vastReady();
                }
            }
        });
    }

    private void report(final int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    playerListener.vastError(errorCode);
                }
            }
        });
    }

    /** Plays the loaded ads. */
    public void play() {
        // Before a successful load there is nothing to play.
        if (models == null) {
            return;
        }
        listener = playerListener;
        if (container != null) {
            container.addView(new VASTView(context, models), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            vastModels = models;
            Intent intent = new Intent(context, VASTActivity.class);
            // Only an Activity can start for a result; any other context needs
            // FLAG_ACTIVITY_NEW_TASK, and no result comes back.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * Picks the largest video file whose picture the current network carries
     * (ConnectionHelper.getMaxVideoSizeArea), else the smallest one.
     */
    private static class NetworkMediaPicker implements VASTMediaPicker {
        private final Context context;

        NetworkMediaPicker(Context context) {
            this.context = context;
        }

        @Override
        public VASTMediaFile pickVideo(List<VASTMediaFile> medias) {
            int maxArea = ConnectionHelper.getMaxVideoSizeArea(ConnectionHelper.getNetworkType(context));
            VASTMediaFile best = null;
            VASTMediaFile smallest = null;
            for (VASTMediaFile media : medias) {
                // Files with no type, a type not starting with "video/", or an empty address are
                // skipped; when none is left the picker returns null.
                if (media.getType() == null || !media.getType().startsWith("video/") || media.getValue().isEmpty()) {
                    continue;
                }
                int area = media.getWidth() * media.getHeight();
                // With maxArea 921600 (1280x720) and files of 640x360, 1280x720 and 1920x1080, it
                // picks 1280x720; with maxArea 100000 none fits and the smallest, 640x360, is
                // picked. On a tie the first file stays. A missing width or height gives area 0,
                // which always fits.
                if (area <= maxArea && (best == null || area > best.getWidth() * best.getHeight())) {
                    best = media;
                }
                if (smallest == null || area < smallest.getWidth() * smallest.getHeight()) {
                    smallest = media;
                }
            }
            return best != null ? best : smallest;
        }
    }
}
