package com.talnobex.teec4java.values;

/**
 * Driver return codes. Constants are declared out of numeric order, so lookup must go by code and
 * not by ordinal.
 */
public enum MobicoreRetCodes {

	MC_DRV_OK                   (0),
	/**
	 * Declared second but carries code 7. Code 1 has no constant here.
	 */
	MC_DRV_ERR_UNKNOWN_DEVICE               (7),  // The device with deviceId is not a @ref MC_MULTI_SESSION device.
	MC_DRV_ERR_NOTIFICATION                 (2),
	MC_DRV_ERR_NOT_IMPLEMENTED              (3),
	MC_DRV_ERR_OUT_OF_RESOURCES             (4),  // Out of Resources in the device.
	MC_DRV_ERR_INIT                         (5),  // The driver initialization failed.
	MC_DRV_ERR_UNKNOWN                      (6),  // Unknown error.
	MC_DRV_ERR_UNKNOWN_SESSION              (8),  // The slot handle is unknown.
	MC_DRV_ERR_INVALID_OPERATION            (9),  // The operation attempted is Can not be processed, still trustlet does not have WSM object mapped, then no notify can take place.
	MC_DRV_ERR_INVALID_RESPONSE             (10), // The response header from the mc system is invalid.
	MC_DRV_ERR_TIMEOUT                      (11), // The function call returned because of a timeout.
	MC_DRV_ERR_NO_FREE_MEMORY               (12), // Mapping a world shared memory failed, no free memory.
	MC_DRV_ERR_FREE_MEMORY_FAILED           (13), // A world shared memory couldn't be freed.
	MC_DRV_ERR_SESSION_PENDING              (14), // One or more wait Can not be issued for this session (e.g. more than one).
	MC_DRV_ERR_DAEMON_UNREACHABLE           (15),
	MC_DRV_ERR_INVALID_DEVICE_FILE          (16), // TLC cannot open a connection to the MobiCore device driver.
	MC_DRV_ERR_INVALID_PARAMETER            (17), // Driver Can not be open with supplied parameter.
	MC_DRV_ERR_KERNEL_MODULE                (18), // There problems with the kernel module.
	MC_DRV_ERR_BULK_MAPPING                 (19), // There was an error during bulk mapping of the virtual address to the physical one.
	MC_DRV_ERR_BULK_UNMAPPING               (20), // There was an error during bulk unmapping of the virtual address to the physical one.
	MC_DRV_INFO_NOTIFICATION                (21), // There is notification pending from the SWd.
	MC_DRV_ERR_NQ_FAILED                    (22), // Failed to write Notification Queue
	MC_DRV_ERR_DAEMON_VERSION               (23), // The version of the client library does not match the device driver module version.
	MC_DRV_ERR_CONTAINER_VERSION            (24), // The version of the container does not match the onboot container version.
	MC_DRV_ERR_WRONG_PUBLIC_KEY             (25), // The container is was signed with a wrong public key.
	MC_DRV_ERR_CONTAINER_TYPE_MISMATCH      (26), // Attempt to load an unexpected Trustlet type.
	MC_DRV_ERR_CONTAINER_LOCKED             (27), // Attempt to load a locked container.
	MC_DRV_ERR_SP_NO_CHILD                  (28), // Attempt to create or map child to a service provider.
	MC_DRV_ERR_TL_NO_CHILD                  (29), // Attempt to create or map child to a Trustlet.
	MC_DRV_ERR_UNWRAP_ROOT_FAILED           (30), // Unwrapping of root Container failed.
	MC_DRV_ERR_UNWRAP_SP_FAILED             (31), // Unwrapping of service provider container failed.
	MC_DRV_ERR_UNWRAP_TRUSTLET_FAILED       (32), // Unwrapping of trustlet container failed.
	MC_DRV_ERR_DAEMON_DEVICE_NOT_OPEN       (33), // Device is not opened.
	MC_DRV_ERR_TA_ATTESTATION_ERROR          (34), // TA Attestation failed. IF a session is injected by RKP, STH_Data
	// present from the container does not match the one from the OTrP message 
	MC_DRV_ERR_INTERRUPTED_BY_SIGNAL		    (35), // Command has been interrupted by Linux signal
	MC_DRV_ERR_SERVICE_BLOCKED                   (36), // Data container signature card id doesn't match installation blacklist
	MC_DRV_ERR_SERVICE_LOCKED                    (37), // TPlace attempts to load a container with a service handle which is already in use
	MC_DRV_ERR_SERVICE_KILLED					(38), // Service was killed with a SIGINT
	MC_DRV_ERR_NO_FREE_INSTANCES                 (39), // No more instances available
	MC_DRV_ERR_TA_HEADER_ERROR                   (40); // TLV header of container is malformed

