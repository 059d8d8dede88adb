/*
 * Stand-in for the Windows API on Linux: the network connection that src/main/native/windows.c
 * makes. win32.c holds the call.
 */
#ifndef WINNETWK_H
#define WINNETWK_H

#include <windows.h>

#define RESOURCETYPE_DISK 1

typedef struct {
	DWORD dwType;
	LPSTR lpLocalName;
	LPSTR lpRemoteName;
} NETRESOURCE, *LPNETRESOURCE;

/**
 * Maps the drive letter lpLocalName to the share lpRemoteName; returns NO_ERROR or an error code.
 */
DWORD WNetAddConnection2(LPNETRESOURCE lpNetResource, LPCSTR lpPassword, LPCSTR lpUserName, DWORD dwFlags);

#endif
