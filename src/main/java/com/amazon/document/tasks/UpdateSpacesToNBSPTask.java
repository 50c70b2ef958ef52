/*
 * The lookbehind reads the original text, so three spaces become a space and two no-break spaces,
 * and a single space is left alone.
 */
package com.amazon.document.tasks;

import org.jsoup.nodes.TextNode;

/**
 * Turns each space after the first of a run into a no-break space.
 */
public class UpdateSpacesToNBSPTask extends DocumentTask {

    @Override
    public void execute() {
        for (final TextNode node : textNodes(doc)) {
            node.text(node.getWholeText().replaceAll("(?<= ) ", "\u00A0"));
        }
    }
}
