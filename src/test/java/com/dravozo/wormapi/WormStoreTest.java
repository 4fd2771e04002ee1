package com.dravozo.wormapi;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.security.Signature;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WormStoreTest {
  @TempDir
  Path dir;

  @Test
  void errorTextIsTheSameForAnAliasAndReachesTheException() {
    assertEquals("WORM_ERROR_INVALID_CMD_SYNTAX", WormAPI.errorToString(WormError.WORM_ERROR_WRONG_LENGTH));
    assertEquals(WormAPI.errorToString(WormError.WORM_ERROR_WRONG_STATE_NEEDS_ACTIVE_CTSS),
        WormAPI.errorToString(WormError.WORM_ERROR_WRONG_STATE_NEEDS_ACTIVE_ERS));
    WormException e = assertThrows(WormException.class, () -> new WormStore(dir.resolve("none").toString()));
    assertEquals(WormError.WORM_ERROR_NO_WORM_CARD, e.error());
    assertEquals("WormException: WORM_ERROR_NO_WORM_CARD", e.getMessage());
  }

  @Test
  void storeOpensOnAFolderAndAnswersItsStaticFacts() throws Exception {
    assertNotNull(Signature.getInstance(WormStore.signatureAlgorithm()));
    assertEquals("unixTime", WormStore.logTimeFormat());
    assertFalse(WormStore.version().isEmpty());
    WormStore store = new WormStore(dir.toString());
    store.close();
    store.close();
  }
}
