/*
 * Sends email through JavaMail using one shared session, whose SMTP host is read from the POSTMAN
 * preference component when the class loads. The four shorter overloads only wrap a single address
 * in an array or pass null attachments and false for html, then delegate to the six-argument
 * method. That method builds a multipart message with the body as the first part and one part per
 * attachment file. It then sets the recipients, sender, date and subject and hands the message to
 * Transport.send. Address and messaging failures are logged and then rethrown to the caller.
 */
package com.eldanex.commontoolkit.wrappers;

import com.eldanex.commontoolkit.preferences.Preferences;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

/**
 *
 * Postman is a wrapper around sending mail from Eldanex.  It can send plain
 * text or html formatted emails, optionally with file attachments.
 *
 *
 */
public class Postman
{
  private static final Logger _logger = Logger.getLogger(Postman.class.getName());
  
  private static final String COMPONENT = "POSTMAN";
  private static final String PROP_HOST = "HOST";
  private static final String PROP_PLAIN_TEXT_MIME_TYPE = "PLAIN_TEXT_MIME_TYPE";
  private static final String PROP_HTML_MIME_TYPE = "HTML_MIME_TYPE";
  
  /**
   * The preference can override this, and "text/plain" is the fallback; HTML_MIME_TYPE follows the
   * same rule with "text/html".
   */
  private static final String PLAIN_TEXT_MIME_TYPE =
          Preferences.getProperty(COMPONENT, PROP_PLAIN_TEXT_MIME_TYPE, "text/plain");
  
  private static final String HTML_MIME_TYPE =
          Preferences.getProperty(COMPONENT, PROP_HTML_MIME_TYPE, "text/html");
  
  private static Session _session = null;
  
  static
  {
    Properties props = new Properties();
    props.put("mail.smtp.host", Preferences.getProperty(COMPONENT, PROP_HOST));

    // getDefaultInstance returns the JVM-wide default session, so if another component created it
    // first, this host setting is not applied.
    _session = Session.getDefaultInstance(props, null);
  }
  
  
  public static void sendMail(String to, String from, String content, String subject) throws AddressException, MessagingException
  {
    _logger.debug(">>sendMail (String to, String from, String message, String subject)");
    sendMail(new String[]{to}, from, content, subject, null, false);
    _logger.debug("<<sendMail (String to, String from, String message, String subject)");
  }
  
  public static void sendMail(String to, String from, String content, String subject, boolean html) throws AddressException, MessagingException
  {
    _logger.debug(">>sendMail (String to, String from, String message, String subject, boolean isHtml)");
    sendMail(new String[]{to}, from, content, subject, null, html);
    _logger.debug("<<sendMail (String to, String from, String message, String subject, boolean isHtml)");
  }

  public static void sendMail(String[] to, String from, String content, String subject) throws AddressException, MessagingException
  {
    _logger.debug("senMail (String[] to, String from, String message, String subject)");
    sendMail(to, from, content, subject, null, false);
    _logger.debug("<<sendMail (String[] to, String from, String message, String subject)");
  }

  public static void sendMail(String[] to, String from, String content, String subject, File[] attachments) throws AddressException, MessagingException
  {
    _logger.debug("senMail (String[] to, String from, String message, String subject, File[] attachments)");
    sendMail(to, from, content, subject, attachments, false);
    _logger.debug("<<sendMail (String[] to, String from, String message, String subject)");
  }

  public static void sendMail(String[] to, String from, String content, String subject, File[] attachments, boolean html) throws AddressException, MessagingException
  {
    _logger.debug("senMail (String[] to, String from, String message, String subject, File[] attachments, boolean isHtml)");
    
    try
    {
      _logger.debug("Creating the mime message . . . ");
      MimeMessage mimeMessage = new MimeMessage(_session);
      MimeMultipart mimeMultipart = new MimeMultipart();
      // With the "related" subtype the body part stays first, and the attachments follow it in
      // array order.
      mimeMultipart.setSubType("related");
      
      
      _logger.debug("Preparing the content . . . ");
      MimeBodyPart contentPart = new MimeBodyPart();
      // The html flag only picks which configured MIME type labels the body; the content string
      // itself is not changed.
      contentPart.setContent(content, (html ? HTML_MIME_TYPE : PLAIN_TEXT_MIME_TYPE));
      mimeMultipart.addBodyPart(contentPart);

      // Both a null array and an empty array give a message with just the body part.
      if (attachments != null)
      {
        for (int i = 0; i < attachments.length; i++)
        {
          FileDataSource fds = new FileDataSource(attachments[i]);
          MimeBodyPart mbp = new MimeBodyPart();
          mbp.setDataHandler(new DataHandler(fds));
          // FileDataSource.getName gives the file's name without its directory, so attachments
          // from different folders with the same name look identical to the recipient.
          mbp.setFileName(fds.getName());
          mimeMultipart.addBodyPart(mbp);
        }
      }
      
      mimeMessage.setContent(mimeMultipart);

      _logger.debug("Setting TO addresses . . . ");
      // Each address is parsed one at a time, so a single malformed entry throws AddressException
      // before anything is sent.
      InternetAddress[] toAddresses = new InternetAddress[to.length];
      for (int i = 0; i < to.length; i++)
      {
        toAddresses[i] = new InternetAddress(to[i]);
      }
      mimeMessage.setRecipients(Message.RecipientType.TO, toAddresses);

      _logger.debug("Setting FROM addresses . . .");
      mimeMessage.setFrom(new InternetAddress(from));

      _logger.debug("Setting the date");
      mimeMessage.setSentDate(new Date());

      _logger.debug("Setting the subject");
      mimeMessage.setSubject(subject);

      _logger.debug("Sending the message . . . ");
      Transport.send(mimeMessage);
    }
    catch (AddressException e)
    {
      _logger.error(e.toString());
      throw e;
    }
    catch (MessagingException e)
    {
      _logger.error("Messaging exception caught: " + e.getMessage(), e);
      throw e;
    }

    // The exit debug line is only logged when the send succeeds.
    _logger.debug("<<sendMail (String[] to, String from, String message, String subject, File[] attachments, boolean isHtml)");
  }

}
