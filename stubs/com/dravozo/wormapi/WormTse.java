/*
 * Stand-in for the WORM device and its native libraries, not the real device: the C that
 * stubs/jni.awk writes calls the method here of each native's name and signature. One device per
 * folder for the life of the process; native pointers are handles into the map objects.
 */
package com.dravozo.wormapi;

import static com.dravozo.wormapi.WormEntryType.*;
import static com.dravozo.wormapi.WormError.*;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.security.*;
import java.security.spec.ECGenParameterSpec;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

class WormTse {
  static final String ALGORITHM = "SHA256withECDSA";
  static final long CAPACITY = 1 << 24, MAX_SIGNATURES = 20_000_000, SELF_TEST_INTERVAL = 25 * 3600;
  // finalizers delete on their own thread
  static final Map<Long, Object> objects = new ConcurrentHashMap<>();
  static final Map<String, Device> devices = new HashMap<>();
  static long handles;

  record Entry(WormEntryType type, byte[] message, byte[] data, long counter, long time, String client, long transaction) {
  }

  static class Device implements Cloneable {
    final String path;
    final KeyPair keys;
    final byte[] serial;
    final Signature signer = Signature.getInstance(ALGORITHM);
    byte[][] secrets = new byte[3][]; // indexed by WormUserId, then the PUK
    final int[] tries = {3, 3, 3};
    final Set<Integer> loggedIn = new HashSet<>();
    Set<String> clients = new LinkedHashSet<>();
    List<Entry> log = new ArrayList<>();
    Map<Long, String> open = new TreeMap<>();
    final Map<String, Map<String, Object>> last = new HashMap<>(); // null: of any client
    int state;
    boolean ctss, exportIfCspTestFails;
    Long offset, selfTestAt;
    long counter, transactions, softwareVersion = 1;

    Device(String path) throws GeneralSecurityException {
      this.path = path;
      KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
      generator.initialize(new ECGenParameterSpec("secp256r1"));
      keys = generator.generateKeyPair();
      serial = MessageDigest.getInstance("SHA-256").digest(keys.getPublic().getEncoded());
      signer.initSign(keys.getPrivate());
    }

    long time() { return offset == null ? 0 : now() + offset; }

    // a copy of the state, which WormInformation reads
    Device snapshot() throws CloneNotSupportedException {
      Device copy = (Device) clone();
      copy.secrets = secrets.clone();
      copy.clients = new LinkedHashSet<>(clients);
      copy.log = new ArrayList<>(log);
      copy.open = new TreeMap<>(open);
      return copy;
    }
  }

  static long now() { return System.currentTimeMillis() / 1000; }

  static long put(Object o) { objects.put(++handles, o); return handles; }

  @SuppressWarnings("unchecked")
  static <T> T get(long p) { return (T) objects.get(p); }
  // the value that the calling native names after its class: WormInformation_size reads "size"
  static <T> T fact(long p) {
    String name = StackWalker.getInstance().walk(frames -> frames.skip(1).findFirst()).get().getMethodName();
    return WormTse.<Map<String, T>>get(p).get(name.substring(name.indexOf('_') + 1));
  }

  static Device dev(long store) { return devices.get(get(store)); }

  static Device admin(long store) {
    Device d = dev(store);
    if (!d.loggedIn.contains(WormUserId.WORM_USER_ADMIN.swigValue())) throw err(WORM_ERROR_AUTHENTICATION_USER_NOT_LOGGED_IN);
    return d;
  }

  // appends an entry signed over its text and process data; answers as a transaction response
  static Map<String, Object> log(Device d, WormEntryType type, String op, String client, long transaction, byte[] data, String processType) {
    long counter = ++d.counter, time = d.time();
    String text = op + " client=" + client + " transaction=" + transaction + " counter=" + counter + " time=" + time + " type=" + processType;
    byte[] signature;
    try {
      d.signer.update(text.getBytes(UTF_8));
      d.signer.update(data);
      signature = d.signer.sign();
    } catch (SignatureException e) {
      throw new IllegalStateException(e);
    }
    byte[] message = (text + " signature=" + Base64.getEncoder().encodeToString(signature)).getBytes(UTF_8);
    d.log.add(new Entry(type, message, data, counter, time, client, transaction));
    return Map.of("logTime", time, "serialNumber", d.serial, "signatureCounter", counter,
        "signature", signature, "transactionNumber", transaction);
  }

