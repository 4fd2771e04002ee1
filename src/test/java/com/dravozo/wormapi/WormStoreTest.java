/*
 * JUnit 5 tests that drive WormStore against a new temporary folder each, checking results,
 * refusals and the log. refused() expects a WormException with a given WormError, and ready()
 * gives the shared starting point whose entry count later tests build on. Many expected numbers
 * (signature counters, transaction numbers, entry names, loop counts) follow from how many entries
 * each earlier step adds, so adding a logged call to ready() or to a test shifts them.
 */
package com.dravozo.wormapi;

import static com.dravozo.wormapi.WormError.*;
import static com.dravozo.wormapi.WormUserId.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class WormStoreTest {
  /**
   * PIN serves as both the admin and the time-admin PIN in tse_setup.
   */
  static final byte[] SEED = "seed".getBytes(), PUK = "123456".getBytes(), PIN = "11111".getBytes(), DATA = "receipt 1".getBytes();

  /**
   * JUnit injects a new folder for each test, so every test starts from a fresh store.
   */
  @TempDir
  Path dir;

  /**
   * assertThrows hands back the thrown exception, so its error() can be compared.
   */
  static void refused(WormError error, Executable call) {
    assertEquals(error, assertThrows(WormException.class, call).error());
  }

  // set up with client "pos", the admin logged in, initialized, time set: 4 log entries
  WormStore ready() {
    WormStore store = new WormStore(dir.toString());
    store.tse_setup(SEED, PUK, PIN, PIN, "pos");
    store.user_login(WORM_USER_ADMIN, PIN);
    store.tse_initialize();
    store.tse_updateTime(1_700_000_000L);
    return store;
  }

  @Test
  void errorTextIsTheSameForAnAliasAndReachesTheException() {
    assertEquals("WORM_ERROR_INVALID_CMD_SYNTAX", WormAPI.errorToString(WORM_ERROR_WRONG_LENGTH));
    // The folder "none" is never created, so opening it fails.
    WormException e = assertThrows(WormException.class, () -> new WormStore(dir.resolve("none").toString()));
    assertEquals(WORM_ERROR_NO_WORM_CARD, e.error());
    assertEquals("WormException: WORM_ERROR_NO_WORM_CARD", e.getMessage());
  }

  @Test
  void storeOpensOnAFolderAndAnswersItsStaticFacts() {
    assertEquals("unixTime", WormStore.logTimeFormat());
    assertFalse(WormStore.version().isEmpty());
    new WormStore(dir.toString()).close();
  }

  @Test
  void informationIsASnapshotThatReadTakesAgain() {
    WormStore store = new WormStore(dir.toString());
    // Taken before tse_setup so the test can show it does not change until read().
    WormInformation info = store.info();
    store.tse_setup(SEED, PUK, PIN, PIN, "pos");
    assertFalse(info.hasChangedAdminPin());
    info.read();
    assertTrue(info.hasChangedAdminPin() && info.registeredClients() == 1);
    assertFalse(store.flashHealthSummary().needsReplacement());
  }

  @Test
  void pinsAndPukHaveThreeTriesEach() {
    WormStore store = new WormStore(dir.toString());
    var initial = store.user_deriveInitialCredentials(SEED);
    store.tse_setup(SEED, initial.adminPuk(), initial.adminPin(), initial.timeAdminPin(), "pos");
    // Relies on PIN differing from the derived admin PIN, so each of the three tries fails.
    for (int i = 0; i < 3; i++) refused(WORM_ERROR_AUTHENTICATION_FAILED, () -> store.user_login(WORM_USER_ADMIN, PIN));
    // The fourth try is refused even with the correct PIN.
    refused(WORM_ERROR_AUTHENTICATION_PIN_BLOCKED, () -> store.user_login(WORM_USER_ADMIN, initial.adminPin()));
    // The PUK unblocks the admin and sets PIN; the later admin login with PIN relies on that.
    assertEquals(3, store.user_unblock(WORM_USER_ADMIN, initial.adminPuk(), PIN));
    assertEquals(3, store.user_change_puk(initial.adminPuk(), PUK));
    assertEquals(3, store.user_change_pin(WORM_USER_TIME_ADMIN, initial.timeAdminPin(), PIN));
    assertEquals(3, store.user_login(WORM_USER_TIME_ADMIN, PIN));
    store.user_login(WORM_USER_ADMIN, PIN);
    store.user_logout(WORM_USER_ADMIN);
    // With the admin logged out, tse_initialize is refused.
    refused(WORM_ERROR_AUTHENTICATION_USER_NOT_LOGGED_IN, store::tse_initialize);
  }

  @Test
  void lifecycleRunsThroughTheAdmin() {
    WormStore store = new WormStore(dir.toString());
    store.tse_setup(SEED, PUK, PIN, PIN, "pos");
    store.user_login(WORM_USER_ADMIN, PIN);
    refused(WORM_ERROR_TSE_NOT_INITIALIZED, () -> store.transaction_start("pos", DATA, "receipt"));
    store.tse_initialize();
    refused(WORM_ERROR_NO_TIME_SET, () -> store.transaction_start("pos", DATA, "receipt"));
    store.tse_updateTime(1_700_000_000L);
    store.tse_ctss_enable();
    store.tse_enableExportIfCspTestFails();
    store.tse_runSelfTest("pos");
    // Taken while CTSS, CSP-failure export and the self test are all in effect, to compare with
    // after.
    var info = store.info();
    // SEED serves only as a non-empty firmware image.
    store.tse_firmwareUpdate(SEED);
    store.tse_ctss_disable();
    store.tse_disableExportIfCspTestFails();
    store.tse_decommission();
    var after = store.info();
    assertTrue(info.isCtssInterfaceActive() && info.isExportEnabledIfCspTestFails() && info.hasPassedSelfTest());
    assertFalse(after.isCtssInterfaceActive() || after.isExportEnabledIfCspTestFails());
    assertEquals(info.softwareVersion() + 1, after.softwareVersion());
    assertEquals(WormInitializationState.WORM_INIT_DECOMMISSIONED, after.initializationState());
    refused(WORM_ERROR_TSE_DECOMMISSIONED, () -> store.transaction_start("pos", DATA, "receipt"));
    store.tse_factoryReset();
    // after was taken before the reset, so read() is needed to see the new state.
    after.read();
    assertEquals(WormInitializationState.WORM_INIT_UNINITIALIZED, after.initializationState());
  }

  @Test
  void clientsAreRegisteredListedAndDeregistered() {
    WormStore store = ready();
    store.tse_registerClient("till");
    // Listed in order of registration, with the setup client first.
    assertArrayEquals(new String[] {"pos", "till"}, store.tse_listRegisteredClients());
    store.tse_deregisterClient("till");
    assertArrayEquals(new String[] {"pos"}, store.tse_listRegisteredClients());
    refused(WORM_ERROR_CLIENT_NOT_REGISTERED, () -> store.tse_deregisterClient("till"));
  }

  @Test
  void transactionsAreNumberedCountedAndSigned() throws Exception {
    WormStore store = ready();
    // ready() has run no transaction yet.
    refused(WORM_ERROR_NO_LAST_TRANSACTION, store::transaction_lastResponse);
    refused(WORM_ERROR_CLIENT_NOT_REGISTERED, () -> store.transaction_start("till", DATA, "receipt"));
    store.tse_registerClient("till");
    long counter = store.transaction_start("till", DATA, "receipt").signatureCounter();
    // Transaction numbers are shared across clients: till got 1, so this is 2, the only one open
    // for pos.
    store.transaction_start("pos", DATA, "receipt");
    assertArrayEquals(new long[] {2}, store.transaction_listStartedTransactions("pos"));
    refused(WORM_ERROR_TRANSACTION_NOT_STARTED, () -> store.transaction_update("till", 2, DATA, "receipt"));
    store.transaction_update("pos", 2, DATA, "receipt");
    var finished = store.transaction_finish("pos", 2, DATA, "receipt");
    assertEquals(2, finished.transactionNumber());
    // Worked count: till's start signed at counter c, then pos's start at c+1, update at c+2 and
    // finish at c+3.
    assertEquals(counter + 3, store.transaction_lastResponse().signatureCounter());
    assertEquals(counter, store.transaction_lastResponse("till").signatureCounter());
    // Only till's transaction 1 is still open.
    assertArrayEquals(new long[] {1}, store.transaction_listStartedTransactions());
    String message = new String(store.lastEntry().readLogMessage());
    Signature verifier = Signature.getInstance(WormStore.signatureAlgorithm());
    verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(store.getLogMessageCertificate())));
    // The signed bytes are the log message up to " signature=" followed by the process data.
    verifier.update(message.substring(0, message.indexOf(" signature=")).getBytes());
    verifier.update(DATA);
    assertTrue(verifier.verify(finished.signature()));
  }

  @Test
  void logIsWalkedFromFirstToLast() {
    WormStore store = ready();
    store.tse_runSelfTest("pos");
    store.transaction_start("pos", DATA, "receipt");
    WormEntry entry = store.firstEntry();
    // ready() leaves entries 0 to 3, so four next() calls reach the self test at id 4.
    for (int i = 0; i < 4; i++) entry.next();
    assertEquals(WormEntryType.WORM_ENTRY_TYPE_SE_AUDIT_LOG_MESSAGE, entry.type());
    entry.next();
    // The transaction start is id 5, the last entry.
    assertEquals(WormEntryType.WORM_ENTRY_TYPE_TRANSACTION, entry.type());
    assertEquals(entry.readLogMessage().length, entry.logMessageLength());
    assertArrayEquals(DATA, store.entryForId(entry.id()).readProcessData());
    assertEquals(DATA.length, entry.processDataLength());
    entry.next();
    // Moving past the last entry leaves an invalid cursor.
    assertFalse(entry.isValid());
  }

  /**
   * Collects every chunk as text; the archive is binary, but file names and process data stay
   * findable with contains.
   */
  static class Archive extends WormExportTarCallback {
    String tar = "";

    @Override
    public int onNewData(byte[] data) {
      tar += new String(data);
      return 0;
    }
  }

  @Test
  void exportsHandTheLogToTheCallback() {
    WormStore store = ready();
    store.tse_registerClient("till");
    store.transaction_start("pos", DATA, "receipt");
    store.transaction_start("till", "receipt 2".getBytes(), "receipt");
    Archive all = new Archive(), byTime = new Archive(), byNumber = new Archive();
    store.export_tar(1000, all);
    // entry_7.log counts four entries from ready(), the registration and the two starts.
    assertTrue(all.tar.contains("entry_7.log") && all.tar.contains("receipt 2"));
    store.export_tar_filtered_time(0, Long.MAX_VALUE, "pos", 1000, byTime);
    // Filtered to pos, the test expects pos's receipt but not the first entry.
    assertTrue(byTime.tar.contains("receipt 1") && !byTime.tar.contains("entry_1.log"));
    store.export_tar_filtered_transaction(1, 1, "till", 1000, byNumber);
    // pos's start is transaction 1 and till's is 2, so till has nothing in the range 1 to 1.
    assertFalse(byNumber.tar.contains("receipt"));
  }

  @Test
  void incrementalExportsCarryOnlyWhatIsNew() {
    WormStore store = ready();
    long[] counters = new long[2];
    var callback = new WormExportTarIncrementalCallback() {
      @Override
      public int onNewData(byte[] data, long firstSignatureCounter, long lastSignatureCounter) {
        counters[0] = firstSignatureCounter;
        counters[1] = lastSignatureCounter;
        return 0;
      }
    };
    // A first export from a new state array covers ready()'s four entries, counters 1 to 4.
    byte[] state = store.export_tar_incremental(new byte[WormAPIConstants.WORM_EXPORT_TAR_INCREMENTAL_STATE_SIZE], 1000, callback).newState();
    assertArrayEquals(new long[] {1, 4}, counters);
    store.transaction_start("pos", DATA, "receipt");
    var second = store.export_tar_incremental(state, 1000, callback);
    // The new transaction's entry is counter 5.
    assertEquals(5, second.firstSignatureCounter());
    refused(WORM_ERROR_INCREMENTAL_EXPORT_NO_DATA, () -> store.export_tar_incremental(second.newState(), 1000, callback));
    // An 8-byte state is refused.
    refused(WORM_ERROR_INCREMENTAL_EXPORT_INVALID_STATE, () -> store.export_tar_incremental(new byte[8], 1000, callback));
    store.export_deleteStoredData();
    // Deleting stored data empties the log.
    assertFalse(store.firstEntry().isValid());
  }
}
