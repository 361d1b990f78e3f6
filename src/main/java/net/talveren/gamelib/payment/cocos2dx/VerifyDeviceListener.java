/*
 * Relays a device verification result to native code, queuing each callback on the Cocos2d-x GL
 * thread; success passes the DeviceVerifyResult object itself across the native boundary rather
 * than unpacked fields.
 */
package net.talveren.gamelib.payment.cocos2dx;

import net.talveren.gamelib.core.DeviceVerifyResult;
import net.talveren.gamelib.payment.PaymentListener;

import org.cocos2dx.lib.Cocos2dxHelper;

public class VerifyDeviceListener implements PaymentListener<DeviceVerifyResult> {

  @Override
  public void onSuccess(final DeviceVerifyResult result) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        VerifyDeviceListener.this.nativeOnSuccess(result);
      }
    });
  }

  @Override
  public void onError(final int errorCode, final String errorMessage) {
    Cocos2dxHelper.runOnGLThread(new Runnable() {
      @Override
      public void run() {
        VerifyDeviceListener.this.nativeOnFailure(errorCode, errorMessage);
      }
    });
  }

  /**
   * Native code receives a Java object reference here, so it must read the result's contents
   * through JNI rather than as plain values.
   */
  private native void nativeOnSuccess(final DeviceVerifyResult result);
  private native void nativeOnFailure(int errorCode, String errorMessage);
}
