// Replacement for Fast Android Networking's ANError: why a call failed.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) { super(message); }
}
