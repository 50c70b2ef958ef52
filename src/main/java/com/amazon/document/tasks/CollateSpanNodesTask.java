/*
 * Walks the spans in document order, and each one absorbs the sibling spans that directly follow
 * it with an equal attribute set, so a run of identical spans ends as one.
 */
package com.amazon.document.tasks;

import java.util.ArrayList;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * Merges each span into the span before it when their attributes are equal.
 */
public class CollateSpanNodesTask extends DocumentTask {

    @Override
    public void execute() {
        for (final Element span : doc.select("span")) {
            Node next = span.nextSibling();
            // nextSibling also returns text nodes, so even white space between two spans stops the
            // merge.
            while (next != null && next.nameIs("span") && next.attributes().equals(span.attributes())) {
                // The children are copied first because appending moves them out of next, which
                // would change the list being read.
                span.appendChildren(new ArrayList<Node>(next.childNodes()));
                next.remove();
                next = span.nextSibling();
            }
        }
    }
}
