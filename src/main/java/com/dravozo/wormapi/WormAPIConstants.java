/*
 * Size limits that WormAPI inherits by implementing this interface.
 */
package com.dravozo.wormapi;

public interface WormAPIConstants {
  public final static int WORM_TSE_FW_UPDATE_MAX_CHUNK_SIZE = 496;
  public final static int WORM_EXPORT_TAR_INCREMENTAL_STATE_SIZE = 16;
}
