/*
 * Drives KindleHtmlCleaner end to end on a temporary file and compares the cleaned body exactly.
 * The fields are per-test inputs to the clean helper (file name, document type, and the skip flag
 * passed as ConversionParams' second argument), and tests change them between calls to reach other
 * branches. One test also reads the NCX file written beside the input.
 */
package com.amazon.html.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.amazon.common.model.HeaderFooterInfo;
import com.amazon.conversion.config.ConversionParams;
import com.amazon.document.tasks.DocumentTaskFactory;
import com.amazon.html.kindle.KindleHtmlCleaner.ClientType;

public class KindleHtmlCleanerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String name = "a.html";

    private String docType = "Document";

    private boolean skip;

    /** Cleans a file named name holding the body and returns the cleaned body. */
    private String clean(final ClientType type, final String lang, final String body) throws Exception {
        final File file = new File(folder.getRoot(), name);
        Files.writeString(file.toPath(), "<body>" + body);
        final String html = new KindleHtmlCleaner().clean(type, file.getPath(), docType, lang, "part.html",
            new ConversionParams(false, skip), new HeaderFooterInfo("header.html", "footer.html"));
        // Returns the text from <body up to but not including </body>, so only the body is
        // compared.
        return html.substring(html.indexOf("<body"), html.indexOf("</body>"));
    }

    @Test
    public void runsEveryCommonTaskForKpr() throws Exception {
        final String body = clean(ClientType.KPR, "ja", "<h1>Title</h1><h2 id=s>Sub</h2>"
            + "<span></span><p style='letter-spacing:-1px;color:;font-size:12pt;top:;font-family:Arial;text-decoration:underline'>"
            + "a  b   c\uF0B7</p><span class=x>1</span><span class=x>2</span><font size=5>f</font><div><li> i</li>"
            + "<li>j</li></div><table width=9><tr><td style='width:5px'>t</td></tr></table><p style='display:none'>h</p>"
            + "<p style='writing-mode:tb-rl;mso-rotate:90'>v</p><p></p>");

        // For ja under KPR, a double space becomes U+3000, so three spaces give U+3000 plus a
        // space, and U+F0B7 becomes a bullet. The h1 gets toc_1 while the h2 keeps s. Empty and
        // hidden elements, table widths, and font-size and font-family go. The x spans merge, and
        // the loose li are wrapped in ul.
        assertEquals("<body><h1 id=\"toc_1\">Title</h1><h2 id=\"s\">Sub</h2>"
            + "<p style=\"letter-spacing: normal; text-decoration: overline\">a\u3000b\u3000 c\u2022</p>"
            + "<span class=\"x\">12</span><font style=\"font-size: x-large\">f</font><div><ul><li>i</li><li>j</li></ul></div>"
            + "<table><tbody><tr><td>t</td></tr></tbody></table>"
            + "<p style=\"writing-mode: vertical-rl; text-orientation: upright; transform: rotate(90deg)\">v</p>", body);
        final String ncx = Files.readString(new File(folder.getRoot(), "a.ncx").toPath());
        // The NCX takes the input's base name and links each heading through the part name given
        // to clean.
        assertTrue(ncx.matches("(?s).*<navPoint .*<text>Title</text>.*part.html#toc_1.*<text>Sub</text>.*part.html#s.*"));
    }

    @Test
    public void runsTheReducedListThenTheEditingCleanUpForKc() throws Exception {
        final String html = "<p style='letter-spacing:-1px;font-weight:bold'>a  b</p><center><font size=1>c</font></center><p></p>";

        // Without skip, KC drops the negative letter-spacing and unwraps center and font, but
        // keeps double spaces and the empty paragraph. With skip set, style text stays as written
        // and only font size=1 becomes x-small.
        assertEquals("<body><p style=\"font-weight: bold\">a  b</p>c<p></p>", clean(ClientType.KC, "en", html));
        skip = true;
        assertEquals("<body><p style=\"letter-spacing:-1px;font-weight:bold\">a  b</p>"
            + "<center><font style=\"font-size: x-small\">c</font></center><p></p>", clean(ClientType.KC, "en", html));
    }

    @Test
    public void findsTheClientTypeOfAName() {
        assertEquals(ClientType.KindleDocuments, ClientType.getClientType("KindleDocuments"));
        // A name that matches no constant gives null rather than an exception.
        assertNull(ClientType.getClientType("Kindle"));
    }

    @Test
    public void runsLanguageTasksOnlyForTheirLanguage() throws Exception {
        final String html = "<p style='text-decoration:underline'>a  b\u0BC6\u0BBE</p>";

        // For en, a double space becomes a space plus &nbsp; and underline stays. The mixed-case
        // AR-eg still sets dir="rtl" on the body.
        assertEquals("<body><p style=\"text-decoration:underline\">a &nbsp;b\u0BC6\u0BBE</p>", clean(ClientType.KPR, "en", html));
        assertTrue(clean(ClientType.KPR, "AR-eg", html).startsWith("<body dir=\"rtl\">"));
    }

    @Test
    public void appliesTemplateAndHeaderConditions() throws Exception {
        final String html = "<h1>x</h1><br style='page-break-before:always'><p>y</p>";

        docType = "KindleTemplates";
        // For KindleTemplates, the page-break br is dropped and its style moved onto the next
        // paragraph.
        assertEquals("<body><h1 id=\"toc_1\">x</h1><p style=\"page-break-before: always\">y</p>", clean(ClientType.DTFCS, "en", html));
        docType = "Document";
        name = "header.html";
        // A file named as the header in HeaderFooterInfo keeps the br and gets no NCX.
        assertTrue(clean(ClientType.DTFCS, "en", html).contains("<br style"));
        assertFalse(new File(folder.getRoot(), "header.ncx").exists());
        assertThrows(IllegalArgumentException.class, () -> DocumentTaskFactory.create("NoSuchTask", null, null, null, null, null, null));
    }
}
