/*
 * Drops the entries with an empty name or an empty value that readStyle produces, so color; :red;
 * margin: 0 keeps only margin.
 */
package com.amazon.document.tasks;

import java.util.Map;

import org.jsoup.nodes.Element;

/**
 * Removes the declarations that lack a property name or a value.
 */
public class RemoveInvalidStylesTask extends DocumentTask {

    @Override
    void editStyle(final Element element, final Map<String, String> style) {
        style.remove("");
        style.values().removeIf(String::isEmpty);
    }
}
