/* The app's native strings. Each value is a build setting (pom.xml), passed in by scripts/prepare.sh. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_fentetix_secondcalender_AppController_invokeNativeFunctionGInter(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, AD_UNIT_ID);
}

JNIEXPORT jstring JNICALL
Java_com_fentetix_secondcalender_MainActivity_invokeNativeFunction(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, GRID_BASE_URL);
}

JNIEXPORT jstring JNICALL
Java_com_fentetix_secondcalender_DetailActivity_invokeNativeFunctionForDetail(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, DETAIL_BASE_URL);
}
