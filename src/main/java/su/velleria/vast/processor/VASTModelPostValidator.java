package su.velleria.vast.processor;

import android.text.TextUtils;

import su.velleria.vast.model.VASTModel;
import su.velleria.vast.util.VASTLog;

/**
 * Checks a parsed ad before it is played: it must have a media file picked to play.
 */
public class VASTModelPostValidator {

    private static final String TAG = VASTModelPostValidator.class.getSimpleName();

    public static boolean validateModel(VASTModel model) {
        // Invalid when the model is null or its picked address is null or empty.
        boolean valid = model != null && !TextUtils.isEmpty(model.getPickedMediaFileURL());
        if (!valid) {
            VASTLog.w(TAG, "Ad without a playable media file");
        }
        return valid;
    }
}
