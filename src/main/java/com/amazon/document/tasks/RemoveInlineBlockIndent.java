/*
 * Drops text-indent only from elements whose own style sets display to inline-block, in any case;
 * every other text-indent stays.
 */
package com.amazon.document.tasks;

import java.util.Map;

import org.jsoup.nodes.Element;

/**
 * Removes the text indent of inline blocks.
 */
public class RemoveInlineBlockIndent extends DocumentTask {

    @Override
    void editStyle(final Element element, final Map<String, String> style) {
        if (value(style, "display").equals("inline-block")) {
            style.remove("text-indent");
        }
    }
}
