/*
 * Base of the document clean-up rules. DocumentTaskFactory fills the package-private fields after
 * construction; the caller then runs execute, which changes doc in place. A subclass either
 * overrides execute, or keeps the default loop and overrides only editStyle, which gets each
 * styled element with its declarations as a mutable ordered map. The static helpers parse and
 * rebuild style attributes, collect text nodes and read a property in lower case; readStyle and
 * writeStyle are public for tasks outside this package.
 */
package com.amazon.document.tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeTraversor;

import com.amazon.common.model.HeaderFooterInfo;

/**
 * A named clean-up rule that changes one document in place, with the values DocumentTaskFactory hands it.
 */
public abstract class DocumentTask {

    /**
     * Set only by DocumentTaskFactory after construction, so all these fields are still null while
     * a constructor runs.
     */
    Document doc;

    String inputDocType;

    String inputLang;

    String inputFragment;

    String inputFileName;

    HeaderFooterInfo headerFooter;

    /**
     * Applies the rule; by default it writes back what editStyle changes in each styled element.
     */
    public void execute() {
        for (final Element element : doc.select("[style]")) {
            final Map<String, String> style = readStyle(element);
            // The copy lets an attribute that editStyle leaves alone keep its text, instead of
            // being rewritten into the normalized form.
            final Map<String, String> before = new LinkedHashMap<String, String>(style);
            editStyle(element, style);
            if (!style.equals(before)) {
                writeStyle(element, style);
            }
        }
    }

    /**
     * An empty hook, so the default execute leaves every element as it is unless a subclass
     * overrides this.
     */
    void editStyle(final Element element, final Map<String, String> style) {
    }

    /** True when the input language starts with the code, ignoring case. */
    boolean isLanguage(final String code) {
        // A prefix match only: ja-JP and JA both match ja, and a null language matches nothing.
        return inputLang != null && inputLang.regionMatches(true, 0, code, 0, code.length());
    }

    /** Returns the text nodes below the root in document order. */
    static List<TextNode> textNodes(final Element root) {
        final List<TextNode> nodes = new ArrayList<TextNode>();
        // Collecting into a list first lets callers replace node text after the walk, not while it
        // runs.
        NodeTraversor.traverse((node, depth) -> {
            if (node instanceof TextNode) {
                nodes.add((TextNode) node);
            }
        }, root);
        return nodes;
    }

    /** Returns the lower-cased value of the property, or "" when it is not declared. */
    static String value(final Map<String, String> style, final String property) {
        return style.getOrDefault(property, "").toLowerCase(Locale.ENGLISH);
    }

    /** Reads the style attribute as its declarations in order, keyed by lower-cased property. */
    public static Map<String, String> readStyle(final Element element) {
        final Map<String, String> style = new LinkedHashMap<String, String>();
        // Example: COLOR:Red;;font-size gives color mapped to Red and font-size mapped to an empty
        // value; blank pieces are skipped and values keep their case.
        for (final String declaration : element.attr("style").split(";")) {
            if (declaration.isBlank()) {
                continue;
            }
            final int colon = declaration.indexOf(':');
            final String property = colon < 0 ? declaration : declaration.substring(0, colon);
            // A repeated property keeps its first place in the map but takes the later value.
            style.put(property.trim().toLowerCase(Locale.ENGLISH), colon < 0 ? "" : declaration.substring(colon + 1).trim());
        }
        return style;
    }

    /** Writes the declarations to the style attribute, removing it when none is left. */
    public static void writeStyle(final Element element, final Map<String, String> style) {
        if (style.isEmpty()) {
            element.removeAttr("style");
            return;
        }
        final StringBuilder text = new StringBuilder();
        for (final Map.Entry<String, String> declaration : style.entrySet()) {
            // Joins each property: value pair with "; ", so the example above is written back as
            // color: Red; font-size: with nothing after the last colon.
            text.append(text.length() == 0 ? "" : "; ").append(declaration.getKey()).append(": ").append(declaration.getValue());
        }
        element.attr("style", text.toString());
    }
}
