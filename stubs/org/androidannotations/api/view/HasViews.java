/*
 * Replacement for AndroidAnnotations 3.3.2's HasViews. The committed AA `_` views implement it
 * and call findViewById on it; since Android 8 View and Activity declare findViewById generic
 * (<T extends View> T findViewById(int)), which does not implement the 3.3.2 interface's plain
 * View findViewById(int) (AA 4 renamed it internalFindViewById for that reason). The method is
 * declared here in the platform's generic form, so a view or activity implements it as it is.
 */
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {

    <T extends View> T findViewById(int id);
}
