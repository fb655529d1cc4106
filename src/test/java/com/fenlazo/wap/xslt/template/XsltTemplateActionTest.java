package com.fenlazo.wap.xslt.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

import org.acegisecurity.context.SecurityContextHolder;
import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.sx.wap.project.pojo.SxWapProject;
import com.fenlazo.sx.wap.project.service.SxWapProjectService;
import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.wap.xslt.template.action.XsltTemplateAction;

public class XsltTemplateActionTest extends ApplicationTestCase {

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    private static XsltTemplateAction run(String action, File upload, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return (XsltTemplateAction) runAction("/wap", action, request,
                upload == null ? Collections.emptyMap() : Collections.singletonMap("templateFile", upload)).getAction();
    }

    @Test
    public void anUploadedTemplateIsStoredInItsProjectsFolderAndANameIsTakenOnce() throws Exception {
        SxWapProject project = new SxWapProject();
        project.setCorpId("xsltsys");
        project.setProjectName("XSLT project");
        ((SxWapProjectService) bean("sxWapProjectService")).saveSxWapProject(project);
        File upload = File.createTempFile("upload", ".xsl");
        FileWriter out = new FileWriter(upload);
        out.write("<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'/>");
        out.close();
        File dir = new File(System.getProperty("EWAY_HOME"), "WAP/" + project.getId());
        try {
            String[] fields = {"xsltTemplate.projectId", project.getId(), "xsltTemplate.templateCnname", "list",
                    "xsltTemplate.templateEnname", "tasks"};
            assertNull(run("xsltTemplateSave", upload, fields).getErrorInfo());
            assertTrue(new File(dir, "tasks.xsl").isFile());
            assertNotNull(run("xsltTemplateSave", upload, fields).getErrorInfo());
            assertNotNull(run("xsltTemplateSave", null, fields[0], fields[1], fields[2], fields[3], fields[4], "other").getErrorInfo());
            assertEquals(1, ((SxWapProjectService) bean("sxWapProjectService")).findByOutQuery(
                    "from XsltTemplate a where a.projectId=?", new Object[] {project.getId()}).size());
        } finally {
            FileUtils.deleteDirectory(dir);
            upload.delete();
        }
    }
}
