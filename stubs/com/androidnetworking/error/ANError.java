// Replacement for Fast Android Networking's ANError: HTTP status (0 if none) and body of a failed call.
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;
    private final String errorBody;

    public ANError(String message, int errorCode, String errorBody) {
        super(message);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorBody() { return errorBody; }
}
