package net.talveren.gamelib.payment.shop;

import android.content.Intent;

/**
 * The shop of the payment library. Its purchase screen is started for result with its own request
 * code, so the host activity offers every activity result here first.
 */
public class Shop {
  private static final int REQUEST_CODE = 10001;
  private static Shop instance = null;

  private Shop() {
  }

  public static synchronized Shop getInstance() {
    if (instance == null) {
      instance = new Shop();
    }
    return instance;
  }

  /**
   * Returns true when the result is the shop's own, so the caller does not handle it again.
   */
  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    return requestCode == REQUEST_CODE;
  }
}
