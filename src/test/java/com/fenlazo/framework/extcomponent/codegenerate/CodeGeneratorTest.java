/*
 * Runs the code generator wizard end to end on a table created in the test database and writes the
 * output into a temporary project folder. The first test checks the generated sources,
 * configuration, page metadata and business modules, then rolls the generation back through the
 * generation log. The second test points the wizard at a project root that does not exist and
 * checks that the error is reported, that no module is created and that the log names the failed
 * step. The shared log file is copied before each test and written back afterwards, and the page
 * metadata for both test tables is deleted, so a rerun starts from the same files.
 */
package com.fenlazo.framework.extcomponent.codegenerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.framework.extcomponent.codegenerate.action.CodeGenerateLogAction;
import com.fenlazo.framework.extcomponent.codegenerate.action.CodegenAction;
import com.fenlazo.framework.extcomponent.codegenerate.pojo.LogItemBean;
import com.fenlazo.framework.extcomponent.tree.TreeServlet;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

/** J7, J8, J10: the wizard generates a module from a table into a project, and the log rolls it back. */
public class CodeGeneratorTest extends ApplicationTestCase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Relative path, resolved against the working directory in which the tests run; keepLog fails
     * if this file does not exist.
     */
    private final File log = new File("eway-home/codegenerate/log.xml");

    /**
     * Bytes of the log taken in keepLog; restore writes them back so the log entries added by a
     * test do not remain.
     */
    private byte[] logBefore;

    @Before
    public void keepLog() throws Exception {
        logBefore = Files.readAllBytes(log.toPath());
    }

    @After
    public void restore() throws Exception {
        SecurityContextHolder.clearContext();
        Files.write(log.toPath(), logBefore);
        // Deleted whether or not the test created them; File.delete just returns false for a
        // missing file.
        for (String table : new String[] {"cg_book", "cg_pen"}) {
            new File("eway-home/pagemeta/" + table + ".xml").delete();
        }
    }

    private static ActionProxy run(String name, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return runAction("/codegenerate", name, request);
    }

    /** A project like this one: only its xwork.xml is needed. */
    private File project() throws Exception {
        // The generator edits this copy of xwork.xml: the first test checks that an include of the
        // generated xwork file is added, and that it is gone again after the rollback.
        File project = folder.newFolder("project");
        File resources = new File(project, "src/main/resources");
        resources.mkdirs();
        Files.copy(new File("src/main/resources/xwork.xml").toPath(), new File(resources, "xwork.xml").toPath());
        return project;
    }

    /**
     * Replays the wizard with the same module parameters on every step. Step 2 returns the tables
     * on offer and the id of this generation. Step 3, given that id and the table, must answer
     * "step". Step 100 also sends the id as a plain "id" parameter and returns the final proxy,
     * whose result the callers check. For "CG_BOOK" this gives package com.example.cg_book and
     * view base /cg_book.
     */
    private static ActionProxy generate(String table, String title, String projectDir, String mode) throws Exception {
        String[] module = {"codeGenerateInfo.moduleCnName", title, "codeGenerateInfo.parentModuleName", "system", "codeGenerateInfo.parentModuleCnName", "System",
            "codeGenerateInfo.projectDir", projectDir, "codeGenerateInfo.packageName", "com.example." + table.toLowerCase(),
            "codeGenerateInfo.viewBase", "/" + table.toLowerCase(), "codeGenerateInfo.mode", mode,
            "codeGenerateInfo.commonQuery", "n", "codeGenerateInfo.autoBuild", "true", "codeGenerateInfo.otherTableInfo", "",
            "codeGenerateInfo.mainTableInfo", "", "codeGenerateInfo.jarFileName", ""};
        CodegenAction step2 = (CodegenAction) run("codegen", concat(module, "step", "2")).getAction();
        assertTrue(step2.getTables().contains(table));
        // the application's own (mapped) tables are not offered
        assertFalse(step2.getTables().contains("ORGMODEL_USER"));
        String id = step2.getId();
        ActionProxy step3 = run("codegen", concat(module, "step", "3", "codeGenerateInfo.id", id, "codeGenerateInfo.tableName", table));
        assertEquals("step", step3.getInvocation().getResultCode());
        return run("codegen", concat(module, "step", "100", "id", id, "codeGenerateInfo.id", id, "codeGenerateInfo.tableName", table));
    }

    /** The names of the modules under the module of this name. */
    private static List<String> childNames(String parent) {
        // Resolves the parent by name, then collects the names of its children in the order the
        // service returns them.
        BizModuleService modules = (BizModuleService) bean("bizModuleService");
        List<String> names = new java.util.ArrayList<String>();
        for (Object child : modules.getChildBizModules(modules.getBizModuleByName(parent).getId())) {
            names.add(((BizModule) child).getName());
        }
        return names;
    }

    /** The menu tree (MenuImpl through /treeServlet) under the module of this id, as the admin sees it. */
    private static String menu(String id) throws Exception {
        // Same servlet as the module tree but with the menu kind and action=admin, so the output
        // is the menu as the admin sees it.
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/treeServlet");
        request.addParameter("kind", "com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.tree.MenuImpl");
        request.addParameter("id", id);
        request.addParameter("action", "admin");
        MockHttpServletResponse response = new MockHttpServletResponse();
        new TreeServlet().service(request, response);
        return response.getContentAsString();
    }

    private static String[] concat(String[] a, String... b) {
        // copyOf pads a to the full length, and arraycopy fills the tail with b; concat({"a","b"},
        // "c", "d") gives {"a","b","c","d"}.
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static String read(File project, String path) throws Exception {
        // Reads a generated file as UTF-8, relative to the project root.
        return new String(Files.readAllBytes(new File(project, path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void generatesACompilingModuleWithItsMenuAndRollsItBack() throws Exception {
        ((JdbcTemplate) bean("jdbcTemplate")).execute(
                "create table CG_BOOK (ID varchar(32) primary key, TITLE varchar(200), AUTHOR varchar(100))");
        MockHttpServletResponse columns = new MockHttpServletResponse();
        MockHttpServletRequest columnRequest = new MockHttpServletRequest("GET", "/columnServlet");
        columnRequest.addParameter("tablename", "CG_BOOK");
        new ColumnServlet().service(columnRequest, columns);
        // ColumnServlet answers with the table's column names joined by "|", in the order the
        // table declares them.
        assertEquals("ID|TITLE|AUTHOR", columns.getContentAsString());

        File project = project();
        // the wizard's name check looks the module up before it exists
        run("checkModuleName", "ModuleCnName", "cg_book");
        ActionProxy done = generate("CG_BOOK", "Books", project.getAbsolutePath(), "y");
        assertEquals("success", done.getInvocation().getResultCode());

        // The class name CgBook is built from CG_BOOK, while the field keeps the column's
        // upper-case name TITLE; the mapping below carries AUTHOR's varchar(100) as length="100".
        String po = read(project, "src/main/java/com/example/cg_book/po/CgBook.java");
        assertTrue(po.contains("private String TITLE;"));
        assertTrue(read(project, "src/main/resources/mappings/cg_book.hbm.xml").contains("column=\"AUTHOR\" length=\"100\""));
        assertTrue(read(project, "src/main/resources/xwork.xml").contains("xwork_cg_book.xml"));
        // The action namespace is "/cgbook", without the underscore, while the package, webapp
        // folder and file names keep "cg_book".
        assertTrue(read(project, "src/main/resources/xwork_cg_book.xml").contains("namespace=\"/cgbook\""));
        assertTrue(new File(project, "src/main/webapp/cg_book/cgBookEdit.jsp").isFile());
        assertTrue(new File(project, "cg_book/conf/cg_book_workflowDefination.xml").isFile());
        assertTrue(new File("eway-home/pagemeta/cg_book.xml").isFile());

        // the generated sources compile against the application
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // Compiles the four generated classes into a fresh folder, using the test's own class path
        // so they are built against the application's classes; javac.run returns 0 only when
        // compilation succeeds.
        List<String> args = new java.util.ArrayList<String>(Arrays.asList("-d", folder.newFolder("classes").getPath(),
                "-cp", System.getProperty("java.class.path")));
        for (String kind : new String[] {"po/CgBook", "services/CgBookService", "services/CgBookServiceImpl", "action/CgBookAction"}) {
            args.add(new File(project, "src/main/java/com/example/cg_book/" + kind + ".java").getPath());
        }
        assertEquals(0, javac.run(null, null, null, args.toArray(new String[0])));

        BizModuleService modules = (BizModuleService) bean("bizModuleService");
        assertTrue(childNames("system").contains("cg_book"));
        BizModule edit = modules.getBizModuleByName("cg_book_edit");
        // The edit module opens the generated view action, and its query string carries
        // tableInfoId.
        assertTrue(edit.getUrl().startsWith("/cgbook/viewCgBook.action?tableInfoId="));
        assertEquals("function", edit.getResType());
        // listed where modules of priority 0 are hidden (the outlook bar, the generator's module tree)
        assertTrue(childNames("cg_book").contains("cg_book_edit"));
        // the menu reaches the new module's page at once
        String system = modules.getBizModuleByName("system").getId();
        assertTrue(menu(system).contains("Books"));
        // The edit URL is searched for with & written as &amp;, because that is how it appears in
        // the menu output.
        assertTrue(menu(modules.getBizModuleByName("cg_book").getId()).contains(edit.getUrl().replace("&", "&amp;")));

        // a second generation of the table is refused, under the same title and under another, and the module stays
        for (String title : new String[] {"Books", "Other books"}) {
            // Both runs must be refused with "duplicateModuleName", and the earlier sources,
            // module and edit module id must stay as they were, so a refused run neither
            // overwrites nor recreates anything.
            ActionProxy again = generate("CG_BOOK", title, project.getAbsolutePath(), "y");
            assertEquals("duplicateModuleName", ((CodegenAction) again.getAction()).getErrorInfo());
            assertTrue(new File(project, "src/main/java/com/example/cg_book/po/CgBook.java").isFile());
            assertTrue(childNames("system").contains("cg_book"));
            assertEquals(edit.getId(), modules.getBizModuleByName("cg_book_edit").getId());
        }

        List<LogItemBean> items = ((CodeGenerateLogAction) run("codeGenerateLog").getAction()).getAllLogItem();
        // the generation, before the two refused ones
        LogItemBean item = items.get(items.size() - 3);
        assertEquals("cg_book", item.getModuleName());
        // With deleteSourceCode=true the rollback removes the sources, the JSP, the xwork include,
        // the page metadata, the module and its menu entry, as the checks below assert.
        run("removeModule", "id", item.getId(), "deleteSourceCode", "true");
        assertFalse(new File(project, "src/main/java/com/example/cg_book/po/CgBook.java").exists());
        assertFalse(new File(project, "src/main/webapp/cg_book/cgBookEdit.jsp").exists());
        assertFalse(read(project, "src/main/resources/xwork.xml").contains("xwork_cg_book.xml"));
        assertFalse(new File("eway-home/pagemeta/cg_book.xml").exists());
        assertFalse(childNames("system").contains("cg_book"));
        assertFalse(menu(system).contains("Books"));
    }

    @Test
    public void aWrongProjectRootIsReportedAndUndone() throws Exception {
        ((JdbcTemplate) bean("jdbcTemplate")).execute("create table CG_PEN (ID varchar(32) primary key, COLOUR varchar(20))");
        // The root given is a folder that does not exist inside the temporary folder, and mode "n"
        // is used instead of "y".
        ActionProxy failed = generate("CG_PEN", "Pens", folder.getRoot().getAbsolutePath() + "/nowhere", "n");
        assertEquals("error", failed.getInvocation().getResultCode());
        assertEquals("errorProjectRootPath", ((CodegenAction) failed.getAction()).getErrorInfo());
        assertFalse(childNames("system").contains("cg_pen"));
        List<LogItemBean> items = ((CodeGenerateLogAction) run("codeGenerateLog").getAction()).getAllLogItem();
        // The newest log entry names "makeProject" as the step that failed.
        assertEquals("makeProject", items.get(items.size() - 1).getErrorTarget());
    }
}
