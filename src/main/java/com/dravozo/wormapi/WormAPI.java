/*
 * Exposes the native error-to-text lookup and, through the interface, the shared constants.
 */
package com.dravozo.wormapi;

public class WormAPI implements WormAPIConstants {
    public static String errorToString(WormError err) {
        return WormAPIJNI.errorToString(err.swigValue());
    }
}
