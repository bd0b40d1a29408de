/*
 * Stand-in for the device-profiling SDK's "native-hash" library (its code can't be had): the one
 * native method com.obmelin.sdk.obmelin declares, JNIMD5, built by gcc for the JVM host.
 * It answers the lowercase hex MD5 of the data followed by the timestamp (the key), using the
 * JVM's MessageDigest.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL Java_com_obmelin_sdk_obmelin_JNIMD5(JNIEnv *env, jclass owner, jstring data, jlong timeStamp) {
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, stringClass, "valueOf", "(J)Ljava/lang/String;");
    jmethodID concat = (*env)->GetMethodID(env, stringClass, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
    jmethodID getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    jstring keyed = (jstring) (*env)->CallObjectMethod(env, data, concat,
            (*env)->CallStaticObjectMethod(env, stringClass, valueOf, timeStamp));
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, keyed, getBytes, (*env)->NewStringUTF(env, "UTF-8"));

    jclass digestClass = (*env)->FindClass(env, "java/security/MessageDigest");
    jmethodID getInstance = (*env)->GetStaticMethodID(env, digestClass, "getInstance", "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    jmethodID digest = (*env)->GetMethodID(env, digestClass, "digest", "([B)[B");
    jobject md5 = (*env)->CallStaticObjectMethod(env, digestClass, getInstance, (*env)->NewStringUTF(env, "MD5"));
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    jbyteArray hash = (jbyteArray) (*env)->CallObjectMethod(env, md5, digest, bytes);

    jbyte sum[16];
    char hex[33];
    (*env)->GetByteArrayRegion(env, hash, 0, 16, sum);
    for (int i = 0; i < 16; i++) {
        snprintf(hex + 2 * i, 3, "%02x", (unsigned char) sum[i]);
    }
    return (*env)->NewStringUTF(env, hex);
}
