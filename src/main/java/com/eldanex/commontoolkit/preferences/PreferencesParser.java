package com.eldanex.commontoolkit.preferences;

import com.ibm.xml.parsers.ValidatingSAXParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Description: Parses XML file around preferences.
 */
public class PreferencesParser extends HandlerBase {
	private static final Logger _logger = Logger
			.getLogger(PreferencesParser.class.getName());
	/**
	 * Shared across both files; a key in the environment file replaces the same key from the main
	 * file.
	 */
	private HashMap _prefHash;
	private ArrayList _tempValuesList;
	private String _component;
	private String _property;
	private StringBuffer _tempValueString;
	private boolean _readingValue = false;

	public static final String PROPERTY_PREF_FILE_LOCATION = "PREF_FILE_LOCATION";
	public static final String PROPERTY_ENV_PREF_FILE_LOCATION = "ENV_PREF_FILE_LOCATION";

	/**
	 * Parses the main XML file and, if specified, the environment specific one.
	 * 
	 * @return Map a map of the preference values.
	 */
	public Map parsePreferences() throws SAXException, IOException,
			FileNotFoundException {
		_logger.debug(">>parse()");
		_prefHash = new HashMap(101);
		_tempValuesList = new ArrayList();
		_tempValueString = new StringBuffer(500);

		Parser parser = new ValidatingSAXParser();
		parser.setDocumentHandler(this);
		parser.setDTDHandler(this);
		parser.setErrorHandler(this);
		_logger.debug("Starting XML parse...");
		doParse(parser, getXmlFilePath());
		_logger.debug("XML parse complete.");
		_logger.debug("Parsing env. specific XML file...");
		String envPrefFilePath = System
				.getProperty(PROPERTY_ENV_PREF_FILE_LOCATION);

		if (envPrefFilePath == null) {
			_logger.warn("No environment XML file specified.");
		} else {
			// Parsed after the main file so its values win on duplicate keys.
			doParse(parser, envPrefFilePath);
		}

		_logger.debug("<<parse()");

		return _prefHash;
	}

	/**
	 * Recoverable validation errors are only logged, so parsing continues past them.
	 */
	public void error(SAXParseException ex) throws SAXException {
		_logger.error("Parse exception: " + ex, ex);
	}

	/**
	 * Used to parse multiple XML files, one per call.
	 * 
	 * @param Parser
	 *            parser initialized and good to go.
	 * @param String
	 *            filePath file to parse.
	 */
	private void doParse(Parser parser, String filePath) throws SAXException,
			IOException, FileNotFoundException {
		if (_logger.isDebugEnabled()) {
			_logger.debug(">>doParse()");
			_logger.debug("Parsing " + filePath);
		}

		// The same parser and handler are reused for each file, so state left from a previous file
		// is cleared first.
		_readingValue = false;
		_tempValuesList.clear();
		_tempValueString.delete(0, _tempValueString.length());
		parser.parse(filePath);
		_logger.debug("<<doParse()");
	}

	/**
	 * Checks if a specific XML file was specified using the appropriate prop.
	 * If no property value was specified, then the default file path is returned.
	 * 
	 * @return String
	 */
	private String getXmlFilePath() {
		_logger.debug("::getXmlFile()");

		String prefFilePath = System.getProperty(PROPERTY_PREF_FILE_LOCATION);

		if (prefFilePath == null) {
			// If TEAMS_HOME is unset, the StringBuffer constructor gets null and throws
			// NullPointerException. With TEAMS_HOME=/opt/app on Unix the path is
			// /opt/app/servers/artesiaconfig.xml.
			prefFilePath = new StringBuffer(System.getProperty("TEAMS_HOME"))
					.append(File.separator).append("servers")
					.append(File.separator).append("artesiaconfig.xml")
					.toString();
		}

		if (_logger.isDebugEnabled()) {
			_logger.debug("XML file is " + prefFilePath);
		}

		return prefFilePath;
	}

	/**
	 * Method implemented from the parser interface.
	 * 
	 * @param String
	 *            name the name of the element being parsed.
	 * @param AttributeList
	 *            attributes list of the attributes for the current element.
	 */

	public void startElement(String name, AttributeList attributes)
			throws SAXException {
		if (_logger.isDebugEnabled()) {
			_logger.debug("::startElement()");
			_logger.debug("Element = " + name);
		}

		// Get COMPONENT information.
		if (name.toUpperCase().equals("COMPONENT")) {
			// Takes the first attribute whatever its name; a PROPERTY seen before any COMPONENT
			// gets a null namespace.
			_component = attributes.getValue(0);
		}

		// Get PROPERTY information.
		if (name.toUpperCase().equals("PROPERTY")) {
			_property = attributes.getValue(0);
		}

		// Check when we're on a value element
		// but only get the text data if it's at the
		// end of the element.
		if (name.toUpperCase().equals("VALUE")) {
			// Clears text from the previous VALUE so each one starts empty.
			_tempValueString.delete(0, _tempValueString.length());
			_readingValue = true;
		}
	}

	/**
	 * Method implemented from the parser interface.
	 * 
	 * @param String
	 *            name the name of the element being parsed.
	 */
	public void endElement(String name) {
		if (_logger.isDebugEnabled()) {
			_logger.debug("::endElement()");
			_logger.debug("Element = " + name);
		}

		// We'll assume a < VALUE ></ VALUE > pair
		// does not contain any further data.
		// Characters may arrive in several chunks, so they
		// are collected until the end of the element.
		if (name.toUpperCase().equals("VALUE")) {
			// Text after this end tag is ignored because _readingValue turns false.
			_tempValuesList.add(_tempValueString.toString());
			_readingValue = false;
		}

		// Flush the string data when we end the property.
		// This'll allow us to support prefs with 1 or more
		// values
		if (name.toUpperCase().equals("PROPERTY")) {
			String prefKey = Preferences.getPrefKey(_component, _property);

			// Check whether we need to add a multi-value
			// string or just a single value.
			if (_tempValuesList.size() == 1) {
				_prefHash.put(prefKey, _tempValuesList.get(0));

				if (_logger.isInfoEnabled()) {
					_logger.info("Pref " + prefKey + "="
							+ _tempValuesList.get(0));
				}
			} else {
				// The array is created as String[], which keeps the String[] cast in
				// Preferences.getProperties valid.
				Object[] values = _tempValuesList
						.toArray(new String[_tempValuesList.size()]);
				_prefHash.put(prefKey, values);

				// Debug info
				if (_logger.isInfoEnabled()) {
					_logger
							.info("Added multi-value pref for " + prefKey);

					for (int i = 0; i < values.length; i++) {
						_logger.info("Value " + i + "=" + values[i]);
					}
				}
			}

			// Reset the collected values for the next property
			_tempValuesList.clear();
		}
	}

	/**
	 * Method implemented from the parser interface.
	 * 
	 * @param char[] ch characters for the current element.
	 * @param int start point of where to start reading in array ch.
	 * @param int length the amount of characters to read.
	 */
	public void characters(char[] ch, int start, int length) {
		// Collect the characters when reading value
		if (_readingValue) {
			// Chunks are appended, so a value split across several callbacks is rebuilt whole.
			_tempValueString.append(ch, start, length);
		}
	}
}
