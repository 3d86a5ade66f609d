/*
 * Callbacks reporting a shown ad view, an error code, or VAST exclusivity.
 */
package su.velleria.adsdk;

import android.view.ViewParent;

public interface AdSdkListener {

    void AdSuccess(ViewParent view);

    void AdError(String errCode);

    void AdVastExclusive(boolean isExclusive);

}
