/*
 * Runs the default style loop, which drops margin declarations with a negative part, and then
 * strips the width and height attributes from every img.
 */
package com.amazon.document.tasks;

import java.util.Iterator;
import java.util.Map;

import org.jsoup.nodes.Element;

/**
 * Removes negative margins and the sizes of images.
 */
public class UpdateMarginAndImageTask extends DocumentTask {

    @Override
    public void execute() {
        super.execute();
        doc.select("img").removeAttr("width").removeAttr("height");
    }

    @Override
    void editStyle(final Element element, final Map<String, String> style) {
        final Iterator<Map.Entry<String, String>> iterator = style.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, String> declaration = iterator.next();
            // Matches margin and margin- properties whose value starts with a minus, or has one
            // right after white space: 0 -4px is dropped, while 10px 4px is kept.
            if (declaration.getKey().matches("margin(-.*)?") && declaration.getValue().matches("(.*\\s)?-.*")) {
                iterator.remove();
            }
        }
    }
}
