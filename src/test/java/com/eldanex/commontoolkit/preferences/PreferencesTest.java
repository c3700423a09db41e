/*
 * Checks the preferences reader against the shipped settings file. It covers the bundled JUnit 3
 * suite, the example program's log output, failures for missing keys, a single value read as an
 * array, and the fallback location when PREF_FILE_LOCATION is unset. The last test changes
 * JVM-wide system properties and restores them in finally, since other tests in the same JVM read
 * them.
 */
package com.eldanex.commontoolkit.preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.eldanex.commontoolkit.examples.junit.JunitPreferencesTestCase;
import com.eldanex.commontoolkit.examples.preferences.PreferencesExample;

import java.io.File;
import java.io.StringWriter;
import java.util.Map;

import junit.framework.TestResult;
import junit.textui.TestRunner;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/**
 * Description: Settings read from the shipped file named by PREF_FILE_LOCATION.
 */
public class PreferencesTest {
	@Test
	public void junitPreferencesTestCasePassesAgainstShippedFile() {
		// The JUnit 3 suite runs in-process, and its failures appear only in the returned result,
		// not as thrown errors, so both count and success are asserted.
		TestResult result = TestRunner.run(JunitPreferencesTestCase.suite());

		assertEquals(5, result.runCount());
		assertTrue(result.wasSuccessful());
	}

	@Test
	public void preferencesExampleLogsValuesAndDefaults() {
		StringWriter log = new StringWriter();
		// The appender goes on the example's own logger, so log receives that logger's lines in
		// SimpleLayout's "LEVEL - message" form.
		Logger.getLogger(PreferencesExample.class.getName()).addAppender(
				new WriterAppender(new SimpleLayout(), log));

		PreferencesExample.main(new String[0]);

		// Splitting on the platform line separator gives one entry per log line, compared in
		// order.
		assertArrayEquals(new String[] {
				"INFO - String Property is: example string",
				"INFO - Default Property is: default value",
				"INFO - Integer property is: 42",
				"INFO - Default Integer property is: 1",
				"INFO - Multiple property value 0 is: first value",
				"INFO - Multiple property value 1 is: second value",
				"INFO - Multiple property value 2 is: third value",
				"INFO - Default multiple property value 0 is: String 1",
				"INFO - Default multiple property value 1 is: String 2" },
				log.toString().split(System.lineSeparator()));
	}

	@Test
	public void missingPropertyWithoutDefaultThrows() {
		// With no default given, both the single-value and the multi-value getters throw.
		assertThrows(PreferencesException.class,
				() -> Preferences.getProperty("PREFERENCES_EXAMPLE", "MISSING_PROPERTY"));
		assertThrows(PreferencesException.class,
				() -> Preferences.getProperties("PREFERENCES_EXAMPLE", "MISSING_PROPERTY"));
	}

	@Test
	public void singleValueAskedForAsPropertiesIsOneElementArray() {
		assertArrayEquals(new String[] { "example string" },
				Preferences.getProperties("PREFERENCES_EXAMPLE", "STRING_PROPERTY"));
	}

	@Test
	public void defaultPathUnderTeamsHomeIsReadWhenPrefFileLocationUnset() throws Exception {
		// clearProperty returns the old value, which finally puts back. TEAMS_HOME becomes two
		// directories above the shipped file: for /home/t/conf/dir/prefs.xml it is /home/t/conf.
		String prefFile = System.clearProperty(PreferencesParser.PROPERTY_PREF_FILE_LOCATION);
		System.setProperty("TEAMS_HOME", new File(prefFile).getParentFile().getParent());

		try {
			// A fresh parser reads the files under the changed properties, and its raw Map is
			// keyed by getPrefKey's combined name.
			Map prefs = new PreferencesParser().parsePreferences();

			assertEquals("string value", prefs.get(Preferences.getPrefKey(
					"JUNIT_PREFERENCES_TEST_CASE", "STRING_PROPERTY")));
		} finally {
			System.setProperty(PreferencesParser.PROPERTY_PREF_FILE_LOCATION, prefFile);
			System.clearProperty("TEAMS_HOME");
		}
	}
}
