/*
 * Owning handle on the native credentials that WormStore.user_deriveInitialCredentials derives
 * from a seed. The getters return the admin PUK, admin PIN and time-admin PIN as bytes, which the
 * example and tests pass straight to tse_setup and later logins; close() or finalize frees it
 * once.
 */
package com.dravozo.wormapi;

import java.io.Closeable;

public class WormInitialCredentials implements Closeable {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WormInitialCredentials(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  protected synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormInitialCredentials(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void close() {
    delete();
  }

  public byte[] adminPuk() {
    return WormAPIJNI.WormInitialCredentials_adminPuk(swigCPtr, this);
  }

  public byte[] adminPin() {
    return WormAPIJNI.WormInitialCredentials_adminPin(swigCPtr, this);
  }

  public byte[] timeAdminPin() {
    return WormAPIJNI.WormInitialCredentials_timeAdminPin(swigCPtr, this);
  }
}