	private int errorCode;

	MobicoreRetCodes(int errCode) {
		this.errorCode=errCode;
	}


	/**
	 * Linear scan over all constants. It returns null for an unknown code, and the last match
	 * would win if two constants ever shared a code.
	 */
	public static MobicoreRetCodes fromReturnCode(int returnCode) {
		MobicoreRetCodes val = null;
		for (MobicoreRetCodes v : MobicoreRetCodes.values()) {
			if (v.getErrorCode() == returnCode) {
				val = v;
			}
		}
		return val;
	}


	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * The static fields below are aliases that point at existing constants rather than new codes.
	 * fromReturnCode never returns them, because values() lists only enum constants.
	 */
	public static final MobicoreRetCodes MC_DRV_ERR_MCP_ERROR = MC_DRV_ERR_DAEMON_UNREACHABLE;

	public static final MobicoreRetCodes MC_DRV_ERR_INVALID_LENGTH = MC_DRV_ERR_NO_FREE_MEMORY;

	/**
	 * Chains through INVALID_LENGTH, so this alias resolves to NO_FREE_MEMORY, code 12.
	 */
	public static final MobicoreRetCodes MC_DRV_ERR_KMOD_NOT_OPEN = MC_DRV_ERR_INVALID_LENGTH;

	public static final MobicoreRetCodes MC_DRV_ERR_BUFFER_ALREADY_MAPPED = MC_DRV_ERR_BULK_MAPPING;

	public static final MobicoreRetCodes MC_DRV_ERR_BLK_BUFF_NOT_FOUND = MC_DRV_ERR_BULK_UNMAPPING;

	/**
	 * Several aliases below are not final, so reassigning one changes what the aliases defined
	 * from it resolve to.
	 */
	public static MobicoreRetCodes MC_DRV_ERR_WSM_NOT_FOUND = MC_DRV_ERR_INVALID_PARAMETER;

	public static final MobicoreRetCodes MC_DRV_ERR_DAEMON_WSM_HANDLE_NOT_FOUND = MC_DRV_ERR_WSM_NOT_FOUND;

	public static final MobicoreRetCodes MC_DRV_ERR_DAEMON_UNKNOWN_SESSION = MC_DRV_ERR_UNKNOWN_SESSION;

	public static MobicoreRetCodes MC_DRV_ERR_DEVICE_ALREADY_OPEN =  MC_DRV_ERR_INVALID_OPERATION;

	/**
	 * MCP_ERROR is itself an alias of DAEMON_UNREACHABLE, so the socket and device-file aliases
	 * all resolve to code 15.
	 */
	public static MobicoreRetCodes MC_DRV_ERR_SOCKET_CONNECT      =  MC_DRV_ERR_MCP_ERROR;

	public static MobicoreRetCodes MC_DRV_ERR_SOCKET_WRITE        =  MC_DRV_ERR_MCP_ERROR;

	public static MobicoreRetCodes MC_DRV_ERR_SOCKET_READ         =  MC_DRV_ERR_MCP_ERROR;

	public static MobicoreRetCodes MC_DRV_ERR_SOCKET_LENGTH       =  MC_DRV_ERR_MCP_ERROR;

	public static MobicoreRetCodes MC_DRV_ERR_DEVICE_FILE_OPEN    =  MC_DRV_ERR_MCP_ERROR;

	public static MobicoreRetCodes MC_DRV_ERR_NULL_POINTER        =  MC_DRV_ERR_INVALID_PARAMETER;

	public static MobicoreRetCodes MC_DRV_ERR_TCI_TOO_BIG         = MC_DRV_ERR_INVALID_PARAMETER;

	public static MobicoreRetCodes MC_DRV_ERR_TCI_GREATER_THAN_WSM = MC_DRV_ERR_INVALID_PARAMETER;

	public static MobicoreRetCodes MC_DRV_ERR_TRUSTLET_NOT_FOUND  = MC_DRV_ERR_INVALID_DEVICE_FILE;

	/**
	 * Resolves through TRUSTLET_NOT_FOUND to INVALID_DEVICE_FILE, code 16.
	 */
	public static MobicoreRetCodes MC_DRV_ERR_TRUSTED_APPLICATION_NOT_FOUND = MC_DRV_ERR_TRUSTLET_NOT_FOUND;

	public static MobicoreRetCodes MC_DRV_ERR_DAEMON_KMOD_ERROR   = MC_DRV_ERR_MCP_ERROR;

	public static MobicoreRetCodes MC_DRV_ERR_DAEMON_MCI_ERROR    = MC_DRV_ERR_MCP_ERROR;

}
