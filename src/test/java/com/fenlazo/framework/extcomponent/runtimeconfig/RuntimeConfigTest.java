/*
 * Checks that the runtime settings actions write to the config.properties file under the EWAY_HOME
 * system property, and that RuntimeConfigService reports the new values. Each test copies the
 * file's bytes before it runs and writes them back afterwards. It then makes the shared
 * PropertiesConfiguration re-read the file, so the next test starts from the same values. Requests
 * go through run, which logs in as admin and posts name/value pairs to the /runtimeconfig
 * namespace.
 */
package com.fenlazo.framework.extcomponent.runtimeconfig;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.acegisecurity.context.SecurityContextHolder;
import org.apache.commons.configuration.PropertiesConfiguration;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;
import com.fenlazo.framework.extcomponent.runtimeconfig.services.RuntimeConfigService;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

/** The runtime settings (/runtimeconfig), kept in $EWAY_HOME/conf/config.properties. */
public class RuntimeConfigTest extends ApplicationTestCase {

    /**
     * Resolved once when the class loads; if EWAY_HOME is unset, the parent is null and the path
     * becomes relative to the working directory.
     */
    private static final File CONFIG = new File(System.getProperty("EWAY_HOME"), "conf/config.properties");
    private byte[] original;

    @Before
    public void keep() throws Exception {
        // Must run before any save, since restore writes exactly these bytes back; if the file is
        // missing, the test fails here.
        original = Files.readAllBytes(CONFIG.toPath());
    }

    @After
    public void restore() throws Exception {
        SecurityContextHolder.clearContext();
        Files.write(CONFIG.toPath(), original);
        // read back now: a reload left pending would drop what later tests set in memory
        PropertiesConfiguration config = StaticConfigService.getSystemConfig().getConfig();
        config.refresh();
        config.getReloadingStrategy().init();
    }

    private static ActionProxy run(String action, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        // params alternate name and value, so an odd count throws ArrayIndexOutOfBoundsException
        // when it reaches the last name.
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return runAction("/runtimeconfig", action, request);
    }

    @Test
    public void theSystemAndCommunicationSettingsAreLoadedAndSaved() throws Exception {
        RuntimeConfigService service = (RuntimeConfigService) bean("runtimeConfigService");
        // 20 is the page size in the untouched file; this relies on restore having put the file
        // back after earlier tests.
        assertEquals(20, service.getSystemConfig().getPageSize());
        run("saveSystemConfig", "systemConfig.pageSize", "30", "systemConfig.casServerUrl", "http://127.0.0.1:8443/cas");
        run("saveCommunication", "systemConfig.rtx_enabled", "true", "systemConfig.goComPort", "127.0.0.1:9013");
        String saved = new String(Files.readAllBytes(CONFIG.toPath()), "UTF-8");
        // (?s) lets .* cross line breaks, so the key may sit anywhere in the file; the spaces
        // around = are optional.
        assertEquals(true, saved.matches("(?s).*defaultpagesize ?= ?30.*"));
        assertEquals(30, service.getSystemConfig().getPageSize());
        assertEquals("http://127.0.0.1:8443/cas", service.getSystemConfig().getCasServerUrl());
        assertEquals("true", service.getSystemConfig().getRtx_enabled());
        assertEquals("127.0.0.1:9013", service.getSystemConfig().getGoComPort());
        // A page size that is not a number goes back to the form; nothing is saved.
        assertEquals("input", run("saveSystemConfig", "systemConfig.pageSize", "abc").getInvocation().getResultCode());
        // Still 30 from the save above, so the rejected value "abc" left the in-memory settings as
        // they were.
        assertEquals(30, service.getSystemConfig().getPageSize());
    }
}
