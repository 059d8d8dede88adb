/*
 * The JNI library (libnative) behind the native methods of com.dalralin.nat and
 * com.dalralin.util.fs: the hello check, and the Linux mount, volume and link calls.
 */
#include <errno.h>
#include <mntent.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/statvfs.h>

#include "native.h"
#include "com_dalralin_nat_Test.h"
#include "com_dalralin_nat_LinuxVolumeUtil.h"
#include "com_dalralin_nat_NativeDisk.h"
#include "com_dalralin_nat_fs_Link.h"
#include "com_dalralin_util_fs_Link.h"

#define MOUNT_TABLE "/proc/mounts"

void addString(JNIEnv *env, jobject list, const char *s)
{
	jclass cls = (*env)->GetObjectClass(env, list);
	jmethodID add = (*env)->GetMethodID(env, cls, "add", "(Ljava/lang/Object;)Z");
	jstring str = (*env)->NewStringUTF(env, s);

	(*env)->CallBooleanMethod(env, list, add, str);
	(*env)->DeleteLocalRef(env, str);
	(*env)->DeleteLocalRef(env, cls);
}

/**
 * Returns the NativeDisk type of a mount's filesystem type.
 */
static jint driveType(const char *fsType)
{
	static const char *remote[] = { "nfs", "nfs4", "cifs", "smb3", "smbfs", "fuse.sshfs", NULL };
	int i;

	for (i = 0; remote[i] != NULL; i++) {
		if (strcmp(fsType, remote[i]) == 0)
			return com_dalralin_nat_NativeDisk_DRIVE_REMOTE;
	}
	if (strcmp(fsType, "iso9660") == 0 || strcmp(fsType, "udf") == 0)
		return com_dalralin_nat_NativeDisk_DRIVE_CDROM;
	if (strcmp(fsType, "tmpfs") == 0 || strcmp(fsType, "ramfs") == 0)
		return com_dalralin_nat_NativeDisk_DRIVE_RAMDISK;
	return com_dalralin_nat_NativeDisk_DRIVE_FIXED;
}

/**
 * Returns 1 when path is a symbolic link, 0 when it is not, -1 when it can't be read.
 */
static jint isLink(JNIEnv *env, jstring jpath)
{
	struct stat st;
	const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
	int result = lstat(path, &st);

	(*env)->ReleaseStringUTFChars(env, jpath, path);
	if (result != 0)
		return -1;
	return S_ISLNK(st.st_mode) ? 1 : 0;
}

JNIEXPORT void JNICALL Java_com_dalralin_nat_Test_displayMessage(JNIEnv *env, jobject self)
{
	printf("Hello from the native library!\n");
	fflush(stdout);
}

JNIEXPORT jint JNICALL Java_com_dalralin_nat_LinuxVolumeUtil_nlistRoots(JNIEnv *env, jobject self, jobject foundRoots)
{
	struct mntent *mnt;
	FILE *table = setmntent(MOUNT_TABLE, "r");

	if (table == NULL)
		return errno;
	while ((mnt = getmntent(table)) != NULL)
		addString(env, foundRoots, mnt->mnt_dir);
	endmntent(table);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_dalralin_nat_NativeDisk_ngetVolume(JNIEnv *env, jobject self)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	jstring jpath = (*env)->GetObjectField(env, self, (*env)->GetFieldID(env, cls, "path", "Ljava/lang/String;"));
	jfieldID device = (*env)->GetFieldID(env, cls, "device", "Ljava/lang/String;");
	jint type = com_dalralin_nat_NativeDisk_DRIVE_UNKNOWN;
	const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
	struct statvfs vfs;
	struct stat st, mst;
	struct mntent *mnt;
	FILE *table;

	if (statvfs(path, &vfs) != 0 || stat(path, &st) != 0) {
		int err = errno;
		(*env)->ReleaseStringUTFChars(env, jpath, path);
		return err;
	}
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	(*env)->SetLongField(env, self, (*env)->GetFieldID(env, cls, "capacityBytes", "J"),
		(jlong)vfs.f_blocks * vfs.f_frsize);
	(*env)->SetLongField(env, self, (*env)->GetFieldID(env, cls, "freeBytes", "J"),
		(jlong)vfs.f_bavail * vfs.f_frsize);

	/* the last mount on the same device holds the path */
	table = setmntent(MOUNT_TABLE, "r");
	while (table != NULL && (mnt = getmntent(table)) != NULL) {
		if (stat(mnt->mnt_dir, &mst) == 0 && mst.st_dev == st.st_dev) {
			jstring fsname = (*env)->NewStringUTF(env, mnt->mnt_fsname);
			(*env)->SetObjectField(env, self, device, fsname);
			(*env)->DeleteLocalRef(env, fsname);
			type = driveType(mnt->mnt_type);
		}
	}
	if (table != NULL)
		endmntent(table);
	(*env)->SetIntField(env, self, (*env)->GetFieldID(env, cls, "type", "I"), type);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_dalralin_nat_fs_Link_isLink(JNIEnv *env, jclass cls, jstring path)
{
	return isLink(env, path);
}

JNIEXPORT jint JNICALL Java_com_dalralin_util_fs_Link_isLink(JNIEnv *env, jclass cls, jstring path)
{
	return isLink(env, path);
}