  static Device system(Device d, String op, String client) {
    log(d, WORM_ENTRY_TYPE_SYSTEM_LOG_MESSAGE, op, client, 0, new byte[0], "");
    return d;
  }
  static WormException err(WormError e) { return new WormException(e.swigValue()); }
  static void swig_module_init() { }
  static String errorToString(int code) { return WormError.swigToEnum(code).name(); }
  static String WormStore_version() { return "stand-in 1.0"; }
  static String WormStore_signatureAlgorithm() { return ALGORITHM; }
  static String WormStore_logTimeFormat() { return "unixTime"; }

  static long new_WormStore(String mountPoint) throws Exception {
    File folder = new File(mountPoint);
    if (!folder.isDirectory()) throw err(WORM_ERROR_NO_WORM_CARD);
    String path = folder.getCanonicalPath();
    if (!devices.containsKey(path)) devices.put(path, new Device(path));
    return put(path);
  }

  static void delete_WormStore(long p) { objects.remove(p); }
  static long size(Device d) { return d.log.stream().mapToLong(e -> e.message().length + e.data().length).sum(); }

  static Device info(long p) { return get(p); }
  static long WormStore_info(long p, WormStore s) throws Exception { return put(dev(p).snapshot()); }
  static void WormInformation_read(long p, WormInformation w) throws Exception { objects.put(p, devices.get(info(p).path).snapshot()); }
  static byte[] WormInformation_customizationIdentifier(long p, WormInformation w) { return "stand-in".getBytes(UTF_8); }
  static boolean WormInformation_isDevelopmentFirmware(long p, WormInformation w) { return true; }
  static long WormInformation_capacity(long p, WormInformation w) { return CAPACITY; }
  static long WormInformation_size(long p, WormInformation w) { return size(info(p)); }
  static boolean WormInformation_hasValidTime(long p, WormInformation w) { return info(p).offset != null; }
  static boolean WormInformation_hasPassedSelfTest(long p, WormInformation w) { return info(p).selfTestAt != null; }
  static boolean WormInformation_isCtssInterfaceActive(long p, WormInformation w) { return info(p).ctss; }
  static boolean WormInformation_isExportEnabledIfCspTestFails(long p, WormInformation w) { return info(p).exportIfCspTestFails; }
  static int WormInformation_initializationState(long p, WormInformation w) { return info(p).state; }
  static boolean WormInformation_isDataImportInProgress(long p, WormInformation w) { return false; }
  static boolean WormInformation_hasChangedPuk(long p, WormInformation w) { return info(p).secrets[2] != null; }
  static boolean WormInformation_hasChangedAdminPin(long p, WormInformation w) { return info(p).secrets[0] != null; }
  static boolean WormInformation_hasChangedTimeAdminPin(long p, WormInformation w) { return info(p).secrets[1] != null; }
  static long WormInformation_timeUntilNextSelfTest(long p, WormInformation w) {
    Device d = info(p);
    return d.selfTestAt == null ? 0 : Math.max(0, d.selfTestAt + SELF_TEST_INTERVAL - now());
  }
  static long WormInformation_startedTransactions(long p, WormInformation w) { return info(p).open.size(); }
  static long WormInformation_maxStartedTransactions(long p, WormInformation w) { return 512; }
  static long WormInformation_createdSignatures(long p, WormInformation w) { return info(p).counter; }
  static long WormInformation_maxSignatures(long p, WormInformation w) { return MAX_SIGNATURES; }
  static long WormInformation_remainingSignatures(long p, WormInformation w) { return MAX_SIGNATURES - info(p).counter; }
  static long WormInformation_maxTimeSynchronizationDelay(long p, WormInformation w) { return 300; }
  static long WormInformation_maxUpdateDelay(long p, WormInformation w) { return 45; }
  static byte[] WormInformation_tsePublicKey(long p, WormInformation w) { return info(p).keys.getPublic().getEncoded(); }
  static byte[] WormInformation_tseSerialNumber(long p, WormInformation w) { return info(p).serial; }
  static String WormInformation_tseDescription(long p, WormInformation w) { return "WORM stand-in device"; }
  static long WormInformation_registeredClients(long p, WormInformation w) { return info(p).clients.size(); }
  static long WormInformation_maxRegisteredClients(long p, WormInformation w) { return 100; }
  static long WormInformation_certificateExpirationDate(long p, WormInformation w) { return 4102444800L; }
  static long WormInformation_tarExportSizeInSectors(long p, WormInformation w) { return WormInformation_tarExportSize(p, w) / 512; }
  static long WormInformation_tarExportSize(long p, WormInformation w) { return tar(info(p), info(p).log).length; }
  static long WormInformation_hardwareVersion(long p, WormInformation w) { return 1; }
  static long WormInformation_softwareVersion(long p, WormInformation w) { return info(p).softwareVersion; }
  static String WormInformation_formFactor(long p, WormInformation w) { return "stand-in"; }
  static void delete_WormInformation(long p) { objects.remove(p); }

