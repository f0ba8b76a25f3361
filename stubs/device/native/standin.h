/* Shared by the stand-in native libraries (libJNIEMV, libSmartPosJni, libEmvCoreJNI): each native
 * method is handed to the static Java method of the same name in the stand-in class STANDIN, with
 * the object the method was called on as first argument. A missing class or method leaves its Java
 * exception pending, which the caller then sees. */
#include <jni.h>

static jmethodID standin_method(JNIEnv *env, const char *cls, const char *name, const char *sig, jclass *c)
{
    *c = (*env)->FindClass(env, cls);
    return *c == NULL ? NULL : (*env)->GetStaticMethodID(env, *c, name, sig);
}

/* return type T (Int, Object, ...), value on failure FAIL */
#define FORWARD(T, FAIL, NAME, SIG, ...) \
    jclass c; \
    jmethodID m = standin_method(env, STANDIN, #NAME, SIG, &c); \
    if (m == NULL) return FAIL; \
    return (*env)->CallStatic##T##Method(env, c, m, __VA_ARGS__);

#define FORWARD_VOID(NAME, SIG, ...) \
    jclass c; \
    jmethodID m = standin_method(env, STANDIN, #NAME, SIG, &c); \
    if (m != NULL) (*env)->CallStaticVoidMethod(env, c, m, __VA_ARGS__);
