package com.amazon.html.cleaner.filter;

import java.util.Locale;

import org.apache.commons.io.FilenameUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

import com.amazon.epub.processor.util.HtmlConstants;
import com.amazon.epub.processor.util.UrlPathUtils;
import com.amazon.logging.EventLogger;
import com.amazon.logging.EventLoggerFactory;
import com.amazon.messages.MessageCode;

/**
 * Removes dangerous HTML content from the document.
 */
public class DangerousElementRemover implements HtmlFilter {

    private static final EventLogger log = EventLoggerFactory.getLogger();

    private static final String eventPrefix = "on";
    
    private static final String javascriptScheme = "javascript:";
    
    private static final String vbscriptScheme = "vbscript:";
    
    private static final char colon = ':';
    
    private static final String queryPattern = "[?#]";

    @Override
    public void process(final CleaningContext context) {

        final Document doc = context.getDocument();

        // remove the dangerous tags
        for (final String dangerousTag : HtmlConstants.DANGEROUS_TAGS) {
            if ("embed".equals(dangerousTag)) {
                removeEmbeds(doc);
                continue;
            }
            final Elements tagsToRemove = doc.select(dangerousTag);
            if (!tagsToRemove.isEmpty()) {
                log.info(MessageCode.EPUB_PROCESSOR_GENERAL_INFO,
                    "Removed " + tagsToRemove.size() + " <" + dangerousTag + "> tag(s)");
            }
            tagsToRemove.remove();
        }

        final Elements metaElements = doc.select("meta[http-equiv]");
        for (final Element meta : metaElements) {
            if (meta.attr("http-equiv").trim().equalsIgnoreCase("refresh")) {
                meta.remove();
            }
        }
        
        for (final Element style : doc.select("style")) {
            if (containsScript(style.data())) {
                style.remove();
                log.info(MessageCode.EPUB_PROCESSOR_GENERAL_INFO,
                    "Removed mutation-XSS weaponized <style> element revealing a JavaScript executor in file "
                            + FilenameUtils.getName(context.getFilePath()));
                context.getDiagnostics().recordIssue();
            }
        }
    }

    /**
     * Removes <embed> tags except those referencing an SVG document inside the EPUB.
     */
    private static void removeEmbeds(final Document doc) {
        int removed = 0;
        int kept = 0;
        for (final Element embed : doc.select("embed")) {
            if (isRetainedSvg(embed)) {
                kept++;
                continue;
            }
            embed.remove();
            removed++;
        }
        if (removed > 0 || kept > 0) {
            log.info(MessageCode.EPUB_PROCESSOR_GENERAL_INFO,
                "Removed " + removed + " <embed> tag(s), retained " + kept + " referencing an in-epub SVG");
        }
    }

    /**
     * True when the decoded src of the <embed> is a relative path without any ':' whose
     * extension is svg.
     */
    private static boolean isRetainedSvg(final Element embed) {
        final String decoded = UrlPathUtils.decode(embed.attr("src").replaceAll("[\\s\\u0000-\\u001F]", ""));
        if (decoded.isEmpty()) {
            return false;
        }
        // An absolute/opaque URL -- any scheme here is a colon before the query -- is untrusted:
        // it can load script or resolve outside the package.
        if (decoded.indexOf(colon) >= 0) {
            return false;
        }
        // A leading '/' or '\' is root- or protocol-relative.
        if (decoded.startsWith("/") || decoded.startsWith("\\")) {
            return false;
        }
        // Only the resource path matters for the suffix check. Drop any query/fragment so a
        // "?"/"#" tail cannot disguise a non-.svg target (e.g. "img.jpg#fragment.svg").
        final String path = decoded.split(queryPattern, 2)[0];
        return "svg".equalsIgnoreCase(FilenameUtils.getExtension(path));
    }

    /**
     * Returns true if {@code data} parses to a dangerous tag or to an attribute whose lowercase key starts with
     * "on" or whose lowercase value, with whitespace and control characters removed, begins with "javascript:" or
     * "vbscript:".
     */
    private boolean containsScript(final String data) {
        if (data == null || data.isEmpty()) {
            return false;
        }
        final Document parsed = Jsoup.parse(data, "", Parser.htmlParser());
        for (final Element element : parsed.getAllElements()) {
            if (HtmlConstants.DANGEROUS_TAGS.contains(element.normalName())) {
                return true;
            }
            for (final Attribute attr : element.attributes()) {
                if (attr.getKey().toLowerCase(Locale.ENGLISH).startsWith(eventPrefix)) {
                    return true;
                }
                final String value = attr.getValue() == null ? "" : attr.getValue()
                        .toLowerCase(Locale.ENGLISH)
                        .replaceAll("[\\s\\u0000-\\u001F]", "");
                if (value.startsWith(javascriptScheme) || value.startsWith(vbscriptScheme)) {
                    return true;
                }
            }
        }
        return false;
    }
}
