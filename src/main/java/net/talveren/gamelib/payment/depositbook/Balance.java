package net.talveren.gamelib.payment.depositbook;

/**
 * A deposit book balance: the charged amount, the free amount and their total.
 */
public class Balance {
  private final long charge;
  private final long free;
  private final long totalAmount;

  public Balance(long charge, long free, long totalAmount) {
    this.charge = charge;
    this.free = free;
    this.totalAmount = totalAmount;
  }

  public long getCharge() {
    return charge;
  }

  public long getFree() {
    return free;
  }

  public long getTotalAmount() {
    return totalAmount;
  }
}
