/*
 * Points the environment file property at a test resource, then checks through Preferences that
 * its values replace and extend those of the main file.
 */
package com.eldanex.commontoolkit.preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Description: The file named by ENV_PREF_FILE_LOCATION adds to and
 * overrides the main file.
 */
public class EnvironmentPreferencesTest {
	@BeforeClass
	public static void nameEnvironmentFile() throws Exception {
		// Set once before any test in the class runs. Going through toURI turns the resource URL
		// into a plain file path, decoding escapes such as %20.
		System.setProperty(PreferencesParser.PROPERTY_ENV_PREF_FILE_LOCATION, new File(
				EnvironmentPreferencesTest.class.getResource("/env-preferences.xml").toURI()).getPath());
	}

	@Test
	public void environmentFileOverridesAndAddsToMainFile() {
		assertEquals("environment string", Preferences.getProperty("PREFERENCES_EXAMPLE", "STRING_PROPERTY"));
		assertEquals(42, Preferences.getIntProperty("PREFERENCES_EXAMPLE", "INT_PROPERTY"));
		assertArrayEquals(new String[] { "one", "two" }, Preferences.getProperties("ENVIRONMENT_ONLY", "ADDED_PROPERTY"));
	}
}
