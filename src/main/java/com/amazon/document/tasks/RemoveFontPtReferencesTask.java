/*
 * Drops font-size when its lower-cased value ends in pt, so 12PT goes while 12px and medium stay.
 */
package com.amazon.document.tasks;

import java.util.Map;

import org.jsoup.nodes.Element;

/**
 * Removes font sizes given in points.
 */
public class RemoveFontPtReferencesTask extends DocumentTask {

    @Override
    void editStyle(final Element element, final Map<String, String> style) {
        if (value(style, "font-size").endsWith("pt")) {
            style.remove("font-size");
        }
    }
}
