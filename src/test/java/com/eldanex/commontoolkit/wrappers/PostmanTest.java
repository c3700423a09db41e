package com.eldanex.commontoolkit.wrappers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.eldanex.commontoolkit.examples.junit.JunitEmailTestCase;
import com.eldanex.commontoolkit.examples.mail.EmailExample;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.mail.BodyPart;
import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import junit.framework.TestResult;
import junit.textui.TestRunner;

import org.junit.Rule;
import org.junit.Test;

/**
 * Postman sending through POSTMAN/HOST (localhost) to GreenMail on port 25.
 */
public class PostmanTest
{
  @Rule
  public final GreenMailRule greenMail = new GreenMailRule(new ServerSetup(25, "127.0.0.1", "smtp"));

  @Test
  public void junitEmailTestCaseSendsItsMails() throws Exception
  {
    // its attachments are relative file names here, made in the working directory
    Files.write(Paths.get("C:\\Winnt\\winnt.bmp"), "winnt".getBytes());
    Files.write(Paths.get("C:\\Winnt\\Zapotec.bmp"), "zapotec".getBytes());

    // The suite runs in-process, and its failures appear in the result rather than being thrown.
    TestResult result = TestRunner.run(JunitEmailTestCase.suite());

    assertEquals(5, result.runCount());
    assertTrue(result.wasSuccessful());
    // one copy a recipient: one mail to one address, four to two
    assertEquals(1 + 4 * 2, greenMail.getReceivedMessages().length);
  }

  @Test
  public void emailExampleMailsArriveWithHtmlAndAttachments() throws Exception
  {
    Files.write(Paths.get("/tmp/a.out"), "first attachment".getBytes());
    Files.write(Paths.get("/tmp/b.out"), "second attachment".getBytes());

    EmailExample.main(new String[0]);

    MimeMessage[] received = greenMail.getReceivedMessages();
    // One mail to one address plus three mails to two addresses each, with one copy per recipient,
    // gives 1 + 3 * 2 = 7.
    assertEquals(1 + 3 * 2, received.length);
    int withAttachments = 0;
    int html = 0;
    for (MimeMessage mail : received)
    {
      // Every received copy is expected to be multipart, even one without attachments; a
      // single-part body would fail this cast.
      MimeMultipart parts = (MimeMultipart) mail.getContent();
      // The first body part holds the message text, counted here when it was sent as HTML.
      if (parts.getBodyPart(0).isMimeType("text/html"))
      {
        html++;
      }
      // Any part after the first is an attachment, and a copy with one must carry both files in
      // this order.
      if (parts.getCount() > 1)
      {
        withAttachments++;
        assertEquals(3, parts.getCount());
        assertAttachment(parts.getBodyPart(1), "a.out", "first attachment");
        assertAttachment(parts.getBodyPart(2), "b.out", "second attachment");
      }
    }
    // With 7 copies, 4 with attachments and 2 with HTML, at least one copy has neither.
    assertEquals(4, withAttachments);
    assertEquals(2, html);
  }

  @Test
  public void invalidAddressThrowsAndNothingIsSent()
  {
    // The second address is malformed and is rejected before anything reaches the server, so even
    // the good address gets no copy.
    assertThrows(AddressException.class, () -> Postman.sendMail(
        new String[] {"good@mail.example", "bad address"}, "sender@mail.example", "text", "subject"));
    assertEquals(0, greenMail.getReceivedMessages().length);
  }

  private static void assertAttachment(BodyPart part, String name, String content) throws Exception
  {
    // Only the bare file name is expected, not the /tmp path the file was written under.
    assertEquals(name, part.getFileName());
    assertArrayEquals(content.getBytes(), part.getInputStream().readAllBytes());
  }
}
