/*
 * Holds a fixed set of eight failure origin names, each mapped to a number, and answers whether a
 * given origin is one of them.
 */
package ibbl.core.util;

import java.util.HashMap;
import java.util.Map;

public class NotifyUtil {

	public static final Map<String, Integer> notifyLogErrorMap = new HashMap<>();

	static {
		notifyLogErrorMap.put("TRANSACTION_FAILED", 1);
		notifyLogErrorMap.put("DATABASE_FAILED", 2);
		notifyLogErrorMap.put("APP_FAILED", 3);
		notifyLogErrorMap.put("NETWORK_FAILED", 4);
		notifyLogErrorMap.put("ACCESS_DENIED", 5);
		notifyLogErrorMap.put("REMOVE_NOT_APPLICABLE", 6);
		notifyLogErrorMap.put("NOT_ACTIVE", 7);
		notifyLogErrorMap.put("COMPLETED_WITH_ERRORS", 8);
	}

	/**
	 * Only the keys matter here; a null origin gives false.
	 */
	public static boolean isWriteLog(final String origin) {
		return NotifyUtil.notifyLogErrorMap.containsKey(origin);
	}
}
