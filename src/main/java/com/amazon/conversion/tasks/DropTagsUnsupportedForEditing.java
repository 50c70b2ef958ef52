/*
 * Unwraps every font and center element in one pass, putting their children in their place, so a
 * font nested in a center is removed as well.
 */
package com.amazon.conversion.tasks;

import org.jsoup.nodes.Document;

/**
 * Unwraps the tags that editing does not support, keeping their content.
 */
public class DropTagsUnsupportedForEditing implements Runnable {

    private final Document doc;

    public DropTagsUnsupportedForEditing(final Document doc) {
        this.doc = doc;
    }

    @Override
    public void run() {
        doc.select("font, center").unwrap();
    }
}
