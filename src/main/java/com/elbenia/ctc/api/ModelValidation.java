package com.elbenia.ctc.api;

/**
 * Implemented by response models and list responses to reject incomplete server data.
 */
public interface ModelValidation {
    /**
     * Return true if object parameters valid else return false
     *
     * @return bool result
     */
    boolean isValid();
}
