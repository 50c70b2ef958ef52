/*
 * For ja, zh or ko, replaces pairs of spaces from left to right, so three spaces become one
 * ideographic space followed by one plain space.
 */
package com.amazon.document.tasks;

import org.jsoup.nodes.TextNode;

/**
 * Turns two spaces in a row into one ideographic space in Japanese, Chinese and Korean text.
 */
public class UpdateSpacesToIdeographicSpacesTask extends DocumentTask {

    @Override
    public void execute() {
        if (isLanguage("ja") || isLanguage("zh") || isLanguage("ko")) {
            for (final TextNode node : textNodes(doc)) {
                node.text(node.getWholeText().replace("  ", "\u3000"));
            }
        }
    }
}
