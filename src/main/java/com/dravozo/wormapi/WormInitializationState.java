/*
 * Initialization states of a device, each numbered in declaration order from 0, so swigToEnum can
 * map the int that WormInformation.initializationState receives: uninitialized is 0, initialized 1
 * and decommissioned 2.
 */
package com.dravozo.wormapi;

public enum WormInitializationState {
  WORM_INIT_UNINITIALIZED,
  WORM_INIT_INITIALIZED,
  WORM_INIT_DECOMMISSIONED;

  public final int swigValue() {
    return swigValue;
  }

  public static WormInitializationState swigToEnum(int swigValue) {
    WormInitializationState[] swigValues = WormInitializationState.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (WormInitializationState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + WormInitializationState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private WormInitializationState() {
    this.swigValue = SwigNext.next++;
  }

  private final int swigValue;

  /**
   * Holds the counter outside the enum because an enum constructor may not read the enum's own
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
