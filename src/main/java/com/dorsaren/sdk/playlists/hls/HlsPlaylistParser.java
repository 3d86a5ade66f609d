/*
 * Reads an HLS playlist from a stream and builds either a master playlist of variants or a media
 * playlist of segments. parse checks the #EXTM3U header, then reads ahead until a tag shows which
 * kind it is, queuing every line it read. The chosen parser replays that queue before reading on
 * from the same reader. Relative URI lines are resolved against the playlist address. For absolute
 * URI lines, setLastLine rewrites the line in the reader's cached text, and that text becomes the
 * playlist's manifest string.
 */
package com.dorsaren.sdk.playlists.hls;

import android.net.Uri;

import com.dorsaren.sdk.model.SegmentType;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.PlaylistContract;
import com.dorsaren.sdk.playlists.exceptions.ParserException;
import com.dorsaren.sdk.playlists.exceptions.UnrecognizedInputFormatException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HlsPlaylistParser {

    private static final Pattern TYPE_PATTERN =
            Pattern.compile("TYPE=[A-Z]*");

    private static final Pattern BANDWIDTH_PATTERN =
            Pattern.compile("BANDWIDTH=(\\d+)\\b");

    /**
     * Captures the leading number of an #EXTINF tag, for example 9.009 from "#EXTINF:9.009,".
     */
    private static final Pattern EXTINF_PATTERN =
            Pattern.compile("#EXTINF:([\\d\\.]+)\\b");

    private static final Pattern TARGET_DURATION_PATTERN =
            Pattern.compile("#EXT-X-TARGETDURATION:(\\d+)\\b");

    /**
     * Captures the size text, for example "1280x720" from "RESOLUTION=1280x720".
     */
    private static final Pattern RESOLUTION_PATTERN =
            Pattern.compile("RESOLUTION=(\\d+x\\d+)");

    /**
     * Used as the replacement for the authority found in absolute URI lines when the reader's
     * cached text is rewritten.
     */
    private String manifest;
    /**
     * Parsed from the constructor's uri; the uri given to each parser is resolved against it
     * before relative lines are resolved.
     */
    private URL baseUrl;

    private Uri uri;

    HlsPlaylistParser(String manifest, Uri uri){
        this.manifest = manifest;
        this.uri = uri;
        try {
            baseUrl = new URL(uri.toString());
        } catch (MalformedURLException e) {
            Objects.toString(uri);
            e.getMessage();
        }
    }

    private static double parseDouble(String string, Pattern pattern)
            throws ParserException {
        return Double.parseDouble(matchGroup(string, pattern));
    }

    private static int parseInt(String string, Pattern pattern)
            throws ParserException {
        return Integer.parseInt(matchGroup(string, pattern));
    }

    /**
     * Unlike matchGroup this never throws on a missing match; the empty string it returns is what
     * callers test to treat the attribute as absent.
     */
    private static String parseString(String string, Pattern pattern) {
        Matcher matcher = pattern.matcher(string);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Returns capture group 1 of the first match. It throws ParserException when nothing matches
     * or the pattern does not have exactly one group. With TARGET_DURATION_PATTERN on
     * "#EXT-X-TARGETDURATION:10" it returns "10".
     */
    private static String matchGroup(String string, Pattern pattern)
            throws ParserException {
        Matcher m = pattern.matcher(string);
        if (m.find() && m.groupCount() == 1) {
            return m.group(1);
        } else {
            throw new ParserException(
                    "Couldn't match " + pattern.pattern() + " in " + string);
        }
    }

    /**
     * Парсинг мастер плейлиста
     */
    private MasterHlsPlaylist parseMasterPlaylist(Uri uri, CacheLastLineBufferedReader reader,
                                                  Queue<String> extraLines)
            throws IOException {
        URL variantUri = new URL(baseUrl, uri.toString());
        ConcurrentHashMap<Id, HlsVariant> variants = new ConcurrentHashMap<>();

        // The starting host is the authority matched in the constructor's uri, or else one rebuilt
        // from its scheme, host and port; an absolute variant line later replaces it.
        Matcher pathMatcher = PlaylistContract.REGEX_AUTHORITY.matcher(this.uri.toString());

        String host = null;
        
        if(pathMatcher.find()){
            host = pathMatcher.group();
        } else {
            host = this.uri.getScheme() + "://" + this.uri.getHost() + ":"
                    + this.uri.getPort();
        }

        // These values carry over from one URI line to the next until a later tag overwrites them,
        // so a variant without RESOLUTION inherits the previous size; -1 means no size seen yet.
        int bitrate = 0;
        String segmentType = "UNKNOWN";
        int height = -1;
        int id = 0;
        int width = -1;


        String line;
        // Queued lines come first because parse already consumed them from the reader; only once
        // the queue is empty does reading continue, and a null line ends the playlist.
        while (true) {
            if(extraLines.isEmpty()){
                line = reader.readLine();
            } else {
                //TODO нужно строки свести всех исключив такие повторы
                line = extraLines.poll();
            }

            if (line == null) {
                break;
            }

            if (line.startsWith("#")) {

                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    // A #EXT-X-STREAM-INF line without BANDWIDTH makes parseInt throw
                    // ParserException, which aborts the whole parse.
                    bitrate = parseInt(line, BANDWIDTH_PATTERN);

                    String resolution = parseString(line, RESOLUTION_PATTERN);
                    if (!resolution.isEmpty()) {
                        // For example, "1920x1080" gives width 1920 and height 1080.
                        String[] widthAndHeight = resolution.split("x");
                        if (widthAndHeight.length > 0) {
                           width = Integer.parseInt(widthAndHeight[0]);
                            height = Integer.parseInt(widthAndHeight[1]);
                        }
                    }

                } else if (line.startsWith("#EXT-X-MEDIA")) {
                    // VIDEO is the type kept whenever matchGroup throws for this tag.
                    segmentType = "VIDEO";
                    try {
                        segmentType = matchGroup(line, TYPE_PATTERN);
                    } catch (ParserException exception) {
                        //pass
                    }
                }

            } else if (!line.trim().isEmpty()) {

                HlsVariant hlsVariant = null;
                URL targetUri;
                Matcher matcher = PlaylistContract.REGEX_AUTHORITY.matcher(line);

                // For an absolute line, the host becomes that line's authority. The reader's
                // cached copy of the line has its authority replaced by manifest. The variant
                // itself still keeps the original URL.
                if(matcher.find()){
                    host = matcher.group();
                    String newLine = matcher.replaceFirst(manifest);
                    targetUri = new URL(line);
                    reader.setLastLine(newLine);
                } else {
                    targetUri = new URL(variantUri, line);
                }

                // Variants are keyed by resolved URL, so a repeated URL replaces the earlier
                // entry, while id counts every URI line as "0", "1" and so on. SegmentType.valueOf
                // throws IllegalArgumentException when segmentType is not a constant name.
                variants.put(Id.fromURL(targetUri),
                        hlsVariant = new HlsVariant(Integer.toString(id),
                                targetUri.toString(),
                                bitrate, SegmentType.valueOf(segmentType),
                                height, width));
                id ++;
            }
        }

        // 0 marks a master playlist, against 1 for a media playlist. getContent runs after the
        // loop so that it holds every line read.
        return new MasterHlsPlaylist(uri.toString(), 0, variants, host,
                reader.getContent());
    }

    /**
     * Парсинг медиа плейлиста
     */
    private MediaHlsPlaylist parseMediaPlaylist(Uri uri, CacheLastLineBufferedReader reader,
                                                Queue<String> extraLines)
            throws IOException {

        String line;
        // -1 stays as the duration of any segment line seen before an #EXTINF or
        // #EXT-X-TARGETDURATION tag.
        double duration = -1;
        ConcurrentHashMap<Id, HlsSegment> segments = new ConcurrentHashMap<>();

        URL segmentUri = new URL(baseUrl, uri.toString());
        Matcher pathMatcher = PlaylistContract.REGEX_AUTHORITY.matcher(this.uri.toString());

        String host = null;
        if(pathMatcher.find()){
            host = pathMatcher.group();
        } else {
            host = this.uri.getScheme() + "://" + this.uri.getHost() + ":"
                    + this.uri.getPort();
        }

        while (true) {
            if(extraLines.isEmpty()) {
                line = reader.readLine();
            } else {
                //TODO нужно строки свести всех исключив такие повторы
                line = extraLines.poll();
            }

            if (line == null) {
                break;
            }

            // Each tag overwrites the duration used by the following segment lines. For example,
            // #EXT-X-TARGETDURATION:10 gives 10.0 until #EXTINF:9.009 sets 9.009.
            if (line.startsWith("#EXTINF")) {
                duration = parseDouble(line, EXTINF_PATTERN);
            } else if (line.startsWith("#EXT-X-TARGETDURATION")) {
                duration = parseInt(line, TARGET_DURATION_PATTERN);
            } else if (!line.startsWith("#") && !line.trim().isEmpty()) {

                URL targetUri;
                Matcher matcher = PlaylistContract.REGEX_AUTHORITY.matcher(line);

                // Same rewrite as for master playlists: the segment keeps the original URL, and
                // the cached text gets the line with its authority replaced by manifest.
                if(matcher.find()){
                    targetUri = new URL(line);

                    String newLine = matcher.replaceFirst(manifest);
                    reader.setLastLine(newLine);

                } else {
                    targetUri = new URL(segmentUri, line);
                }

                // Segments are keyed by resolved URL, so a duplicate URL keeps only the later
                // duration.
                segments.put(Id.fromURL(targetUri), new HlsSegment(targetUri.toString(), duration));
            }
        }

        return new MediaHlsPlaylist(uri.toString(), 1, host, segments, reader.getContent());
    }

    HlsPlaylist parse(InputStream inputStream, Uri uri) throws IOException {

        CacheLastLineBufferedReader reader =
                new CacheLastLineBufferedReader(new InputStreamReader(inputStream));
        String line;

        // hasM3uHeader reads the first line through the caching reader, so the #EXTM3U line still
        // ends up in the stored text.
        if (!hasM3uHeader(reader)) {
            throw new UnrecognizedInputFormatException(
                    "В заголовке нет тега #EXTM3U ", uri);
        }

        Queue<String> extraLines = new LinkedList<>();

        while ((line = reader.readLine()) != null) {

            // Trimmed lines go into the queue, while the reader's cached text keeps them
            // untrimmed.
            line = line.trim();

            // Queuing before the checks keeps the deciding tag for the parser; for example, the
            // first #EXT-X-STREAM-INF then supplies the first variant's bandwidth.
            extraLines.add(line);
            // Если мастер плейлист
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                return parseMasterPlaylist(uri, reader, extraLines);
            }

            // Если медиа плейлист
            if (line.startsWith("#EXT-X-TARGETDURATION") || line.startsWith("#EXTINF")) {
                return parseMediaPlaylist(uri, reader, extraLines);
            }
        }

        // Reached when the stream ends without any of the three deciding tags, including a file
        // holding only the header.
        throw new ParserException("Failed to handle the playlist, could not identify any tags.");
    }

    /**
     * Only the first line is checked, after trimming; an empty stream gives false.
     */
    private static boolean hasM3uHeader(BufferedReader reader) throws IOException {
        String firstLine = reader.readLine();
        return firstLine != null && firstLine.trim().startsWith("#EXTM3U");
    }
}
