/*
 * Stand-in for the WORM device and its two native libraries, libWormAPI and libWormAPIJni, which
 * can't be had here; it is not the real device. The C that stubs/jni.awk writes calls the static
 * method here with each native's name and signature. One device per mount-point folder, for the
 * life of the process; native pointers are handles into a map of the stand-in's objects.
 */
package com.dravozo.wormapi;

import static com.dravozo.wormapi.WormEntryType.*;
import static com.dravozo.wormapi.WormError.*;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.nio.ByteBuffer;
import java.security.*;
import java.security.spec.ECGenParameterSpec;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

class WormTse {
  static final String ALGORITHM = "SHA256withECDSA";
  static final long CAPACITY = 1 << 24, MAX_SIGNATURES = 20_000_000, SELF_TEST_INTERVAL = 25 * 3600;
  // finalizers delete from their own thread
  static final Map<Long, Object> objects = new ConcurrentHashMap<>();
  static final Map<String, Device> devices = new HashMap<>();
  static long handles;

  record Entry(int type, byte[] message, byte[] data, long counter, long time, String client, long transaction) {
  }

  static class Device {
    final KeyPair keys;
    final byte[][] secrets = new byte[3][]; // indexed by WormUserId, then the PUK
    final int[] tries = {3, 3, 3};
    final Set<Integer> loggedIn = new HashSet<>();
    final Set<String> clients = new LinkedHashSet<>();
    final List<Entry> log = new ArrayList<>();
    int state;
    boolean ctss, exportIfCspTestFails, selfTestPassed;
    Long offset;
    long counter, selfTestAt, softwareVersion = 1;

    Device() throws GeneralSecurityException {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
      generator.initialize(new ECGenParameterSpec("secp256r1"));
      keys = generator.generateKeyPair();
    }

    long time() {
      return offset == null ? 0 : now() + offset;
    }
  }

  static long now() { return System.currentTimeMillis() / 1000; }

  static long put(Object o) {
    objects.put(++handles, o);
    return handles;
  }

  @SuppressWarnings("unchecked")
  static <T> T get(long p) { return (T) objects.get(p); }
  static <T> T get(long p, String key) { return WormTse.<Map<String, T>>get(p).get(key); }
  static Device dev(long store) { return devices.get(get(store)); }

  static Device admin(long store) {
    Device d = dev(store);
    if (!d.loggedIn.contains(WormUserId.WORM_USER_ADMIN.swigValue())) throw err(WORM_ERROR_AUTHENTICATION_USER_NOT_LOGGED_IN);
    return d;
  }

