/*
 * Maps a VAST XML document onto plain public fields using the Simple XML framework, which fills
 * them by reflection. The root holds a list of Ad elements. Each Ad carries an InLine or a Wrapper
 * body, and both inherit the shared AdContent fields. A creative may hold a Linear part with media
 * files, tracking events and click URLs. newSerializer builds the Persister meant for reading this
 * model, because it registers the converter that handles Extension entries; the default converter
 * throws on write.
 */
package ru.welsavia.admodule.parse;

import android.util.Log;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.Text;
import org.simpleframework.xml.convert.Convert;
import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.convert.Registry;
import org.simpleframework.xml.convert.RegistryStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

/**
 * strict = false makes Simple ignore elements and attributes that have no matching field here
 * instead of failing the read; most nested classes use the same setting.
 */
@Root(name = "VAST", strict = false)
public final class Vast {

    /**
     * Inline list: each Ad element sits directly under VAST with no wrapping element and is
     * matched by the Ad class's root name; when the document has none, the field stays null rather
     * than an empty list.
     */
    @ElementList(inline = true, required = false)
    public List<Ad> ads;

    /**
     * Read from the version attribute of the root element; null when that attribute is absent.
     */
    @Attribute(required = false)
    private String version;

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "Vast {\n" +
                "version='" + version + '\'' + ", \n" +
                "ads=" + ads + "\n" +
                '}';
    }

    /**
     * @param extensionConverterClass custom extension converted interface realization class to be used. If not provided(null value) then
     *                                {@link Vast.ExtensionConverter} will be used as default one
     */
    public static Serializer newSerializer(Class<? extends ExtensionConverter> extensionConverterClass) {
        // Each call builds a fresh registry, strategy and Persister, so the binding made here
        // applies only to the returned serializer.
        Registry registry = new Registry();
        RegistryStrategy strategy = new RegistryStrategy(registry);
        // The Persister keeps a reference to the strategy and through it the registry, so the
        // binding made after this line still takes effect for later reads.
        Serializer serializer = new Persister(strategy);
        // A null argument falls back to ExtensionConverter, which skips each extension element.
        if (extensionConverterClass == null) {
            extensionConverterClass = ExtensionConverter.class;
        }
        try {
            // Routes every value of type Ad.Extension, that is each entry of AdContent.extensions,
            // through the chosen converter class, which the registry instantiates itself.
            registry.bind(Vast.Ad.Extension.class, extensionConverterClass);
        } catch (Exception e) {
            // A failed binding is only logged; the serializer is still returned, just without the
            // extension converter registered.
            Log.wtf("Vast", e);
        }
        return serializer;
    }

    /**
     * id is a required attribute, so an Ad element without it makes the read fail; inLine and
     * wrapper are both optional, so either may be null after a read.
     */
    @Root(name = "Ad", strict = false)
    public static class Ad {

        @Attribute
        public String id;

        @Element(name = "InLine", required = false)
        public InLine inLine;

        @Element(name = "Wrapper", required = false)
        public Wrapper wrapper;

        @Override
        public String toString() {
            return "\n" +
                    "Ad {\n" +
                    "id='" + id + '\'' + ", \n" +
                    "inLine=" + inLine + ", \n" +
                    "wrapper=" + wrapper + "\n" +
                    '}';
        }

        /**
         * The element text becomes name and the optional version attribute becomes version.
         */
        @Root(strict = false)
        public static class AdSystem {

            @Attribute(required = false)
            public String version;

            @Text(required = false)
            public String name;


            @Override
            public String toString() {
                return "AdSystem {\n" +
                        "version='" + version + '\'' + ", \n" +
                        "name='" + name + '\'' + "\n" +
                        '}';
            }
        }

        /**
         * Marker type for Extensions entries with no fields of its own, so what an extension
         * yields is decided entirely by the converter bound in newSerializer.
         */
        @Root(strict = false)
        @Convert(ExtensionConverter.class)
        public interface Extension {
        }

        /**
         * Body of an Ad that carries the full ad: besides the shared AdContent fields it requires
         * an AdTitle element, while Description and Survey are optional text.
         */
        @Root(strict = false)
        public static class InLine extends AdContent {

            @Element(name = "AdTitle")
            public String adTitle;

            @Element(name = "Description", required = false)
            public String description;

            @Element(name = "Survey", required = false)
            public String survey;

            @Override
            public String toString() {
                return "InLine {\n" +
                        "adSystem=" + adSystem + ", \n" +
                        "adTitle='" + adTitle + '\'' + ", \n" +
                        "description='" + description + '\'' + ", \n" +
                        "survey='" + survey + '\'' + ", \n" +
                        "error='" + error + '\'' + ", \n" +
                        "impressions=" + impressions + ", \n" +
                        "creatives=" + creatives + ", \n" +
                        "extensions=" + extensions + "\n" +
                        '}';
            }
        }

        /**
         * Body of an Ad that points to another VAST document through its required VASTAdTagURI
         * element; its AdContent fields describe this layer of the chain.
         */
        @Root(strict = false)
        public static class Wrapper extends AdContent {

            @Element(name = "VASTAdTagURI")
            public String VASTAdTagUri;

            @Override
            public String toString() {
                return "Wrapper {\n" +
                        "adSystem=" + adSystem + ", \n" +
                        "VASTAdTagUri='" + VASTAdTagUri + '\'' + ", \n" +
                        "impressions=" + impressions + ", \n" +
                        "error='" + error + '\'' + ", \n" +
                        "creatives=" + creatives + ", \n" +
                        "extensions=" + extensions + "\n" +
                        '}';
            }
        }

        /**
         * Fields common to InLine and Wrapper, read as part of whichever subclass is being filled.
         * AdSystem and the Creatives element are required, so a body missing either fails the
         * read; impressions, error and extensions may stay null.
         */
        public static class AdContent {

            @Element(name = "AdSystem")
            public AdSystem adSystem;

            /**
             * Impression elements appear directly inside the body, without a wrapping element.
             */
            @ElementList(inline = true, required = false)
            public List<Impression> impressions;

            @Element(name = "Error", required = false)
            public String error;

            /**
             * Creatives is a wrapping element whose children become Creative entries; the element
             * itself must be present, even with no children.
             */
            @ElementList(name = "Creatives")
            public List<Creative> creatives;

            /**
             * Each child of the optional Extensions element is handed to the Extension converter
             * bound in newSerializer; with the default converter each entry's content is skipped.
             */
            @ElementList(name = "Extensions", required = false)
            public List<Extension> extensions;
        }

        /**
         * An Impression element gives a tracking URL as its text plus an optional id attribute.
         */
        @Root(name = "Impression", strict = false)
        public static class Impression {

            @Attribute(required = false)
            public String id;

            @Text(required = false)
            public String url;

            @Override
            public String toString() {
                return "Impression {\n" +
                        "id='" + id + '\'' + ", \n" +
                        "url='" + url + '\'' + "\n" +
                        '}';
            }
        }

        /**
         * One entry under Creatives; only the Linear form is mapped, and the non-strict root
         * ignores other creative kinds.
         */
        @Root(strict = false)
        public static class Creative {

            @Attribute(required = false)
            public String id;

            /**
             * A primitive int, so a missing attribute leaves it at 0, while a non-numeric value
             * makes the read fail.
             */
            @Attribute(required = false)
            public int sequence;

            @Attribute(name = "AdID", required = false)
            public String adId;

            @Element(name = "Linear", required = false)
            public Linear linear;

            @Override
            public String toString() {
                return "Creative {\n" +
                        "id='" + id + '\'' + ", \n" +
                        "sequence=" + sequence + ", \n" +
                        "adId='" + adId + '\'' + ", \n" +
                        "linear=" + linear + "\n" +
                        '}';
            }


            /**
             * Linear creative: Duration is kept as raw text and not parsed into a time value;
             * every part here is optional.
             */
            @Root(strict = false)
            public static class Linear {

                @Element(name = "Duration", required = false)
                public String duration;

                /**
                 * TrackingEvents is a wrapping element whose children are read as Ad.Tracking,
                 * each with an event name and a URL.
                 */
                @ElementList(name = "TrackingEvents", required = false)
                public List<Tracking> trackingEvents;

                @Element(name = "AdParameters", required = false)
                public String adParameters;

                @ElementList(name = "MediaFiles", required = false)
                public List<MediaFile> mediaFiles;

                @Element(name = "VideoClicks", required = false)
                public VideoClicks videoClicks;

                @Override
                public String toString() {
                    return "Linear {\n" +
                            "duration='" + duration + '\'' + ", \n" +
                            "trackingEvents=" + trackingEvents + ", \n" +
                            "adParameters='" + adParameters + '\'' + ", \n" +
                            "mediaFiles=" + mediaFiles + ", \n" +
                            "videoClicks=" + videoClicks + "\n" +
                            '}';
                }

                /**
                 * This root leaves strict at its default, so Simple does not skip unknown
                 * attributes or elements for a MediaFile. The type, width and height attributes
                 * are required, and width and height must parse as integers.
                 */
                @Root
                public static class MediaFile {

                    @Attribute(required = false)
                    public String id;

                    @Attribute(required = false)
                    public String delivery;

                    @Attribute
                    public String type;

                    @Attribute(required = false)
                    public String bitrate;

                    @Attribute(name = "width")
                    public int width;

                    @Attribute(name = "height")
                    public int height;

                    /**
                     * Booleans stay false when their attribute is absent.
                     */
                    @Attribute(required = false)
                    public boolean scalable;

                    @Attribute(required = false)
                    public boolean maintainAspectRatio;

                    @Attribute(required = false)
                    public String apiFramework;

                    @Text(required = false)
                    public String url;

                    @Override
                    public String toString() {
                        return "MediaFile {\n" +
                                "id='" + id + '\'' + ", \n" +
                                "delivery='" + delivery + '\'' + ", \n" +
                                "type='" + type + '\'' + ", \n" +
                                "bitrate='" + bitrate + '\'' + ", \n" +
                                "width=" + width + ", \n" +
                                "height=" + height + ", \n" +
                                "scalable=" + scalable + ", \n" +
                                "maintainAspectRatio=" + maintainAspectRatio + ", \n" +
                                "apiFramework='" + apiFramework + '\'' + ", \n" +
                                "url='" + url + '\'' + "\n" +
                                '}';
                    }
                }

                /**
                 * Reads ClickThrough as text and gathers ClickTracking and CustomClick children;
                 * both lists are inline, and their entries are told apart by each class's root
                 * name.
                 */
                @Root
                public static class VideoClicks {

                    @Element(name = "ClickThrough", required = false)
                    public String clickThrough;

                    @ElementList(inline = true, required = false)
                    public List<ClickTracking> clickTrackings;

                    @ElementList(inline = true, required = false)
                    public List<CustomClick> customClicks;

                    @Override
                    public String toString() {
                        return "VideoClicks {\n" +
                                "clickThrough='" + clickThrough + '\'' + ", \n" +
                                "clickTracking=" + clickTrackings + ", \n" +
                                "customClicks=" + customClicks + "\n" +
                                '}';
                    }
                }

                @Root(name = "ClickTracking")
                public static class ClickTracking {

                    @Text(required = false)
                    public String url;

                    @Override
                    public String toString() {
                        return "ClickTracking {\n" +
                                "url='" + url + '\'' + "\n" +
                                '}';
                    }
                }

                @Root(name = "CustomClick")
                public static class CustomClick {

                    @Text(required = false)
                    public String url;

                    @Override
                    public String toString() {
                        return "CustomClick {\n" +
                                "url='" + url + '\'' + "\n" +
                                '}';
                    }
                }

            }
        }

        /**
         * One TrackingEvents entry; event is a required attribute, so an entry without it fails
         * the read.
         */
        @Root(strict = false)
        public static class Tracking {

            @Attribute
            public String event;

            @Text(required = false)
            public String url;

            public Tracking() {
                //empty constructor is required by serializer
            }

            /**
             * Builds an entry directly, without parsing.
             */
            public Tracking(String event, String url) {
                this.event = event;
                this.url = url;
            }

            @Override
            public String toString() {
                return "Tracking {\n" +
                        "event='" + event + '\'' + ", \n" +
                        "url='" + url + '\'' + "\n" +
                        '}';
            }
        }
    }

    /**
     * Default Extension converter: it reads nothing from the element and cannot write.
     */
    public static class ExtensionConverter implements Converter<Ad.Extension> {
        @Override
        public Ad.Extension read(InputNode node) throws Exception {
            // Skipping consumes the whole extension element, children included, so parsing resumes
            // at the next sibling; the null returned becomes this entry's value.
            node.skip();
            return null;
        }

        @Override
        public void write(OutputNode node, Ad.Extension value) throws Exception {
            // Serializing a model whose extensions go through this converter fails with this
            // exception.
            throw new UnsupportedOperationException("This class not intended to write. So if you need this functionality, implement it yourself.");
        }
    }
}
