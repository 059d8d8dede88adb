package com.dalralin.nat;

import java.util.HashMap;
import java.util.Map;

	/**
	 * A Class to access and call the Windows Net Mount/Unmount functions.
	 */
	public class WinNetMount {
		
		/**
		 * Not a Windows code. netMount turns it into a NativeException instead of returning it.
		 */
		public static final int INTERNAL_ERROR 				= -1;
		
		/* The following values are from winerror.h */
		public static final int ERROR_SUCCESS 				= 0;
		public static final int ERROR_ACCESS_DENIED 		= 5;
		public static final int ERROR_BAD_DEV_TYPE 			= 66;
		public static final int ERROR_BAD_NET_NAME 			= 67;
		public static final int ERROR_ALREADY_ASSIGNED 		= 85;
		public static final int ERROR_INVALID_PASSWORD 		= 86;
		public static final int ERROR_BUSY 					= 170;
		public static final int ERROR_BAD_DEVICE 			= 1200;
		public static final int ERROR_DEVICE_ALREADY_REMEMBERED	= 1202;
		public static final int ERROR_NO_NET_OR_BAD_PATH 	= 1203;
		public static final int ERROR_BAD_PROVIDER 			= 1204;
		public static final int ERROR_CANNOT_OPEN_PROFILE 	= 1205;
		public static final int ERROR_BAD_PROFILE 			= 1206;
		public static final int ERROR_EXTENDED_ERROR 		= 1208;
		public static final int ERROR_SESSION_CREDENTIAL_CONFLICT = 1219;
		public static final int ERROR_NO_NETWORK 			= 1222;
		public static final int ERROR_CANCELLED 			= 1223;
		
		/**
		 * Fallback text for any code that has no entry in errorStrings.
		 */
		public static final String ERROR_MSG_NOT_FOUND		= "Unkown error";
		
		/**
		 * Keys are Integer objects. A lookup must box the code, and Integer equality lets a new
		 * instance match a stored key.
		 */
		public static Map errorStrings = new HashMap();
		
		static{
			errorStrings.put((new Integer(INTERNAL_ERROR)), "Internal error");
			errorStrings.put((new Integer(ERROR_SUCCESS))
					, "Request was successful");
			errorStrings.put((new Integer(ERROR_ACCESS_DENIED))
					, "Access denied");
			errorStrings.put((new Integer(ERROR_BAD_DEV_TYPE))
					, "Internal error: bad device type");
			errorStrings.put((new Integer(ERROR_BAD_NET_NAME))
					, "The network name can not be found");
			errorStrings.put((new Integer(ERROR_ALREADY_ASSIGNED))
					, "Drive letter (local name) already assigned");
			errorStrings.put((new Integer(ERROR_INVALID_PASSWORD))
					, "Error password incorrect");
			errorStrings.put((new Integer(ERROR_BUSY))
					, "Network provider busy");
			errorStrings.put((new Integer(ERROR_BAD_DEVICE))
					, "Drive letter (local name) is not valid");
			errorStrings.put((new Integer(ERROR_DEVICE_ALREADY_REMEMBERED))
					, "Device already remembered");
			errorStrings.put((new Integer(ERROR_NO_NET_OR_BAD_PATH))
					, "Invalid or nonexistent remote path");
			errorStrings.put((new Integer(ERROR_BAD_PROVIDER))
					, "Internal error: bad network provider");
			errorStrings.put((new Integer(ERROR_CANNOT_OPEN_PROFILE))
					, "Error can not open user profile");
			errorStrings.put((new Integer(ERROR_BAD_PROFILE))
					, "Network connection profile is corrupted");
			errorStrings.put((new Integer(ERROR_EXTENDED_ERROR))
					, "Network error");
			errorStrings.put((new Integer(ERROR_SESSION_CREDENTIAL_CONFLICT))
					, "Session conflict: multiple connections to a server or "
					+ "shared resource by the same user, using more than one "
					+ "user name are not allowed. Disconnect all "
					+ "previous connections to the server or shared resource "
					+ "and try again");
			errorStrings.put((new Integer(ERROR_NO_NETWORK))
					, "No network available");
			errorStrings.put((new Integer(ERROR_CANCELLED))
					, "Request cancelled by user");			
		}
		
		/**
		 * For internal use only...
		 */
		public native int nnetMount(String remoteName, String localName, String username, String password);
		
		/**
		 * Add Net Share Mount to current session with optional username and password for access credentials.
		 * @param remoteName the remote share path under NetBIOS (i.e. \\XServer\XShare)
		 * @param localName the local path or drive letter for the share (i.e. I: || C:\Mount\Point)
		 * @param username valid acccess username (optional)
		 * @param password valid acccess password (optional)
		 * @return int The native enum value of the result.
		 */
		public static int netMount(String remoteName, String localName, String username, String password) throws NativeException{
			int result = 0;
			WinNetMount mount = new WinNetMount();
			result = mount.nnetMount(remoteName,localName,username,password);
			
			// Only -1 and ERROR_BAD_DEV_TYPE (66) are thrown. Every other code, including access
			// and password errors, is returned for the caller to compare with ERROR_SUCCESS (0).
			if(result == INTERNAL_ERROR){
				throw new NativeException("Error in native function (nnetMount) returned ("+result+")");
			}
			if(result == ERROR_BAD_DEV_TYPE){
				throw new NativeException("Error in native function (nnetMount) bad device type");
			}
			
			return result;
		}
		
		/**
		 * Returns string based on error code
		 * @param error the enum error code (i.e. ERROR_ACCESS_DENIED)
		 * @return String (i.e. "Access denied")
		 */
		public static String errorString(int error){
			String msg = null;
			// Example: 5 gives "Access denied". A code without an entry, such as 2, gives
			// ERROR_MSG_NOT_FOUND.
			msg = (String )errorStrings.get(new Integer(error));
			if(msg == null){
				msg = ERROR_MSG_NOT_FOUND;
			}
			return msg;
		}

}
