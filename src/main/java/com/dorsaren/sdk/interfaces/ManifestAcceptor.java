package com.dorsaren.sdk.interfaces;

import android.net.Uri;

/**
 * Tells whether a manifest may be delivered through the network.
 */
public interface ManifestAcceptor {

    /**
     * DefaultManifestAcceptor answers true for every URI.
     */
    boolean acceptManifest(Uri manifestUri);
}
