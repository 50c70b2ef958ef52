/*
 * For a language starting with ja, runs the style loop, which swaps underline for overline in
 * text-decoration and text-decoration-line; other words stay, so underline line-through becomes
 * overline line-through.
 */
package com.amazon.document.tasks;

import java.util.Map;

import org.jsoup.nodes.Element;

/**
 * Turns underlines into overlines in Japanese text.
 */
public class UpdateUnderlineToOverlineForJapaneseTextTask extends DocumentTask {

    @Override
    public void execute() {
        if (isLanguage("ja")) {
            super.execute();
        }
    }

    @Override
    void editStyle(final Element element, final Map<String, String> style) {
        for (final String property : new String[] { "text-decoration", "text-decoration-line" }) {
            if (style.containsKey(property)) {
                style.put(property, style.get(property).replace("underline", "overline"));
            }
        }
    }
}
