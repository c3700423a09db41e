package com.eldanex.commontoolkit.preferences;

/**
 * Description: Runtime exception for dealing with preferences.
 */
public class PreferencesException extends RuntimeException {
	/**
	 * Creates a PreferencesException.
	 * 
	 * @param String
	 *            message
	 */
	public PreferencesException(String message) {
		// Unchecked, so callers of the lookups need not declare or catch it.
		super(message);
	}
}
