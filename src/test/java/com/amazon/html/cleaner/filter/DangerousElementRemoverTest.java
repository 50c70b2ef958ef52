package com.amazon.html.cleaner.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;

public class DangerousElementRemoverTest {

    private static Document clean(final String html, final String path, final Diagnostics diagnostics) {
        final Document doc = Jsoup.parse(html);
        new DangerousElementRemover().process(new CleaningContext(doc, path, diagnostics));
        return doc;
    }

    @Test
    public void removesDangerousContent() {
        final Diagnostics diagnostics = new Diagnostics();
        final Document doc = clean("<head><meta http-equiv=' Refresh ' content='0;url=x'>"
            + "<style>p{color:red}</style><style><img src=x onerror=alert(1)></style></head>"
            + "<body><script>x()</script><iframe src=a></iframe>"
            + "<embed id=keep src='img/a.svg'><embed src='img.jpg#x.svg'><embed src='http://h/a.svg'>"
            + "<embed src='/a.svg'><embed src=' java\tscript:alert(1)//a.svg'>"
            + "<embed id=decoded src='b%2Esvg'><embed src='javascript%3Aalert(1)//a.svg'></body>", "a.html", diagnostics);

        assertTrue(doc.select("script, iframe, meta").isEmpty());
        assertEquals("[keep, decoded]", doc.select("embed").eachAttr("id").toString());
        assertEquals("p{color:red}", doc.select("style").get(0).data());
        assertEquals(1, doc.select("style").size());
        assertEquals(Map.of("a.html", 1), diagnostics.getIssueCounts());
    }

    @Test
    public void countsIssuesAgainstEachFileOfASharedDiagnostics() {
        final Diagnostics diagnostics = new Diagnostics();
        final Document first = Jsoup.parse("<a href='JavaScript:x()'>a</a>");
        new AttributeSanitizer().process(new CleaningContext(first, "first.html", diagnostics));
        clean("<style>a{background:url(javascript:x)}</style><style><a href=' vbscript:x'></style>",
            "second.html", diagnostics);
        new AttributeSanitizer().process(new CleaningContext(Jsoup.parse("<p>x</p>"), "third.html", diagnostics));

        assertEquals("{first.html=1, second.html=1, third.html=0}", diagnostics.getIssueCounts().toString());
    }
}