  static long WormStore_flashHealthSummary(long p, WormStore s) { return put((short) (100 - 100 * size(dev(p)) / CAPACITY)); }
  static long WormFlashHealthSummary_uncorrectableEccErrors(long p, WormFlashHealthSummary f) { return 0; }
  static short WormFlashHealthSummary_percentageRemainingSpareBlocks(long p, WormFlashHealthSummary f) { return get(p); }
  static short WormFlashHealthSummary_percentageRemainingEraseCounts(long p, WormFlashHealthSummary f) { return get(p); }
  static short WormFlashHealthSummary_percentageRemainingTenYearsDataRetention(long p, WormFlashHealthSummary f) { return get(p); }
  static boolean WormFlashHealthSummary_needsReplacement(long p, WormFlashHealthSummary f) { return WormTse.<Short>get(p) < 10; }
  static void delete_WormFlashHealthSummary(long p) { objects.remove(p); }
  static byte[] digits(ByteBuffer hash, int n) { return String.format("%0" + n + "d", Math.floorMod(hash.getLong(), (long) Math.pow(10, n))).getBytes(UTF_8); }

  static long WormStore_user_deriveInitialCredentials(long p, WormStore s, byte[] seed) throws GeneralSecurityException {
    ByteBuffer hash = ByteBuffer.wrap(MessageDigest.getInstance("SHA-256").digest(seed));
    return put(Map.of("adminPuk", digits(hash, 6), "adminPin", digits(hash, 5), "timeAdminPin", digits(hash, 5)));
  }

  static byte[] WormInitialCredentials_adminPuk(long p, WormInitialCredentials c) { return fact(p); }
  static byte[] WormInitialCredentials_adminPin(long p, WormInitialCredentials c) { return fact(p); }
  static byte[] WormInitialCredentials_timeAdminPin(long p, WormInitialCredentials c) { return fact(p); }
  static void delete_WormInitialCredentials(long p) { objects.remove(p); }

  static void WormStore_tse_setup(long p, WormStore s, byte[] seed, byte[] puk, byte[] adminPin, byte[] timeAdminPin, String clientId) {
    Device d = dev(p);
    if (d.state != 0) throw err(WORM_ERROR_TSE_ALREADY_INITIALIZED);
    d.secrets[0] = adminPin;
    d.secrets[1] = timeAdminPin;
    d.secrets[2] = puk;
    d.clients.add(clientId);
    system(d, "setup", clientId);
  }

  // checks secret checked against given (a wrong one uses a try), then sets secret changed
  static int change(Device d, String op, int checked, byte[] given, int changed, byte[] secret) {
    if (d.tries[checked] == 0) throw err(WORM_ERROR_AUTHENTICATION_PIN_BLOCKED);
    if (!Arrays.equals(d.secrets[checked], given)) {
      d.tries[checked]--;
      throw err(WORM_ERROR_AUTHENTICATION_FAILED);
    }
    d.tries[checked] = d.tries[changed] = 3;
    d.secrets[changed] = secret;
    system(d, op + " " + changed, null);
    return 3;
  }

  static int WormStore_user_login(long p, WormStore s, int id, byte[] pin) {
    Device d = dev(p);
    int left = change(d, "login", id, pin, id, pin);
    d.loggedIn.add(id);
    return left;
  }

  static void WormStore_user_logout(long p, WormStore s, int id) { system(dev(p), "logout " + id, null).loggedIn.remove(id); }
  static int WormStore_user_unblock(long p, WormStore s, int id, byte[] puk, byte[] newPin) { return change(dev(p), "unblock", 2, puk, id, newPin); }
  static int WormStore_user_change_puk(long p, WormStore s, byte[] puk, byte[] newPuk) { return change(dev(p), "change_puk", 2, puk, 2, newPuk); }
  static int WormStore_user_change_pin(long p, WormStore s, int id, byte[] pin, byte[] newPin) { return change(dev(p), "change_pin", id, pin, id, newPin); }

  static void WormStore_tse_initialize(long p, WormStore s) {
    Device d = admin(p);
    if (d.state != 0) throw err(d.state == 1 ? WORM_ERROR_TSE_ALREADY_INITIALIZED : WORM_ERROR_TSE_DECOMMISSIONED);
    d.state = 1;
    system(d, "initialize", null);
  }

