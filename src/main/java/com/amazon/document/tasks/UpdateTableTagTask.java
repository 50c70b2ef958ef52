/*
 * Removes width from both the style and the attribute of every table, td and th; the style is
 * rewritten even when it declared no width, which puts it into the normalized format.
 */
package com.amazon.document.tasks;

import java.util.Map;

import org.jsoup.nodes.Element;

/**
 * Removes the widths of tables and their cells.
 */
public class UpdateTableTagTask extends DocumentTask {

    @Override
    public void execute() {
        for (final Element element : doc.select("table, td, th")) {
            final Map<String, String> style = readStyle(element);
            style.remove("width");
            writeStyle(element, style);
            element.removeAttr("width");
        }
    }
}
