/*
 * Passes the result of a restore-purchase request from the Java payment layer to native code. Each
 * callback queues a Runnable with Cocos2dxHelper.runOnGLThread, so the native method runs later on
 * the Cocos2d-x GL thread rather than on the thread that reported the result.
 */
package net.talveren.gamelib.payment.shop.cocos2dx;

import net.talveren.gamelib.payment.PaymentListener;

import org.cocos2dx.lib.Cocos2dxHelper;

public class RestorePurchaseTransactionListener implements PaymentListener<Boolean> {
    @Override
    public void onSuccess(Boolean data) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // 値は使わず、単にsuccessを返す
                RestorePurchaseTransactionListener.this.nativeOnSuccess();
            }
        });
    }

    @Override
    public void onError(final int errorCode, final String errorMessage) {
        // errorCode and errorMessage are final so the queued Runnable can capture them for the
        // native call that runs later.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                RestorePurchaseTransactionListener.this.nativeOnFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * Implemented in native code and called only from Runnables already queued on the GL thread.
     */
    private native void nativeOnSuccess();
    private native void nativeOnFailure(int errorCode, String statusText);
}