  static Device initialized(Device d) {
    if (d.state != 1) throw err(d.state == 0 ? WORM_ERROR_TSE_NOT_INITIALIZED : WORM_ERROR_TSE_DECOMMISSIONED);
    return d;
  }

  static void WormStore_tse_decommission(long p, WormStore s) { system(initialized(admin(p)), "decommission", null).state = 2; }
  static void WormStore_tse_factoryReset(long p, WormStore s) throws GeneralSecurityException { devices.put(get(p), new Device(get(p))); }

  static void WormStore_tse_updateTime(long p, WormStore s, long unixTime) {
    Device d = dev(p);
    if (d.loggedIn.isEmpty()) throw err(WORM_ERROR_AUTHENTICATION_USER_NOT_LOGGED_IN);
    d.offset = unixTime - now();
    system(d, "updateTime", null);
  }

  static void WormStore_tse_ctss_enable(long p, WormStore s) { system(admin(p), "ctss_enable", null).ctss = true; }
  static void WormStore_tse_ctss_disable(long p, WormStore s) { system(admin(p), "ctss_disable", null).ctss = false; }
  static void WormStore_tse_enableExportIfCspTestFails(long p, WormStore s) { system(admin(p), "enableExportIfCspTestFails", null).exportIfCspTestFails = true; }
  static void WormStore_tse_disableExportIfCspTestFails(long p, WormStore s) { system(admin(p), "disableExportIfCspTestFails", null).exportIfCspTestFails = false; }

  static void WormStore_tse_runSelfTest(long p, WormStore s, String clientId) {
    Device d = dev(p);
    d.selfTestAt = now();
    log(d, WORM_ENTRY_TYPE_SE_AUDIT_LOG_MESSAGE, "runSelfTest", clientId, 0, new byte[0], "");
  }

  static void WormStore_tse_firmwareUpdate(long p, WormStore s, byte[] image) {
    Device d = admin(p);
    if (image.length == 0) throw err(WORM_ERROR_FWU_WRONG_FORMAT);
    d.softwareVersion++;
    system(d, "firmwareUpdate", null);
  }

  static void WormStore_tse_registerClient(long p, WormStore s, String clientId) { system(admin(p), "registerClient", clientId).clients.add(clientId); }

  static void WormStore_tse_deregisterClient(long p, WormStore s, String clientId) {
    Device d = admin(p);
    if (!d.clients.contains(clientId)) throw err(WORM_ERROR_CLIENT_NOT_REGISTERED);
    if (d.open.containsValue(clientId)) throw err(WORM_ERROR_CLIENT_HAS_UNFINISHED_TRANSACTIONS);
    d.clients.remove(clientId);
    system(d, "deregisterClient", clientId);
  }

  static String[] WormStore_tse_listRegisteredClients(long p, WormStore s) { return dev(p).clients.toArray(new String[0]); }

  static long transaction(long p, String op, String clientId, long number, byte[] data, String processType) {
    Device d = initialized(dev(p));
    if (d.offset == null) throw err(WORM_ERROR_NO_TIME_SET);
    if (!d.clients.contains(clientId)) throw err(WORM_ERROR_CLIENT_NOT_REGISTERED);
    if (op.equals("start")) d.open.put(number = ++d.transactions, clientId);
    else if (!clientId.equals(d.open.get(number))) throw err(WORM_ERROR_TRANSACTION_NOT_STARTED);
    if (op.equals("finish")) d.open.remove(number);
    Map<String, Object> response = log(d, WORM_ENTRY_TYPE_TRANSACTION, op, clientId, number, data, processType);
    d.last.put(clientId, response);
    d.last.put(null, response);
    return put(response);
  }

  static long WormStore_transaction_start(long p, WormStore s, String clientId, byte[] data, String processType) { return transaction(p, "start", clientId, 0, data, processType); }
  static long WormStore_transaction_update(long p, WormStore s, String clientId, long number, byte[] data, String processType) { return transaction(p, "update", clientId, number, data, processType); }
  static long WormStore_transaction_finish(long p, WormStore s, String clientId, long number, byte[] data, String processType) { return transaction(p, "finish", clientId, number, data, processType); }

  static long lastResponse(long p, String clientId) {
    Map<String, Object> response = dev(p).last.get(clientId);
    if (response == null) throw err(WORM_ERROR_NO_LAST_TRANSACTION);
    return put(response);
  }

