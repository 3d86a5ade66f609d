/*
 * Turns each VAST Extension element into a typed extension object chosen by its type attribute.
 * Most types keep the element's raw text for later parsing. closeAct is mapped to an AdCloseEnum
 * here, and CustomTracking collects its Tracking children into event and URL pairs. An element
 * with no type attribute or an unrecognised type yields null.
 */
package ru.welsavia.admodule.parse;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.Node;

import internal.ads.core.extension.AddClickExtension;
import internal.ads.core.extension.CloseActExtension;
import internal.ads.core.extension.ControlsExtension;
import internal.ads.core.extension.CustomTrackingExtension;
import internal.ads.core.extension.IsClickableExtension;
import internal.ads.core.extension.LinkTextExtension;
import internal.ads.core.extension.SkipAdExtension;
import internal.ads.core.extension.SkipTime2Extension;
import internal.ads.core.extension.SkipTimeExtension;
import internal.ads.core.extension.StartTimeExtension;

import ru.welsavia.admodule.AdCloseEnum;

public class RalteVioExtensionConverter extends Vast.ExtensionConverter {

    /**
     * Name of the attribute whose value picks the extension class in read.
     */
    public static final String EXTENSION_TYPE_ATTRIBUTE = "type";

    public static final String EXTENSION_TYPE_START_TIME = "startTime";
    public static final String EXTENSION_TYPE_SKIP_TIME = "skipTime";
    public static final String EXTENSION_TYPE_CLOSE_TIME = "skipTime2";
    public static final String EXTENSION_TYPE_AD_CLOSE_ACTION = "closeAct";
    public static final String EXTENSION_TYPE_CONTROLS_ENABLING = "controls";
    public static final String EXTENSION_TYPE_LINK_CLICKABLE = "isClickable";
    public static final String EXTENSION_TYPE_LINK_TEXT = "linkTxt";
    public static final String EXTENSION_TYPE_CLICK_ADD_TRACKING = "addClick";
    public static final String EXTENSION_TYPE_SKIP_ADD_TRACKING = "skipAd";
    public static final String EXTENSION_TYPE_CUSTOM_TRACKING = "CustomTracking";

    /**
     * Child element name and attribute read by readTrackings.
     */
    public static final String TRACKING_NODE_NAME = "Tracking";
    public static final String TRACKING_EVENT_ATTRIBUTE = "event";

    @Override
    public Vast.Ad.Extension read(InputNode node) throws Exception {
        Node extensionTypeNode = node.getAttribute(EXTENSION_TYPE_ATTRIBUTE);
        if (extensionTypeNode != null) {
            switch (extensionTypeNode.getValue()) {
                case EXTENSION_TYPE_START_TIME:
                    // The value is passed on as text; RalteVioVastToVideoAdInfoConvertStrategy
                    // later parses it with parseDuration.
                    return new StartTimeExtension(node.getValue());
                case EXTENSION_TYPE_SKIP_TIME:
                    return new SkipTimeExtension(node.getValue());
                case EXTENSION_TYPE_CLOSE_TIME:
                    return new SkipTime2Extension(node.getValue());
                case EXTENSION_TYPE_AD_CLOSE_ACTION:
                    return new CloseActExtension(readCloseAction(node));
                case EXTENSION_TYPE_CONTROLS_ENABLING:
                    return new ControlsExtension(node.getValue());
                case EXTENSION_TYPE_LINK_CLICKABLE:
                    return new IsClickableExtension(node.getValue());
                case EXTENSION_TYPE_LINK_TEXT:
                    return new LinkTextExtension(node.getValue());
                case EXTENSION_TYPE_CLICK_ADD_TRACKING:
                    return new AddClickExtension(node.getValue());
                case EXTENSION_TYPE_SKIP_ADD_TRACKING:
                    return new SkipAdExtension(node.getValue());
                case EXTENSION_TYPE_CUSTOM_TRACKING:
                    return new CustomTrackingExtension(readTrackings(node));
            }
        }

        return null;
    }

    /**
     * The text is compared with each constant's toString, ignoring case, so "no" or "YES" match.
     * Any other text, including empty or null, becomes PAUSE.
     */
    public final AdCloseEnum readCloseAction(InputNode node) throws Exception {
        String value = node.getValue();
        if (AdCloseEnum.NO.toString().equalsIgnoreCase(value)) {
            return AdCloseEnum.NO;
        } else if (AdCloseEnum.YES.toString().equalsIgnoreCase(value)) {
            return AdCloseEnum.YES;
        } else {
            return AdCloseEnum.PAUSE;
        }
    }

    /**
     * Walks the element's direct children in document order and skips any child not named exactly
     * Tracking. Each Tracking child becomes an event and URL pair built from its event attribute
     * and its text.
     */
    public static List<Vast.Ad.Tracking> readTrackings(InputNode node) throws Exception {
        List<Vast.Ad.Tracking> trackings = new ArrayList<>();
        // Each node.getNext() call returns the parent's next child, and null ends the loop once
        // none are left.
        for (InputNode child = node.getNext(); child != null; child = node.getNext()) {
            String name = child.getName();

            if (name.equals(TRACKING_NODE_NAME)) {
                trackings.add(new Vast.Ad.Tracking(
                        child.getAttribute(TRACKING_EVENT_ATTRIBUTE).getValue(),
                        child.getValue()
                ));
            }
        }
        return trackings;
    }

}
