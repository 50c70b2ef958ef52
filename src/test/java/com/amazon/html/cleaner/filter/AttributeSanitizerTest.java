/*
 * Runs AttributeSanitizer over one parsed document and checks the attributes left on an object and
 * a paragraph, plus the issue count recorded for the file.
 */
package com.amazon.html.cleaner.filter;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.junit.Test;

public class AttributeSanitizerTest {

    @Test
    public void sanitizesAttributes() {
        final Document doc = Jsoup.parse("<object data='movie.swf' type='x'></object>"
            + "<p 1onclick='x()' title='<b>x</b>' onmouseover='y()'>t</p><a href=' javascript:go()'>a</a>");
        final Element p = doc.selectFirst("p");
        p.attr("1data?x=y", "v");
        final Diagnostics diagnostics = new Diagnostics();

        new AttributeSanitizer().process(new CleaningContext(doc, "a.html", diagnostics));

        assertEquals("type=\"x\" data-amazn-data-attr=\"movie.swf\"", doc.selectFirst("object").attributes().html().trim());
        // Event handlers are removed, the title's markup is stored entity-encoded, and the name
        // 1data?x=y ends up as data, x and y="v".
        assertEquals("title=\"&amp;lt;b&amp;gt;x&amp;lt;/b&amp;gt;\" data=\"\" x=\"\" y=\"v\"", p.attributes().html().trim());
        // All the changes in a.html add up to a single count for that file.
        assertEquals(Map.of("a.html", 1), diagnostics.getIssueCounts());
    }
}
