/*
 * Maps tb-rl, tb-lr and lr-tb to their current names; value lower-cases first, so TB-RL also
 * becomes vertical-rl. Unlisted modes and a missing declaration are left as they are.
 */
package com.amazon.document.tasks;

import java.util.Map;

import org.jsoup.nodes.Element;

/**
 * Replaces the older writing-mode values with the current ones.
 */
public class UpdateWritingModeTask extends DocumentTask {

    private static final Map<String, String> MODES = Map.of("tb-rl", "vertical-rl", "tb-lr", "vertical-lr", "lr-tb", "horizontal-tb");

    @Override
    void editStyle(final Element element, final Map<String, String> style) {
        final String mode = MODES.get(value(style, "writing-mode"));
        if (mode != null) {
            style.put("writing-mode", mode);
        }
    }
}
