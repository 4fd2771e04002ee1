/*
 * Owning handle on a native record of device state and limits, made by WormStore.info(). Every
 * getter forwards the pointer to WormAPIJNI for one value, so nothing is cached on the Java side.
 * read() refreshes the record in place under the same pointer, and close() or finalize frees the
 * native record once.
 */
package com.dravozo.wormapi;

import java.io.Closeable;

/**
 * A snapshot of the device's state and limits, taken when it is made; read() takes it again.
 */
public class WormInformation implements Closeable {
  /**
   * Address of the native record, set to 0 by delete.
   */
  private transient long swigCPtr;
  /**
   * Whether delete frees the native record; WormStore.info() creates the handle with true.
   */
  protected transient boolean swigCMemOwn;

  protected WormInformation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Reached through close() or finalize. It is synchronized because finalize runs on the finalizer
   * thread, and the zeroed pointer makes a second call do nothing.
   */
  protected synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormInformation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void close() {
    delete();
  }

  /**
   * Refreshes this same record: in the test, an info taken before tse_setup still reports
   * hasChangedAdminPin false until read() is called.
   */
  public void read() {
    WormAPIJNI.WormInformation_read(swigCPtr, this);
  }

  public byte[] customizationIdentifier() {
    return WormAPIJNI.WormInformation_customizationIdentifier(swigCPtr, this);
  }

  public boolean isDevelopmentFirmware() {
    return WormAPIJNI.WormInformation_isDevelopmentFirmware(swigCPtr, this);
  }

  public long capacity() {
    return WormAPIJNI.WormInformation_capacity(swigCPtr, this);
  }

  public long size() {
    return WormAPIJNI.WormInformation_size(swigCPtr, this);
  }

  public boolean hasValidTime() {
    return WormAPIJNI.WormInformation_hasValidTime(swigCPtr, this);
  }

  /**
   * The lifecycle test expects true after tse_runSelfTest.
   */
  public boolean hasPassedSelfTest() {
    return WormAPIJNI.WormInformation_hasPassedSelfTest(swigCPtr, this);
  }

  /**
   * Tests expect tse_ctss_enable to set this and tse_ctss_disable to clear it; the CSP export
   * getter below pairs with its enable and disable calls the same way.
   */
  public boolean isCtssInterfaceActive() {
    return WormAPIJNI.WormInformation_isCtssInterfaceActive(swigCPtr, this);
  }

  public boolean isExportEnabledIfCspTestFails() {
    return WormAPIJNI.WormInformation_isExportEnabledIfCspTestFails(swigCPtr, this);
  }

  /**
   * Converts the native int through swigToEnum, which throws IllegalArgumentException for a value
   * that no constant carries.
   */
  public WormInitializationState initializationState() {
    return WormInitializationState.swigToEnum(WormAPIJNI.WormInformation_initializationState(swigCPtr, this));
  }

  public boolean isDataImportInProgress() {
    return WormAPIJNI.WormInformation_isDataImportInProgress(swigCPtr, this);
  }

  public boolean hasChangedPuk() {
    return WormAPIJNI.WormInformation_hasChangedPuk(swigCPtr, this);
  }

  /**
   * The test expects true once tse_setup has set the admin PIN.
   */
  public boolean hasChangedAdminPin() {
    return WormAPIJNI.WormInformation_hasChangedAdminPin(swigCPtr, this);
  }

  public boolean hasChangedTimeAdminPin() {
    return WormAPIJNI.WormInformation_hasChangedTimeAdminPin(swigCPtr, this);
  }

  public long timeUntilNextSelfTest() {
    return WormAPIJNI.WormInformation_timeUntilNextSelfTest(swigCPtr, this);
  }

  public long startedTransactions() {
    return WormAPIJNI.WormInformation_startedTransactions(swigCPtr, this);
  }

  public long maxStartedTransactions() {
    return WormAPIJNI.WormInformation_maxStartedTransactions(swigCPtr, this);
  }

  public long createdSignatures() {
    return WormAPIJNI.WormInformation_createdSignatures(swigCPtr, this);
  }

  public long maxSignatures() {
    return WormAPIJNI.WormInformation_maxSignatures(swigCPtr, this);
  }

  public long remainingSignatures() {
    return WormAPIJNI.WormInformation_remainingSignatures(swigCPtr, this);
  }

  public long maxTimeSynchronizationDelay() {
    return WormAPIJNI.WormInformation_maxTimeSynchronizationDelay(swigCPtr, this);
  }

  public long maxUpdateDelay() {
    return WormAPIJNI.WormInformation_maxUpdateDelay(swigCPtr, this);
  }

  public byte[] tsePublicKey() {
    return WormAPIJNI.WormInformation_tsePublicKey(swigCPtr, this);
  }

  public byte[] tseSerialNumber() {
    return WormAPIJNI.WormInformation_tseSerialNumber(swigCPtr, this);
  }

  public String tseDescription() {
    return WormAPIJNI.WormInformation_tseDescription(swigCPtr, this);
  }

  /**
   * After tse_setup with one client id, the test expects 1.
   */
  public long registeredClients() {
    return WormAPIJNI.WormInformation_registeredClients(swigCPtr, this);
  }

  public long maxRegisteredClients() {
    return WormAPIJNI.WormInformation_maxRegisteredClients(swigCPtr, this);
  }

  public long certificateExpirationDate() {
    return WormAPIJNI.WormInformation_certificateExpirationDate(swigCPtr, this);
  }

  public long tarExportSizeInSectors() {
    return WormAPIJNI.WormInformation_tarExportSizeInSectors(swigCPtr, this);
  }

  public long tarExportSize() {
    return WormAPIJNI.WormInformation_tarExportSize(swigCPtr, this);
  }

  public long hardwareVersion() {
    return WormAPIJNI.WormInformation_hardwareVersion(swigCPtr, this);
  }

  /**
   * The lifecycle test expects this to rise by one across tse_firmwareUpdate.
   */
  public long softwareVersion() {
    return WormAPIJNI.WormInformation_softwareVersion(swigCPtr, this);
  }

  public String formFactor() {
    return WormAPIJNI.WormInformation_formFactor(swigCPtr, this);
  }
}
