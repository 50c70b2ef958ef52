/*
 * Removes only spans with no child nodes at all; white-space text counts as a child, and a span
 * holding one empty span stays, because the outer span is checked first.
 */
package com.amazon.document.tasks;

import org.jsoup.nodes.Element;

/**
 * Removes the spans that have no child nodes.
 */
public class RemoveEmptySpan extends DocumentTask {

    @Override
    public void execute() {
        for (final Element span : doc.select("span")) {
            if (span.childNodeSize() == 0) {
                span.remove();
            }
        }
    }
}
