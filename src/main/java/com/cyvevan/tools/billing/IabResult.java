/*
 * Holds a billing call's response code and message. Success means exactly code 0, so any other
 * code, including the helper's own ERROR, counts as failure.
 */
package com.cyvevan.tools.billing;

/**
 * The outcome of a billing call: the store's response code (0 is success) and a message.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
