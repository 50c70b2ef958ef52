package com.amazon.html.cleaner.filter;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.parser.Parser;

/**
 * Sanitize attributes of HTML elements.
 */
public class AttributeSanitizer implements HtmlFilter {

    @Override
    public void process(final CleaningContext context) {
        final Diagnostics diagnostics = context.getDiagnostics();
        // The file is registered before any element is checked, and each element is checked only
        // after all of its changes.
        diagnostics.startFile(context.getFilePath());

        /**
         * for each element check all the attributes
         */
        for (final Element element : context.getDocument().getAllElements()) {

            /**
             * rename the data attribute of object elements to data-amazn-data-attr
             */
            if (element.normalName().equals("object")) {
                // Renamed before name sanitizing. The new name matches the valid pattern, so it is
                // kept unchanged.
                moveAttribute(element, "data", "data-amazn-data-attr");
            }

            // Must run before event removal: "1onclick" is sanitized to "onclick", which the next
            // step then removes.
            sanitizeAttributeNames(element);

            /**
             * remove attributes that starts with on
             */
            removeEventAttributes(element);
            diagnostics.check(element);
        }
    }

    /**
     * Move attributes 'from' to 'to'. This loop runs only once unless there are multiple attributes
     * named 'from'.
     *
     * @param element
     * @param from
     * @param to
     */

    private void moveAttribute(final Element element, final String from, final String to) {
        // Loops until no attribute named 'from' remains. An existing 'to' value is overwritten.
        while (element.hasAttr(from)) {
            element.attr(to, element.attr(from));
            element.removeAttr(from);
        }
    }

    /**
     * Event attribute starts with on, for example 'onclick' and they need to be removed.
     *
     * @param element
     */
    private void removeEventAttributes(final Element element) {
        final Iterator<Attribute> iterator = element.attributes().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getKey().toLowerCase().startsWith("on")) {
                iterator.remove();
            }
        }
    }

    /**
     * Escape the attribute value when it parses to markup.
     *
     * @param attrib
     */
    private void escapeAttributeValue(final Attribute attrib) {
        final String baseValue = attrib.getValue();
        // Escapes only when the value parses to at least one element, so "<b>x</b>" becomes
        // "&lt;b&gt;x&lt;/b&gt;" and plain text is left untouched.
        if (Jsoup.parse(baseValue, Parser.xmlParser()).children().isEmpty() == false) {
            attrib.setValue(Entities.escape(baseValue));
        }
    }

    /**
     * Check if the name of each attribute is a valid attribute name. If the name uses invalid
     * characters, the valid runs of characters are kept as separate attributes; the last one keeps
     * the value, the others get an empty value.
     *
     * @param element
     *            where the attributes reside
     */
    private void sanitizeAttributeNames(final Element element) {
        final Attributes sanitizedAttributes = new Attributes();

        // A name is a letter or underscore followed by letters, digits, underscore, hyphen, period,
        // colon.

        for (final Attribute attribute : element.attributes()) {

            // Escape values that contain markup
            escapeAttributeValue(attribute);
            // Read after escaping, so kept attributes carry the escaped value.
            final String name = attribute.getKey();
            final String value = attribute.getValue();

            // The pattern accepts ASCII only. Names holding other letters fail here but can still
            // survive below, because isNameChar accepts any Unicode letter or digit.
            if (name.matches("^[a-zA-Z_][a-zA-Z0-9-_:.]*$")) {
                // the whole name is valid, keep the attribute as it is
                sanitizedAttributes.add(name, value);
                continue;
            }
            // Skips everything before the first letter or underscore. A name with neither yields
            // nothing, and the attribute is dropped. Example: "1data?x=y" becomes data="", x=""
            // and y with the original value.
            int i = 0;
            final char[] chars = name.toCharArray();
            while (i < chars.length) {
                if (isNameStart(chars[i])) {
                    break;
                }
                i = i + 1;
            }
            StringBuilder sanitizedName = new StringBuilder();
            while (i < chars.length) {
                if (isNameChar(chars[i])) {
                    sanitizedName.append(chars[i]);
                } else {
                    // when encountering invalid char add the name in map if it has some length
                    if (sanitizedName.length() > 0) {
                        sanitizedAttributes.add(sanitizedName.toString(), "");
                        sanitizedName = new StringBuilder();
                    }
                }
                i = i + 1;
            }
            if (sanitizedName.length() > 0) {
                sanitizedAttributes.add(sanitizedName.toString(), value);
            }
        }
        // The attributes are replaced after the loop instead of being changed while they are
        // iterated.
        element.clearAttributes();
        element.attributes().addAll(sanitizedAttributes);
    }

    private boolean isNameChar(final char someChar) {
        return (Character.isLetterOrDigit(someChar) || someChar == '-' || someChar == '_' || someChar == '.' || someChar == ':');
    }

    private boolean isNameStart(final char someChar) {
        return (Character.isLetter(someChar) || someChar == '_');
    }

}
