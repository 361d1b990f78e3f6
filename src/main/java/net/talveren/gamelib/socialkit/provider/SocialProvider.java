/*
 * Base type for per-platform login providers. A static factory maps a platform id to a concrete
 * provider, a static map holds key/value settings shared by all providers, and subclasses
 * implement login, logout and activity-result handling. getConfig resolves a key in this order:
 * setConfig, then a string resource, then application meta-data.
 */
package net.talveren.gamelib.socialkit.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import net.talveren.gamelib.socialkit.SocialListener;
import net.talveren.gamelib.socialkit.SocialUserAccount;

public abstract class SocialProvider {
    protected static final boolean DEBUG = false;
    private static final String TAG = SocialProvider.class.getSimpleName();

    public static final int SOCIAL_PLATFORM_FACEBOOK = 1;
    public static final int SOCIAL_PLATFORM_TWITTER = 2;
    public static final int SOCIAL_PLATFORM_GOOGLE = 3;
    public static final int SOCIAL_PLATFORM_LINE = 4;

    public static final int ERROR_CODE_LOGIN_FAILED = 1100;
    public static final String ERROR_MESSAGE_LOGIN_FAILED = "Login Failed";

    /**
     * Static and shared by every provider. A value set after a provider is built does not change
     * anything that provider already read in its constructor.
     */
    protected static Map<String, String> mConfig = new HashMap<String, String>();

    /**
     * Returns null for any id other than 1 to 4. It also returns null when a constructor throws,
     * for example during SDK initialization; the exception is printed and swallowed.
     */
    public static SocialProvider create(Context context, int platform) {
        SocialProvider provider = null;

        try {
            // For Facebook
            if (platform == SOCIAL_PLATFORM_FACEBOOK) {
                provider = new FacebookProvider(context);
            }
            // For Twitter
            else if (platform == SOCIAL_PLATFORM_TWITTER) {
                provider = new TwitterProvider(context);
            }
            // For Google
            else if (platform == SOCIAL_PLATFORM_GOOGLE) {
                provider = new GoogleProvider(context);
            }
            // For LINE
            else if (platform == SOCIAL_PLATFORM_LINE) {
                provider = new LINEProvider(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provider;
    }

    public static void setConfig(String key, String value) {
        mConfig.put(key, value);
    }

    protected String getConfig(Context context, String key) {
        try {
            // If value is via setConfig method
            if (mConfig.containsKey(key)) {
                return mConfig.get(key);
            }
            // If value is written as string resource
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
            if (id != 0) {
                return context.getResources().getString(id);
            }
            // If value is written as meta-data of application tag
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws NameNotFoundException, and the empty string
        // is returned in that case.
        return "";
    }

    public abstract void login(Activity activity, SocialListener<SocialUserAccount> loginListener);
    public abstract void logout();
    /**
     * Called with every activity result the app receives, so implementations must filter by
     * request code.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
