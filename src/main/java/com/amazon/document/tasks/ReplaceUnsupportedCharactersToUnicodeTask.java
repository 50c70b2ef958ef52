/*
 * Swaps four private use characters in every text node for fixed replacements; each swap is one
 * char for one, so the text length never changes.
 */
package com.amazon.document.tasks;

import org.jsoup.nodes.TextNode;

/**
 * Replaces symbol-font characters of the private use area with their Unicode characters.
 */
public class ReplaceUnsupportedCharactersToUnicodeTask extends DocumentTask {

    @Override
    public void execute() {
        for (final TextNode node : textNodes(doc)) {
            node.text(node.getWholeText().replace('\uF0B7', '\u2022').replace('\uF0A7', '\u25AA')
                .replace('\uF0FC', '\u2714').replace('\uF0D8', '\u27A2'));
        }
    }
}
