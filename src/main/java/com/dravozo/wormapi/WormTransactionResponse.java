/*
 * Owning handle on the native answer to a transaction call or transaction_lastResponse, read field
 * by field through WormAPIJNI; close() or finalize frees it once.
 */
package com.dravozo.wormapi;

import java.io.Closeable;

public class WormTransactionResponse implements Closeable {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WormTransactionResponse(long cPtr, boolean cMemoryOwn) {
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
        WormAPIJNI.delete_WormTransactionResponse(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void close() {
    delete();
  }

  public long logTime() {
    return WormAPIJNI.WormTransactionResponse_logTime(swigCPtr, this);
  }

  public byte[] serialNumber() {
    return WormAPIJNI.WormTransactionResponse_serialNumber(swigCPtr, this);
  }

  /**
   * Rises by one per log entry in the tests.
   */
  public long signatureCounter() {
    return WormAPIJNI.WormTransactionResponse_signatureCounter(swigCPtr, this);
  }

  /**
   * The test verifies this with WormStore.signatureAlgorithm and the key from
   * getLogMessageCertificate, over the log message text before " signature=" followed by the
   * process data.
   */
  public byte[] signature() {
    return WormAPIJNI.WormTransactionResponse_signature(swigCPtr, this);
  }

  public long transactionNumber() {
    return WormAPIJNI.WormTransactionResponse_transactionNumber(swigCPtr, this);
  }
}
