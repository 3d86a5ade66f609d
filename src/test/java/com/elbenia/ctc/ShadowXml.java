package com.elbenia.ctc;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The host's part of android.util.Xml's SAX parsing: on a device it is the native expat parser,
 * which Robolectric lacks (UnsatisfiedLinkError); here the JDK's namespace-aware SAX parser reads
 * the document into the same handler (robolectric.properties names this shadow).
 */
@Implements(Xml.class)
public class ShadowXml {

    @Implementation
    public static void parse(String xml, ContentHandler contentHandler) throws SAXException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // JAXP's SAX parser leaves localName empty unless it is namespace-aware, and handlers
            // that read element names by localName would get nothing.
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(contentHandler);
            reader.parse(new InputSource(new StringReader(xml)));
        } catch (IOException | javax.xml.parsers.ParserConfigurationException e) {
            // The exception is wrapped so the method still declares only SAXException; a
            // StringReader gives no real IOException, and a configuration error means the JDK
            // setup is broken.
            throw new AssertionError(e);
        }
    }
}
