/*
 * Returns true for any manifest URI, so no manifest is kept from the network.
 */
package com.dorsaren.sdk.webview;

import android.net.Uri;

import com.dorsaren.sdk.interfaces.ManifestAcceptor;

/**
 * Accepts every manifest.
 */
class DefaultManifestAcceptor implements ManifestAcceptor {

    @Override
    public boolean acceptManifest(Uri manifestUri) {
        return true;
    }
}
