/*
 * Replaces a font size attribute from 1 to 7 with the matching font-size keyword in the style.
 */
package com.amazon.document.tasks;

import java.util.Map;

import org.jsoup.nodes.Element;

/**
 * Turns the size attribute of font tags into a font-size declaration.
 */
public class UpdateFontSizeTask extends DocumentTask {

    private static final String[] SIZES = { "x-small", "small", "medium", "large", "x-large", "xx-large", "xxx-large" };

    @Override
    public void execute() {
        for (final Element font : doc.select("font[size]")) {
            final String size = font.attr("size").trim();
            if (size.matches("[1-7]")) {
                final Map<String, String> style = readStyle(font);
                // Sizes 1 to 7 map in order onto SIZES, so 3 gives index 2, which is medium;
                // values such as +1, 0 or 10 fail the match and keep their size attribute.
                style.put("font-size", SIZES[size.charAt(0) - '1']);
                writeStyle(font, style);
                font.removeAttr("size");
            }
        }
    }
}
