/*
 * Stand-in for the game's native library (the C++ game is not rebuilt). The config getters return
 * Java system properties ("" or false when unset); every callback logs its name and its arguments
 * through android.util.Log under the tag "cocos2dcpp", reading the objects it is handed through JNI.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define TAG "cocos2dcpp"

static void logLine(JNIEnv *env, const char *fmt, ...) {
    char buf[2048];
    va_list args;
    va_start(args, fmt);
    vsnprintf(buf, sizeof buf, fmt, args);
    va_end(args);
    /* FindClass takes the class loader of the calling native method's class: the app's. */
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, TAG), (*env)->NewStringUTF(env, buf));
}

/* Copies a Java string into buf; null becomes "null". */
static const char *str(JNIEnv *env, jstring s, char *buf, size_t size) {
    if (s == NULL) {
        snprintf(buf, size, "null");
        return buf;
    }
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return buf;
}

static jobject field(JNIEnv *env, jobject obj, const char *name) {
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "Ljava/lang/String;");
    return (*env)->GetObjectField(env, obj, id);
}

static jint intField(JNIEnv *env, jobject obj, const char *name) {
    return (*env)->GetIntField(env, obj, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I"));
}

static jstring property(JNIEnv *env, const char *key) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID gp = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, sys, gp, (*env)->NewStringUTF(env, key), (*env)->NewStringUTF(env, ""));
}

/* NikeActivity */
#define NIKE(name) Java_net_torbetec_shoumetsuanother_NikeActivity_##name

JNIEXPORT jstring JNICALL NIKE(getHockeyAppId)(JNIEnv *env, jclass cls) { return property(env, "hockeyAppId"); }
JNIEXPORT jstring JNICALL NIKE(getPushwooshAppId)(JNIEnv *env, jclass cls) { return property(env, "pushwooshAppId"); }
JNIEXPORT jstring JNICALL NIKE(getPushwooshFcmId)(JNIEnv *env, jclass cls) { return property(env, "pushwooshFcmId"); }
JNIEXPORT jstring JNICALL NIKE(getUserIdForHockey)(JNIEnv *env, jclass cls) { return property(env, "userIdForHockey"); }

JNIEXPORT jboolean JNICALL NIKE(enableBreakPad)(JNIEnv *env, jclass cls) {
    char buf[16];
    return strcmp(str(env, property(env, "enableBreakPad"), buf, sizeof buf), "true") == 0;
}

JNIEXPORT void JNICALL NIKE(onPageStarted)(JNIEnv *env, jobject self) { logLine(env, "onPageStarted"); }
JNIEXPORT void JNICALL NIKE(onPageFinished)(JNIEnv *env, jobject self) { logLine(env, "onPageFinished"); }
JNIEXPORT void JNICALL NIKE(onError)(JNIEnv *env, jobject self) { logLine(env, "onError"); }
JNIEXPORT void JNICALL NIKE(onWebViewDismiss)(JNIEnv *env, jobject self) { logLine(env, "onWebViewDismiss"); }

JNIEXPORT void JNICALL NIKE(onNativeBridge)(JNIEnv *env, jobject self, jstring method) {
    char buf[1024];
    logLine(env, "onNativeBridge %s", str(env, method, buf, sizeof buf));
}

JNIEXPORT void JNICALL NIKE(setSerialCode)(JNIEnv *env, jclass cls, jstring id, jstring code) {
    char a[256], b[256];
    logLine(env, "setSerialCode %s %s", str(env, id, a, sizeof a), str(env, code, b, sizeof b));
}

/* The game keeps its local storage in the app's files folder and reads its data through the assets. */
JNIEXPORT void JNICALL NIKE(setupLocalStorage)(JNIEnv *env, jclass cls, jobject context, jobject assets) {
    char buf[1024];
    jmethodID getFilesDir = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, context), "getFilesDir", "()Ljava/io/File;");
    jobject dir = (*env)->CallObjectMethod(env, context, getFilesDir);
    jmethodID getPath = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, dir), "getAbsolutePath", "()Ljava/lang/String;");
    logLine(env, "setupLocalStorage %s assets=%s", str(env, (*env)->CallObjectMethod(env, dir, getPath), buf, sizeof buf),
         assets != NULL ? "set" : "null");
}

/* The listeners: the simple name of each class, then the method and what it was handed. */
#define LISTENER(pkg, cls) \
    JNIEXPORT void JNICALL Java_net_talveren_gamelib_##pkg##_##cls##_nativeOnFailure(JNIEnv *env, jobject self, jint code, jstring msg) { \
        char buf[1024]; \
        logLine(env, #cls ".nativeOnFailure %d %s", code, str(env, msg, buf, sizeof buf)); \
    }
