/*
 * native-lib: each function returns a setting of the machine that runs the app, read when it is
 * called: the Java system property of that name, else the environment variable, else "".
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jobject value = (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, name));
    if (value != NULL) {
        return (jstring) value;
    }
    const char *fromEnvironment = getenv(name);
    return (*env)->NewStringUTF(env, fromEnvironment != NULL ? fromEnvironment : "");
}

JNIEXPORT jstring JNICALL
Java_com_fentetix_lawallyester_AppController_invokeNativeFunctionGInter(JNIEnv *env, jobject self) {
    return setting(env, "INTERSTITIAL_AD_UNIT_ID");
}

JNIEXPORT jstring JNICALL
Java_com_fentetix_lawallyester_ChooseOption_invokeNativeFunctionForDetail(JNIEnv *env, jobject self) {
    return setting(env, "GAME_URL");
}

JNIEXPORT jstring JNICALL
Java_com_fentetix_lawallyester_MainActivity_invokeNativeFunction(JNIEnv *env, jobject self) {
    return setting(env, "WALLPAPER_BASE_URL");
}

JNIEXPORT jstring JNICALL
Java_com_fentetix_lawallyester_DetailActivity_invokeNativeFunctionForDetail(JNIEnv *env, jobject self) {
    return setting(env, "WALLPAPER_BASE_URL");
}
