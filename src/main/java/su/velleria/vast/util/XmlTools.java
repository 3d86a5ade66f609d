package su.velleria.vast.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Reading VAST documents: parsing, the elements and texts the player needs, and the MRAID ad
 * that a VAST document may carry instead of a video.
 */
public class XmlTools {

    private static final String TAG = XmlTools.class.getSimpleName();
    private static final String MRAID = "mraid";

    /** The document in [xml], or null when it is no XML. */
    public static Document stringToDocument(String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Trimmed because whitespace before an XML declaration makes the parse fail.
            return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml.trim())));
        } catch (Exception e) {
            VASTLog.e(TAG, "Not a VAST document: " + e.getMessage());
            return null;
        }
    }

    /** The trimmed text of [node], "" for none. */
    public static String getElementValue(Node node) {
        return node == null || node.getTextContent() == null ? "" : node.getTextContent().trim();
    }

    /** The elements named [name] at any depth under [parent]. */
    public static List<Element> elements(Node parent, String name) {
        List<Element> result = new ArrayList<>();
        // [parent] must be a Document or an Element, any other node throws ClassCastException.
        // Matches are by exact, case-sensitive name, in document order.
        NodeList nodes = parent instanceof Document
                ? ((Document) parent).getElementsByTagName(name)
                : ((Element) parent).getElementsByTagName(name);
        for (int i = 0; i < nodes.getLength(); i++) {
            result.add((Element) nodes.item(i));
        }
        return result;
    }

    /** The texts of the elements named [name] under [parent] that are not empty. */
    public static List<String> texts(Node parent, String name) {
        List<String> result = new ArrayList<>();
        for (Element element : elements(parent, name)) {
            String text = getElementValue(element);
            // Texts are trimmed first, so whitespace-only elements are dropped too.
            if (!text.isEmpty()) {
                result.add(text);
            }
        }
        return result;
    }

    /**
     * The address of the MRAID ad in a VAST document: a MediaFile whose apiFramework is MRAID;
     * null when the document holds none (a video ad) or is no XML.
     */
    public static String findMraidInVast(String xml) {
        Document document = stringToDocument(xml);
        if (document == null) {
            return null;
        }
        for (Element mediaFile : elements(document, "MediaFile")) {
            // Matched ignoring case and surrounding spaces. The first MRAID MediaFile decides: if
            // its address is empty the result is null, and later ones are not looked at.
            if (MRAID.equalsIgnoreCase(mediaFile.getAttribute("apiFramework").trim())) {
                String url = getElementValue(mediaFile);
                return url.isEmpty() ? null : url;
            }
        }
        return null;
    }
}
