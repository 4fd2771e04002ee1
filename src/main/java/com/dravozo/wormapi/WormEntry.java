/*
 * Wraps one native log entry behind a long pointer. Every accessor forwards that pointer and this
 * object to WormAPIJNI, and type maps the raw int through WormEntryType. Closing or finalizing
 * releases the native entry once, and only when this wrapper owns it.
 */
package com.dravozo.wormapi;

import java.io.Closeable;

public class WormEntry implements Closeable {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WormEntry(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(WormEntry obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clearing the owner flag before the native delete and zeroing the pointer afterwards make any
   * later call, such as the finalizer running after close, do nothing.
   */
  protected synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormEntry(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean isValid() {
    return WormAPIJNI.WormEntry_isValid(swigCPtr, this);
  }

  public long id() {
    return WormAPIJNI.WormEntry_id(swigCPtr, this);
  }

  public WormEntryType type() {
    return WormEntryType.swigToEnum(WormAPIJNI.WormEntry_type(swigCPtr, this));
  }

  public long logMessageLength() {
    return WormAPIJNI.WormEntry_logMessageLength(swigCPtr, this);
  }

  public byte[] readLogMessage() {
    return WormAPIJNI.WormEntry_readLogMessage(swigCPtr, this);
  }

  public long processDataLength() {
    return WormAPIJNI.WormEntry_processDataLength(swigCPtr, this);
  }

  public byte[] readProcessData() {
    return WormAPIJNI.WormEntry_readProcessData(swigCPtr, this);
  }

  public void next() {
    WormAPIJNI.WormEntry_next(swigCPtr, this);
  }

  public void close() {
    delete();
  }
}
