/*
 * Declares the native entry points behind the wrapper classes, one static method per native
 * operation, plus the two Java methods that native code calls back into. Instance operations take
 * the object's native pointer as a long, followed by the Java wrapper itself. They return
 * primitives, byte arrays, strings or longs, and enum values cross the boundary as int. new_
 * functions return a pointer that a wrapper stores, and delete_ functions release memory that a
 * wrapper owns. The static initializer loads the libraries and initializes the native module
 * before any of these methods can run.
 */
package com.dravozo.wormapi;

class WormAPIJNI {
  /**
   * Takes the error code as the int from WormError.swigValue, which is how WormAPI.errorToString
   * passes it, and returns the text from the native side.
   */
  public final static native String errorToString(int jarg1);
  /**
   * Instance calls share one convention: jarg1 is the wrapper's swigCPtr and jarg1_ is the wrapper
   * itself. Passing the object keeps it reachable for the length of the call, so its finalizer
   * cannot delete the native object while native code still uses the pointer.
   */
  public final static native void WormInformation_read(long jarg1, WormInformation jarg1_);
  public final static native byte[] WormInformation_customizationIdentifier(long jarg1, WormInformation jarg1_);
  public final static native boolean WormInformation_isDevelopmentFirmware(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_capacity(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_size(long jarg1, WormInformation jarg1_);
  public final static native boolean WormInformation_hasValidTime(long jarg1, WormInformation jarg1_);
  public final static native boolean WormInformation_hasPassedSelfTest(long jarg1, WormInformation jarg1_);
  public final static native boolean WormInformation_isCtssInterfaceActive(long jarg1, WormInformation jarg1_);
  public final static native boolean WormInformation_isExportEnabledIfCspTestFails(long jarg1, WormInformation jarg1_);
  /**
   * Enum-like results such as this state cross the boundary as a raw int.
   */
  public final static native int WormInformation_initializationState(long jarg1, WormInformation jarg1_);
  public final static native boolean WormInformation_isDataImportInProgress(long jarg1, WormInformation jarg1_);
  public final static native boolean WormInformation_hasChangedPuk(long jarg1, WormInformation jarg1_);
  public final static native boolean WormInformation_hasChangedAdminPin(long jarg1, WormInformation jarg1_);
  public final static native boolean WormInformation_hasChangedTimeAdminPin(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_timeUntilNextSelfTest(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_startedTransactions(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_maxStartedTransactions(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_createdSignatures(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_maxSignatures(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_remainingSignatures(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_maxTimeSynchronizationDelay(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_maxUpdateDelay(long jarg1, WormInformation jarg1_);
  public final static native byte[] WormInformation_tsePublicKey(long jarg1, WormInformation jarg1_);
  public final static native byte[] WormInformation_tseSerialNumber(long jarg1, WormInformation jarg1_);
  public final static native String WormInformation_tseDescription(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_registeredClients(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_maxRegisteredClients(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_certificateExpirationDate(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_tarExportSizeInSectors(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_tarExportSize(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_hardwareVersion(long jarg1, WormInformation jarg1_);
  public final static native long WormInformation_softwareVersion(long jarg1, WormInformation jarg1_);
  public final static native String WormInformation_formFactor(long jarg1, WormInformation jarg1_);
  public final static native void delete_WormInformation(long jarg1);
  public final static native long WormTransactionResponse_logTime(long jarg1, WormTransactionResponse jarg1_);
  public final static native byte[] WormTransactionResponse_serialNumber(long jarg1, WormTransactionResponse jarg1_);
  public final static native long WormTransactionResponse_signatureCounter(long jarg1, WormTransactionResponse jarg1_);
  public final static native byte[] WormTransactionResponse_signature(long jarg1, WormTransactionResponse jarg1_);
  public final static native long WormTransactionResponse_transactionNumber(long jarg1, WormTransactionResponse jarg1_);
  public final static native void delete_WormTransactionResponse(long jarg1);
  public final static native boolean WormEntry_isValid(long jarg1, WormEntry jarg1_);
  public final static native long WormEntry_id(long jarg1, WormEntry jarg1_);
  /**
   * Returns the entry type as an int, which WormEntry.type maps through WormEntryType.swigToEnum;
   * a value with no matching constant makes that mapping throw IllegalArgumentException.
   */
  public final static native int WormEntry_type(long jarg1, WormEntry jarg1_);
  public final static native long WormEntry_logMessageLength(long jarg1, WormEntry jarg1_);
  public final static native byte[] WormEntry_readLogMessage(long jarg1, WormEntry jarg1_);
  public final static native long WormEntry_processDataLength(long jarg1, WormEntry jarg1_);
  public final static native byte[] WormEntry_readProcessData(long jarg1, WormEntry jarg1_);
  /**
   * Returns nothing, so its effect shows only through later calls on the same pointer, which
   * WormEntry.next keeps using unchanged.
   */
  public final static native void WormEntry_next(long jarg1, WormEntry jarg1_);
  /**
   * Called by WormEntry.delete only while that entry owns its pointer, and the pointer is zeroed
   * right after, so one entry frees its native object at most once.
   */
  public final static native void delete_WormEntry(long jarg1);
  public final static native void delete_WormExportTarCallback(long jarg1);
  /**
   * Runs the native base implementation of onNewData; WormExportTarCallback.onNewData reaches it
   * only when a subclass has not overridden that method or calls super.
   */
  public final static native int WormExportTarCallback_onNewData(long jarg1, WormExportTarCallback jarg1_, byte[] jarg2);
  /**
   * Creates the native callback object; the WormExportTarCallback no-argument constructor stores
   * the returned pointer as owned before it connects the director.
   */
  public final static native long new_WormExportTarCallback();
  /**
   * Links the native object to its Java peer so that native calls to onNewData come back through
   * SwigDirector_WormExportTarCallback_onNewData; the constructor passes mem_own and weak_global
   * as true.
   */
  public final static native void WormExportTarCallback_director_connect(WormExportTarCallback obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Called by swigReleaseOwnership with take_or_release false and by swigTakeOwnership with true,
   * each after setting swigCMemOwn to match.
   */
  public final static native void WormExportTarCallback_change_ownership(WormExportTarCallback obj, long cptr, boolean take_or_release);
  public final static native void delete_WormExportTarIncrementalCallback(long jarg1);
  /**
   * Incremental variant of the data callback: besides the buffer it passes a first and a last
   * signature counter, which the Java director method forwards unchanged.
   */
  public final static native int WormExportTarIncrementalCallback_onNewData(long jarg1, WormExportTarIncrementalCallback jarg1_, byte[] jarg2, long jarg3, long jarg4);
  public final static native long new_WormExportTarIncrementalCallback();
  public final static native void WormExportTarIncrementalCallback_director_connect(WormExportTarIncrementalCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void WormExportTarIncrementalCallback_change_ownership(WormExportTarIncrementalCallback obj, long cptr, boolean take_or_release);
  public final static native byte[] WormInitialCredentials_adminPuk(long jarg1, WormInitialCredentials jarg1_);
  public final static native byte[] WormInitialCredentials_adminPin(long jarg1, WormInitialCredentials jarg1_);
  public final static native byte[] WormInitialCredentials_timeAdminPin(long jarg1, WormInitialCredentials jarg1_);
  public final static native void delete_WormInitialCredentials(long jarg1);
  public final static native long WormFlashHealthSummary_uncorrectableEccErrors(long jarg1, WormFlashHealthSummary jarg1_);
  public final static native short WormFlashHealthSummary_percentageRemainingSpareBlocks(long jarg1, WormFlashHealthSummary jarg1_);
  public final static native short WormFlashHealthSummary_percentageRemainingEraseCounts(long jarg1, WormFlashHealthSummary jarg1_);
  public final static native short WormFlashHealthSummary_percentageRemainingTenYearsDataRetention(long jarg1, WormFlashHealthSummary jarg1_);
  public final static native boolean WormFlashHealthSummary_needsReplacement(long jarg1, WormFlashHealthSummary jarg1_);
  public final static native void delete_WormFlashHealthSummary(long jarg1);
  public final static native byte[] WormExportTarIncrementalResponse_newState(long jarg1, WormExportTarIncrementalResponse jarg1_);
  public final static native long WormExportTarIncrementalResponse_firstSignatureCounter(long jarg1, WormExportTarIncrementalResponse jarg1_);
  public final static native long WormExportTarIncrementalResponse_lastSignatureCounter(long jarg1, WormExportTarIncrementalResponse jarg1_);
  public final static native void delete_WormExportTarIncrementalResponse(long jarg1);
  /**
   * Store-wide queries with no pointer argument, so they can be called without creating a store.
   */
  public final static native String WormStore_version();
  public final static native String WormStore_signatureAlgorithm();
  public final static native String WormStore_logTimeFormat();
  /**
   * Takes a single string and returns the new object as a long, following the same new_ convention
   * that WormExportTarCallback uses for its pointer.
   */
  public final static native long new_WormStore(String jarg1);
  /**
   * Returns a long rather than a WormInformation, while the WormInformation_ accessors need both a
   * long and a WormInformation, so the wrapping happens outside this class.
   */
  public final static native long WormStore_info(long jarg1, WormStore jarg1_);
  public final static native long WormStore_flashHealthSummary(long jarg1, WormStore jarg1_);
  public final static native void WormStore_tse_factoryReset(long jarg1, WormStore jarg1_);
  public final static native void WormStore_tse_setup(long jarg1, WormStore jarg1_, byte[] jarg2, byte[] jarg3, byte[] jarg4, byte[] jarg5, String jarg6);
  public final static native void WormStore_tse_ctss_enable(long jarg1, WormStore jarg1_);
  public final static native void WormStore_tse_ctss_disable(long jarg1, WormStore jarg1_);
  public final static native void WormStore_tse_initialize(long jarg1, WormStore jarg1_);
  public final static native void WormStore_tse_decommission(long jarg1, WormStore jarg1_);
  public final static native void WormStore_tse_updateTime(long jarg1, WormStore jarg1_, long jarg2);
  /**
   * WormAPIConstants declares WORM_TSE_FW_UPDATE_MAX_CHUNK_SIZE as 496, while this signature
   * itself accepts an array of any length.
   */
  public final static native void WormStore_tse_firmwareUpdate(long jarg1, WormStore jarg1_, byte[] jarg2);
  public final static native void WormStore_tse_enableExportIfCspTestFails(long jarg1, WormStore jarg1_);
  public final static native void WormStore_tse_disableExportIfCspTestFails(long jarg1, WormStore jarg1_);
  public final static native void WormStore_tse_runSelfTest(long jarg1, WormStore jarg1_, String jarg2);
  public final static native void WormStore_tse_registerClient(long jarg1, WormStore jarg1_, String jarg2);
  public final static native void WormStore_tse_deregisterClient(long jarg1, WormStore jarg1_, String jarg2);
  public final static native String[] WormStore_tse_listRegisteredClients(long jarg1, WormStore jarg1_);
  /**
   * Login, unblock and the PUK and PIN changes each return an int, while logout returns nothing.
   */
  public final static native int WormStore_user_login(long jarg1, WormStore jarg1_, int jarg2, byte[] jarg3);
  public final static native void WormStore_user_logout(long jarg1, WormStore jarg1_, int jarg2);
  public final static native int WormStore_user_unblock(long jarg1, WormStore jarg1_, int jarg2, byte[] jarg3, byte[] jarg4);
  public final static native int WormStore_user_change_puk(long jarg1, WormStore jarg1_, byte[] jarg2, byte[] jarg3);
  public final static native int WormStore_user_change_pin(long jarg1, WormStore jarg1_, int jarg2, byte[] jarg3, byte[] jarg4);
  public final static native long WormStore_user_deriveInitialCredentials(long jarg1, WormStore jarg1_, byte[] jarg2);
  public final static native long WormStore_transaction_start(long jarg1, WormStore jarg1_, String jarg2, byte[] jarg3, String jarg4);
  public final static native long WormStore_transaction_update(long jarg1, WormStore jarg1_, String jarg2, long jarg3, byte[] jarg4, String jarg5);
  public final static native long WormStore_transaction_finish(long jarg1, WormStore jarg1_, String jarg2, long jarg3, byte[] jarg4, String jarg5);
  /**
   * __SWIG_0 and __SWIG_1 are two native variants of one overloaded call: the first takes a String
   * argument and the second does not. The same pairing holds for listStartedTransactions below.
   */
  public final static native long WormStore_transaction_lastResponse__SWIG_0(long jarg1, WormStore jarg1_, String jarg2);
  public final static native long WormStore_transaction_lastResponse__SWIG_1(long jarg1, WormStore jarg1_);
  public final static native long[] WormStore_transaction_listStartedTransactions__SWIG_0(long jarg1, WormStore jarg1_, String jarg2);
  public final static native long[] WormStore_transaction_listStartedTransactions__SWIG_1(long jarg1, WormStore jarg1_);
  /**
   * firstEntry, lastEntry and entryForId return long values, which is the form WormEntry's
   * constructor takes as its cPtr.
   */
  public final static native long WormStore_firstEntry(long jarg1, WormStore jarg1_);
  public final static native long WormStore_lastEntry(long jarg1, WormStore jarg1_);
  public final static native long WormStore_entryForId(long jarg1, WormStore jarg1_, long jarg2);
  public final static native byte[] WormStore_getLogMessageCertificate(long jarg1, WormStore jarg1_);
  /**
   * Export calls take the callback's Java object itself, not only its pointer, so native code can
   * reach the Java side through the director methods below.
   */
  public final static native void WormStore_export_tar(long jarg1, WormStore jarg1_, long jarg2, WormExportTarCallback jarg3);
  /**
   * Takes a state byte array, for which WormAPIConstants declares
   * WORM_EXPORT_TAR_INCREMENTAL_STATE_SIZE as 16, and returns a long.
   */
  public final static native long WormStore_export_tar_incremental(long jarg1, WormStore jarg1_, byte[] jarg2, long jarg3, WormExportTarIncrementalCallback jarg4);
  /**
   * The two filtered exports have the same parameter shape: two longs, a String and one more long
   * before the callback. Only their names differ.
   */
  public final static native void WormStore_export_tar_filtered_time(long jarg1, WormStore jarg1_, long jarg2, long jarg3, String jarg4, long jarg5, WormExportTarCallback jarg6);
  public final static native void WormStore_export_tar_filtered_transaction(long jarg1, WormStore jarg1_, long jarg2, long jarg3, String jarg4, long jarg5, WormExportTarCallback jarg6);
  public final static native void WormStore_export_deleteStoredData(long jarg1, WormStore jarg1_);
  public final static native void delete_WormStore(long jarg1);
  /**
   * Called from native code when a director callback fires. Dispatching through self.onNewData
   * runs a subclass override if there is one, and its int result is handed back to native code.
   */
  public static int SwigDirector_WormExportTarCallback_onNewData(WormExportTarCallback self, byte[] data) {
    return self.onNewData(data);
  }

  /**
   * Same dispatch for the incremental callback, which forwards both signature counters unchanged.
   */
  public static int SwigDirector_WormExportTarIncrementalCallback_onNewData(WormExportTarIncrementalCallback self, byte[] data, long firstSignatureCounter, long lastSignatureCounter) {
    return self.onNewData(data, firstSignatureCounter, lastSignatureCounter);
  }

  /**
   * Private and called only from the static block, after both libraries are loaded, because it is
   * itself native and cannot be linked before then.
   */
  private final static native void swig_module_init();
  static {
    // The class initializer runs on first use of WormAPIJNI, so every native method above is
    // linked before its first call. If either library is missing from java.library.path,
    // loadLibrary throws UnsatisfiedLinkError and the class fails to initialize.
    System.loadLibrary("WormAPI");
    System.loadLibrary("WormAPIJni");
    swig_module_init();
  }
}
