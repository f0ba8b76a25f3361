/* Stand-in for libSmartPosJni, the terminal library of com.fentavel.base.SmartPosJni: hands the
 * fingerprint calls to standin.pos.FingerSensor. The UART calls (sdkUart*) and sdkShowLog, which
 * nothing in the program calls, are not provided. */
#include "standin.h"

#define STANDIN "standin/pos/FingerSensor"
#define J "(Lcom/fentavel/base/SmartPosJni;"
#define FN(name) JNICALL Java_com_fentavel_base_SmartPosJni_##name

JNIEXPORT jint FN(sdkFingerOpen)(JNIEnv *env, jobject self)
{ FORWARD(Int, -1, sdkFingerOpen, J ")I", self) }

JNIEXPORT jint FN(sdkFingerOpenNew)(JNIEnv *env, jobject self, jstring device)
{ FORWARD(Int, -1, sdkFingerOpenNew, J "Ljava/lang/String;)I", self, device) }

JNIEXPORT jint FN(sdkFingerClose)(JNIEnv *env, jobject self)
{ FORWARD(Int, -1, sdkFingerClose, J ")I", self) }

JNIEXPORT jint FN(sdkFingerSend)(JNIEnv *env, jobject self, jbyteArray tx, jint len)
{ FORWARD(Int, -1, sdkFingerSend, J "[BI)I", self, tx, len) }

JNIEXPORT jint FN(sdkFingerRecv)(JNIEnv *env, jobject self, jbyteArray rx, jint len, jint timeout)
{ FORWARD(Int, -1, sdkFingerRecv, J "[BII)I", self, rx, len, timeout) }
