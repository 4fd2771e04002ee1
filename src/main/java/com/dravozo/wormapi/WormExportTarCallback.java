/*
 * Export data sink backed by a native object. The no-argument constructor creates that object and
 * connects this Java object as its director, so native export code calls onNewData here.
 * Subclasses override onNewData to receive each buffer.
 */
package com.dravozo.wormapi;

public class WormExportTarCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WormExportTarCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(WormExportTarCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormExportTarCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Drops ownership before delete so the native object is not freed from Java; only the pointer is
   * cleared.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Leaves freeing the native object to native code; after this, delete only clears the pointer.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    WormAPIJNI.WormExportTarCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    WormAPIJNI.WormExportTarCallback_change_ownership(this, swigCPtr, true);
  }

  public int onNewData(byte[] buffer) {
    return WormAPIJNI.WormExportTarCallback_onNewData(swigCPtr, this, buffer);
  }

  public WormExportTarCallback() {
    this(WormAPIJNI.new_WormExportTarCallback(), true);
    WormAPIJNI.WormExportTarCallback_director_connect(this, swigCPtr, true, true);
  }
}
