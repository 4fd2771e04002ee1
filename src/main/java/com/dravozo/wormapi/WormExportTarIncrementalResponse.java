/*
 * Owning handle on the native result of WormStore.export_tar_incremental; the getters read it
 * through WormAPIJNI, and close() or finalize frees it once. In the tests, newState is passed as
 * lastState to the next incremental export, and the two counters bound the signature counters that
 * export covered.
 */
package com.dravozo.wormapi;

import java.io.Closeable;

public class WormExportTarIncrementalResponse implements Closeable {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WormExportTarIncrementalResponse(long cPtr, boolean cMemoryOwn) {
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
        WormAPIJNI.delete_WormExportTarIncrementalResponse(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void close() {
    delete();
  }

  public byte[] newState() {
    return WormAPIJNI.WormExportTarIncrementalResponse_newState(swigCPtr, this);
  }

  public long firstSignatureCounter() {
    return WormAPIJNI.WormExportTarIncrementalResponse_firstSignatureCounter(swigCPtr, this);
  }

  public long lastSignatureCounter() {
    return WormAPIJNI.WormExportTarIncrementalResponse_lastSignatureCounter(swigCPtr, this);
  }
}
