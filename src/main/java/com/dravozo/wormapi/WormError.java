/*
 * Maps each native error code to a constant that carries that code as swigValue, so results from
 * native calls can be turned back into names and WormException can report them. Library-side codes
 * sit at 0x00 to 0x0f, and card codes lie between the 0x1000 and 0xffff markers. Two names share a
 * code with an earlier constant. swigToEnum converts an int back, using a direct index where a
 * constant's position equals its code and a linear scan otherwise.
 */
package com.dravozo.wormapi;

public enum WormError {
  /**
   * Explicit codes go through the int constructor, which also moves SwigNext.next to the code plus
   * one. No constant here uses the no-argument constructor, so that counter has no effect on these
   * values.
   */
  WORM_ERROR_NOERROR				                                     (0x00),

  /* API errors */
  WORM_ERROR_INVALID_PARAMETER                                         (0x01),
  WORM_ERROR_NO_WORM_CARD                                              (0x02),
  WORM_ERROR_IO                                                        (0x03),
  WORM_ERROR_TIMEOUT                                                   (0x04),
  WORM_ERROR_OUTOFMEM                                                  (0x05),
  WORM_ERROR_INVALID_RESPONSE                                          (0x06),
  WORM_ERROR_STORE_FULL_INTERNAL                                       (0x07),
  WORM_ERROR_RESPONSE_MISSING                                          (0x08),
  WORM_ERROR_EXPORT_NOT_INITIALIZED                                    (0x09),
  WORM_ERROR_EXPORT_FAILED                                             (0x0a),
  WORM_ERROR_INCREMENTAL_EXPORT_INVALID_STATE                          (0x0b),
  WORM_ERROR_INCREMENTAL_EXPORT_NO_DATA                                (0x0c),
  WORM_ERROR_POWER_CYCLE_DETECTED                                      (0x0d),
  WORM_ERROR_FIRMWARE_UPDATE_NOT_APPLIED                               (0x0e),
  WORM_ERROR_THREAD_START_FAILED                                       (0x0f),

