/*
 * Java object whose onNewData an incremental tar export calls with each chunk and its signature
 * counters. A subclass overrides onNewData, and the public constructor creates a native peer it
 * owns and hands both to WormAPIJNI's director_connect call.
 */
package com.dravozo.wormapi;

/**
 * The twin of WormExportTarCallback for incremental exports, with the data's signature counters.
 */
public class WormExportTarIncrementalCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WormExportTarIncrementalCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native peer only when owned, and zeroes the pointer either way, so a later call,
   * such as one from finalize on the finalizer thread, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormExportTarIncrementalCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    WormAPIJNI.WormExportTarIncrementalCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    WormAPIJNI.WormExportTarIncrementalCallback_change_ownership(this, swigCPtr, true);
  }

  public int onNewData(byte[] data, long firstSignatureCounter, long lastSignatureCounter) {
    return WormAPIJNI.WormExportTarIncrementalCallback_onNewData(swigCPtr, this, data, firstSignatureCounter, lastSignatureCounter);
  }

  public WormExportTarIncrementalCallback() {
    this(WormAPIJNI.new_WormExportTarIncrementalCallback(), true);
    WormAPIJNI.WormExportTarIncrementalCallback_director_connect(this, swigCPtr, true, true);
  }
}
