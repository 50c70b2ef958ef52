/*
 * Cuts the inline style of every element that has one down to four properties, parsing and
 * rebuilding the attribute with DocumentTask.readStyle and writeStyle.
 */
package com.amazon.conversion.tasks;

import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import com.amazon.document.tasks.DocumentTask;

/**
 * Keeps only the inline style declarations that editing supports.
 */
public class DropStylesUnsupportedForEditing implements Runnable {

    private static final List<String> SUPPORTED = List.of("font-weight", "font-style", "text-decoration", "text-align");

    private final Document doc;

    public DropStylesUnsupportedForEditing(final Document doc) {
        this.doc = doc;
    }

    @Override
    public void run() {
        for (final Element element : doc.select("[style]")) {
            final Map<String, String> style = DocumentTask.readStyle(element);
            // readStyle has already lower-cased the keys, so FONT-WEIGHT is kept; when nothing
            // remains, writeStyle drops the attribute, so a style of just color: red disappears.
            style.keySet().retainAll(SUPPORTED);
            DocumentTask.writeStyle(element, style);
        }
    }
}
