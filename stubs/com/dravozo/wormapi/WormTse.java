/*
 * Stand-in for the WORM device and its two native libraries, libWormAPI and libWormAPIJni, which
 * can't be had here; it is not the real device. The C that stubs/jni.awk writes calls the static
 * method here with each native's name and signature. One device per mount-point folder, for the
 * life of the process; native pointers are handles into a map of the stand-in's objects.
 */
package com.dravozo.wormapi;

import static com.dravozo.wormapi.WormError.*;

import java.io.File;
import java.security.*;
import java.security.spec.ECGenParameterSpec;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

class WormTse {
  static final String ALGORITHM = "SHA256withECDSA";
  // finalizers delete from their own thread
  static final Map<Long, Object> objects = new ConcurrentHashMap<>();
  static final Map<String, Device> devices = new HashMap<>();
  static long handles;

  static class Device {
    final KeyPair keys;

    Device() throws GeneralSecurityException {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
      generator.initialize(new ECGenParameterSpec("secp256r1"));
      keys = generator.generateKeyPair();
    }
  }

  static long put(Object o) {
    objects.put(++handles, o);
    return handles;
  }

  @SuppressWarnings("unchecked")
  static <T> T get(long p) {
    return (T) objects.get(p);
  }

  static Device dev(long store) {
    return devices.get(get(store));
  }

  static WormException err(WormError e) {
    return new WormException(e.swigValue());
  }

  public static void swig_module_init() {
  }

  public static String errorToString(int code) {
    return WormError.swigToEnum(code).name();
  }

  public static String WormStore_version() {
    return "stand-in 1.0";
  }

  public static String WormStore_signatureAlgorithm() {
    return ALGORITHM;
  }

  public static String WormStore_logTimeFormat() {
    return "unixTime";
  }

  public static long new_WormStore(String mountPoint) throws Exception {
    File folder = new File(mountPoint);
    if (!folder.isDirectory()) throw err(WORM_ERROR_NO_WORM_CARD);
    String path = folder.getCanonicalPath();
    if (!devices.containsKey(path)) devices.put(path, new Device());
    return put(path);
  }

  public static void delete_WormStore(long p) {
    objects.remove(p);
  }
}
