/*
 * Runtime exception holding either a native error code or a plain message; getMessage shows the
 * code's WormError name unless error is still -1.
 */
package com.dravozo.wormapi;

public class WormException extends RuntimeException {
    public WormException(int errcode) {
        error = errcode;
    }

    public WormException(String msg) {
        super(msg);
    }

    /**
     * Throws IllegalArgumentException for message-only exceptions.
     */
    public WormError error() {
        return WormError.swigToEnum(error);
    }

    @Override
    public String getMessage() {
        if (error != -1) {
            return "WormException: " + error().toString();
        }
        return super.getMessage();
    }

    private int error = -1;
}
