package com.dorsaren.sdk.utils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for header operations, specifically focused on Cyrillic character handling.
 * Provides transliteration capabilities for Cyrillic text in headers and detection of Cyrillic characters.
 */
public class HeadersUtils {

    /**
     * The range А-я covers the contiguous block from uppercase А through lowercase я, so Ё and ё
     * fall outside it and are not detected on their own.
     */
    private static final Pattern cyrillicPattern = Pattern.compile("([А-я]+)");

    /**
     * Maps a Russian Cyrillic character to its Latin equivalent, keeping lowercase letters lowercase.
     * Any other character is returned unchanged.
     */
    private static String transliterateChar(final char ch) {
        // Uppercase letters are mapped directly; lowercase Cyrillic is mapped via its uppercase form
        // in the default branch.
        switch (ch) {
            case 'А': return "A";
            case 'Б': return "B";
            case 'В': return "V";
            case 'Г': return "G";
            case 'Д': return "D";
            case 'Е': return "E";
            case 'Ё': return "JE";
            case 'Ж': return "ZH";
            case 'З': return "Z";
            case 'И': return "I";
            case 'Й': return "Y";
            case 'К': return "K";
            case 'Л': return "L";
            case 'М': return "M";
            case 'Н': return "N";
            case 'О': return "O";
            case 'П': return "P";
            case 'Р': return "R";
            case 'С': return "S";
            case 'Т': return "T";
            case 'У': return "U";
            case 'Ф': return "F";
            case 'Х': return "KH";
            case 'Ц': return "C";
            case 'Ч': return "CH";
            case 'Ш': return "SH";
            case 'Щ': return "JSH";
            case 'Ъ': return "HH";
            case 'Ы': return "IH";
            case 'Ь': return "JH";
            case 'Э': return "EH";
            case 'Ю': return "JU";
            case 'Я': return "JA";
            default:
                final char upper = Character.toUpperCase(ch);
                if (upper != ch && Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.CYRILLIC) {
                    return transliterateChar(upper).toLowerCase(Locale.ROOT);
                }
                return String.valueOf(ch);
        }
    }

    /**
     * Finds the first Cyrillic match in the input string and returns its capturing groups.
     *
     * @param text the text to search for Cyrillic groups
     * @return array of capturing groups of the first match (empty if none found)
     */
    public static String[] cyrilicGroups (String text) {
        Matcher matcher = cyrillicPattern.matcher(text);
        if (matcher.find()) {
            int count = matcher.groupCount();
            if (count > 0) {
                String[] groups = new String[count];
                for (int i=0; i < count; i++) {
                    groups[i] = matcher.group(i + 1);
                }
                return groups;
            }
        }
        return new String[0];
    }

    /**
     * Checks if the given string contains any Cyrillic characters.
     *
     * <p><b>Example:</b></p>
     * <pre>{@code
     * HeadersUtils.haveCyrilic("Привет");  // true
     * HeadersUtils.haveCyrilic("Hello");   // false
     * HeadersUtils.haveCyrilic("Hi Мир!"); // true
     * }</pre>
     *
     * @param text the text to check
     * @return true if the text contains at least one Cyrillic character, false otherwise
     */
    public static boolean haveCyrilic(String text){
        return cyrillicPattern.matcher(text).find();
    }

    /**
     * Replaces Cyrillic characters in the text with their Latin equivalents.
     *
     * @param text the text containing potential Cyrillic characters
     * @return the text with Cyrillic characters transliterated to Latin
     */
    public static String replaceCirylicChars(String text) {
        // Lowercase Cyrillic keeps its case, so a mixed string such as "Мир" becomes "Mir".
        return transliterate(text);
    }

    /**
     * Internal method to transliterate Cyrillic characters to Latin.
     *
     * @param text the text to transliterate
     * @return the transliterated text
     */
    private static String transliterate(final String text) {
        // Capacity is twice the input length because one char can become up to three Latin
        // letters, as Щ does with JSH.
        final StringBuilder sb = new StringBuilder(text.length() * 2); // estimate: Cyrillic->Latin can expand
        final char[] textChars = text.toCharArray();
        for (char ch: textChars) {
            sb.append(transliterateChar(ch));
        }
        return sb.toString();
    }
}
