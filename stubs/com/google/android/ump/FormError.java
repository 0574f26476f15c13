// Stand-in for Google UMP's FormError, which cannot be had here.
package com.google.android.ump;

public class FormError {
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
