package com.eldanex.commontoolkit.examples.net;

import static org.junit.Assert.assertArrayEquals;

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
		Files.write(Paths.get("/tmp/a.out"), content);
		UnixFakeFileSystem fileSystem = new UnixFakeFileSystem();
		fileSystem.add(new DirectoryEntry("/pub/incoming"));
		FakeFtpServer server = new FakeFtpServer();
		server.setServerControlPort(21);
		server.addUserAccount(new UserAccount("anonymous", "guest", "/"));
		server.setFileSystem(fileSystem);
		server.start();

		try
		{
			new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
					"-cp", System.getProperty("java.class.path"),
					"-DPREF_FILE_LOCATION=" + System.getProperty("PREF_FILE_LOCATION"),
					NetFtpExample.class.getName())
					.redirectErrorStream(true).redirectOutput(new File("net-ftp-example.log"))
					.start().waitFor();
		}
		finally
		{
			server.stop();
		}

		FileEntry uploaded = (FileEntry) fileSystem.getEntry("/pub/incoming/a.out");
		assertArrayEquals(content, uploaded.createInputStream().readAllBytes());
	}
}
