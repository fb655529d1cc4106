/*
 * At servlet context startup, builds two directory paths from the EWAY_HOME system property, then
 * asks the PagemetaConfigFactory singleton for its list of pagemeta XML files. Each file is parsed
 * and its document is stored in the factory's shared static ConfigFileMap under the document's
 * module name. A failure on one file is logged and the loop moves on to the next file. A failure
 * while getting the factory or the list is handed to ExceptionUtil.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.listener;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.ui.formconfig.PagemetaConfigFactory;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagemetaConfigDocument;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoadXmlConfigListener implements ServletContextListener {
    private final Log log = LogFactory.getLog(this.getClass());
    /**
     * First holds the raw EWAY_HOME value, then, when that value is set, the pagemeta directory
     * with a trailing separator. It stays null when the property is absent.
     */
    static String FilePath;
    static String ConfigFilePath;

    public void contextDestroyed(ServletContextEvent servletContextEvent) {
    }

    public void contextInitialized(ServletContextEvent servletContextEvent) {
        FilePath = System.getProperty("EWAY_HOME");
        if (FilePath == null) {
            log.info("没有指定环境变量EWAY_HOME。");
        } else {
            // Must run before the next line, because it needs the raw home directory before
            // FilePath is overwritten. For example, EWAY_HOME=/opt/e on a Unix separator gives
            // /opt/e/conf/pagemetalist.properties and /opt/e/pagemeta/.
            ConfigFilePath = FilePath + File.separator + "conf" + File.separator + "pagemetalist.properties";
            FilePath = FilePath + File.separator + "pagemeta" + File.separator;
        }
        try {
            PagemetaConfigFactory pagemetaConfigFactory = PagemetaConfigFactory.getInstance();
            List list = pagemetaConfigFactory.getFunctionDefineXMLList();
            log.info("开始初始化配置文件信息......");
            for (Iterator it = list.iterator(); it.hasNext(); ) {
                // This sits outside the per-file try, so a null list entry throws into the outer
                // catch and ends the whole loop.
                String fileRealPath = it.next().toString();
                log.info("正在载入 " + fileRealPath + ".....");
                try {
                    log.debug("----file = " + fileRealPath);
                    PagemetaConfigDocument doc = pagemetaConfigFactory.parseXml(fileRealPath);
                    log.info("载入 " + doc.getPagemetaConfig().getName() + " 配置文件成功......");
                    // Later lookups go through ConfigFileMap by module name, so the modulename
                    // element, not the file name, identifies the module.
                    PagemetaConfigFactory.ConfigFileMap.put(doc.getPagemetaConfig().getModulename(), doc);
                } catch (Exception e) {
                    // Catching here lets the remaining files still load after one bad file.
                    log.error("载入 " + fileRealPath + " 配置文件失败", e);
                }

            }
        } catch (Exception e) {
            ExceptionUtil.processException(e, log, "Eway_00_00_0059");
        }
    }
}
