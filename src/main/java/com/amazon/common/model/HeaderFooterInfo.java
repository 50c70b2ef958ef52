package com.amazon.common.model;

/**
 * The file names of the header and the footer of a converted document.
 */
public record HeaderFooterInfo(String headerFileName, String footerFileName) {
}