  static long WormStore_transaction_lastResponse__SWIG_0(long p, WormStore s, String clientId) { return lastResponse(p, clientId); }
  static long WormStore_transaction_lastResponse__SWIG_1(long p, WormStore s) { return lastResponse(p, null); }

  static long[] started(long p, String clientId) {
    return dev(p).open.entrySet().stream().filter(e -> clientId == null || clientId.equals(e.getValue())).mapToLong(Map.Entry::getKey).toArray();
  }

  static long[] WormStore_transaction_listStartedTransactions__SWIG_0(long p, WormStore s, String clientId) { return started(p, clientId); }
  static long[] WormStore_transaction_listStartedTransactions__SWIG_1(long p, WormStore s) { return started(p, null); }
  static long WormTransactionResponse_logTime(long p, WormTransactionResponse r) { return fact(p); }
  static byte[] WormTransactionResponse_serialNumber(long p, WormTransactionResponse r) { return fact(p); }
  static long WormTransactionResponse_signatureCounter(long p, WormTransactionResponse r) { return fact(p); }
  static byte[] WormTransactionResponse_signature(long p, WormTransactionResponse r) { return fact(p); }
  static long WormTransactionResponse_transactionNumber(long p, WormTransactionResponse r) { return fact(p); }
  static void delete_WormTransactionResponse(long p) { objects.remove(p); }

  // a WormEntry: a position in the log of the device at path
  record Cursor(String path, long id) {
    List<Entry> log() { return devices.get(path).log; }
    boolean valid() { return id >= 0 && id < log().size(); }
  }

  static Entry entry(long p) { Cursor c = get(p); return c.log().get((int) c.id()); }

  static long WormStore_entryForId(long p, WormStore s, long id) { return put(new Cursor(get(p), id)); }
  static long WormStore_firstEntry(long p, WormStore s) { return WormStore_entryForId(p, s, 0); }
  static long WormStore_lastEntry(long p, WormStore s) { return WormStore_entryForId(p, s, dev(p).log.size() - 1); }
  static boolean WormEntry_isValid(long p, WormEntry e) { return WormTse.<Cursor>get(p).valid(); }
  static long WormEntry_id(long p, WormEntry e) { return WormTse.<Cursor>get(p).id(); }
  static int WormEntry_type(long p, WormEntry e) { return entry(p).type().swigValue(); }
  static long WormEntry_logMessageLength(long p, WormEntry e) { return entry(p).message().length; }
  static byte[] WormEntry_readLogMessage(long p, WormEntry e) { return entry(p).message(); }
  static long WormEntry_processDataLength(long p, WormEntry e) { return entry(p).data().length; }
  static byte[] WormEntry_readProcessData(long p, WormEntry e) { return entry(p).data(); }

  static void WormEntry_next(long p, WormEntry e) { Cursor c = get(p); objects.put(p, new Cursor(c.path(), c.id() + 1)); }

  static void delete_WormEntry(long p) { objects.remove(p); }
  static byte[] WormStore_getLogMessageCertificate(long p, WormStore s) { return dev(p).keys.getPublic().getEncoded(); }
  static void field(byte[] header, int at, String value) { System.arraycopy(value.getBytes(UTF_8), 0, header, at, value.length()); }

  static void file(ByteArrayOutputStream out, String name, byte[] data, long time) {
    byte[] header = new byte[512];
    field(header, 0, name);
    field(header, 100, "0000644\0" + "0000000\0" + "0000000\0" + "%011o\0%011o\0        0".formatted(data.length, time));
    field(header, 257, "ustar\0" + "00");
    int sum = 0;
    for (byte b : header) sum += b & 0xff;
    field(header, 148, "%06o\0".formatted(sum));
    out.writeBytes(header);
    out.writeBytes(data);
    out.writeBytes(new byte[-data.length & 511]);
  }

