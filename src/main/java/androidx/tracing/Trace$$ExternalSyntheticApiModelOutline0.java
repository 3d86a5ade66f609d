/*
 * Static helpers that each wrap exactly one Android platform call: a constructor, a method call or
 * a field assignment. Callers reach these framework APIs through this one class instead of naming
 * them in their own code.
 */
package androidx.tracing;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.work.impl.foreground.SystemForegroundService;

import java.util.Map;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* bridge */ /* synthetic */ void m() {
    }

    /**
     * Assigns the caller's array straight to the field, replacing any MIME types set on this
     * EditorInfo before.
     */
    public static /* bridge */ /* synthetic */ void m(EditorInfo info, String[] contentMimeTypes) {
        info.contentMimeTypes = contentMimeTypes;
    }

    /**
     * Forwards the notification id, notification and foreground service type flags unchanged to
     * the three-argument startForeground.
     */
    public static /* bridge */ /* synthetic */ void m(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        systemForegroundService.startForeground(i, notification, i2);
    }

    /**
     * Arguments are the channel id, user-visible name and importance level, in that order.
     */
    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static /* synthetic */ JobInfo.TriggerContentUri m(Uri uri, int i) {
        return new JobInfo.TriggerContentUri(uri, i);
    }

    /**
     * Arguments follow the constructor's order: package name, process id, then user id.
     */
    public static /* synthetic */ MediaSessionManager.RemoteUserInfo m(String str, int i, int i2) {
        return new MediaSessionManager.RemoteUserInfo(str, i, i2);
    }

    /**
     * The map pairs touch regions with the accessibility nodes they delegate to.
     */
    public static /* synthetic */ AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static /* bridge */ /* synthetic */ void m$1() {
    }
}
