package com.sylavio.shinvatar.util;

/**
 * Outcome of a legacy in-app billing operation: a response code (0 is success) and a message.
 */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /**
     * Any nonzero code counts as failure, including the helper's -1008.
     */
    public boolean isFailure() {
        return response != 0;
    }

    public String getMessage() {
        return message;
    }
}
