/*
 * Told the URI that a load ended at after a redirect.
 */
package com.dorsaren.sdk.loadtasks.interfaces;

import android.net.Uri;

public interface RedirectListener {

    void onRedirect(Uri redirect);
}
