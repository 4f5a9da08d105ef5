/*
 * Stand-in for the game's native library (libmegjb), which no machine here has: only the call
 * that JniHelper declares, and it just reports the item it was told of on standard error.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_calsario_ttyxy_JniHelper_nativeBuyItemOk1(JNIEnv *env, jclass cls, jint billingIndex)
{
	fprintf(stderr, "megjb: item %d bought\n", billingIndex);
	fflush(stderr);
}
