/*
 * The Windows side of the JNI library (libnative): the drive letters free for a mount and the
 * network mount. On Linux it is built against the stand-in of the Windows API in stubs/win32.
 */
#include <windows.h>
#include <winnetwk.h>

#include "native.h"
#include "com_dalralin_nat_WinVolumeUtil.h"
#include "com_dalralin_nat_WinNetMount.h"

/**
 * Returns the chars of s, or NULL for a null s; sets *failed when s can't be read.
 */
static const char *getChars(JNIEnv *env, jstring s, int *failed)
{
	const char *chars = NULL;

	if (!*failed && s != NULL && (chars = (*env)->GetStringUTFChars(env, s, NULL)) == NULL)
		*failed = 1;
	return chars;
}

static void releaseChars(JNIEnv *env, jstring s, const char *chars)
{
	if (chars != NULL)
		(*env)->ReleaseStringUTFChars(env, s, chars);
}

JNIEXPORT jint JNICALL Java_com_dalralin_nat_WinVolumeUtil_ngetAvailableDrives(JNIEnv *env, jobject self, jobject drives)
{
	DWORD used = GetLogicalDrives();
	char drive[] = "A:";
	int i;

	for (i = 0; i < 26; i++) {
		if (!(used & (1u << i))) {
			drive[0] = 'A' + i;
			addString(env, drives, drive);
		}
	}
	return 0;
}

JNIEXPORT jint JNICALL Java_com_dalralin_nat_WinNetMount_nnetMount(JNIEnv *env, jobject self, jstring remoteName, jstring localName, jstring username, jstring password)
{
	int failed = 0;
	const char *remote = getChars(env, remoteName, &failed);
	const char *local = getChars(env, localName, &failed);
	const char *user = getChars(env, username, &failed);
	const char *pass = getChars(env, password, &failed);
	NETRESOURCE nr = {0};
	jint result = com_dalralin_nat_WinNetMount_INTERNAL_ERROR;

	if (!failed) {
		nr.dwType = RESOURCETYPE_DISK;
		nr.lpLocalName = (LPSTR)local;
		nr.lpRemoteName = (LPSTR)remote;
		result = WNetAddConnection2(&nr, pass, user, 0);
	}
	releaseChars(env, remoteName, remote);
	releaseChars(env, localName, local);
	releaseChars(env, username, user);
	releaseChars(env, password, pass);
	return result;
}
