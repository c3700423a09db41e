/*
 * JUnit 3 tests that call each Postman.sendMail overload with fixed sender, recipient, subject,
 * body and attachment values held in instance fields. Every test catches any Throwable from the
 * send and turns it into a failure that carries the exception class and message. A test therefore
 * passes only when the call returns normally; nothing here checks what was delivered.
 */
package com.eldanex.commontoolkit.examples.junit;

import com.eldanex.commontoolkit.wrappers.Postman;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.apache.log4j.BasicConfigurator;

public class JunitEmailTestCase extends TestCase
{
	private String toAddress = "sender@mail.example";
	private String fromAddress = "sender@mail.example";
	private String subject = "Test email from Postman";	
	private String message = "Hello World!";		
	private String htmlMessage = "<html><body><h1>Hello World!</h1></body></html>";
	private String [] addresses = {"recipient.one@mail.example", "recipient.two@mail.example"};
	/**
	 * The attachments are File objects built from fixed paths and are passed to Postman as given,
	 * with no check here that the files exist.
	 */
	private File [] attachments = {new File("C:\\Winnt\\winnt.bmp"), new File("C:\\Winnt\\Zapotec.bmp")};	

    /**
     * Create the test case
     *
     * @param testName name of the test case
     */
    public JunitEmailTestCase(String testName)
    {
        super(testName);
    	// Log4j's basic console configuration runs in every constructor call, so once for each
    	// test instance the suite creates.
    	BasicConfigurator.configure();
    }

    /**
     * @return the suite of tests being tested 
     */
    public static Test suite()
    {
        // TestSuite builds one instance per public test method by reflection and passes that
        // method's name to the constructor.
        return new TestSuite( JunitEmailTestCase.class );
    }
    
    // TESTS BEGIN HERE
    
   	public void testSendTextMail()
	{
		try
		{
		    Postman.sendMail(toAddress, fromAddress, message, subject);
		}
		catch (Throwable e)
		{
			fail("Exception thrown while running sendMail: " + e.getClass().getName() + " - " +e.getMessage());
		}
	}

   	public void testSendMultipleTextMail()
	{
		try
		{
		    Postman.sendMail(addresses, fromAddress, message, subject);
		}
		catch (Throwable e)
		{
			fail("Exception thrown while running sendMail: " + e.getClass().getName() + " - " +e.getMessage());
		}
	}
   	
   	public void testSendMultipleTextMailWithAttachments()
	{
		try
		{
		    Postman.sendMail(addresses, fromAddress, message, subject, attachments);
		}
		catch (Throwable e)
		{
			fail("Exception thrown while running sendMail: " + e.getClass().getName() + " - " +e.getMessage());
		}
	}

   	public void testSendMultipleHtmlMailWithAttachments()
	{
		try
		{
		    // The trailing true selects an HTML body for the same recipients, subject and
		    // attachments.
		    Postman.sendMail(addresses, fromAddress, htmlMessage, subject, attachments, true);
		}
		catch (Throwable e)
		{
			fail("Exception thrown while running sendMail: " + e.getClass().getName() + " - " +e.getMessage());
		}
	}
   	
   	public void testSendMultipleHtmlMail()
	{
		try
		{
		    // Passing null attachments with the HTML flag exercises the six-argument overload
		    // without any files.
		    Postman.sendMail(addresses, fromAddress, htmlMessage, subject, null, true);
		}
		catch (Throwable e)
		{
			fail("Exception thrown while running sendMail: " + e.getClass().getName() + " - " +e.getMessage());
		}
	}    
   	
	// TESTS END HERE
}
