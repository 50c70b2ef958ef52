/*
 * Adds text-orientation: upright wherever writing-mode is vertical. VERTICAL lists both the
 * current values and the older tb forms that UpdateWritingModeTask rewrites, so the result does
 * not depend on which of the two runs first.
 */
package com.amazon.document.tasks;

import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Element;

/**
 * Sets upright text orientation on the elements with a vertical writing mode.
 */
public class UpdateCharacterOrientationForVerticalDocumentTask extends DocumentTask {

    private static final List<String> VERTICAL = List.of("vertical-rl", "vertical-lr", "tb-rl", "tb-lr");

    @Override
    void editStyle(final Element element, final Map<String, String> style) {
        if (VERTICAL.contains(value(style, "writing-mode"))) {
            style.put("text-orientation", "upright");
        }
    }
}
