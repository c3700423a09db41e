/*
 * Sets the pool's user before DBConnection is first used, then asks the database which user the
 * pooled connection belongs to.
 */
package com.eldanex.commontoolkit.wrappers;

import static org.junit.Assert.assertEquals;

import java.sql.ResultSet;

import org.junit.Test;

/**
 * overrideInstance before first use makes the pool connect as another user.
 */
public class DBConnectionOverrideTest
{
  @Test
  public void overrideBeforeFirstUseConnectsAsThatUser() throws Exception
  {
    DBConnection.overrideInstance("OVERRIDE_USER", "secret");

    // USER reports the session's login, so the overridden name shows here rather than the
    // configured one.
    ResultSet rows = DBConnection.getInstance().getConnection().createStatement()
        .executeQuery("SELECT USER FROM DUAL");
    rows.next();
    assertEquals("OVERRIDE_USER", rows.getString(1));
  }
}