  static byte[] sha256(byte[] data) {
    try {
      return MessageDigest.getInstance("SHA-256").digest(data);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Appends an entry with the next signature counter, signed over its text and process data, and
   * answers as a transaction response does.
   */
  static Map<String, Object> log(Device d, int type, String op, String client, long transaction, byte[] data, String processType) {
    long counter = ++d.counter, time = d.time();
    String text = op + " client=" + client + " transaction=" + transaction + " counter=" + counter + " time=" + time + " type=" + processType;
    byte[] signature;
    try {
      Signature signer = Signature.getInstance(ALGORITHM);
      signer.initSign(d.keys.getPrivate());
      signer.update(text.getBytes(UTF_8));
      signer.update(data);
      signature = signer.sign();
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
    byte[] message = (text + " signature=" + Base64.getEncoder().encodeToString(signature)).getBytes(UTF_8);
    d.log.add(new Entry(type, message, data, counter, time, client, transaction));
    return Map.of("logTime", time, "serialNumber", sha256(d.keys.getPublic().getEncoded()), "signatureCounter", counter,
        "signature", signature, "transactionNumber", transaction);
  }

  static void system(Device d, String op, String client) { log(d, WORM_ENTRY_TYPE_SYSTEM_LOG_MESSAGE.swigValue(), op, client, 0, new byte[0], ""); }
  static WormException err(WormError e) { return new WormException(e.swigValue()); }
  public static void swig_module_init() { }
  public static String errorToString(int code) { return WormError.swigToEnum(code).name(); }
  public static String WormStore_version() { return "stand-in 1.0"; }
  public static String WormStore_signatureAlgorithm() { return ALGORITHM; }
  public static String WormStore_logTimeFormat() { return "unixTime"; }

  public static long new_WormStore(String mountPoint) throws Exception {
    File folder = new File(mountPoint);
    if (!folder.isDirectory()) throw err(WORM_ERROR_NO_WORM_CARD);
    String path = folder.getCanonicalPath();
    if (!devices.containsKey(path)) devices.put(path, new Device());
    return put(path);
  }

  public static void delete_WormStore(long p) { objects.remove(p); }
  static long size(Device d) { return d.log.stream().mapToLong(e -> e.message().length + e.data().length).sum(); }

  static Map<String, Object> facts(String path) {
    Device d = devices.get(path);
    byte[] key = d.keys.getPublic().getEncoded();
    long size = size(d);
    Object[] facts = {"path", path, "size", size, "hasValidTime", d.offset != null, "hasPassedSelfTest", d.selfTestPassed,
        "isCtssInterfaceActive", d.ctss, "isExportEnabledIfCspTestFails", d.exportIfCspTestFails,
        "initializationState", d.state, "hasChangedPuk", d.secrets[2] != null,
        "hasChangedAdminPin", d.secrets[0] != null, "hasChangedTimeAdminPin", d.secrets[1] != null,
        "timeUntilNextSelfTest", d.selfTestPassed ? Math.max(0, d.selfTestAt + SELF_TEST_INTERVAL - now()) : 0L,
        "startedTransactions", 0L, "createdSignatures", d.counter, "remainingSignatures", MAX_SIGNATURES - d.counter,
        "tsePublicKey", key, "tseSerialNumber", sha256(key), "registeredClients", (long) d.clients.size(),
        "tarExportSizeInSectors", 0L, "tarExportSize", 0L, "softwareVersion", d.softwareVersion};
    Map<String, Object> m = new HashMap<>();
    for (int i = 0; i < facts.length; i += 2) m.put((String) facts[i], facts[i + 1]);
    return m;
  }

  public static long WormStore_info(long p, WormStore s) { return put(facts(get(p))); }
  public static void WormInformation_read(long p, WormInformation w) { objects.put(p, facts(get(p, "path"))); }
  public static byte[] WormInformation_customizationIdentifier(long p, WormInformation w) { return "stand-in".getBytes(UTF_8); }
  public static boolean WormInformation_isDevelopmentFirmware(long p, WormInformation w) { return true; }
  public static long WormInformation_capacity(long p, WormInformation w) { return CAPACITY; }
  public static long WormInformation_size(long p, WormInformation w) { return get(p, "size"); }
  public static boolean WormInformation_hasValidTime(long p, WormInformation w) { return get(p, "hasValidTime"); }
  public static boolean WormInformation_hasPassedSelfTest(long p, WormInformation w) { return get(p, "hasPassedSelfTest"); }
  public static boolean WormInformation_isCtssInterfaceActive(long p, WormInformation w) { return get(p, "isCtssInterfaceActive"); }
  public static boolean WormInformation_isExportEnabledIfCspTestFails(long p, WormInformation w) { return get(p, "isExportEnabledIfCspTestFails"); }
  public static int WormInformation_initializationState(long p, WormInformation w) { return get(p, "initializationState"); }
  public static boolean WormInformation_isDataImportInProgress(long p, WormInformation w) { return false; }
  public static boolean WormInformation_hasChangedPuk(long p, WormInformation w) { return get(p, "hasChangedPuk"); }
  public static boolean WormInformation_hasChangedAdminPin(long p, WormInformation w) { return get(p, "hasChangedAdminPin"); }
  public static boolean WormInformation_hasChangedTimeAdminPin(long p, WormInformation w) { return get(p, "hasChangedTimeAdminPin"); }
  public static long WormInformation_timeUntilNextSelfTest(long p, WormInformation w) { return get(p, "timeUntilNextSelfTest"); }
  public static long WormInformation_startedTransactions(long p, WormInformation w) { return get(p, "startedTransactions"); }
  public static long WormInformation_maxStartedTransactions(long p, WormInformation w) { return 512; }
  public static long WormInformation_createdSignatures(long p, WormInformation w) { return get(p, "createdSignatures"); }
  public static long WormInformation_maxSignatures(long p, WormInformation w) { return MAX_SIGNATURES; }
  public static long WormInformation_remainingSignatures(long p, WormInformation w) { return get(p, "remainingSignatures"); }
  public static long WormInformation_maxTimeSynchronizationDelay(long p, WormInformation w) { return 300; }
  public static long WormInformation_maxUpdateDelay(long p, WormInformation w) { return 45; }
  public static byte[] WormInformation_tsePublicKey(long p, WormInformation w) { return get(p, "tsePublicKey"); }
  public static byte[] WormInformation_tseSerialNumber(long p, WormInformation w) { return get(p, "tseSerialNumber"); }
  public static String WormInformation_tseDescription(long p, WormInformation w) { return "WORM stand-in device"; }
  public static long WormInformation_registeredClients(long p, WormInformation w) { return get(p, "registeredClients"); }
  public static long WormInformation_maxRegisteredClients(long p, WormInformation w) { return 100; }
  public static long WormInformation_certificateExpirationDate(long p, WormInformation w) { return 4102444800L; }
  public static long WormInformation_tarExportSizeInSectors(long p, WormInformation w) { return get(p, "tarExportSizeInSectors"); }
  public static long WormInformation_tarExportSize(long p, WormInformation w) { return get(p, "tarExportSize"); }
  public static long WormInformation_hardwareVersion(long p, WormInformation w) { return 1; }
  public static long WormInformation_softwareVersion(long p, WormInformation w) { return get(p, "softwareVersion"); }
  public static String WormInformation_formFactor(long p, WormInformation w) { return "stand-in"; }
  public static void delete_WormInformation(long p) { objects.remove(p); }

  public static long WormStore_flashHealthSummary(long p, WormStore s) {
    short left = (short) (100 - 100 * size(dev(p)) / CAPACITY);
    return put(Map.of("uncorrectableEccErrors", 0L, "percentageRemainingSpareBlocks", left, "percentageRemainingEraseCounts", left,
        "percentageRemainingTenYearsDataRetention", left, "needsReplacement", left < 10));
  }

  public static long WormFlashHealthSummary_uncorrectableEccErrors(long p, WormFlashHealthSummary f) { return get(p, "uncorrectableEccErrors"); }
  public static short WormFlashHealthSummary_percentageRemainingSpareBlocks(long p, WormFlashHealthSummary f) { return get(p, "percentageRemainingSpareBlocks"); }
  public static short WormFlashHealthSummary_percentageRemainingEraseCounts(long p, WormFlashHealthSummary f) { return get(p, "percentageRemainingEraseCounts"); }
  public static short WormFlashHealthSummary_percentageRemainingTenYearsDataRetention(long p, WormFlashHealthSummary f) { return get(p, "percentageRemainingTenYearsDataRetention"); }
  public static boolean WormFlashHealthSummary_needsReplacement(long p, WormFlashHealthSummary f) { return get(p, "needsReplacement"); }
  public static void delete_WormFlashHealthSummary(long p) { objects.remove(p); }
  static byte[] digits(ByteBuffer hash, int n) { return String.format("%0" + n + "d", Math.floorMod(hash.getLong(), (long) Math.pow(10, n))).getBytes(UTF_8); }

  public static long WormStore_user_deriveInitialCredentials(long p, WormStore s, byte[] seed) {
    ByteBuffer hash = ByteBuffer.wrap(sha256(seed));
    return put(Map.of("adminPuk", digits(hash, 6), "adminPin", digits(hash, 5), "timeAdminPin", digits(hash, 5)));
  }

  public static byte[] WormInitialCredentials_adminPuk(long p, WormInitialCredentials c) { return get(p, "adminPuk"); }
  public static byte[] WormInitialCredentials_adminPin(long p, WormInitialCredentials c) { return get(p, "adminPin"); }
  public static byte[] WormInitialCredentials_timeAdminPin(long p, WormInitialCredentials c) { return get(p, "timeAdminPin"); }
  public static void delete_WormInitialCredentials(long p) { objects.remove(p); }

  public static void WormStore_tse_setup(long p, WormStore s, byte[] seed, byte[] puk, byte[] adminPin, byte[] timeAdminPin, String clientId) {
    Device d = dev(p);
    if (d.state != 0) throw err(WORM_ERROR_TSE_ALREADY_INITIALIZED);
    d.secrets[0] = adminPin;
    d.secrets[1] = timeAdminPin;
    d.secrets[2] = puk;
    d.clients.add(clientId);
    system(d, "setup", clientId);
  }

  /**
   * Checks secret checked against given, using a try when it is wrong, then sets secret changed;
   * answers the tries left.
   */
  static int change(Device d, String op, int checked, byte[] given, int changed, byte[] secret) {
    if (d.tries[checked] == 0) throw err(WORM_ERROR_AUTHENTICATION_PIN_BLOCKED);
    if (d.secrets[checked] == null || !Arrays.equals(d.secrets[checked], given)) {
      d.tries[checked]--;
      throw err(WORM_ERROR_AUTHENTICATION_FAILED);
    }
    d.tries[checked] = d.tries[changed] = 3;
    d.secrets[changed] = secret;
    system(d, op + " " + changed, null);
    return 3;
  }

  public static int WormStore_user_login(long p, WormStore s, int id, byte[] pin) {
    Device d = dev(p);
    int left = change(d, "login", id, pin, id, pin);
    d.loggedIn.add(id);
    return left;
  }

  public static void WormStore_user_logout(long p, WormStore s, int id) {
    Device d = dev(p);
    d.loggedIn.remove(id);
    system(d, "logout " + id, null);
  }

  public static int WormStore_user_unblock(long p, WormStore s, int id, byte[] puk, byte[] newPin) { return change(dev(p), "unblock", 2, puk, id, newPin); }
  public static int WormStore_user_change_puk(long p, WormStore s, byte[] puk, byte[] newPuk) { return change(dev(p), "change_puk", 2, puk, 2, newPuk); }
  public static int WormStore_user_change_pin(long p, WormStore s, int id, byte[] pin, byte[] newPin) { return change(dev(p), "change_pin", id, pin, id, newPin); }

  public static void WormStore_tse_initialize(long p, WormStore s) {
    Device d = admin(p);
    if (d.state != 0) throw err(d.state == 1 ? WORM_ERROR_TSE_ALREADY_INITIALIZED : WORM_ERROR_TSE_DECOMMISSIONED);
    d.state = 1;
    system(d, "initialize", null);
  }

  static Device initialized(Device d) {
    if (d.state != 1) throw err(d.state == 0 ? WORM_ERROR_TSE_NOT_INITIALIZED : WORM_ERROR_TSE_DECOMMISSIONED);
    return d;
  }

  public static void WormStore_tse_decommission(long p, WormStore s) {
    Device d = initialized(admin(p));
    d.state = 2;
    system(d, "decommission", null);
  }

  public static void WormStore_tse_factoryReset(long p, WormStore s) throws GeneralSecurityException { devices.put(get(p), new Device()); }

  public static void WormStore_tse_updateTime(long p, WormStore s, long unixTime) {
    Device d = dev(p);
    if (d.loggedIn.isEmpty()) throw err(WORM_ERROR_AUTHENTICATION_USER_NOT_LOGGED_IN);
    d.offset = unixTime - now();
    system(d, "updateTime", null);
  }

  public static void WormStore_tse_ctss_enable(long p, WormStore s) {
    Device d = admin(p);
    d.ctss = true;
    system(d, "ctss_enable", null);
  }

  public static void WormStore_tse_ctss_disable(long p, WormStore s) {
    Device d = admin(p);
    d.ctss = false;
    system(d, "ctss_disable", null);
  }

  public static void WormStore_tse_enableExportIfCspTestFails(long p, WormStore s) {
    Device d = admin(p);
    d.exportIfCspTestFails = true;
    system(d, "enableExportIfCspTestFails", null);
  }

  public static void WormStore_tse_disableExportIfCspTestFails(long p, WormStore s) {
    Device d = admin(p);
    d.exportIfCspTestFails = false;
    system(d, "disableExportIfCspTestFails", null);
  }

  public static void WormStore_tse_runSelfTest(long p, WormStore s, String clientId) {
    Device d = dev(p);
    d.selfTestPassed = true;
    d.selfTestAt = now();
    log(d, WORM_ENTRY_TYPE_SE_AUDIT_LOG_MESSAGE.swigValue(), "runSelfTest", clientId, 0, new byte[0], "");
  }

  public static void WormStore_tse_firmwareUpdate(long p, WormStore s, byte[] image) {
    Device d = admin(p);
    if (image.length == 0) throw err(WORM_ERROR_FWU_WRONG_FORMAT);
    d.softwareVersion++;
    system(d, "firmwareUpdate", null);
  }

  public static void WormStore_tse_registerClient(long p, WormStore s, String clientId) {
    Device d = admin(p);
    d.clients.add(clientId);
    system(d, "registerClient", clientId);
  }

  public static void WormStore_tse_deregisterClient(long p, WormStore s, String clientId) {
    Device d = admin(p);
    if (!d.clients.remove(clientId)) throw err(WORM_ERROR_CLIENT_NOT_REGISTERED);
    system(d, "deregisterClient", clientId);
  }

  public static String[] WormStore_tse_listRegisteredClients(long p, WormStore s) { return dev(p).clients.toArray(new String[0]); }
}
