/*
 * Helpers shared by the C sources of the JNI library (libnative).
 */
#ifndef NATIVE_H
#define NATIVE_H

#include <jni.h>

/**
 * Adds s to the java.util.List list as a String.
 */
void addString(JNIEnv *env, jobject list, const char *s);

#endif
