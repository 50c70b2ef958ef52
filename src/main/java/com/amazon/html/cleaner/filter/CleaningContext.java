/*
 * Holds the parsed document, its file path and a Diagnostics that several contexts may share. Each
 * call to getDiagnostics makes this context's file the current one again, so a filter should fetch
 * diagnostics through its context right before recording, and not keep a reference across
 * contexts.
 */
package com.amazon.html.cleaner.filter;

import org.jsoup.nodes.Document;

/**
 * The document that the filters clean, the path of its file and the diagnostics they report to.
 */
public class CleaningContext {

    private final Document document;

    private final String filePath;

    private final Diagnostics diagnostics;

    public CleaningContext(final Document document, final String filePath, final Diagnostics diagnostics) {
        this.document = document;
        this.filePath = filePath;
        this.diagnostics = diagnostics;
    }

    public Document getDocument() {
        return document;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns the shared diagnostics with this context's file made the current one, so the issues
     * a filter records count against this file.
     */
    public Diagnostics getDiagnostics() {
        diagnostics.startFile(filePath);
        return diagnostics;
    }
}
