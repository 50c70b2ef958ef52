/*
 * Deletes every styled element whose display is none or whose visibility is hidden, children
 * included; the element list was taken beforehand, so the loop still visits the detached
 * descendants.
 */
package com.amazon.document.tasks;

import java.util.Map;

import org.jsoup.nodes.Element;

/**
 * Removes the elements that are not displayed.
 */
public class RemoveHiddenItems extends DocumentTask {

    @Override
    void editStyle(final Element element, final Map<String, String> style) {
        if (value(style, "display").equals("none") || value(style, "visibility").equals("hidden")) {
            element.remove();
        }
    }
}
