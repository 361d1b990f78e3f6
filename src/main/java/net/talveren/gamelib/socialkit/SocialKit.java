/*
 * Static entry point that keeps at most one SocialProvider per platform id and routes login,
 * logout and activity results to them. initialize must run before addPlatform, because providers
 * are built from the stored application context. Config from setConfig should be set before
 * addPlatform, since LINEProvider reads its channel id in its constructor.
 */
package net.talveren.gamelib.socialkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import net.talveren.gamelib.socialkit.provider.SocialProvider;

public class SocialKit {
    private static final String TAG = "SocialKit";
    private static final boolean DEBUG = false;
    private static final String VERSION = "1.1.0";

    private static Context mContext;
    /**
     * Keyed by platform id. A platform with no entry makes login and logout return silently
     * without calling the listener.
     */
    private static SparseArray<SocialProvider> mProviders = new SparseArray<SocialProvider>();

    public static void initialize(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void setConfig(String key, String value) {
        SocialProvider.setConfig(key, value);
    }

    public static void addPlatform(int platform) {
        // A platform that is added twice keeps the provider created first.
        if (mProviders.get(platform) != null) {
            return;
        }

        SocialProvider provider = SocialProvider.create(mContext, platform);
        // create returns null for an unknown id or when the provider constructor throws. Nothing
        // is stored then, so a later addPlatform call tries again.
        if (provider != null) {
            mProviders.put(platform, provider);
        }
    }

    public static void login(Activity activity, int platform, SocialListener<SocialUserAccount> loginListener) {
        SocialProvider provider = mProviders.get(platform);
        if (provider == null) {
            return;
        }

        provider.login(activity, loginListener);
    }

    public static void logout(int platform) {
        SocialProvider provider = mProviders.get(platform);
        if (provider == null) {
            return;
        }

        provider.logout();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every registered provider receives every result and has to ignore request codes it did
        // not start.
        for (int i = 0; i < mProviders.size(); i++) {
            mProviders.valueAt(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    public static String getVersion() {
        return VERSION;
    }
}
