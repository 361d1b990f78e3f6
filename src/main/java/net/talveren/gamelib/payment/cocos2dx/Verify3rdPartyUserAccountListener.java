/*
 * Relays a third-party account verification to native code: on the GL thread, the success task
 * flattens the MigrationVerifyResult and its Balance into three strings and three longs for one
 * native call, while errors pass through as a code and a message.
 */
package net.talveren.gamelib.payment.cocos2dx;

import net.talveren.gamelib.payment.PaymentListener;
import net.talveren.gamelib.payment.depositbook.Balance;
import net.talveren.gamelib.payment.migration.MigrationVerifyResult;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Verify3rdPartyUserAccountListener implements PaymentListener<MigrationVerifyResult> {

  @Override
  public void onSuccess(final MigrationVerifyResult response) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        // Both response and its Balance must be non-null when the task runs, since they are read
        // on the GL thread without checks.
        Balance balance = response.getBalance();
        Verify3rdPartyUserAccountListener.this.nativeOnSuccess(
            response.getMigrationToken(), response.getSourceUUID(), response.getSourceXUID(),
            balance.getCharge(), balance.getFree(), balance.getTotalAmount());
      }
    });
  }

  @Override
  public void onError(final int errorCode, final String errorMessage) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        Verify3rdPartyUserAccountListener.this.nativeOnFailure(errorCode, errorMessage);
      }
    });
  }

  /**
   * Arguments are matched by position: getCharge fills keptCharges and getFree fills keptCoupons,
   * so reordering either list changes what native code receives.
   */
  private native void nativeOnSuccess(
      String migrationToken, String sourceUUID, String sourceXUID,
      long keptCharges, long keptCoupons, long totalAmount);
  private native void nativeOnFailure(int errorCode, String errorMessage);
}
