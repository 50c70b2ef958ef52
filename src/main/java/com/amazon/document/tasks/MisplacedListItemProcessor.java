/*
 * Gives the li elements outside a ul or ol a new ul, reusing that list while each next stray item
 * directly follows it as an element sibling.
 */
package com.amazon.document.tasks;

import org.jsoup.nodes.Element;

/**
 * Wraps the list items that stand outside a list in a list, one for consecutive items.
 */
public class MisplacedListItemProcessor extends DocumentTask {

    @Override
    public void execute() {
        Element list = null;
        for (final Element item : doc.select("li")) {
            if (item.parent().is("ul, ol")) {
                continue;
            }
            // Example: li, li, p, li in a body gives two lists, the first holding two items; text
            // between items does not split a list, because only element siblings are compared.
            if (list == null || item.previousElementSibling() != list) {
                list = new Element("ul");
                item.before(list);
            }
            list.appendChild(item);
        }
    }
}
