/*
 * Entry kinds whose ints come from native code. The no-argument constructor numbers them 0, 1 and
 * 2 in declaration order, so swigToEnum finds each one by direct index.
 */
package com.dravozo.wormapi;

public enum WormEntryType {
  WORM_ENTRY_TYPE_TRANSACTION,
  WORM_ENTRY_TYPE_SYSTEM_LOG_MESSAGE,
  WORM_ENTRY_TYPE_SE_AUDIT_LOG_MESSAGE;

  public final int swigValue() {
    return swigValue;
  }

  public static WormEntryType swigToEnum(int swigValue) {
    WormEntryType[] swigValues = WormEntryType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (WormEntryType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Any int outside 0 to 2 ends up here.
    throw new IllegalArgumentException("No enum " + WormEntryType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private WormEntryType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private WormEntryType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private WormEntryType(WormEntryType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the running counter outside the enum because Java forbids an enum constructor from
   * reading the enum's own static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
