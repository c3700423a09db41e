/*
 * Stand-in for IBM's XML for Java ValidatingSAXParser, which no registry
 * serves. It does no parsing of its own: it hands on to the JDK's
 * validating SAX parser through the SAX1 Parser interface.
 */
package com.ibm.xml.parsers;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderAdapter;

public class ValidatingSAXParser extends XMLReaderAdapter
{
  public ValidatingSAXParser() throws SAXException
  {
    super(newValidatingReader());
  }

  private static XMLReader newValidatingReader() throws SAXException
  {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setValidating(true);
    try
    {
      return factory.newSAXParser().getXMLReader();
    }
    catch (ParserConfigurationException ex)
    {
      throw new SAXException(ex);
    }
  }
}
