package com.eldanex.commontoolkit.preferences;

import java.util.Collections;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Description: Utility class that maintains information
 * in a Map about properties set in centralized xml.
 * A value is either a single String or a String array,
 * so properties with multiple values can be mapped easily.
 */
public final class Preferences {
	private static final Logger _logger = Logger
			.getLogger(Preferences.class.getName());
	/**
	 * Holds a String for single-valued and a String[] for multi-valued properties; set once in the
	 * static block and never null.
	 */
	private static Map _preferenceMap;

	static {
		_logger.debug("Starting pref parse...");

		try {
			PreferencesParser lParser = new PreferencesParser();
			_preferenceMap = lParser.parsePreferences();
			_logger.debug("Preferences parsed");
		} catch (Throwable t) {
			_logger.error("Unable to parse preferences: " + t, t);
			_preferenceMap = Collections.EMPTY_MAP;
		}
	}

	/**
	 * Prevents instantiation.
	 */
	private Preferences() {

	}

	/**
	 * Gets a property with no default value.
	 * 
	 * @param String
	 *            namespace
	 * @param String
	 *            property
	 * @return String
	 */
	public static final String getProperty(String namespace, String property) {
		return getProperty(namespace, property, null);
	}

	/**
	 * Gets a property of type int with no default value.
	 * 
	 * @param String
	 *            namespace
	 * @param String
	 *            property
	 * @return int
	 */
	public static final int getIntProperty(String namespace, String property) {
		// Throws NumberFormatException if the stored value is not a decimal int.
		return Integer.parseInt(getProperty(namespace, property));
	}

	/**
	 * Gets a property of type int with default value.
	 * 
	 * @param String
	 *            namespace
	 * @param String
	 *            property
	 * @param String
	 *            default defaultValue
	 * @return int
	 */
	public static final int getIntProperty(String namespace, String property,
			String defaultValue) {
		return Integer.parseInt(getProperty(namespace, property, defaultValue));
	}

	/**
	 * Gets a property with default value.
	 * 
	 * @param String
	 *            namespace.
	 * @param String
	 *            property.
	 * @param String
	 *            default default value to return, if target property not found
	 *            in the xml file.
	 * @return String
	 */
	public static final String getProperty(String namespace, String property,
			String defaultValue) {
		if (_logger.isDebugEnabled()) {
			_logger.debug("::getProperty()");
			_logger.debug("Namespace: " + namespace + ";Property: " + property
					+ ";Default: " + defaultValue);
		}

		String pref = getPrefKey(namespace, property);
		// Multi-valued keys hold a String[], so this cast throws ClassCastException for them.
		String value = (String) _preferenceMap.get(pref);

		if (value == null) {
			_logger.debug("No value found. Attempting to use default.");

			// A null default means the property is required.
			if (defaultValue == null) {
				throw new PreferencesException("Preference not found: " + pref);
			}

			value = defaultValue;
		}

		if (_logger.isDebugEnabled()) {
			_logger.debug(pref + " = " + value);
		}

		return value;
	}

	/**
	 * Gets a property with no default value.
	 * 
	 * @param String
	 *            namespace
	 * @param String
	 *            property
	 * @return String[]
	 */
	public static final String[] getProperties(String namespace, String property) {
		return getProperties(namespace, property, null);
	}

	public static final String[] getProperties(String namespace,
			String property, String[] defaults) {
		if (_logger.isDebugEnabled()) {
			_logger.debug("::getProperties()");
			_logger.debug("namespace: " + namespace + ";" + "property:"
					+ property);
		}

		String pref = getPrefKey(namespace, property);
		String[] values;

		// A single-valued key holds a String; the failed cast is caught and the String is wrapped
		// in a one-element array.
		try {
			values = (String[]) _preferenceMap.get(pref);
		} catch (ClassCastException ex) {
			_logger.info("Class cast exception while retrieving " + pref);
			values = new String[1];
			values[0] = (String) _preferenceMap.get(pref);
		}

		if (values == null) {
			_logger.debug("Attempting to use default values.");

			// An empty defaults array is accepted and returned as is.
			if (defaults == null) {
				throw new PreferencesException("Preference not found: " + pref);
			}

			values = defaults;
		}

		if (_logger.isDebugEnabled()) {
			_logger.debug("Printing values:");

			for (int i = 0; i < values.length; i++) {
				_logger.debug("Value " + i + ":" + values[i]);
			}
		}

		return values;
	}

	/**
	 * Namespace "PREFERENCES_EXAMPLE" and property "INT_PROPERTY" give
	 * "PREFERENCES_EXAMPLE\INT_PROPERTY". The parser builds keys with this same method, so stored
	 * and looked-up keys match. A null namespace throws NullPointerException from the StringBuffer
	 * constructor.
	 */
	protected static final String getPrefKey(String namespace, String property) {
		return new StringBuffer(namespace).append("\\").append(property)
				.toString();
	}
}
