/*
 * Stand-in for the Windows API on Linux (see windows.h and winnetwk.h). It keeps the drive letters
 * in use as files, one named by each letter, in the folder that the environment variable
 * WIN32_DRIVES names (when unset, win32-drives in the temporary directory).
 */
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#include <windows.h>
#include <winnetwk.h>

static const char *drivesDir(void)
{
	const char *dir = getenv("WIN32_DRIVES");

	return dir != NULL ? dir : P_tmpdir "/win32-drives";
}

/**
 * Returns 1 when name has the form \\server\share.
 */
static int isShare(const char *name)
{
	const char *share;

	if (name == NULL || strncmp(name, "\\\\", 2) != 0)
		return 0;
	share = strchr(name + 2, '\\');
	return share != NULL && share > name + 2 && share[1] != '\0';
}

DWORD GetLogicalDrives(void)
{
	const char *dir = drivesDir();
	char path[4096];
	DWORD drives = 0;
	int i;

	for (i = 0; i < 26; i++) {
		snprintf(path, sizeof path, "%s/%c", dir, 'A' + i);
		if (access(path, F_OK) == 0)
			drives |= 1u << i;
	}
	return drives;
}

DWORD WNetAddConnection2(LPNETRESOURCE lpNetResource, LPCSTR lpPassword, LPCSTR lpUserName, DWORD dwFlags)
{
	const char *local = lpNetResource->lpLocalName;
	char letter = local != NULL ? toupper((unsigned char)local[0]) : 0;
	const char *dir = drivesDir();
	char path[4096];
	FILE *file;

	if (lpNetResource->dwType != RESOURCETYPE_DISK)
		return ERROR_BAD_DEV_TYPE;
	if (letter < 'A' || letter > 'Z' || local[1] != ':' || local[2] != '\0')
		return ERROR_BAD_DEVICE;
	if (!isShare(lpNetResource->lpRemoteName))
		return ERROR_BAD_NET_NAME;
	mkdir(dir, 0777);
	snprintf(path, sizeof path, "%s/%c", dir, letter);
	if (access(path, F_OK) == 0)
		return ERROR_ALREADY_ASSIGNED;
	if ((file = fopen(path, "w")) == NULL)
		return ERROR_ACCESS_DENIED;
	fprintf(file, "%s\n%s\n", lpNetResource->lpRemoteName, lpUserName != NULL ? lpUserName : "");
	fclose(file);
	return NO_ERROR;
}
