/*
 * Command-line demo that sends four messages in sequence through Postman: a plain text mail to one
 * address, the same text to an address list, that list with two file attachments, and an HTML body
 * with attachments. The first Exception stops the sequence; it is logged as a warning and main
 * returns without sending the remaining messages.
 */
package com.eldanex.commontoolkit.examples.mail;

import com.eldanex.commontoolkit.wrappers.Postman;

import java.io.File;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public class EmailExample
{
	private static final Logger _logger = Logger.getLogger(EmailExample.class);
	private static String toAddress = "example.user@mail.example";
	private static String fromAddress = "example.user@mail.example";
	private static String subject = "Test email from Postman";	
	private static String message = "Hello World!";		
	private static String htmlMessage = "<html><body><h1>Hello World!</h1></body></html>";
	private static String [] addresses = {"other.user@mail.example","example.user@mail.example"};
	private static File [] attachments = {new File("/tmp/a.out"), new File("/tmp/b.out")};	

	static
	{
		// Runs once when the class loads, before main, so the info calls have a console appender
		// to write to.
		BasicConfigurator.configure();
	}

	public static void main(String[] args)
	{
		try
		{
			_logger.info("About to send a simple text email...");
		    Postman.sendMail(toAddress, fromAddress, message, subject);
			_logger.info("About to send a multiple text email...");
		    Postman.sendMail(addresses, fromAddress, message, subject);
			_logger.info("About to send a multiple text email with attachments...");
		    Postman.sendMail(addresses, fromAddress, message, subject, attachments);
			_logger.info("About to send a multiple HTML email with attachments...");
		    Postman.sendMail(addresses, fromAddress, htmlMessage, subject, attachments, true);
		}
		catch (Exception e)
		{
	        _logger.warn("Exception caught: " + e);
		}
	}
}
