/*
 * Stand-in for libTalbelorDRMClient, the vendor's native DRM client behind com.talbelor.drm.DRMClient
 * (protected media download, licence check, decryption and a loopback media server).
 * DRM is a licence check, so this stand-in refuses: it holds no key, decrypts nothing, downloads and
 * serves nothing. The client never initialises, so every licensed operation answers
 * RESULT_FAIL_DRM_INIT, a refused download is also reported to the listener as DOWNLOAD_FAILED (as
 * the callers expect from an asynchronous download), nothing is ever downloaded, prepared or served,
 * and the calls that stop or remove something find nothing to act on.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define RESULT_FAIL 1000
#define RESULT_FAIL_DRM_INIT 1015
#define DOWNLOAD_FAILED 5

JNIEXPORT jint JNICALL Java_com_talbelor_drm_DRMClient_NativeInitTalbelorDRMClient(JNIEnv *env, jclass cls,
        jint operation, jint internalStreamCount) {
    return RESULT_FAIL_DRM_INIT;
}

JNIEXPORT jint JNICALL Java_com_talbelor_drm_DRMClient_NativeDoReencryption(JNIEnv *env, jclass cls,
        jstring targetPath, jlong fileSize, jstring userUid, jstring productId, jstring deviceKey,
        jstring expireDate, jstring sourcePath, jint maxDownloadCount) {
    return RESULT_FAIL_DRM_INIT;
}

/* No header is known: callers read any size <= 0 as "not available". */
JNIEXPORT jint JNICALL Java_com_talbelor_drm_DRMClient_NativeGetMediaHeaderSize(JNIEnv *env, jclass cls,
        jstring filePath, jstring drmHeader) {
    return -1;
}

JNIEXPORT jobject JNICALL Java_com_talbelor_drm_DRMClient_NativeGetMediaInfo(JNIEnv *env, jclass cls,
        jstring mediaPath, jstring drmHeader) {
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_talbelor_drm_DRMClient_NativePrepareMediaPlay(JNIEnv *env, jclass cls,
        jstring mediaPath, jstring userUid, jstring productId, jstring deviceKey, jstring expireDate,
        jstring drmHeader) {
    return RESULT_FAIL_DRM_INIT;
}

JNIEXPORT jint JNICALL Java_com_talbelor_drm_DRMClient_NativeStartServer(JNIEnv *env, jclass cls,
        jint portNumber, jstring rootPath) {
    return RESULT_FAIL_DRM_INIT;
}

/* No server was started, so there is none to stop; the caller ignores the value. */
JNIEXPORT jint JNICALL Java_com_talbelor_drm_DRMClient_NativeStopServer(JNIEnv *env, jclass cls) {
    return RESULT_FAIL;
}

/* 0: not served (callers take only 1 as a running server). */
JNIEXPORT jint JNICALL Java_com_talbelor_drm_DRMClient_NativeGetServerState(JNIEnv *env, jclass cls,
        jstring drmHeader) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_talbelor_drm_DRMClient_NativeRemoveMediaPlay(JNIEnv *env, jclass cls,
        jstring drmHeader) {
    return RESULT_FAIL;
}

/*
 * The callers pass (url, folder, file name, size, key, user, product, device key, expiry, count)
 * and know a download by folder + "/" + file name, which is the path the refusal is reported under.
 */
JNIEXPORT jint JNICALL Java_com_talbelor_drm_DRMClient_NativeStartDownload(JNIEnv *env, jclass cls,
        jstring downloadPath, jstring folder, jstring fileName, jlong fileSize, jstring deviceKey,
        jstring expireDate, jstring targetPath, jstring drmHeader, jstring tokenKey, jint maxDownloadCount) {
    jmethodID callback = (*env)->GetStaticMethodID(env, cls, "callOnDownload", "(Ljava/lang/String;IJ)V");
    const char *dir = (*env)->GetStringUTFChars(env, folder, NULL);
    const char *name = (*env)->GetStringUTFChars(env, fileName, NULL);
    size_t n = strlen(dir);
    char *path = malloc(n + strlen(name) + 2);
    strcpy(path, dir);
    if (n == 0 || dir[n - 1] != '/')
        strcat(path, "/");
    strcat(path, name);
    (*env)->ReleaseStringUTFChars(env, folder, dir);
    (*env)->ReleaseStringUTFChars(env, fileName, name);
    jstring mediaPath = (*env)->NewStringUTF(env, path);
    free(path);
    (*env)->CallStaticVoidMethod(env, cls, callback, mediaPath, (jint) DOWNLOAD_FAILED, (jlong) RESULT_FAIL_DRM_INIT);
    return RESULT_FAIL_DRM_INIT;
}

/* Nothing is downloading, so there is nothing to stop; the callers ignore the value. */
JNIEXPORT jint JNICALL Java_com_talbelor_drm_DRMClient_NativeStopDownload(JNIEnv *env, jclass cls,
        jstring drmHeader) {
    return RESULT_FAIL;
}

/* Nothing was downloaded. */
JNIEXPORT jlong JNICALL Java_com_talbelor_drm_DRMClient_NativeGetDownloadedFileSize(JNIEnv *env, jclass cls,
        jstring drmHeader) {
    return 0;
}
