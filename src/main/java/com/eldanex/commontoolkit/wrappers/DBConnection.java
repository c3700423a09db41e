package com.eldanex.commontoolkit.wrappers;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

/**
 *
 * DBConnection performs all the connection pooling.
 *
 *
 */
public class DBConnection
{
  private static final Logger _logger = Logger.getLogger(DBConnection.class.getName());
  
  private static DBConnection _instance = null;
  private static boolean _init = false;
  
  //returns the singleton object, or null if the pool could not be initialized
  public static DBConnection getInstance()
  {
    // The instance is created on first call with the default credentials, unless overrideInstance
    // already created it with other ones.
    if (null == _instance)
    {
      _instance = new DBConnection(DBConnectionConfiguration.DB_USER, DBConnectionConfiguration.DB_PASS);
    }
    
    // _init is set only when construction completed, so a failed pool build leaves an instance in
    // place and every later call returns null.
    if (_init)
    {
      return _instance;
    }
    else
    {
      return null;
    }

  }
  
  /**
   * If some processes needs to perform a db connection under a different
   * schema, the instance will need to be overridden.
   * @param user
   * @param pass
   * @throws java.lang.Exception
   */
  public static void overrideInstance(String user, String pass) throws Exception
  {
    // This only works before the first getInstance call. After that, the pool is fixed.
    if (null == _instance)
    {
      _instance = new DBConnection(user, pass);
    }
    else
    {
      throw new Exception("Cannot override the DBConnection instance after it has been created.");
    }
  }
  
  protected DBConnection(String user, String pass)
  {
    try
    {
      // The following code is used to create the connection pool.
      Class.forName("oracle.jdbc.driver.OracleDriver").newInstance();
      // Loading PoolingDriver registers it with DriverManager, which lets getConnection resolve
      // the "jdbc:apache:commons:dbcp:" URL.
      Class.forName("org.apache.commons.dbcp.PoolingDriver");
      GenericObjectPool connectionPool = new GenericObjectPool(null);
      ConnectionFactory connectionFactory =
              new DriverManagerConnectionFactory(DBConnectionConfiguration.DB_URL, user, pass);
      // This factory installs itself as the pool's object factory. Connections get no validation
      // query, are not read-only, and have auto-commit off, so callers must commit.
      PoolableConnectionFactory poolableConnectionFactory = new PoolableConnectionFactory(connectionFactory, connectionPool, null, null, false, false);
      PoolingDriver driver = new PoolingDriver();
      // This name must match the one getConnection puts in its URL.
      driver.registerPool(DBConnectionConfiguration.DB_POOL_NAME, connectionPool);
      connectionPool.setMaxActive(DBConnectionConfiguration.DB_POOL_MAX_ACTIVE);
      connectionPool.setMaxIdle(DBConnectionConfiguration.DB_POOL_MAX_IDLE);

      _logger.debug("Driver successfully initialized.");

      //successfully initialized
      _init = true;
    }
    catch (Exception ex)
    {
      _logger.warn("Exception occurred initializing the db connection pool: " + ex);
    }
  }

  public Connection getConnection() throws SQLException
  {
    // DB_POOL_NAME is read on every call, so changing it after construction points here at a
    // different pool.
    return (DriverManager.getConnection("jdbc:apache:commons:dbcp:" + DBConnectionConfiguration.DB_POOL_NAME));

  }
  
  // Close the connection, returning it to the pool.
  public void releaseConnection(Connection connection)
  {
    try
    {
      if (connection != null)
      {
        connection.close();
      }
    }
    catch(SQLException ex) 
    {
      _logger.warn("Could not close connection.");
    }
  }
}
