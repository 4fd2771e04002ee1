package com.dravozo.wormapi;

import static com.dravozo.wormapi.WormEntryType.*;
import static com.dravozo.wormapi.WormError.*;
import static com.dravozo.wormapi.WormInitializationState.*;
import static com.dravozo.wormapi.WormUserId.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class WormStoreTest {
  static final byte[] SEED = "seed".getBytes(), PUK = "123456".getBytes(), PIN = "11111".getBytes(), PIN2 = "22222".getBytes(),
      DATA = "receipt 1".getBytes();

  @TempDir
  Path dir;

  static void refused(WormError error, Executable call) {
    assertEquals(error, assertThrows(WormException.class, call).error());
  }

  /** A device set up with client "pos", the admin logged in, initialized and its time set. */
  WormStore ready() {
    WormStore store = new WormStore(dir.toString());
    store.tse_setup(SEED, PUK, PIN, PIN2, "pos");
    store.user_login(WORM_USER_ADMIN, PIN);
    store.tse_initialize();
    store.tse_updateTime(1_700_000_000L);
    return store;
  }

  @Test
  void errorTextIsTheSameForAnAliasAndReachesTheException() {
    assertEquals("WORM_ERROR_INVALID_CMD_SYNTAX", WormAPI.errorToString(WORM_ERROR_WRONG_LENGTH));
    WormException e = assertThrows(WormException.class, () -> new WormStore(dir.resolve("none").toString()));
    assertEquals(WORM_ERROR_NO_WORM_CARD, e.error());
    assertEquals("WormException: WORM_ERROR_NO_WORM_CARD", e.getMessage());
  }

  @Test
  void storeOpensOnAFolderAndAnswersItsStaticFacts() throws Exception {
    assertNotNull(Signature.getInstance(WormStore.signatureAlgorithm()));
    assertEquals("unixTime", WormStore.logTimeFormat());
    assertFalse(WormStore.version().isEmpty());
    new WormStore(dir.toString()).close();
  }

  @Test
  void informationIsASnapshotThatReadTakesAgain() throws Exception {
    WormStore store = new WormStore(dir.toString());
    WormInformation info = store.info();
    assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(info.tsePublicKey()), info.tseSerialNumber());
    store.tse_setup(SEED, PUK, PIN, PIN2, "pos");
    assertFalse(info.hasChangedAdminPin());
    info.read();
    assertTrue(info.hasChangedAdminPin() && info.size() > 0);
    assertEquals(1, info.registeredClients());
    assertEquals(info.maxSignatures() - 1, info.remainingSignatures());
    assertFalse(store.flashHealthSummary().needsReplacement());
  }

  @Test
  void pinsAndPukHaveThreeTriesEach() {
    WormStore store = new WormStore(dir.toString());
    WormInitialCredentials initial = store.user_deriveInitialCredentials(SEED);
    assertArrayEquals(initial.adminPin(), store.user_deriveInitialCredentials(SEED).adminPin());
    assertTrue(new String(initial.adminPuk()).matches("[0-9]{6}") && new String(initial.timeAdminPin()).matches("[0-9]{5}"));
    store.tse_setup(SEED, initial.adminPuk(), initial.adminPin(), PIN2, "pos");
    refused(WORM_ERROR_AUTHENTICATION_FAILED, () -> store.user_login(WORM_USER_ADMIN, PIN));
    assertEquals(3, store.user_login(WORM_USER_ADMIN, initial.adminPin()));
    for (int i = 0; i < 3; i++) refused(WORM_ERROR_AUTHENTICATION_FAILED, () -> store.user_login(WORM_USER_ADMIN, PIN));
    refused(WORM_ERROR_AUTHENTICATION_PIN_BLOCKED, () -> store.user_login(WORM_USER_ADMIN, initial.adminPin()));
    assertEquals(3, store.user_unblock(WORM_USER_ADMIN, initial.adminPuk(), PIN));
    assertEquals(3, store.user_change_pin(WORM_USER_ADMIN, PIN, PIN2));
    assertEquals(3, store.user_change_puk(initial.adminPuk(), PUK));
    refused(WORM_ERROR_AUTHENTICATION_FAILED, () -> store.user_unblock(WORM_USER_ADMIN, initial.adminPuk(), PIN));
    assertEquals(3, store.user_login(WORM_USER_ADMIN, PIN2));
    store.user_logout(WORM_USER_ADMIN);
    refused(WORM_ERROR_AUTHENTICATION_USER_NOT_LOGGED_IN, store::tse_initialize);
  }

  @Test
  void lifecycleRunsThroughTheAdmin() {
    WormStore store = new WormStore(dir.toString());
    store.tse_setup(SEED, PUK, PIN, PIN2, "pos");
    store.user_login(WORM_USER_TIME_ADMIN, PIN2);
    store.tse_updateTime(1_700_000_000L);
    refused(WORM_ERROR_AUTHENTICATION_USER_NOT_LOGGED_IN, store::tse_initialize);
    store.user_login(WORM_USER_ADMIN, PIN);
    store.tse_initialize();
    refused(WORM_ERROR_TSE_ALREADY_INITIALIZED, () -> store.tse_setup(SEED, PUK, PIN, PIN2, "pos"));
    store.tse_ctss_enable();
    store.tse_enableExportIfCspTestFails();
    store.tse_runSelfTest("pos");
    refused(WORM_ERROR_FWU_WRONG_FORMAT, () -> store.tse_firmwareUpdate(new byte[0]));
    WormInformation info = store.info();
    store.tse_firmwareUpdate(SEED);
    store.tse_ctss_disable();
    store.tse_disableExportIfCspTestFails();
    store.tse_decommission();
    WormInformation after = store.info();
    assertTrue(info.hasValidTime() && info.isCtssInterfaceActive() && info.isExportEnabledIfCspTestFails());
    assertTrue(info.hasPassedSelfTest() && info.timeUntilNextSelfTest() > 0);
    assertFalse(after.isCtssInterfaceActive() || after.isExportEnabledIfCspTestFails());
    assertEquals(info.softwareVersion() + 1, after.softwareVersion());
    assertEquals(WORM_INIT_DECOMMISSIONED, after.initializationState());
    refused(WORM_ERROR_TSE_DECOMMISSIONED, store::tse_decommission);
    store.tse_factoryReset();
    after.read();
    assertEquals(WORM_INIT_UNINITIALIZED, after.initializationState());
  }

  @Test
  void clientsAreRegisteredListedAndDeregistered() {
    WormStore store = ready();
    store.tse_registerClient("till");
    assertArrayEquals(new String[] {"pos", "till"}, store.tse_listRegisteredClients());
    store.tse_deregisterClient("till");
    assertArrayEquals(new String[] {"pos"}, store.tse_listRegisteredClients());
    refused(WORM_ERROR_CLIENT_NOT_REGISTERED, () -> store.tse_deregisterClient("till"));
  }

  @Test
  void transactionsAreNumberedCountedAndSigned() throws Exception {
    WormStore store = ready();
    store.tse_registerClient("till");
    WormTransactionResponse other = store.transaction_start("till", DATA, "receipt");
    WormTransactionResponse started = store.transaction_start("pos", DATA, "receipt");
    assertEquals(other.signatureCounter() + 1, started.signatureCounter());
    assertArrayEquals(new long[] {2}, store.transaction_listStartedTransactions("pos"));
    refused(WORM_ERROR_TRANSACTION_NOT_STARTED, () -> store.transaction_update("till", 2, DATA, "receipt"));
    store.transaction_update("pos", 2, DATA, "receipt");
    WormTransactionResponse finished = store.transaction_finish("pos", 2, DATA, "receipt");
    assertEquals(2, finished.transactionNumber());
    assertArrayEquals(new long[] {1}, store.transaction_listStartedTransactions());
    assertEquals(other.signatureCounter(), store.transaction_lastResponse("till").signatureCounter());
    assertEquals(finished.signatureCounter(), store.transaction_lastResponse().signatureCounter());
    String message = new String(store.lastEntry().readLogMessage());
    Signature verifier = Signature.getInstance(WormStore.signatureAlgorithm());
    verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(store.getLogMessageCertificate())));
    verifier.update(message.substring(0, message.indexOf(" signature=")).getBytes());
    verifier.update(DATA);
    assertTrue(verifier.verify(finished.signature()));
    refused(WORM_ERROR_CLIENT_HAS_UNFINISHED_TRANSACTIONS, () -> store.tse_deregisterClient("till"));
    refused(WORM_ERROR_CLIENT_NOT_REGISTERED, () -> store.transaction_start("none", DATA, "receipt"));
    store.tse_decommission();
    refused(WORM_ERROR_TSE_DECOMMISSIONED, () -> store.transaction_start("pos", DATA, "receipt"));
  }

  @Test
  void transactionsNeedAnInitializedDeviceWithItsTimeSet() throws Exception {
    WormStore store = new WormStore(Files.createDirectory(dir.resolve("new")).toString());
    store.tse_setup(SEED, PUK, PIN, PIN2, "pos");
    store.user_login(WORM_USER_ADMIN, PIN);
    refused(WORM_ERROR_TSE_NOT_INITIALIZED, () -> store.transaction_start("pos", DATA, "receipt"));
    store.tse_initialize();
    refused(WORM_ERROR_NO_TIME_SET, () -> store.transaction_start("pos", DATA, "receipt"));
    refused(WORM_ERROR_NO_LAST_TRANSACTION, store::transaction_lastResponse);
  }

  @Test
  void logIsWalkedFromFirstToLast() {
    WormStore store = ready();
    store.tse_runSelfTest("pos");
    store.transaction_start("pos", DATA, "receipt");
    WormEntry entry = store.firstEntry();
    assertEquals(WORM_ENTRY_TYPE_SYSTEM_LOG_MESSAGE, entry.type());
    for (int i = 0; i < 4; i++) entry.next();
    assertEquals(WORM_ENTRY_TYPE_SE_AUDIT_LOG_MESSAGE, entry.type());
    entry.next();
    assertEquals(WORM_ENTRY_TYPE_TRANSACTION, entry.type());
    assertEquals(entry.readLogMessage().length, entry.logMessageLength());
    assertArrayEquals(DATA, store.entryForId(entry.id()).readProcessData());
    assertEquals(DATA.length, store.lastEntry().processDataLength());
    entry.next();
    assertFalse(entry.isValid());
  }
}
