/*
 * Exercises the pooled DBConnection: a committed row is read through a connection taken after the
 * first is released, and overriding the instance once it exists fails.
 */
package com.eldanex.commontoolkit.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * DBConnection's pool against the shipped DBCP_CONNECTION settings (H2 in Oracle mode).
 */
public class DBConnectionTest
{
  @Test
  public void committedRowIsReadBackThroughAnotherPooledConnection() throws Exception
  {
    DBConnection db = DBConnection.getInstance();
    Connection writer = db.getConnection();
    // Pooled connections come without auto-commit, so the insert is visible to other connections
    // only after the explicit commit.
    assertFalse(writer.getAutoCommit());
    Statement statement = writer.createStatement();
    statement.execute("CREATE TABLE NOTE (ID NUMBER(5), TEXT VARCHAR2(20))");
    statement.executeUpdate("INSERT INTO NOTE VALUES (1, 'pooled')");
    writer.commit();
    // The writer is released before the reader is taken, so the reader may be the same pooled
    // connection. The test holds either way because the row was committed.
    db.releaseConnection(writer);

    Connection reader = db.getConnection();
    ResultSet rows = reader.createStatement().executeQuery("SELECT TEXT FROM NOTE WHERE ID = 1");
    assertTrue(rows.next());
    assertEquals("pooled", rows.getString(1));
    db.releaseConnection(reader);
  }

  @Test
  public void overrideAfterInstanceExistsThrows()
  {
    DBConnection.getInstance();

    // Only the presence of an exception is checked, not its type.
    assertThrows(Exception.class, () -> DBConnection.overrideInstance("OTHER_USER", "other"));
  }
}
