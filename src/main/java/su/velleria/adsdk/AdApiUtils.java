/*
 * Sends a UTF-8 string GET through AdController's shared queue, tagged AdController.TAG, and
 * returns that queue so callers can cancel by the tag. AdController.init must have run first.
 */
package su.velleria.adsdk;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

class AdApiUtils {

    static RequestQueue GET(String url,
                            Response.Listener<String> onSuccess,
                            Response.ErrorListener mErrorListener) {
        StringUtf8Request req = new StringUtf8Request(Request.Method.GET, url,
                onSuccess, mErrorListener) {
        };
        AdController.getInstance().addToRequestQueue(req);
        return AdController.getInstance().getRequestQueue();
    }
}
