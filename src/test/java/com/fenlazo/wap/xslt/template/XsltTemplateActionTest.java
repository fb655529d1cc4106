/*
 * Runs the xsltTemplateSave, xsltTemplateDesignSave and xsltTemplateRelease actions as admin and
 * checks the .xsl files under EWAY_HOME/WAP, in one folder per project id. project saves a project
 * through the service so that its id can name that folder. save posts a template that uses one
 * value for both templateCnname and templateEnname. Each test deletes both project folders and the
 * upload in finally, so no files carry over between runs.
 */
package com.fenlazo.wap.xslt.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // The thread's security context is cleared after each test, so the admin login of one test
        // does not carry into the next.
        SecurityContextHolder.clearContext();
    }

    private static XsltTemplateAction save(File upload, String projectId, String name) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("xsltTemplate.projectId", projectId);
        request.addParameter("xsltTemplate.templateCnname", name);
        request.addParameter("xsltTemplate.templateEnname", name);
        // Without an upload an empty file map is passed, so the action receives no templateFile;
        // getAction exposes the action so that errorInfo and xsltTemplate can be read.
        return (XsltTemplateAction) runAction("/wap", "xsltTemplateSave", request,
                upload == null ? Collections.emptyMap() : Collections.singletonMap("templateFile", upload)).getAction();
    }

    private static SxWapProject project(String corpId) {
        SxWapProject project = new SxWapProject();
        project.setCorpId(corpId);
        project.setProjectName(corpId);
        ((SxWapProjectService) bean("sxWapProjectService")).saveSxWapProject(project);
        // The caller reads getId from this same object after the save, so the generated id must be
        // set on it.
        return project;
    }

    /** Each project has its own views of the same names (error, openfile...): a name in use is only a warning. */
    @Test
    public void anUploadedTemplateIsStoredInItsProjectsFolderUnderItsName() throws Exception {
        SxWapProject first = project("xsltone");
        SxWapProject second = project("xslttwo");
        File upload = File.createTempFile("upload", ".xsl");
        FileWriter out = new FileWriter(upload);
        out.write("<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'/>");
        out.close();
        File wap = new File(System.getProperty("EWAY_HOME"), "WAP");
        try {
            assertNull(save(upload, first.getId(), "tasks").getErrorInfo());
            // The same name in the second project yields an error info, yet the file check below
            // still finds it on disk: a name in use is only a warning.
            assertNotNull(save(upload, second.getId(), "tasks").getErrorInfo());
            // Saving without a file is an error, and the query below shows that no template record
            // named other is stored.
            assertNotNull(save(null, second.getId(), "other").getErrorInfo());
            assertTrue(new File(wap, first.getId() + "/tasks.xsl").isFile());
            assertTrue(new File(wap, second.getId() + "/tasks.xsl").isFile());
            // The project service's findByOutQuery runs any HQL, so here it is used to query
            // XsltTemplate.
            assertEquals(0, ((SxWapProjectService) bean("sxWapProjectService")).findByOutQuery(
                    "from XsltTemplate a where a.templateEnname=?", new Object[] {"other"}).size());
        } finally {
            FileUtils.deleteDirectory(new File(wap, first.getId()));
            FileUtils.deleteDirectory(new File(wap, second.getId()));
            upload.delete();
        }
    }

    @Test
    public void aTemplateMovedToAnotherProjectTakesItsFileAlong() throws Exception {
        SxWapProject from = project("xsltfrom");
        SxWapProject to = project("xsltto");
        File upload = File.createTempFile("upload", ".xsl");
        File wap = new File(System.getProperty("EWAY_HOME"), "WAP");
        try {
            // upload is created but never written, so only the file's presence matters for this
            // test, not its content.
            String id = save(upload, from.getId(), "moved").getXsltTemplate().getId();
            MockHttpServletRequest request = new MockHttpServletRequest();
            login(request, "admin", "admin");
            request.addParameter("xsltTemplate.id", id);
            request.addParameter("xsltTemplate.projectId", to.getId());
            request.addParameter("xsltTemplate.templateEnname", "moved");
            // The design save sends only the id, the new projectId and the name, and the file must
            // follow into the new project's folder.
            runAction("/wap", "xsltTemplateDesignSave", request);
            assertTrue(new File(wap, to.getId() + "/moved.xsl").isFile());
            // a release whose template cannot be saved (deleted meanwhile) writes no file
            request = new MockHttpServletRequest();
            login(request, "admin", "admin");
            // No template has this id, so the release cannot save; it must return an error info
            // and leave no released.xsl on disk.
            request.addParameter("xsltTemplate.id", "deletedtemplate");
            request.addParameter("xsltTemplate.projectId", to.getId());
            request.addParameter("xsltTemplate.templateEnname", "released");
            request.addParameter("xsltTemplate.strTemplateDefine", "<x/>");
            assertNotNull(((XsltTemplateAction) runAction("/wap", "xsltTemplateRelease", request).getAction()).getErrorInfo());
            assertFalse(new File(wap, to.getId() + "/released.xsl").exists());
        } finally {
            FileUtils.deleteDirectory(new File(wap, from.getId()));
            FileUtils.deleteDirectory(new File(wap, to.getId()));
            upload.delete();
        }
    }
}
