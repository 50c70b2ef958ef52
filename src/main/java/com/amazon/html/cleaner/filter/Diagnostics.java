package com.amazon.html.cleaner.filter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Element;

/**
 * Counts the issues found in each cleaned file.
 */
public class Diagnostics {

    private final Map<String, Integer> issueCounts = new LinkedHashMap<String, Integer>();

    private String currentFile;

    /** Registers the file, listed even with no issue, and makes it the current one. */
    public void startFile(final String filePath) {
        issueCounts.putIfAbsent(filePath, 0);
        currentFile = filePath;
    }

    /** Counts one issue against the current file. */
    public void recordIssue() {
        issueCounts.merge(currentFile, 1, Integer::sum);
    }

    /**
     * Records an issue when the element still carries an attribute whose value, lower-cased and
     * without whitespace and control characters, starts with "javascript:" or "vbscript:".
     */
    public void check(final Element element) {
        for (final Attribute attr : element.attributes()) {
            final String value = attr.getValue().toLowerCase(Locale.ENGLISH).replaceAll("[\\s\\u0000-\\u001F]", "");
            if (value.startsWith("javascript:") || value.startsWith("vbscript:")) {
                recordIssue();
                return;
            }
        }
    }

    /** Returns the issue count of each registered file, in the order they were started. */
    public Map<String, Integer> getIssueCounts() {
        return Collections.unmodifiableMap(issueCounts);
    }
}
