/*
 * Drives PoiExcelIntoDbServlet with mock requests that name a table and an .xls path, then checks
 * the phone bindings and the operation log. The sheet helper writes workbooks into the folder
 * given by import.filePath, importFile runs the servlet, and each test deletes its files in
 * finally. The first test walks through inputs that must leave the existing bindings untouched,
 * then a valid import that must replace them without touching the log rows.
 */
package com.fenlazo.wap.tool.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.wap.logger.LogUtil;
import com.fenlazo.wap.logger.pojo.Logger;
import com.fenlazo.wap.logger.service.LoggerService;
import com.fenlazo.wap.security.bind.service.WxyyUserBindPhoneService;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;

public class PoiExcelIntoDbServletTest extends ApplicationTestCase {

    /**
     * The servlet is called directly through doGet with a fresh response each time, and the file
     * parameter carries the path exactly as File.getPath gives it.
     */
    private static void importFile(String table, File file) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/wap/poiExcelIntoDbServlet");
        request.addParameter("table", table);
        request.addParameter("file", file.getPath());
        new PoiExcelIntoDbServlet().doGet(request, new MockHttpServletResponse());
    }

    @Test
    public void theBindingsOfTheSheetReplaceTheOldOnesAndTheOperationLogStays() throws Exception {
        WxyyUserBindPhoneService bindings = (WxyyUserBindPhoneService) bean("wxyyUserBindPhoneService");
        // This binding is not in the sheet, so its absence after the valid import shows that old
        // bindings are replaced rather than merged.
        bindings.userBindPhone("13955550009", "Old", "guest0", "");
        Logger row = new Logger();
        // The log row gets its own corp id so the final query counts it alone; a count of exactly
        // 1 shows the import neither removed nor added rows under it.
        row.setVCorpid("poitest");
        LogUtil.recordWap(row);
        File file = sheet(new String[] {"13955550001", "guest1"}, new String[] {"13955550002", "guest2"});
        File outside = File.createTempFile("bind", ".xls");
        try {
            // An unknown table name imports nothing, so the seeded binding is still there.
            importFile("unknown", file);
            assertTrue(bindings.isExist("13955550009"));
            // a sheet outside the import folder is not read
            Files.copy(file.toPath(), outside.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // outside holds the same bytes but sits in the default temp folder, not the import
            // folder.
            importFile("bind", outside);
            assertTrue(bindings.isExist("13955550009"));
            // nor is a mistyped name in it, and the bindings stay
            try {
                // The empty catch lets the test pass whether the servlet throws
                // IllegalStateException or returns quietly; in both cases the check below must
                // still find the binding.
                importFile("bind", new File(file.getParentFile(), "missing.xls"));
            } catch (IllegalStateException expected) {
            }
            assertTrue(bindings.isExist("13955550009"));
            importFile("bind", file);
        } finally {
            file.delete();
            outside.delete();
        }
        // Only after the valid import is the seeded number gone and the sheet's rows present.
        assertTrue(!bindings.isExist("13955550009"));
        assertEquals("guest2", bindings.getWxyyUserBindingPhone("13955550002").getUsername());
        List logged = ((LoggerService) bean("loggerService")).findByOutQuery("from Logger a where a.VCorpid=?",
                new Object[] {"poitest"});
        assertEquals(1, logged.size());
    }

    @Test
    public void aBlankRowLosesNoBindingAfterIt() throws Exception {
        // The null middle row leaves row 1 uncreated; finding the third row's binding shows the
        // import keeps going past a gap instead of stopping at the first missing row.
        File file = sheet(new String[] {"13955550010", "gap0"}, null, new String[] {"13955550012", "gap2"});
        try {
            importFile("bind", file);
        } finally {
            file.delete();
        }
        WxyyUserBindPhoneService bindings = (WxyyUserBindPhoneService) bean("wxyyUserBindPhoneService");
        assertEquals("gap2", bindings.getWxyyUserBindingPhone("13955550012").getUsername());
    }

    /** A workbook with one sheet "Sheet 1" of phone and login name rows, in a new file of the import folder; a null row stays blank. */
    private static File sheet(String[]... rows) throws Exception {
        HSSFWorkbook book = new HSSFWorkbook();
        book.createSheet("Sheet 1");
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] != null) {
                HSSFRow r = book.getSheet("Sheet 1").createRow(i);
                // Both values are written as rich text, so phone numbers land in text cells, not
                // numeric ones; the cell index takes a short in this HSSF API.
                r.createCell((short) 0).setCellValue(new HSSFRichTextString(rows[i][0]));
                r.createCell((short) 1).setCellValue(new HSSFRichTextString(rows[i][1]));
            }
        }
        // The file must sit in the import folder, because the servlet skips sheets outside it;
        // mkdirs creates the folder when it does not yet exist.
        File folder = new File(WapPropertiesTool.getPropertiesValueByKey("import.filePath"));
        folder.mkdirs();
        // createTempFile gives each sheet a unique name, so the two tests never overwrite each
        // other's files.
        File file = File.createTempFile("bind", ".xls", folder);
        FileOutputStream out = new FileOutputStream(file);
        book.write(out);
        out.close();
        return file;
    }
}
