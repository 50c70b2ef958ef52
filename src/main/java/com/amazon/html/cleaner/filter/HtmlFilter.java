/*
 * Implementations get everything they work on through the one CleaningContext argument.
 */
package com.amazon.html.cleaner.filter;

/**
 * A step that cleans one parsed HTML document in place.
 */
public interface HtmlFilter {

    void process(CleaningContext context);
}
