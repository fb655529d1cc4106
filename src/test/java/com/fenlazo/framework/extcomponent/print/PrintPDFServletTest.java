/*
 * Runs the report servlets against the real webapp directory. Report templates are read from it
 * and generated files are written under report/reportfiles. print() sets up PrintPDFServlet with a
 * context rooted at src/main/webapp and passes the report settings in a theMap request attribute,
 * not as request parameters. One test covers each file output type, one covers streaming and the
 * rejection of a path in the report name, and one covers fill failures. The last test uses
 * PrintBeanDatasourceServlet with rows taken from a beanList attribute.
 */
package com.fenlazo.framework.extcomponent.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import java.nio.file.Files;
import org.junit.AfterClass;
import org.junit.Test;
import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.util.PDFTextStripper;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.wap.logger.pojo.Logger;

/** Reports filled from the database (PrintPDFServlet) in each output type, from report/templates; a report filled from beans (PrintBeanDatasourceServlet). */
public class PrintPDFServletTest extends ApplicationTestCase {

    /**
     * The path is made absolute so that both the servlet context and the checks on generated files
     * point at the same directory.
     */
    private static final File WEBAPP = new File("src/main/webapp").getAbsoluteFile();
    /**
     * Each pair holds a print_type code and the file it should produce under report/reportfiles.
     * Types 5 and 10 are tested separately, because they do not produce a file.
     */
    private static final String[][] OUTPUTS = {{"1", "pdf/printtest.pdf"}, {"2", "excel/printtest.xls"},
            {"3", "excel/printtest.jxl.xls"}, {"4", "html/printtest.htm"}, {"6", "rtf/printtest.rtf"},
            {"7", "xml/printtest.xml"}, {"8", "csv/printtest.csv"}, {"9", "odt/printtest.odt"}};

    /**
     * The generated files are removed after all tests. File.delete removes the htm_files directory
     * only when it is empty.
     */
    @AfterClass
    public static void removeOutputs() {
        for (String[] output : OUTPUTS) {
            new File(WEBAPP, "report/reportfiles/" + output[1]).delete();
        }
        new File(WEBAPP, "report/reportfiles/html/printtest.htm_files").delete();
    }

    private static MockHttpServletResponse print(String type, String reportName) throws Exception {
        return print(type, reportName, "userList");
    }

    private static MockHttpServletResponse print(String type, String reportName, String template) throws Exception {
        // A FileSystemResourceLoader lets the servlet resolve real paths under the webapp.
        MockServletContext context = new MockServletContext("file:" + WEBAPP, new FileSystemResourceLoader());
        PrintPDFServlet servlet = new PrintPDFServlet();
        servlet.init(new MockServletConfig(context));
        MockHttpServletRequest request = new MockHttpServletRequest(context, "GET", "/printPDFServlet");
        HashMap theMap = new HashMap();
        theMap.put("template_name", template);
        theMap.put("print_type", type);
        theMap.put("report_name", reportName);
        theMap.put("title_name", "Users");
        theMap.put("userpath", "%00000001%");
        request.setAttribute("theMap", theMap);
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.doGet(request, response);
        return response;
    }

    @Test
    public void aReportIsWrittenInEachTypeAndTheBrowserSentToIt() throws Exception {
        for (String[] output : OUTPUTS) {
            MockHttpServletResponse response = print(output[0], "printtest");
            // Each file type answers with a redirect to the generated file, and that file must not
            // be empty.
            assertEquals("/report/reportfiles/" + output[1], response.getRedirectedUrl());
            File file = new File(WEBAPP, "report/reportfiles/" + output[1]);
            assertTrue(output[1], file.length() > 0);
        }
        // The CSV output is read as UTF-8 and must contain the admin user's row.
        assertTrue(new String(Files.readAllBytes(new File(WEBAPP, "report/reportfiles/csv/printtest.csv").toPath()), "UTF-8").contains("admin"));
    }

    @Test
    public void aPdfIsStreamedAndAReportNameWithAPathIsRefused() throws Exception {
        // Type 5 streams the PDF in the response itself, so the first four bytes must be the
        // "%PDF" header.
        MockHttpServletResponse streamed = print("5", "printtest");
        assertEquals("application/pdf", streamed.getContentType());
        assertTrue(new String(streamed.getContentAsByteArray(), 0, 4).equals("%PDF"));
        // A report_name containing a path segment gets a 400 response.
        assertEquals(400, print("1", "../printtest").getStatus());
    }

    @Test
    public void aReportThatCannotBeFilledAnswers500InsteadOfSendingTheBrowserToAFile() throws Exception {
        // An unknown template cannot be filled. The servlet answers 500 and does not redirect.
        MockHttpServletResponse response = print("2", "printtest", "noSuchTemplate");
        assertEquals(500, response.getStatus());
        assertNull(response.getRedirectedUrl());
        // printing on the server, which has no printer here
        assertEquals(500, print("10", "printtest").getStatus());
    }

    @Test
    public void aReportFilledFromBeansIsStreamedWithItsRows() throws Exception {
        MockServletContext context = new MockServletContext("file:" + WEBAPP, new FileSystemResourceLoader());
        // This servlet fills the report from the beans in the beanList attribute rather than from
        // the database.
        PrintBeanDatasourceServlet servlet = new PrintBeanDatasourceServlet();
        servlet.init(new MockServletConfig(context));
        MockHttpServletRequest request = new MockHttpServletRequest(context, "GET", "/printBeanDatasourceServlet");
        HashMap theMap = new HashMap();
        theMap.put("template_name", "operatelogger");
        theMap.put("print_type", "2");
        theMap.put("report_name", "beantest");
        theMap.put("title_name", "Log");
        request.setAttribute("theMap", theMap);
        Logger row = new Logger();
        row.setVOperatorname("streamedOperator");
        request.setAttribute("beanList", Arrays.asList(row));
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.doGet(request, response);
        // Even with print_type 2, the servlet streams a PDF.
        assertEquals("application/pdf", response.getContentType());
        // PDFBox extracts the PDF's text so the test can check that the bean's operator name was
        // rendered.
        PDDocument pdf = PDDocument.load(new ByteArrayInputStream(response.getContentAsByteArray()));
        try {
            assertTrue(new PDFTextStripper().getText(pdf).contains("streamedOperator"));
        } finally {
            pdf.close();
        }
        // printing on the server, which has no printer here
        theMap.put("print_type", "10");
        // The request still holds the same theMap object, so changing print_type above takes
        // effect without setting the attribute again.
        response = new MockHttpServletResponse();
        servlet.doGet(request, response);
        assertEquals(500, response.getStatus());
    }
}
