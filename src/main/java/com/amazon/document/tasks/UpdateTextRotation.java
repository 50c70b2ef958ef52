/*
 * Moves an mso-rotate value into transform, replacing any transform already there; for example, 90
 * becomes rotate(90deg), with the value copied as written.
 */
package com.amazon.document.tasks;

import java.util.Map;

import org.jsoup.nodes.Element;

/**
 * Turns an mso-rotate declaration into a rotate transform.
 */
public class UpdateTextRotation extends DocumentTask {

    @Override
    void editStyle(final Element element, final Map<String, String> style) {
        final String angle = style.remove("mso-rotate");
        if (angle != null) {
            style.put("transform", "rotate(" + angle + "deg)");
        }
    }
}
