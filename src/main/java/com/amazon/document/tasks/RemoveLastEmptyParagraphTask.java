/*
 * Looks only at the last p in document order, nested ones included, and removes it when it has no
 * non-blank text and holds no img.
 */
package com.amazon.document.tasks;

import org.jsoup.nodes.Element;

/**
 * Removes the last paragraph of the body when it has no text and no image.
 */
public class RemoveLastEmptyParagraphTask extends DocumentTask {

    @Override
    public void execute() {
        final Element last = doc.body().select("p").last();
        if (last != null && !last.hasText() && last.select("img").isEmpty()) {
            last.remove();
        }
    }
}
