/*
 * Renders an XML reply with Chinese text through XsltView, using a small stylesheet written to a
 * temp file, and checks that each item becomes a paragraph.
 */
package com.fenlazo.wap.xslt;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.springframework.core.io.FileSystemResource;

public class XsltViewTest {

    @Test
    public void aReplyWithChineseTextRendersIntoXhtml() throws Exception {
        File xsl = File.createTempFile("pmlist", ".xsl");
        xsl.deleteOnExit();
        FileOutputStream out = new FileOutputStream(xsl);
        // The stylesheet turns every item element, at any depth, into a p inside html and body; it
        // is written as UTF-8 bytes to match its content.
        out.write(("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
                + "<xsl:template match=\"/\"><html><body><xsl:for-each select=\"//item\">"
                + "<p><xsl:value-of select=\".\"/></p></xsl:for-each></body></html></xsl:template>"
                + "</xsl:stylesheet>").getBytes("UTF-8"));
        out.close();
        XsltView view = new XsltView();
        view.setStylesheetLocation(new FileSystemResource(xsl));
        // Only fragments are checked with contains, so the XML declaration and output formatting
        // are left open by this test.
        String xhtml = view.render("<response><list><item>季度报告</item><item>会议通知</item></list></response>");
        assertTrue(xhtml, xhtml.contains("<p>季度报告</p>") && xhtml.contains("<p>会议通知</p>"));
    }
}
