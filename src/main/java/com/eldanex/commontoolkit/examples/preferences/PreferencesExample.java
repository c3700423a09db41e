package com.eldanex.commontoolkit.examples.preferences;

import com.eldanex.commontoolkit.preferences.Preferences;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 * Description: Example of using the utility class.
 */
public class PreferencesExample {
	private static final Logger _logger = Logger
			.getLogger(PreferencesExample.class.getName());
	
	static {
		// Runs before main, so log4j already has a console appender when the first Preferences
		// call triggers its static parse and logs.
		BasicConfigurator.configure();
	}
	
	public static void main (String [] args){
	//Single String property
	String stringVal = Preferences.getProperty("PREFERENCES_EXAMPLE","STRING_PROPERTY");
	_logger.info("String Property is: " + stringVal);
	
	//Single String property 
	// with default value if target property not found
	String defaultVal = Preferences.getProperty("PREFERENCES_EXAMPLE","MISSING_PROPERTY", "default value");
	_logger.info("Default Property is: " + defaultVal);
	
	// integer property
	int intVal = Preferences.getIntProperty("PREFERENCES_EXAMPLE","INT_PROPERTY");
	_logger.info("Integer property is: " + intVal);
	
	// integer property with default value.
	int defaultIntVal = Preferences.getIntProperty("PREFERENCES_EXAMPLE","MISSING_PROPERTY", "1");
	_logger.info("Default Integer property is: " + defaultIntVal);

	// Multiple value String property
	// each value must be wrapped in <VALUE> with the entire
	// property wrapped in <PROPERTY>
	String [] arrValue = Preferences.getProperties("PREFERENCES_EXAMPLE","MULTIPLE_PROPERTY");
	for(int i=0; i < arrValue.length; i++){
		_logger.info("Multiple property value "+ i + " is: "+ arrValue[i]);
	}
	
	// Multiple value String property
	// Using default value if target property not found.
	String [] defaultVals = Preferences.getProperties("PREFERENCES_EXAMPLE","MISSING_PROPERTY", new String [] {"String 1","String 2"} );
	for(int i=0; i < defaultVals.length; i++){
		_logger.info("Default multiple property value "+ i + " is: "+ defaultVals[i]);
	}
	}
}
