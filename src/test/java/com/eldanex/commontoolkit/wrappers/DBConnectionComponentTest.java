/*
 * Names a second component for the database pool before DBConnection is first used, then queries
 * through the pool to show that the catalog and user came from that component's settings. The
 * environment file property is set first, so that component's settings can be found. Neither
 * change is undone afterwards.
 */
package com.eldanex.commontoolkit.wrappers;

import static org.junit.Assert.assertEquals;

import com.eldanex.commontoolkit.preferences.PreferencesParser;

import java.io.File;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * setComponentName before first use takes the pool's settings from another
 * component, added by the test's own environment file.
 */
public class DBConnectionComponentTest
{
  @Test
  public void componentNameBeforeFirstUseTakesThatComponentsSettings() throws Exception
  {
    System.setProperty(PreferencesParser.PROPERTY_ENV_PREF_FILE_LOCATION,
        new File(getClass().getResource("/env-preferences.xml").toURI()).getPath());
    DBConnectionConfiguration.setComponentName("OTHER_DBCP_CONNECTION");

    // CURRENT_CATALOG and USER are reported by the database session, so they show what the pool
    // actually connected with.
    ResultSet rows = DBConnection.getInstance().getConnection().createStatement()
        .executeQuery("SELECT CURRENT_CATALOG, USER FROM DUAL");
    rows.next();
    assertEquals("OTHER", rows.getString(1));
    assertEquals("OTHER_USER", rows.getString(2));
  }
}
