/*
 * Runs DangerousElementRemover over a document holding scripts, frames, a refresh meta, styles and
 * SVG embeds. It checks what survives and how issues are tallied per file in a Diagnostics object
 * shared with an earlier sanitizer run.
 */
package com.amazon.html.cleaner.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;

public class DangerousElementRemoverTest {

    @Test
    public void removesDangerousContentAndCountsTheIssueAgainstItsFile() {
        final Diagnostics diagnostics = new Diagnostics();
        // Records one issue against first.html first, so the last assertion shows counts kept
        // apart per file, in insertion order.
        new AttributeSanitizer().process(new CleaningContext(Jsoup.parse("<a href='JavaScript:x()'>a</a>"), "first.html", diagnostics));
        final Document doc = Jsoup.parse("<head><meta http-equiv=' Refresh ' content='0;url=x'>"
            + "<style>p{color:red}</style><style><img src=x onerror=alert(1)></style></head>"
            + "<body><script>x()</script><iframe src=a></iframe>"
            + "<embed src='img/a.svg'><embed src='img.jpg#x.svg'><embed src='http://h/a.svg'>"
            + "<embed src='/a.svg'><embed src='\\\\h/a.svg'><embed src=' java\tscript:alert(1)//a.svg'>"
            + "<embed src='b%2Esvg'><embed src='javascript%3Aalert(1)//a.svg'></body>");

        new DangerousElementRemover().process(new CleaningContext(doc, "a.html", diagnostics));

        assertTrue(doc.select("script, iframe, meta").isEmpty());
        // Of the embeds, only img/a.svg and b%2Esvg remain. Fragments, absolute or
        // protocol-relative paths, backslash hosts and javascript URLs, even with a tab or %3A,
        // are removed.
        assertEquals("[img/a.svg, b%2Esvg]", doc.select("embed").eachAttr("src").toString());
        // A style whose text holds markup is removed, while plain CSS is kept.
        assertEquals("<style>p{color:red}</style>", doc.select("style").outerHtml());
        assertEquals("{first.html=1, a.html=1}", diagnostics.getIssueCounts().toString());
    }
}
