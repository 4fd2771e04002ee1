/*
 * Owning handle on the native flash health report that WormStore.flashHealthSummary returns. Each
 * getter asks the native object through WormAPIJNI for one figure, and close() or finalize frees
 * it once, after which the pointer is 0.
 */
package com.dravozo.wormapi;

import java.io.Closeable;

public class WormFlashHealthSummary implements Closeable {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WormFlashHealthSummary(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Only an owned object is freed; the pointer is cleared either way, so repeated calls do
   * nothing.
   */
  protected synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormFlashHealthSummary(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void close() {
    delete();
  }

  public long uncorrectableEccErrors() {
    return WormAPIJNI.WormFlashHealthSummary_uncorrectableEccErrors(swigCPtr, this);
  }

  public short percentageRemainingSpareBlocks() {
    return WormAPIJNI.WormFlashHealthSummary_percentageRemainingSpareBlocks(swigCPtr, this);
  }

  public short percentageRemainingEraseCounts() {
    return WormAPIJNI.WormFlashHealthSummary_percentageRemainingEraseCounts(swigCPtr, this);
  }

  public short percentageRemainingTenYearsDataRetention() {
    return WormAPIJNI.WormFlashHealthSummary_percentageRemainingTenYearsDataRetention(swigCPtr, this);
  }

  /**
   * The test expects false on a freshly set-up device.
   */
  public boolean needsReplacement() {
    return WormAPIJNI.WormFlashHealthSummary_needsReplacement(swigCPtr, this);
  }
}
