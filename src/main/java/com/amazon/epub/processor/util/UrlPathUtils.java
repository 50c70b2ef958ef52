/*
 * Each '+' becomes %2B first because URLDecoder reads '+' as a space; for example, a+b%20c decodes
 * to a+b c, and a bad escape such as %zz returns the input unchanged.
 */
package com.amazon.epub.processor.util;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Helpers for the paths of URLs.
 */
public final class UrlPathUtils {

    /**
     * Percent-decodes a URL path as UTF-8, keeping '+' as it is; a malformed escape leaves the
     * path unchanged.
     */
    public static String decode(final String path) {
        try {
            return URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (final IllegalArgumentException e) {
            return path;
        }
    }
}
