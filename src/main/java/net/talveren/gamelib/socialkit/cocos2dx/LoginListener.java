/*
 * Forwards a social login result to native code. Each callback is queued with
 * Cocos2dxHelper.runOnGLThread, so nativeOnSuccess receives the SocialUserAccount, and
 * nativeOnError receives the code and message, on the Cocos2d-x GL thread.
 */
package net.talveren.gamelib.socialkit.cocos2dx;

import net.talveren.gamelib.socialkit.SocialListener;
import net.talveren.gamelib.socialkit.SocialUserAccount;

import org.cocos2dx.lib.Cocos2dxHelper;

public class LoginListener implements SocialListener<SocialUserAccount> {
    @Override
    public void onSuccess(final SocialUserAccount response) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LoginListener.this.nativeOnSuccess(response);
            }
        });
    }

    @Override
    public void onError(final int errorCode, final String errorMessage) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                LoginListener.this.nativeOnError(errorCode, errorMessage);
            }
        });
    }

    private native void nativeOnSuccess(SocialUserAccount response);
    private native void nativeOnError(int errorCode, String errorMessage);
}
