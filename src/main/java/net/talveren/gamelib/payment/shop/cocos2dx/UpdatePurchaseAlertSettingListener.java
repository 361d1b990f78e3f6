/*
 * Passes the outcome of updating the purchase alert setting to native code. Each success or error
 * callback is queued with Cocos2dxHelper.runOnGLThread, so the matching native method runs on the
 * Cocos2d-x GL thread. Success sends no data, because the listener is typed on Void.
 */
package net.talveren.gamelib.payment.shop.cocos2dx;

import net.talveren.gamelib.payment.PaymentListener;

import org.cocos2dx.lib.Cocos2dxHelper;

public class UpdatePurchaseAlertSettingListener implements PaymentListener<Void> {
    @Override
    public void onSuccess(Void data) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                UpdatePurchaseAlertSettingListener.this.nativeOnSuccess();
            }
        });
    }

    @Override
    public void onError(final int errorCode, final String errorMessage) {
        // errorCode and errorMessage are captured by the queued Runnable and passed unchanged to
        // nativeOnFailure.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                UpdatePurchaseAlertSettingListener.this.nativeOnFailure(errorCode, errorMessage);
            }
        });
    }

    private native void nativeOnSuccess();
    private native void nativeOnFailure(int errorCode, String statusText);
}
