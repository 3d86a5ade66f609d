/*
 * Callbacks that receive GCM readiness, registration ids to forward to a backend, and errors.
 */
package com.elbenia.ctc.utils.gcm;

public interface GCMReadyApplication {
    void onGCMReady();
    void sendIdToBackend(String regId);
    void sendChangedIdToBackend(String previousId, String currentId);
    void onError(Throwable t);
}
