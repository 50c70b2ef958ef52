/*
 * Drops font-family through the default style loop, which rewrites the attribute only when one was
 * present and removes it when nothing else remains.
 */
package com.amazon.document.tasks;

import java.util.Map;

import org.jsoup.nodes.Element;

/**
 * Removes the font-family declarations.
 */
public class RemoveFontFamilyReferencesTask extends DocumentTask {

    @Override
    void editStyle(final Element element, final Map<String, String> style) {
        style.remove("font-family");
    }
}
