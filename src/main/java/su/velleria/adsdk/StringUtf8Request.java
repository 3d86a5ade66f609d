package su.velleria.adsdk;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.Charset;

/**
 * A string request whose answer is read as UTF-8 whatever charset its headers name (Volley's
 * default for none is ISO-8859-1), as the ad server's banners are UTF-8.
 */
public class StringUtf8Request extends StringRequest {

    public StringUtf8Request(int method, String url, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The charset in the headers is not read, so a banner's non-Latin text comes through
        // whole. Cache headers are still parsed, so Volley's caching follows the server.
        return Response.success(new String(response.data, Charset.forName("UTF-8")),
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
