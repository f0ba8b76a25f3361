/* Stand-in for libEmvCoreJNI, the qPBOC kernel library of
 * mobile.android.emvl2test.activity.EmvCoreJNI: hands every native method to standin.pos.QpbocKernel
 * (see there for what the stand-in kernel does). */
#include "standin.h"

#define STANDIN "standin/pos/QpbocKernel"
#define K "(Lmobile/android/emvl2test/activity/EmvCoreJNI;"
#define S "Ljava/lang/String;"
#define FN(name) JNICALL Java_mobile_android_emvl2test_activity_EmvCoreJNI_##name

JNIEXPORT void FN(EmvCoreInit)(JNIEnv *env, jobject self)
{ FORWARD_VOID(EmvCoreInit, K ")V", self) }

JNIEXPORT void FN(EmvTransParamInit)(JNIEnv *env, jobject self, jobject param)
{ FORWARD_VOID(EmvTransParamInit, K "Lmobile/android/emvl2test/activity/EmvTransParam;)V", self, param) }

JNIEXPORT jint FN(EmvQTrans)(JNIEnv *env, jobject self, jbyteArray amount, jbyteArray tags, jbyteArray resp)
{ FORWARD(Int, -1, EmvQTrans, K "[B[B[B)I", self, amount, tags, resp) }

JNIEXPORT jstring FN(EmvGetTLVData)(JNIEnv *env, jobject self, jint tag)
{ FORWARD(Object, NULL, EmvGetTLVData, K "I)" S, self, tag) }

JNIEXPORT jint FN(EmvQBalanceQuery)(JNIEnv *env, jobject self, jbyteArray in, jbyteArray out)
{ FORWARD(Int, -1, EmvQBalanceQuery, K "[B[B)I", self, in, out) }

JNIEXPORT jint FN(EmvReadPANProc)(JNIEnv *env, jobject self, jint mode, jbyteArray info, jobjectArray pan, jobjectArray track2)
{ FORWARD(Int, -1, EmvReadPANProc, K "I[B[" S "[" S ")I", self, mode, info, pan, track2) }

JNIEXPORT jint FN(EmvGetTrack2AndPAN)(JNIEnv *env, jobject self, jobjectArray track2, jobjectArray pan)
{ FORWARD(Int, -1, EmvGetTrack2AndPAN, K "[" S "[" S ")I", self, track2, pan) }

JNIEXPORT jint FN(addApp)(JNIEnv *env, jobject self, jobject app)
{ FORWARD(Int, -1, addApp, K "Lcom/symevan/emv/EMVApp;)I", self, app) }

JNIEXPORT jint FN(addCapk)(JNIEnv *env, jobject self, jobject capk)
{ FORWARD(Int, -1, addCapk, K "Lcom/symevan/emv/EMVCapk;)I", self, capk) }

JNIEXPORT jint FN(addRevoc)(JNIEnv *env, jobject self, jobject revoc)
{ FORWARD(Int, -1, addRevoc, K "Lcom/symevan/emv/EMVRevoc;)I", self, revoc) }
