/* Stand-in for libJNIEMV, the EMV kernel library of com.symevan.emv.EMVHandler: hands every native
 * method to standin.pos.EmvKernel (see there for what the stand-in kernel does and refuses). */
#include "standin.h"

#define STANDIN "standin/pos/EmvKernel"
#define H "(Lcom/symevan/emv/EMVHandler;"
#define P(x) "Lcom/symevan/emv/" x ";"
#define S "Ljava/lang/String;"
#define FN(name) JNICALL Java_com_symevan_emv_EMVHandler_##name

JNIEXPORT void FN(kernelInit)(JNIEnv *env, jobject self, jobject param, jobject trans)
{ FORWARD_VOID(kernelInit, H P("EMV_Param") P("EMV_TransData") ")V", self, param, trans) }

JNIEXPORT void FN(addApp)(JNIEnv *env, jobject self, jobject app)
{ FORWARD_VOID(addApp, H P("EMVApp") ")V", self, app) }

JNIEXPORT void FN(addCapk)(JNIEnv *env, jobject self, jobject capk)
{ FORWARD_VOID(addCapk, H P("EMVCapk") ")V", self, capk) }

JNIEXPORT void FN(addRevoc)(JNIEnv *env, jobject self, jobject revoc)
{ FORWARD_VOID(addRevoc, H P("EMVRevoc") ")V", self, revoc) }

JNIEXPORT jstring FN(getCapkCheckSum)(JNIEnv *env, jobject self, jobject capk)
{ FORWARD(Object, NULL, getCapkCheckSum, H P("EMVCapk") ")" S, self, capk) }

JNIEXPORT jobject FN(getApduCommand)(JNIEnv *env, jobject self)
{ FORWARD(Object, NULL, getApduCommand, H ")" P("Apdu_Send"), self) }

JNIEXPORT void FN(setApduResult)(JNIEnv *env, jobject self, jobject resp)
{ FORWARD_VOID(setApduResult, H P("Apdu_Resp") ")V", self, resp) }

JNIEXPORT jstring FN(getShakeHand)(JNIEnv *env, jobject self)
{ FORWARD(Object, NULL, getShakeHand, H ")" S, self) }

JNIEXPORT void FN(setShakeHand)(JNIEnv *env, jobject self, jbyteArray answer)
{ FORWARD_VOID(setShakeHand, H "[B)V", self, answer) }

JNIEXPORT jobject FN(appSelect)(JNIEnv *env, jobject self, jint slot)
{ FORWARD(Object, NULL, appSelect, H "I)Ljava/util/List;", self, slot) }

JNIEXPORT void FN(finalSelect)(JNIEnv *env, jobject self, jint index)
{ FORWARD_VOID(finalSelect, H "I)V", self, index) }

JNIEXPORT jint FN(checkSignatureStatus)(JNIEnv *env, jobject self)
{ FORWARD(Int, 0, checkSignatureStatus, H ")I", self) }

JNIEXPORT void FN(finishExchangeAPDU)(JNIEnv *env, jobject self)
{ FORWARD_VOID(finishExchangeAPDU, H ")V", self) }

JNIEXPORT void FN(getFinalApp)(JNIEnv *env, jobject self)
{ FORWARD_VOID(getFinalApp, H ")V", self) }

JNIEXPORT void FN(getProcessOption)(JNIEnv *env, jobject self)
{ FORWARD_VOID(getProcessOption, H ")V", self) }

JNIEXPORT void FN(readAppData)(JNIEnv *env, jobject self)
{ FORWARD_VOID(readAppData, H ")V", self) }

JNIEXPORT void FN(cardAuth)(JNIEnv *env, jobject self)
{ FORWARD_VOID(cardAuth, H ")V", self) }

JNIEXPORT jint FN(transProcess)(JNIEnv *env, jobject self)
{ FORWARD(Int, 0, transProcess, H ")I", self) }

JNIEXPORT void FN(pinVerify)(JNIEnv *env, jobject self, jint type, jstring pin)
{ FORWARD_VOID(pinVerify, H "I" S ")V", self, type, pin) }

JNIEXPORT jint FN(actionAnalyse)(JNIEnv *env, jobject self)
{ FORWARD(Int, 0, actionAnalyse, H ")I", self) }

JNIEXPORT void FN(onlineDataProcess)(JNIEnv *env, jobject self, jstring script, jint ac, jint result)
{ FORWARD_VOID(onlineDataProcess, H S "II)V", self, script, ac, result) }

JNIEXPORT jstring FN(getScriptResult)(JNIEnv *env, jobject self)
{ FORWARD(Object, NULL, getScriptResult, H ")" S, self) }

JNIEXPORT void FN(setTLVData)(JNIEnv *env, jobject self, jint tag, jstring value)
{ FORWARD_VOID(setTLVData, H "I" S ")V", self, tag, value) }

JNIEXPORT jstring FN(getTLVDataByTag)(JNIEnv *env, jobject self, jint tag)
{ FORWARD(Object, NULL, getTLVDataByTag, H "I)" S, self, tag) }
