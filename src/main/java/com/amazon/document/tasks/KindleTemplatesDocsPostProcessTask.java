/*
 * Runs the shared style loop only for the one input doc type it checks. For each br whose
 * page-break-before is always, it copies that break onto the next sibling element and deletes the
 * br.
 */
package com.amazon.document.tasks;

import java.util.Map;

import org.jsoup.nodes.Element;

/**
 * Moves the page break of a break in a Kindle template to the element after it.
 */
public class KindleTemplatesDocsPostProcessTask extends DocumentTask {

    @Override
    public void execute() {
        if ("KindleTemplates".equals(inputDocType)) {
            super.execute();
        }
    }

    @Override
    void editStyle(final Element element, final Map<String, String> style) {
        if (element.nameIs("br") && value(style, "page-break-before").equals("always")) {
            final Element next = element.nextElementSibling();
            // When the br has no following element sibling, it is still removed and no element
            // receives the break.
            if (next != null) {
                final Map<String, String> nextStyle = readStyle(next);
                nextStyle.put("page-break-before", "always");
                writeStyle(next, nextStyle);
            }
            element.remove();
        }
    }
}
