/*
 * Opens a URI string with an ACTION_VIEW intent. If no activity can handle it, the "appid" query
 * parameter of the same URI is put into a Play Store details link and opened instead. If no store
 * app is installed either, the second failure is swallowed, so the call never throws
 * ActivityNotFoundException.
 */
package su.velleria.deeplink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

public class DeeplinkController {
    private static final String GOOGLE_PLAY_URL = "market://details?id=%s";
    private static final String APP_ID_PARAMETER = "appid";
    /**
     * Matches an optional "&", then "appid", then the shortest run up to the next "&", "?" or end.
     * For example, "a?x=1&appid=com.b&y=2" loses "&appid=com.b" and becomes "a?x=1&y=2".
     */
    private static final String REGEXP_PARAMETER = "(&?)appid.*?(?=&|\\?|$)";

    public static void openLink(Context context, final String uri) {
        Uri deeplink = Uri.parse(uri);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(deeplink);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app handles the deeplink: fall back to the store page of the app given in "appid"
            String appid = Uri.parse(uri).getQueryParameter(APP_ID_PARAMETER);
            // isEmpty is true for both null and "", so a link without an appid value ends with
            // nothing opened.
            if (!TextUtils.isEmpty(appid)) {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(String.format(Locale.ENGLISH, GOOGLE_PLAY_URL, appid)));
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException ignored) {
                    // No store app installed either: nothing to open
                }
            }
        }
    }

    private static String refactorParameter(String link) {
        return link.replaceAll(REGEXP_PARAMETER, "");
    }
}
