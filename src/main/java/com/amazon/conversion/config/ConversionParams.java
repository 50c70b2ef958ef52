package com.amazon.conversion.config;

/**
 * The options of one conversion.
 */
public record ConversionParams(boolean keepFontFamilyReferences, boolean skipEditingCleanup) {
}
