/*
 * Tests the FTP example by running it as a separate java process against an in-memory FTP server
 * and checking what the process leaves behind. Both tests go through runExample. It starts the
 * server with one anonymous account, launches the example, waits for it to exit and stops the
 * server. It then returns the child's combined output from a log file. The first test checks that
 * seeded bytes reach the server, and the second checks that the log explains a rejected login.
 */
package com.eldanex.commontoolkit.examples.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * NetFtpExample, in a child JVM since it calls System.exit, uploads
 * /tmp/a.out to a FakeFtpServer on localhost:21 named by the shipped settings.
 */
public class NetFtpExampleTest
{
	@Test
	public void uploadsFileToPubIncoming() throws Exception
	{
		byte[] content = "uploaded by NetFtpExample".getBytes();
		// Written fresh each run, so the final comparison checks these exact bytes and not a file
		// left by an earlier run.
		Files.write(Paths.get("/tmp/a.out"), content);
		UnixFakeFileSystem fileSystem = new UnixFakeFileSystem();
		// Only the target directory is created; the upload is expected to appear inside it as
		// a.out.
		fileSystem.add(new DirectoryEntry("/pub/incoming"));

		// The account accepts "guest" here, while the failing test passes another password, so
		// login success turns on this argument alone.
		runExample(fileSystem, "guest");

		FileEntry uploaded = (FileEntry) fileSystem.getEntry("/pub/incoming/a.out");
		assertArrayEquals(content, uploaded.createInputStream().readAllBytes());
	}

	@Test
	public void logsWhyLoginFailed() throws Exception
	{
		// An empty file system is enough, since this run is expected to stop at login.
		String log = runExample(new UnixFakeFileSystem(), "other password");

		assertTrue(log, log.contains("Your credentials were invalid !!"));
	}

	private String runExample(UnixFakeFileSystem fileSystem, String anonymousPassword) throws Exception
	{
		FakeFtpServer server = new FakeFtpServer();
		server.setServerControlPort(21);
		server.addUserAccount(new UserAccount("anonymous", anonymousPassword, "/"));
		server.setFileSystem(fileSystem);
		server.start();

		File log = new File("net-ftp-example.log");
		try
		{
			// The child uses this JVM's java binary and class path, and gets PREF_FILE_LOCATION as
			// a system property so it reads the same settings as this test. Output and errors are
			// merged into one file, and waitFor blocks until the child exits; its exit code is not
			// checked.
			new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
					"-cp", System.getProperty("java.class.path"),
					"-DPREF_FILE_LOCATION=" + System.getProperty("PREF_FILE_LOCATION"),
					NetFtpExample.class.getName())
					.redirectErrorStream(true).redirectOutput(log)
					.start().waitFor();
		}
		finally
		{
			// Stopped in finally, so a failed launch does not leave port 21 held by this server.
			server.stop();
		}
		// Read only after waitFor has returned, so the child has finished writing.
		return new String(Files.readAllBytes(log.toPath()));
	}
}