  // a ustar archive: a file per entry (log message, then process data) and the public key
  static byte[] tar(Device d, List<Entry> entries) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (Entry e : entries)
      file(out, "entry_" + e.counter() + ".log", ByteBuffer.allocate(e.message().length + e.data().length).put(e.message()).put(e.data()).array(), e.time());
    file(out, "tse_public_key.der", d.keys.getPublic().getEncoded(), d.time());
    out.writeBytes(new byte[1024]);
    return out.toByteArray();
  }

  static void export(Device d, List<Entry> entries, WormExportTarCallback callback) {
    if (WormAPIJNI.SwigDirector_WormExportTarCallback_onNewData(callback, tar(d, entries)) != 0) throw err(WORM_ERROR_EXPORT_FAILED);
  }

  static void WormStore_export_tar(long p, WormStore s, long timeoutMs, WormExportTarCallback callback) { export(dev(p), dev(p).log, callback); }

  static void filtered(long p, String clientId, Predicate<Entry> inRange, WormExportTarCallback callback) {
    Device d = dev(p);
    export(d, d.log.stream().filter(e -> e.type() == WORM_ENTRY_TYPE_TRANSACTION && clientId.equals(e.client()) && inRange.test(e)).toList(), callback);
  }

  static void WormStore_export_tar_filtered_time(long p, WormStore s, long startDate, long endDate, String clientId, long timeoutMs, WormExportTarCallback callback) {
    filtered(p, clientId, e -> e.time() >= startDate && e.time() <= endDate, callback);
  }

  static void WormStore_export_tar_filtered_transaction(long p, WormStore s, long start, long end, String clientId, long timeoutMs, WormExportTarCallback callback) {
    filtered(p, clientId, e -> e.transaction() >= start && e.transaction() <= end, callback);
  }

  // the state holds the last exported signature counter
  static long WormStore_export_tar_incremental(long p, WormStore s, byte[] lastState, long timeoutMs, WormExportTarIncrementalCallback callback) {
    Device d = dev(p);
    if (lastState.length != WormAPIConstants.WORM_EXPORT_TAR_INCREMENTAL_STATE_SIZE) throw err(WORM_ERROR_INCREMENTAL_EXPORT_INVALID_STATE);
    long after = ByteBuffer.wrap(lastState).getLong();
    List<Entry> entries = d.log.stream().filter(e -> e.counter() > after).toList();
    if (entries.isEmpty()) throw err(WORM_ERROR_INCREMENTAL_EXPORT_NO_DATA);
    long first = entries.get(0).counter(), last = entries.get(entries.size() - 1).counter();
    if (WormAPIJNI.SwigDirector_WormExportTarIncrementalCallback_onNewData(callback, tar(d, entries), first, last) != 0) throw err(WORM_ERROR_EXPORT_FAILED);
    return put(Map.of("newState", ByteBuffer.allocate(lastState.length).putLong(last).array(), "firstSignatureCounter", first, "lastSignatureCounter", last));
  }

  static byte[] WormExportTarIncrementalResponse_newState(long p, WormExportTarIncrementalResponse r) { return fact(p); }
  static long WormExportTarIncrementalResponse_firstSignatureCounter(long p, WormExportTarIncrementalResponse r) { return fact(p); }
  static long WormExportTarIncrementalResponse_lastSignatureCounter(long p, WormExportTarIncrementalResponse r) { return fact(p); }
  static void delete_WormExportTarIncrementalResponse(long p) { objects.remove(p); }
  static void WormStore_export_deleteStoredData(long p, WormStore s) { admin(p).log.clear(); }

  // the exports get the callback itself, so its peer holds nothing
  static long new_WormExportTarCallback() { return put(new Object()); }
  /**
   * SWIG's generated native keeps a reference to the Java object here so native calls reach
   * onNewData. This one keeps nothing, and the exports get the callback passed to them instead.
   */
  static void WormExportTarCallback_director_connect(WormExportTarCallback c, long p, boolean own, boolean weak) { }
  /**
   * SWIG switches between a strong and a weak reference to the Java object here; this ignores the
   * request.
   */
  static void WormExportTarCallback_change_ownership(WormExportTarCallback c, long p, boolean take) { }
  static int WormExportTarCallback_onNewData(long p, WormExportTarCallback c, byte[] data) { return 0; }
  static void delete_WormExportTarCallback(long p) { objects.remove(p); }
  static long new_WormExportTarIncrementalCallback() { return put(new Object()); }
  /**
   * keeps no reference, unlike SWIG's director_connect; the incremental export is handed the
   * callback directly.
   */
  static void WormExportTarIncrementalCallback_director_connect(WormExportTarIncrementalCallback c, long p, boolean own, boolean weak) { }
  /**
   * ignores the ownership change that SWIG would apply to its reference.
   */
  static void WormExportTarIncrementalCallback_change_ownership(WormExportTarIncrementalCallback c, long p, boolean take) { }
  static int WormExportTarIncrementalCallback_onNewData(long p, WormExportTarIncrementalCallback c, byte[] data, long first, long last) { return 0; }
  static void delete_WormExportTarIncrementalCallback(long p) { objects.remove(p); }
}