#define VOID_LISTENER(pkg, cls) LISTENER(pkg, cls) \
    JNIEXPORT void JNICALL Java_net_talveren_gamelib_##pkg##_##cls##_nativeOnSuccess(JNIEnv *env, jobject self) { \
        logLine(env, #cls ".nativeOnSuccess"); \
    }

VOID_LISTENER(payment_cocos2dx, AuthorizeListener)
VOID_LISTENER(payment_cocos2dx, Register3rdPartyUserAccountListener)
VOID_LISTENER(payment_cocos2dx, RegisterAgeListener)
VOID_LISTENER(payment_cocos2dx, RegisterMigrationPasswordListener)
VOID_LISTENER(payment_cocos2dx, RegisterMigrationUserAccountListener)
VOID_LISTENER(payment_cocos2dx, RegisterXuidListener)
VOID_LISTENER(payment_cocos2dx, RequestMigrationListener)
VOID_LISTENER(payment_cocos2dx, Unregister3rdPartyUserAccountListener)
VOID_LISTENER(payment_cocos2dx, UpdateUserTokenListener)
VOID_LISTENER(payment_shop_cocos2dx, RestorePurchaseTransactionListener)
VOID_LISTENER(payment_shop_cocos2dx, SubmitListener)
VOID_LISTENER(payment_shop_cocos2dx, UpdatePurchaseAlertSettingListener)
LISTENER(payment_cocos2dx, Clear3rdPartyUserAccountListener)
LISTENER(payment_cocos2dx, Request3rdPartyUserAccountListener)
LISTENER(payment_cocos2dx, Verify3rdPartyUserAccountListener)
LISTENER(payment_cocos2dx, VerifyDeviceListener)

JNIEXPORT void JNICALL Java_net_talveren_gamelib_payment_cocos2dx_Clear3rdPartyUserAccountListener_nativeOnSuccess(
        JNIEnv *env, jobject self, jstring clearedUuid) {
    char buf[256];
    logLine(env, "Clear3rdPartyUserAccountListener.nativeOnSuccess %s", str(env, clearedUuid, buf, sizeof buf));
}

JNIEXPORT void JNICALL Java_net_talveren_gamelib_payment_cocos2dx_Request3rdPartyUserAccountListener_nativeOnSuccess(
        JNIEnv *env, jobject self, jobjectArray accounts) {
    char list[1536] = "", buf[256];
    jsize n = (*env)->GetArrayLength(env, accounts);
    for (jsize i = 0; i < n; i++) {
        jobject account = (*env)->GetObjectArrayElement(env, accounts, i);
        size_t len = strlen(list);
        snprintf(list + len, sizeof list - len, "%s%d:%s", i > 0 ? " " : "", intField(env, account, "platform"),
                 str(env, field(env, account, "userId"), buf, sizeof buf));
    }
    logLine(env, "Request3rdPartyUserAccountListener.nativeOnSuccess %d [%s]", n, list);
}

JNIEXPORT void JNICALL Java_net_talveren_gamelib_payment_cocos2dx_Verify3rdPartyUserAccountListener_nativeOnSuccess(
        JNIEnv *env, jobject self, jstring token, jstring uuid, jstring xuid, jlong charges, jlong coupons, jlong total) {
    char a[256], b[256], c[256];
    logLine(env, "Verify3rdPartyUserAccountListener.nativeOnSuccess %s %s %s %lld %lld %lld", str(env, token, a, sizeof a),
         str(env, uuid, b, sizeof b), str(env, xuid, c, sizeof c), (long long) charges, (long long) coupons, (long long) total);
}

JNIEXPORT void JNICALL Java_net_talveren_gamelib_payment_cocos2dx_VerifyDeviceListener_nativeOnSuccess(
        JNIEnv *env, jobject self, jobject result) {
    char a[256], b[256];
    logLine(env, "VerifyDeviceListener.nativeOnSuccess %s %s", str(env, field(env, result, "uuid"), a, sizeof a),
         str(env, field(env, result, "xuid"), b, sizeof b));
}

/* LoginListener */
JNIEXPORT void JNICALL Java_net_talveren_gamelib_socialkit_cocos2dx_LoginListener_nativeOnSuccess(
        JNIEnv *env, jobject self, jobject account) {
    char a[256], b[1024];
    logLine(env, "LoginListener.nativeOnSuccess %d %s %s", intField(env, account, "mPlatform"),
         str(env, field(env, account, "mUserId"), a, sizeof a), str(env, field(env, account, "mAccessToken"), b, sizeof b));
}

JNIEXPORT void JNICALL Java_net_talveren_gamelib_socialkit_cocos2dx_LoginListener_nativeOnError(
        JNIEnv *env, jobject self, jint code, jstring msg) {
    char buf[1024];
    logLine(env, "LoginListener.nativeOnError %d %s", code, str(env, msg, buf, sizeof buf));
}
