package com.amazon.epub.processor.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants shared by the HTML processing code.
 */
public final class HtmlConstants {

    /**
     * Tags removed from every document, in the order they are removed.
     */
    public static final List<String> DANGEROUS_TAGS = Collections.unmodifiableList(
        Arrays.asList("script", "iframe", "frame", "frameset", "applet", "embed"));
}
