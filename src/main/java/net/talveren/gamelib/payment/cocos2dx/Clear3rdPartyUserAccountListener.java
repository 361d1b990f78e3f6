/*
 * Relays the result of clearing a third-party user account to native code; both callbacks queue a
 * Runnable on the Cocos2d-x GL thread, and success hands over the cleared UUID string.
 */
package net.talveren.gamelib.payment.cocos2dx;

import net.talveren.gamelib.payment.PaymentListener;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Clear3rdPartyUserAccountListener implements PaymentListener<String> {

  @Override
  public void onSuccess(final String clearedUuid) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        Clear3rdPartyUserAccountListener.this.nativeOnSuccess(clearedUuid);
      }
    });
  }

  @Override
  public void onError(final int errorCode, final String errorMessage) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        Clear3rdPartyUserAccountListener.this.nativeOnFailure(errorCode, errorMessage);
      }
    });
  }

  private native void nativeOnSuccess(final String clearedUuid);
  private native void nativeOnFailure(int errorCode, String errorMessage);
}
