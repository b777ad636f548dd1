package com.nornenex.payment;

public final class R {
  private R() {}

  public static final class layout {
    public static final int activity_payment_main=0x7d010000;

    private layout() {}
  }
}
