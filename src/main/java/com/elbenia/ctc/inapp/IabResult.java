package com.elbenia.ctc.inapp;

/**
 * The outcome of a billing call: the store's response code (0 is success) and its message.
 */
public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        // Only the OK code counts as success; every other response code is a failure.
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public String getMessage() {
        return message;
    }
}
