/*
 * Users that WormStore acts for; swigValue, counted from 0 in declaration order, is the int the
 * native calls receive.
 */
package com.dravozo.wormapi;

public enum WormUserId {
  WORM_USER_ADMIN,
  WORM_USER_TIME_ADMIN;

  public final int swigValue() {
    return swigValue;
  }

  @SuppressWarnings("unused")
  private WormUserId() {
    this.swigValue = SwigNext.next++;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
