/*
 * Builds an NCX navMap from the h1 and h2 headings in document order and writes it beside the
 * input file, so ch1.html gives ch1.ncx. A file whose name equals the header or footer file name,
 * or that has no heading, is skipped. A heading without an id gets one in doc, so the links in the
 * NCX match the changed document.
 */
package com.amazon.document.tasks;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

/**
 * Writes an NCX table of contents of the h1 and h2 headings beside the input file, giving each
 * heading without an id one.
 */
public class NCXGeneratorTask extends DocumentTask {

    @Override
    public void execute() {
        // getName drops the directories, so the match against the header and footer names works
        // for any input path.
        final String name = FilenameUtils.getName(inputFileName);
        final Elements headings = doc.select("h1, h2");
        if (headings.isEmpty() || name.equals(headerFooter.headerFileName()) || name.equals(headerFooter.footerFileName())) {
            return;
        }
        final Document ncx = Jsoup.parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "", Parser.xmlParser());
        final Element navMap = ncx.appendElement("ncx").attr("xmlns", "http://www.daisy.org/z3986/2005/ncx/")
            .attr("version", "2005-1").appendElement("navMap");
        // i counts from 1 and serves as the generated id suffix, the navPoint id and the
        // playOrder, so a third heading without an id becomes toc_3.
        for (int i = 1; i <= headings.size(); i++) {
            final Element heading = headings.get(i - 1);
            if (heading.id().isEmpty()) {
                heading.id("toc_" + i);
            }
            final Element navPoint = navMap.appendElement("navPoint").attr("id", "navPoint-" + i).attr("playOrder", "" + i);
            navPoint.appendElement("navLabel").appendElement("text").text(heading.text());
            // The link is inputFragment plus the heading's id, whether that id was kept or
            // generated.
            navPoint.appendElement("content").attr("src", inputFragment + "#" + heading.id());
        }
        try {
            FileUtils.writeStringToFile(new File(FilenameUtils.removeExtension(inputFileName) + ".ncx"),
                ncx.outerHtml(), StandardCharsets.UTF_8);
        } catch (final IOException e) {
            // execute cannot throw a checked exception, so a failed write is rethrown unchecked.
            throw new UncheckedIOException(e);
        }
    }
}
