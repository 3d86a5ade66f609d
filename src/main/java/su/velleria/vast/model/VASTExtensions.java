/*
 * Reads the nonstandard extension nodes of a VAST tag into public fields, one field per known
 * extension name. The constructor walks the given node list, takes each node's first attribute
 * value as the extension name and switches on it. Depending on the name, the node's text is stored
 * as is, stripped of HTML, parsed as a time by DateTools, read as a flag or close action, or
 * scanned for tracking URLs. Fields whose name never appears keep their initial values.
 */
package su.velleria.vast.model;

import android.text.Html;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import su.velleria.vast.util.DateTools;

/**
 * Класс хранения нестандартных расширений тега VAST
 */
public class VASTExtensions {
    private static final String TAG = VASTExtensions.class.getSimpleName();

    public long skipTime = -1;
    public long skipTime2 = -1;
    public String linkTxt = "";
    public boolean isClickable = true;
    public String addClick = "";
    public String fiveSecondPoint = "";
    public String adTitle = "";
    public CloseAct closeAct = CloseAct.NO;
    public boolean controls = true;
    private String adriverPixel = "";
    /**
     * Unlike the fields above, startTime, skipAd and exclusive have no initializer, so they stay
     * 0, null and false when their extension is absent.
     */
    public long startTime;
    public String skipAd;
    public boolean exclusive;

    public ArrayList<String> onVastLoadExtensions;  // Пользовательские урлы по отслеживанию события загрузки VAST

    /**
     * Only code in the model package can call this. A name that appears more than once overwrites
     * the earlier value, and names not listed in the switch are ignored.
     */
    VASTExtensions(NodeList extensionsNode) {
        // Парсим данные
        for(int i = 0; i < extensionsNode.getLength(); i++) {
            Node extensionNode = extensionsNode.item(i);
            // Nodes without attributes, such as whitespace text between elements, are skipped.
            // Only the first attribute is read as the name, whatever that attribute is called.
            if(extensionNode.getAttributes() == null || extensionNode.getAttributes().getLength() == 0) continue;
            String extensionName = extensionNode.getAttributes().item(0).getNodeValue();
            switch (extensionName) {
                case "startTime":
                    this.startTime = DateTools.parseShortTime(extensionNode.getTextContent());
                    break;
                case "skipTime":
                    this.skipTime = DateTools.parseShortTime(extensionNode.getTextContent());
                    break;
                case "skipTime2":
                    this.skipTime2 = DateTools.parseShortTime(extensionNode.getTextContent());
                    break;
                case "skipAd":
                    // Html.fromHtml turns markup and entities into plain text, e.g. &amp; becomes
                    // &.
                    this.skipAd = Html.fromHtml(extensionNode.getTextContent()).toString();
                    break;
                case "linkTxt":
                    this.linkTxt = Html.fromHtml(extensionNode.getTextContent()).toString();
                    break;
                case "isClickable":
                    this.isClickable = parseBoolean(extensionNode.getTextContent());
                    break;
                case "addClick":
                    this.addClick = extensionNode.getTextContent();
                    break;
                case "fiveSecondPoint":
                    this.fiveSecondPoint = extensionNode.getTextContent();
                    break;
                case "adriverPixel":
                    this.adriverPixel = extensionNode.getTextContent();
                    break;
                case "exclusive":
                    this.exclusive = parseBoolean(extensionNode.getTextContent());
                    break;
                case "closeAct":
                    this.closeAct = parseCloseAct(extensionNode.getTextContent());
                    break;
                case "controls":
                    this.controls = parseBoolean(extensionNode.getTextContent());
                    break;
                case "adTitle":
                    this.adTitle = Html.fromHtml(extensionNode.getTextContent()).toString();
                    break;
                case "CustomTracking":
                    // This list stays null unless a CustomTracking extension is present, and then
                    // it may be empty.
                    this.onVastLoadExtensions = parseOnVastLoadExtensions(extensionNode);
                    break;
            }
        }
    }

    /** Получить массив адресов для отслеживания события загрузки VAST */
    private ArrayList<String> parseOnVastLoadExtensions(Node node) {
        ArrayList<String> result = new ArrayList<>();
        NodeList children = node.getChildNodes();
        for(int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Only direct children that carry attributes are considered, since text nodes have
            // none.
            if(child.getAttributes() == null || child.getAttributes().getLength() <= 0) continue;
            // A child counts only if its first attribute value equals onVastLoad exactly, and its
            // text content is then taken as the URL.
            if(child.getAttributes().item(0) == null || !child.getAttributes().item(0).getNodeValue().equals("onVastLoad")) continue;
            result.add(child.getTextContent());
        }
        return result;
    }


    /** Парсинг логического значения из строки */
    private boolean parseBoolean(String text) {
        // Any text containing the character 1 is true, e.g. "1" or "10", while "0", "true" and
        // empty text give false.
        return text.contains("1");
    }

    /** Парсинг действия при нажатии кнопки закрыть */
    private CloseAct parseCloseAct(String text) {
        // Values are checked in declaration order and the first one found in the text wins,
        // case-sensitively. For example, "pause" contains neither "yes" nor "no", so PAUSE is
        // returned.
        for(CloseAct v : CloseAct.values())
            if( text.contains(v.getValue()) )
                return v;
        // Text matching none of the values, including empty text, falls back to NO, the same value
        // as the field's default.
        return CloseAct.NO;
    }

    public enum CloseAct {
        YES("yes"),
        NO("no"),
        PAUSE("pause");

        private String value;
        CloseAct(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
