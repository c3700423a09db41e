/*
 * JUnit 3 tests for the Preferences lookups that read keys under one component name and compare
 * the results with the constants declared here. The expected values match only if the store
 * Preferences reads holds STRING_PROPERTY, INT_PROPERTY and MULTIPLE_PROPERTY with exactly these
 * values for that component. The two default tests instead ask for keys expected to be absent and
 * check that the supplied fallback comes back. Any Throwable, including an assertion failure, is
 * caught and reported through fail with the exception class and message.
 */
package com.eldanex.commontoolkit.examples.junit;

import com.eldanex.commontoolkit.preferences.Preferences;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.apache.log4j.BasicConfigurator;

public class JunitPreferencesTestCase extends TestCase
{
	private static final String COMPONENT				= "JUNIT_PREFERENCES_TEST_CASE";
	private static final String STRING_PROPERTY			= "STRING_PROPERTY";
	private static final String STRING_PROPERTY_VALUE	= "string value";
	private static final String INT_PROPERTY			= "INT_PROPERTY";
	private static final int	INT_PROPERTY_VALUE		= 12;
	private static final String MULTIPLE_PROPERTY		= "MULTIPLE_PROPERTY";
	private static final String[] MULTIPLE_PROPERTY_VALUE = {"Value 1","Value 2"};

	private static final String	DEFAULT_STRING			= "default value";
	/**
	 * The integer default is passed to Preferences as a String, and the test parses it to 365 for
	 * the comparison.
	 */
	private static final String	DEFAULT_INT				= "365";

    /**
     * Create the test case
     *
     * @param testName name of the test case
     */
    public JunitPreferencesTestCase(String testName)
    {
        super(testName);
    	BasicConfigurator.configure();
    }

    /**
     * @return the suite of tests being tested 
     */
    public static Test suite()
    {
        return new TestSuite( JunitPreferencesTestCase.class );
    }
    
    // TESTS BEGIN HERE
    
   	public void testGetProperty()
	{
		try
		{
		    String propertyValue = Preferences.getProperty(COMPONENT, STRING_PROPERTY);

			assertEquals("getProperty method returned a wrong value", STRING_PROPERTY_VALUE,  propertyValue);
		}
		catch (Throwable e)
		{
			fail("Exception thrown while running getProperty on " +
					"preferences: " + e.getClass().getName() + " - " +
					e.getMessage());
		}
	}

   	public void testGetDefaultProperty()
	{
		try
		{
		    // "bad property" is expected to be missing under COMPONENT, so the third argument
		    // should be returned unchanged.
		    String propertyValue = Preferences.getProperty(COMPONENT, "bad property", DEFAULT_STRING);

			assertEquals("getProperty method returned a wrong value", DEFAULT_STRING, propertyValue);
		}
		catch (Throwable e)
		{
			fail("Exception thrown while running getProperty on " +
					"preferences: " + e.getClass().getName() + " - " +
					e.getMessage());
		}
	}

	public void testGetIntProperty()
	{
		int intPropertyValue = 0;
		
		try
		{
			intPropertyValue = Preferences.getIntProperty(COMPONENT, INT_PROPERTY);
			
			assertEquals("getIntProperty method returned a wrong value",
			INT_PROPERTY_VALUE, intPropertyValue);
		}
		catch (Throwable e)
		{
			fail("Exception thrown while running getIntProperty on " +
				"preferences: " + e.getClass().getName() + " - " +
				e.getMessage());
		}
	}
	
	public void testGetDefaultIntProperty()
	{
		int defaultIntPropertyValue = 0;
		
		try
		{
			defaultIntPropertyValue = Preferences.getIntProperty(
					COMPONENT, "Bad Property", DEFAULT_INT);
				
			// Integer.parseInt("365") gives 365, so the test expects getIntProperty to convert the
			// String default into that int.
			assertEquals("getIntProperty method returned a wrong value",
					Integer.parseInt(DEFAULT_INT), defaultIntPropertyValue);
		}
		catch (Throwable e)
		{
			fail("Exception thrown while running getDefaultIntProperty on " +
					"preferences: " + e.getClass().getName() + " - " +
					e.getMessage());
		}
	}	
	
	public void testGetProperties()
	{
		String[] multProperties = null;
		
		try
		{
			multProperties = Preferences.getProperties(COMPONENT, MULTIPLE_PROPERTY); 
		
			assertNotNull("getProperties method returned a null value", multProperties);
			
			// The length is checked before the loop so that an extra or missing value fails here
			// rather than with an index error. For the two expected values, the loop then compares
			// index 0 and index 1 in order.
			assertEquals("getProperties method returned wrong number of values", MULTIPLE_PROPERTY_VALUE.length, multProperties.length);
			
			for (int i = 0; i < multProperties.length; i++)
			{
				assertEquals("getProperties method returned wrong value ", MULTIPLE_PROPERTY_VALUE[i], multProperties[i]);
			}
		}
		catch (Throwable e)
		{
			fail("Exception thrown while running getDefaultIntProperty on " +
					"preferences: " + e.getClass().getName() + " - " +
					e.getMessage());
		}
	}
	
	// TESTS END HERE
}
