/* Stand-in for the native game library libcocos2dcpp: prints what the game is told. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_AppReflect_getChinaMobileSDKBuyInfo(JNIEnv *env, jclass cls, jint what, jstring info) {
	const char *text = (*env)->GetStringUTFChars(env, info, NULL);
	fprintf(stderr, "game told: getChinaMobileSDKBuyInfo(%d, %s)\n", what, text);
	(*env)->ReleaseStringUTFChars(env, info, text);
}
