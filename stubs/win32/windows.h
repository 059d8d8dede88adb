/*
 * Stand-in for the Windows API on Linux: just the types, error codes (values as in winerror.h)
 * and calls that src/main/native/windows.c uses. win32.c holds the calls.
 */
#ifndef WINDOWS_H
#define WINDOWS_H

typedef unsigned int DWORD;
typedef char *LPSTR;
typedef const char *LPCSTR;

#define NO_ERROR 0
#define ERROR_ACCESS_DENIED 5
#define ERROR_BAD_DEV_TYPE 66
#define ERROR_BAD_NET_NAME 67
#define ERROR_ALREADY_ASSIGNED 85
#define ERROR_BAD_DEVICE 1200

/**
 * Returns one bit for each drive letter in use, bit 0 for A:.
 */
DWORD GetLogicalDrives(void);

#endif
