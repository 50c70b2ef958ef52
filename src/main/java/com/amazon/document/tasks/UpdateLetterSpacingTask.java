/*
 * Any letter-spacing whose value starts with a minus sign, such as -0.5px, becomes normal; zero
 * and positive values stay.
 */
package com.amazon.document.tasks;

import java.util.Map;

import org.jsoup.nodes.Element;

/**
 * Sets a negative letter-spacing to normal.
 */
public class UpdateLetterSpacingTask extends DocumentTask {

    @Override
    void editStyle(final Element element, final Map<String, String> style) {
        if (value(style, "letter-spacing").startsWith("-")) {
            style.put("letter-spacing", "normal");
        }
    }
}
