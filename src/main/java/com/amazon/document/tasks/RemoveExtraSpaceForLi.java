/*
 * Trims leading Unicode white space from the text of each li, working through its text nodes until
 * one still has text.
 */
package com.amazon.document.tasks;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;

/**
 * Removes the white space at the start of the text of each list item.
 */
public class RemoveExtraSpaceForLi extends DocumentTask {

    @Override
    public void execute() {
        for (final Element item : doc.select("li")) {
            for (final TextNode node : textNodes(item)) {
                // Example: for a space followed by <b> x</b>, the first node becomes empty, then
                // the second is trimmed to x and the search stops; IsWhite_Space also covers
                // no-break spaces.
                node.text(node.getWholeText().replaceFirst("^\\p{IsWhite_Space}+", ""));
                if (!node.getWholeText().isEmpty()) {
                    break;
                }
            }
        }
    }
}
