/*
 * Passes the outcome of a payment submit to native code. Each callback is queued with
 * Cocos2dxHelper.runOnGLThread, so the native handlers run on the Cocos2d-x GL thread. Success
 * carries no value, since the listener is typed on Void.
 */
package net.talveren.gamelib.payment.shop.cocos2dx;

import net.talveren.gamelib.payment.PaymentListener;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SubmitListener implements PaymentListener<Void> {
    @Override
    public void onSuccess(Void data) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                SubmitListener.this.nativeOnSuccess();
            }
        });
    }

    @Override
    public void onError(final int errorCode, final String errorMessage) {
        // The parameters are final so the Runnable can capture them for the deferred native call.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                SubmitListener.this.nativeOnFailure(errorCode, errorMessage);
            }
        });
    }

    private native void nativeOnSuccess();
    private native void nativeOnFailure(int errorCode, String statusText);
}