  /* Errors from the card/TSE
   *
   * 0x1000-0xffff is also reserved as a range for error codes
   */
  WORM_ERROR_FROM_CARD_FIRST                                           (0x1000), /* 0x1000 */
  WORM_ERROR_UNKNOWN                                                   (0x1001),
  WORM_ERROR_NO_TIME_SET                                               (0x1002),
  WORM_ERROR_NO_TRANSACTION_IN_PROGRESS                                (0x1004),
  WORM_ERROR_INVALID_CMD_SYNTAX                                        (0x1005),
  /**
   * Reuses the earlier constant's code through the copying constructor. swigToEnum(0x1005) scans
   * in declaration order and returns WORM_ERROR_INVALID_CMD_SYNTAX, never this name.
   */
  WORM_ERROR_WRONG_LENGTH                                              (WORM_ERROR_INVALID_CMD_SYNTAX),
  WORM_ERROR_NOT_ENOUGH_DATA_WRITTEN                                   (0x1006),
  WORM_ERROR_TSE_INVALID_PARAMETER                                     (0x1007),
  WORM_ERROR_TRANSACTION_NOT_STARTED                                   (0x1008),
  WORM_ERROR_MAX_PARALLEL_TRANSACTIONS                                 (0x1009),
  WORM_ERROR_CERTIFICATE_EXPIRED                                       (0x100a),
  WORM_ERROR_NO_LAST_TRANSACTION                                       (0x100c),
  WORM_ERROR_CMD_NOT_ALLOWED                                           (0x100d),
  WORM_ERROR_TRANSACTION_SIGNATURES_EXCEEDED                           (0x100e),
  WORM_ERROR_NOT_AUTHORIZED                                            (0x100f),
  WORM_ERROR_MAX_REGISTERED_CLIENTS_REACHED                            (0x1010),
  WORM_ERROR_CLIENT_NOT_REGISTERED                                     (0x1011),
  WORM_ERROR_EXPORT_UNACKNOWLEDGED_DATA                                (0x1012),
  WORM_ERROR_CLIENT_HAS_UNFINISHED_TRANSACTIONS                        (0x1013),
  WORM_ERROR_TSE_HAS_UNFINISHED_TRANSACTIONS                           (0x1014),
  WORM_ERROR_TSE_NO_RESPONSE_TO_FETCH                                  (0x1015),
  WORM_ERROR_NOT_ALLOWED_EXPORT_IN_PROGRESS                            (0x1016),
  WORM_ERROR_STORE_FULL                                                (0x1017),
  WORM_ERROR_WRONG_STATE_NEEDS_PUK_CHANGE                              (0x1050),
  WORM_ERROR_WRONG_STATE_NEEDS_PIN_CHANGE                              (0x1051),
  WORM_ERROR_WRONG_STATE_NEEDS_ACTIVE_CTSS                             (0x1053),
  /**
   * Same aliasing as WORM_ERROR_WRONG_LENGTH: code 0x1053 maps back to
   * WORM_ERROR_WRONG_STATE_NEEDS_ACTIVE_CTSS.
   */
  WORM_ERROR_WRONG_STATE_NEEDS_ACTIVE_ERS                              (WORM_ERROR_WRONG_STATE_NEEDS_ACTIVE_CTSS),
  WORM_ERROR_WRONG_STATE_NEEDS_SELF_TEST                               (0x1054),
  WORM_ERROR_WRONG_STATE_NEEDS_SELF_TEST_PASSED                        (0x1055),
  WORM_ERROR_FWU_INTEGRITY_FAILURE                                     (0x1061),
  WORM_ERROR_FWU_DECRYPTION_FAILURE                                    (0x1062),
  WORM_ERROR_FWU_WRONG_FORMAT                                          (0x1064),
  WORM_ERROR_FWU_INTERNAL_ERROR                                        (0x1065),
  WORM_ERROR_FWU_DOWNGRADE_PROHIBITED                                  (0x1067),
  WORM_ERROR_TSE_ALREADY_INITIALIZED                                   (0x10fd),
  WORM_ERROR_TSE_DECOMMISSIONED                                        (0x10fe),
  WORM_ERROR_TSE_NOT_INITIALIZED                                       (0x10ff),
  WORM_ERROR_AUTHENTICATION_FAILED                                     (0x1100),
  WORM_ERROR_AUTHENTICATION_PIN_BLOCKED                                (0x1201),
  WORM_ERROR_AUTHENTICATION_USER_NOT_LOGGED_IN                         (0x1202),
  WORM_ERROR_SELF_TEST_FAILED_FW                                       (0x1300),
  WORM_ERROR_SELF_TEST_FAILED_CSP                                      (0x1310),
  WORM_ERROR_SELF_TEST_FAILED_RNG                                      (0x1320),
  WORM_ERROR_FWU_BASE_FW_ERROR                                         (0x1400),
  WORM_ERROR_FWU_FWEXT_ERROR                                           (0x1500),
  WORM_ERROR_FWU_CSP_ERROR                                             (0x1600),

  WORM_ERROR_EXPORT_NONE_IN_PROGRESS                                   (0x2001),
  WORM_ERROR_EXPORT_RETRY                                              (0x2002),
  WORM_ERROR_EXPORT_NO_DATA_AVAILABLE                                  (0x2003),

  WORM_ERROR_CMD_NOT_FOUND                                             (0xf000),
  WORM_ERROR_SIG_ERROR                                                 (0xff00),

  /**
   * Only a marker for the top of the card range. A code between the listed ones, such as 0x1003,
   * has no constant and makes swigToEnum throw.
   */
  WORM_ERROR_FROM_CARD_LAST                                            (0xffff);

  public final int swigValue() {
    return swigValue;
  }

  public static WormError swigToEnum(int swigValue) {
    WormError[] swigValues = WormError.class.getEnumConstants();
    // Example: 3 is below the count of 68 constants, and index 3 holds WORM_ERROR_IO with code 3,
    // so it returns at once. 0x1017 is past the array length, so the loop finds
    // WORM_ERROR_STORE_FULL. Codes 16 to 67 land on a constant whose code differs and fall through
    // to the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (WormError swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached for any code that no constant carries, including -1, which WormException uses when
    // it holds no code.
    throw new IllegalArgumentException("No enum " + WormError.class + " with value " + swigValue);
  }

  /**
   * Not used by the constants above; with the counter, a constant declared without a code would
   * take the previous code plus one.
   */
  @SuppressWarnings("unused")
  private WormError() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private WormError(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  /**
   * Used for the two aliases. It copies the referenced constant's code and moves the counter past
   * it; the referenced constant must be declared earlier so that it is already initialized.
   */
  @SuppressWarnings("unused")
  private WormError(WormError swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Nested holder because an enum constructor may not read the enum's own static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
