/*
 * Owning handle on a native store opened at a mount folder. Each method passes the pointer and its
 * arguments to the matching WormAPIJNI call, and wraps any returned native pointer in a new owning
 * handle, such as WormInformation, WormEntry or WormTransactionResponse, that the caller should
 * close. The tests show the order a fresh device needs: tse_setup, admin user_login,
 * tse_initialize, tse_updateTime, then transactions for a registered client. Static methods need
 * no store.
 */
package com.dravozo.wormapi;

import java.io.Closeable;

/**
 * The device mounted at a folder. Methods throw WormException when the device refuses a call.
 */
public class WormStore implements Closeable {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WormStore(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees only an owned native store and zeroes the pointer either way, so close() followed by
   * finalize does nothing the second time.
   */
  protected synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormStore(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void close() {
    delete();
  }

  public static String version() {
    return WormAPIJNI.WormStore_version();
  }

  public static String signatureAlgorithm() {
    return WormAPIJNI.WormStore_signatureAlgorithm();
  }

  public static String logTimeFormat() {
    return WormAPIJNI.WormStore_logTimeFormat();
  }

  /**
   * The test expects a folder that does not exist to fail with WORM_ERROR_NO_WORM_CARD.
   */
  public WormStore(String mountPoint) {
    this(WormAPIJNI.new_WormStore(mountPoint), true);
  }

  /**
   * Each call makes a new record, which keeps its values until its own read().
   */
  public WormInformation info() {
    return new WormInformation(WormAPIJNI.WormStore_info(swigCPtr, this), true);
  }

  public WormFlashHealthSummary flashHealthSummary() {
    return new WormFlashHealthSummary(WormAPIJNI.WormStore_flashHealthSummary(swigCPtr, this), true);
  }

  /**
   * In the lifecycle test, this brings a decommissioned device back to WORM_INIT_UNINITIALIZED.
   */
  public void tse_factoryReset() {
    WormAPIJNI.WormStore_tse_factoryReset(swigCPtr, this);
  }

  /**
   * clientId becomes the first registered client, ahead of any added later by tse_registerClient.
   */
  public void tse_setup(byte[] credentialSeed, byte[] adminPuk, byte[] adminPin, byte[] timeAdminPin, String clientId) {
    WormAPIJNI.WormStore_tse_setup(swigCPtr, this, credentialSeed, adminPuk, adminPin, timeAdminPin, clientId);
  }

  public void tse_ctss_enable() {
    WormAPIJNI.WormStore_tse_ctss_enable(swigCPtr, this);
  }

  public void tse_ctss_disable() {
    WormAPIJNI.WormStore_tse_ctss_disable(swigCPtr, this);
  }

  /**
   * Tests expect this to be refused unless the admin is logged in, and expect transactions to be
   * refused with WORM_ERROR_TSE_NOT_INITIALIZED until it has run.
   */
  public void tse_initialize() {
    WormAPIJNI.WormStore_tse_initialize(swigCPtr, this);
  }

  /**
   * Afterwards, transaction_start is refused with WORM_ERROR_TSE_DECOMMISSIONED.
   */
  public void tse_decommission() {
    WormAPIJNI.WormStore_tse_decommission(swigCPtr, this);
  }

  /**
   * unixTime is in seconds; until it is set, transactions are refused with WORM_ERROR_NO_TIME_SET.
   */
  public void tse_updateTime(long unixTime) {
    WormAPIJNI.WormStore_tse_updateTime(swigCPtr, this, unixTime);
  }

  public void tse_firmwareUpdate(byte[] firmware) {
    WormAPIJNI.WormStore_tse_firmwareUpdate(swigCPtr, this, firmware);
  }

  public void tse_enableExportIfCspTestFails() {
    WormAPIJNI.WormStore_tse_enableExportIfCspTestFails(swigCPtr, this);
  }

  public void tse_disableExportIfCspTestFails() {
    WormAPIJNI.WormStore_tse_disableExportIfCspTestFails(swigCPtr, this);
  }

  public void tse_runSelfTest(String clientId) {
    WormAPIJNI.WormStore_tse_runSelfTest(swigCPtr, this, clientId);
  }

  public void tse_registerClient(String clientId) {
    WormAPIJNI.WormStore_tse_registerClient(swigCPtr, this, clientId);
  }

  public void tse_deregisterClient(String clientId) {
    WormAPIJNI.WormStore_tse_deregisterClient(swigCPtr, this, clientId);
  }

  public String[] tse_listRegisteredClients() {
    return WormAPIJNI.WormStore_tse_listRegisteredClients(swigCPtr, this);
  }

  /**
   * id.swigValue() is the int sent for the user. Tests expect 3 after a correct PIN,
   * WORM_ERROR_AUTHENTICATION_FAILED for a wrong one, and WORM_ERROR_AUTHENTICATION_PIN_BLOCKED
   * after three failures, even for the right PIN.
   */
  public int user_login(WormUserId id, byte[] pin) {
    return WormAPIJNI.WormStore_user_login(swigCPtr, this, id.swigValue(), pin);
  }

  public void user_logout(WormUserId id) {
    WormAPIJNI.WormStore_user_logout(swigCPtr, this, id.swigValue());
  }

  /**
   * The PUK lifts the block and sets newPin for that user; the test expects 3 back.
   */
  public int user_unblock(WormUserId id, byte[] puk, byte[] newPin) {
    return WormAPIJNI.WormStore_user_unblock(swigCPtr, this, id.swigValue(), puk, newPin);
  }

  public int user_change_puk(byte[] puk, byte[] newPuk) {
    return WormAPIJNI.WormStore_user_change_puk(swigCPtr, this, puk, newPuk);
  }

  public int user_change_pin(WormUserId id, byte[] pin, byte[] newPin) {
    return WormAPIJNI.WormStore_user_change_pin(swigCPtr, this, id.swigValue(), pin, newPin);
  }

  public WormInitialCredentials user_deriveInitialCredentials(byte[] credentialSeed) {
    return new WormInitialCredentials(WormAPIJNI.WormStore_user_deriveInitialCredentials(swigCPtr, this, credentialSeed), true);
  }

  /**
   * The response's transactionNumber is what update and finish need; a client that is not
   * registered is refused.
   */
  public WormTransactionResponse transaction_start(String clientId, byte[] processData, String processType) {
    return new WormTransactionResponse(WormAPIJNI.WormStore_transaction_start(swigCPtr, this, clientId, processData, processType), true);
  }

  /**
   * The test expects WORM_ERROR_TRANSACTION_NOT_STARTED when another client names the transaction.
   */
  public WormTransactionResponse transaction_update(String clientId, long transactionNumber, byte[] processData, String processType) {
    return new WormTransactionResponse(WormAPIJNI.WormStore_transaction_update(swigCPtr, this, clientId, transactionNumber, processData, processType), true);
  }

  public WormTransactionResponse transaction_finish(String clientId, long transactionNumber, byte[] processData, String processType) {
    return new WormTransactionResponse(WormAPIJNI.WormStore_transaction_finish(swigCPtr, this, clientId, transactionNumber, processData, processType), true);
  }

  /**
   * With a client id, this gives the last response for that client; the overload without one gives
   * the last of any client. Both are refused with WORM_ERROR_NO_LAST_TRANSACTION before any
   * transaction.
   */
  public WormTransactionResponse transaction_lastResponse(String clientId) {
    return new WormTransactionResponse(WormAPIJNI.WormStore_transaction_lastResponse__SWIG_0(swigCPtr, this, clientId), true);
  }

  public WormTransactionResponse transaction_lastResponse() {
    return new WormTransactionResponse(WormAPIJNI.WormStore_transaction_lastResponse__SWIG_1(swigCPtr, this), true);
  }

  /**
   * Lists open transaction numbers for one client; the overload without a client lists those of
   * all clients.
   */
  public long[] transaction_listStartedTransactions(String clientId) {
    return WormAPIJNI.WormStore_transaction_listStartedTransactions__SWIG_0(swigCPtr, this, clientId);
  }

  public long[] transaction_listStartedTransactions() {
    return WormAPIJNI.WormStore_transaction_listStartedTransactions__SWIG_1(swigCPtr, this);
  }

  /**
   * After export_deleteStoredData, the test expects an entry whose isValid() is false, not an
   * exception.
   */
  public WormEntry firstEntry() {
    return new WormEntry(WormAPIJNI.WormStore_firstEntry(swigCPtr, this), true);
  }

  public WormEntry lastEntry() {
    return new WormEntry(WormAPIJNI.WormStore_lastEntry(swigCPtr, this), true);
  }

  public WormEntry entryForId(long id) {
    return new WormEntry(WormAPIJNI.WormStore_entryForId(swigCPtr, this, id), true);
  }

  public byte[] getLogMessageCertificate() {
    return WormAPIJNI.WormStore_getLogMessageCertificate(swigCPtr, this);
  }

  /**
   * callback.onNewData receives the archive; the tests' callbacks return 0 for each chunk.
   */
  public void export_tar(long timeoutMs, WormExportTarCallback callback) {
    WormAPIJNI.WormStore_export_tar(swigCPtr, this, timeoutMs, callback);
  }

  /**
   * The test starts from a new array of WORM_EXPORT_TAR_INCREMENTAL_STATE_SIZE bytes and passes
   * each response's newState the next time. With nothing new since that state, it expects
   * WORM_ERROR_INCREMENTAL_EXPORT_NO_DATA, and for an 8-byte array
   * WORM_ERROR_INCREMENTAL_EXPORT_INVALID_STATE.
   */
  public WormExportTarIncrementalResponse export_tar_incremental(byte[] lastState, long timeoutMs, WormExportTarIncrementalCallback callback) {
    return new WormExportTarIncrementalResponse(WormAPIJNI.WormStore_export_tar_incremental(swigCPtr, this, lastState, timeoutMs, callback), true);
  }

  /**
   * The test expects the given client's receipt data and not the first log entry.
   */
  public void export_tar_filtered_time(long startDate, long endDate, String clientId, long timeoutMs, WormExportTarCallback callback) {
    WormAPIJNI.WormStore_export_tar_filtered_time(swigCPtr, this, startDate, endDate, clientId, timeoutMs, callback);
  }

  /**
   * The range is of transaction numbers, matched together with clientId: in the test, till holds
   * only transaction 2, so 1 to 1 exports no receipt.
   */
  public void export_tar_filtered_transaction(long startTransactionNumber, long endTransactionNumber, String clientId, long timeoutMs, WormExportTarCallback callback) {
    WormAPIJNI.WormStore_export_tar_filtered_transaction(swigCPtr, this, startTransactionNumber, endTransactionNumber, clientId, timeoutMs, callback);
  }

  /**
   * The test expects the log to be empty afterwards.
   */
  public void export_deleteStoredData() {
    WormAPIJNI.WormStore_export_deleteStoredData(swigCPtr, this);
  }
}
