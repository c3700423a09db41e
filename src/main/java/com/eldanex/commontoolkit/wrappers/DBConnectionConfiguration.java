/*
 * Holds the settings for one connection pool in public static fields that any class can read or
 * change, and that DBConnection reads when it builds its pool. The static block loads them from
 * the DBCP_CONNECTION preference component as soon as the class is first used. setComponentName
 * then replaces them with the values under another component. It only changes a pool if it is
 * called before the DBConnection instance is constructed, because the pool reads these fields just
 * once.
 */
package com.eldanex.commontoolkit.wrappers;

import com.eldanex.commontoolkit.preferences.Preferences;

import org.apache.log4j.Logger;

/**
 *
 * DBConnectionConfiguration holds all the configuration for a particular
 * DBConnection pool.  This can be useful when different pools will be needed
 * to connect to multiple schemas and/or database servers.
 */
public class DBConnectionConfiguration
{
  
  private static final Logger _logger = Logger.getLogger(DBConnectionConfiguration.class.getName());
  
  public static String DB_URL;
  public static String DB_USER;
  public static String DB_PASS;
  public static int DB_POOL_MAX_ACTIVE;
  public static int DB_POOL_MAX_IDLE;
  public static String DB_POOL_NAME;
  
  /**
   * If a lookup throws partway, the fields already read keep their values and the rest stay at
   * their defaults (null or 0), so the pool can end up half configured.
   */
  static
  {
    try
    {
      DB_URL = Preferences.getProperty("DBCP_CONNECTION", "DB_URL");
      DB_USER = Preferences.getProperty("DBCP_CONNECTION", "DB_USER");
      DB_PASS = Preferences.getProperty("DBCP_CONNECTION", "DB_PASS");
      DB_POOL_MAX_ACTIVE = Preferences.getIntProperty("DBCP_CONNECTION", "DB_POOL_MAX_ACTIVE");
      DB_POOL_MAX_IDLE = Preferences.getIntProperty("DBCP_CONNECTION", "DB_POOL_MAX_IDLE");
      DB_POOL_NAME = Preferences.getProperty("DBCP_CONNECTION", "DB_POOL_NAME");
    }
    catch (Exception ex)
    {
      _logger.warn("Could not retrieve Preferences.  Please check artesiaconfig.xml or your preference file.");
    }
  }
  
  /**
   * Reads the same six keys under the given component. On failure, the fields set before the
   * exception hold the new component's values and the rest keep the old ones.
   */
  public static void setComponentName(String name)
  {
    try
    {
      DB_URL = Preferences.getProperty(name, "DB_URL");
      DB_USER = Preferences.getProperty(name, "DB_USER");
      DB_PASS = Preferences.getProperty(name, "DB_PASS");
      DB_POOL_MAX_ACTIVE = Preferences.getIntProperty(name, "DB_POOL_MAX_ACTIVE");
      DB_POOL_MAX_IDLE = Preferences.getIntProperty(name, "DB_POOL_MAX_IDLE");
      DB_POOL_NAME = Preferences.getProperty(name, "DB_POOL_NAME");
    }
    catch (Exception ex)
    {
      _logger.warn("Could not retrieve Preferences.  Please check artesiaconfig.xml or your preference file.");
    }
  }
  
}
