/*
 * For a language starting with ta, recomposes every text node into NFC, so a base letter followed
 * by a combining sign becomes a single composed character wherever one exists.
 */
package com.amazon.document.tasks;

import java.text.Normalizer;

import org.jsoup.nodes.TextNode;

/**
 * Puts Tamil text in Unicode normalization form C.
 */
public class TamilPostProcessTask extends DocumentTask {

    @Override
    public void execute() {
        if (isLanguage("ta")) {
            for (final TextNode node : textNodes(doc)) {
                node.text(Normalizer.normalize(node.getWholeText(), Normalizer.Form.NFC));
            }
        }
    }
}
