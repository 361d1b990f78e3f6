/*
 * Relays a requested list of third-party user accounts to native code: on success, the task queued
 * on the GL thread unwraps the ThirdPartyAccountList into a ThirdPartyAccount array, and errors
 * pass through as a code and a message.
 */
package net.talveren.gamelib.payment.cocos2dx;

import net.talveren.gamelib.core.migration.ThirdPartyAccount;
import net.talveren.gamelib.core.migration.ThirdPartyAccountList;
import net.talveren.gamelib.payment.PaymentListener;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Request3rdPartyUserAccountListener implements PaymentListener<ThirdPartyAccountList> {

  @Override
  public void onSuccess(final ThirdPartyAccountList response) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        // getAccounts is called when the task runs on the GL thread, not when onSuccess is called,
        // so response must be non-null at that point.
        Request3rdPartyUserAccountListener.this.nativeOnSuccess(response.getAccounts());
      }
    });
  }

  @Override
  public void onError(final int errorCode, final String errorMessage) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        Request3rdPartyUserAccountListener.this.nativeOnFailure(errorCode, errorMessage);
      }
    });
  }

  private native void nativeOnSuccess(final ThirdPartyAccount[] accounts);
  private native void nativeOnFailure(int errorCode, String errorMessage);
}
