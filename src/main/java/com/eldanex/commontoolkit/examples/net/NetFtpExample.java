/*
 * Command-line demo that uploads one local file to an FTP server with Apache Commons Net. It
 * connects, checks the reply code, logs in anonymously, changes directory and stores the file in
 * ASCII mode. The host comes from Preferences, with a fallback name if none is set. Any failure is
 * logged, and the client is then disconnected if it is still connected.
 */
package com.eldanex.commontoolkit.examples.net;

import com.eldanex.commontoolkit.preferences.Preferences;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public class NetFtpExample
{
	private static final Logger _logger = Logger.getLogger(NetFtpExample.class);	

	public static void main(String[] args)
	{
		BasicConfigurator.configure();

		FTPClient client = null;

		String host = Preferences.getProperty("NET_FTP_EXAMPLE", "HOST", "ftp.files.example");
        
        
		try
		{
			client = new FTPClient();

			client.connect(host);
	        
			_logger.debug("Connected to " + host + ".");

			System.out.print(client.getReplyString());

			// After connection attempt, you should check the reply code
			// to verify success.
			if (!FTPReply.isPositiveCompletion(client.getReplyCode()))
			{
				client.disconnect();
				_logger.warn("FTP server refused connection.");
				System.exit(1);
			}			

			if (!client.login("anonymous", "guest"))
			{
				throw new Exception("Your credentials were invalid !!");
			}			

			// change current directory
			client.changeWorkingDirectory("pub/incoming");
			_logger.debug("Current working directory = " + client.printWorkingDirectory());
			
            // store file
            client.setFileType(FTP.ASCII_FILE_TYPE);
            // ASCII file type lets the server translate line endings in a.out during the transfer.
            client.storeFile("a.out", new FileInputStream("/tmp/a.out"));
		}
		catch(Exception e)
		{
			_logger.error("FTP upload failed: " + e, e);
			if (client.isConnected())
			{
				try
				{
		        	client.disconnect();
				}
				catch (IOException f)
				{
					// do nothing
				}
			}
		}
        // Runs after both the try and the catch, so the exit status is 1 whichever path was taken.
        System.exit(1);
	}    
}
