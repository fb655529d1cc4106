package com.fenlazo.framework.extcomponent.ui.formconfig;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagemetaConfigDocument;
import com.opensymphony.util.FileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;

public class PagemetaConfigFactory {

    private static final Log log = LogFactory.getLog(PagemetaConfigFactory.class);

    /**
     * 构造函数
     */
    private PagemetaConfigFactory() {
    }

    /**
     * map key:模块name map value:配置文档
     */
    public static Map ConfigFileMap = new Hashtable();

    /**
     * 用于保存模块名和对应的配置文件名之间的映射
     */
    public static Map ConfigFileMapToConfig = new Hashtable();
    /**
     * Created during class initialization, before the static block runs. getInstance returns this
     * instance, and the private constructor stops other classes from making more.
     */
    static PagemetaConfigFactory pagemetaConfigFactory = new PagemetaConfigFactory();
    static String FilePath = "";
    static {
        // With EWAY_HOME=/opt/eway this becomes /opt/eway/pagemeta/ on Unix, ending in a
        // separator. It stays null when the property is absent: pagemetaFileNames then sees no
        // folder, and resolveConfigFile uses the current directory as its base.
        FilePath = System.getProperty("EWAY_HOME");
        if(FilePath == null) {
            log.info("没有指定环境变量EWAY_HOME。");
        } else {
            FilePath = FilePath + File.separator + "pagemeta" + File.separator;
        }
    }

    /**
     * 根据输入的属性名获取对应表单的配置文件信息
     *
     * @param moduleName 表单的指定配置文件名
     * @return map key:模块name map value:文件内容
     */
    public Map getConfigFileMap(String moduleName) {
        // The cache is checked by the moduleName argument, but entries are stored under the module
        // name read from the document, so a cache hit needs the two names to match.
        String fileName = moduleName + ".xml";
        try {
            if (!ConfigFileMap.containsKey(moduleName)) {
                // Throws IOException, which the catch below logs, when the name resolves outside
                // the pagemeta folder.
                File configFile = resolveConfigFile(fileName);
                if (configFile.exists()) {
                    log.info("正在载入 " + fileName + ".....");
                    PagemetaConfigFactory pagemetaConfigFactory = getInstance();
                    // parseXml is given FilePath + fileName directly; configFile is used only for
                    // the existence check.
                    PagemetaConfigDocument doc = pagemetaConfigFactory.parseXml(FilePath + fileName);
                    log.info("载入 " + doc.getPagemetaConfig().getName() + " 配置文件成功......");
                    ConfigFileMap.put(doc.getPagemetaConfig().getModulename(), doc);
                    ConfigFileMapToConfig.put(doc.getPagemetaConfig().getModulename(), fileName);
                } else {
                    log.debug("配置文件：[" + fileName + "]不存在，请先创建");
                }
            } else {
                log.debug("从缓存中取得表单配置");
            }
        } catch (Exception e) {
            // Any failure is only logged, including a null document from parseXml, which throws on
            // getPagemetaConfig. The map is then returned without an entry for this module.
            log.error("载入 " + fileName + " 配置文件失败......原因：" + e.getMessage());
        }
        // Returns the whole shared map rather than this module's entry, so callers look the module
        // up themselves.
        return ConfigFileMap;
    }

    /**
     * @return map key:模块name map value:文件内容
     */
    public Map getConfigFileMap() {
        return ConfigFileMap;
    }

    public Map getConfigFileMapToConfig() {
        return ConfigFileMapToConfig;
    }


    /**
     * @return list
     */
    public List getConfigNames() {
        // Copies the keys at call time, so later cache changes do not alter the returned list.
        return new ArrayList(ConfigFileMap.keySet());
    }


    /**
     * 返回一个新建对象
     *
     * @return PagemetaConfigDocument
     */
    public PagemetaConfigDocument createNewDocument() {
        return PagemetaConfigDocument.Factory.newInstance();
    }


    /**
     * 保存当前的表单配置文件，供设计时修改后的保存操作
     *
     * @param xmlFileName 文件名
     * @param doc         当前的页面对象
     * @param odoc       原有的对象
     */
    public void saveConfigDocument(String xmlFileName, PagemetaConfigDocument doc, PagemetaConfigDocument.PagemetaConfig odoc) {
        try {
            HashMap suggestedPrefixes = new HashMap();
            // An empty suggested prefix for the bean namespace makes XmlBeans write it as the
            // default namespace, so elements carry no prefix.
            suggestedPrefixes.put("http://config.pagemeta.ui.framework.fenlazo.com/bean", "");
            XmlOptions opts = new XmlOptions();
            opts.setCharacterEncoding("UTF-8");
            opts.setSaveSuggestedPrefixes(suggestedPrefixes);
            opts.setSavePrettyPrint();
            opts.setSavePrettyPrintOffset(4);

            // With a file name, the document is saved under that name. If odoc is given and its
            // module name differs from the new one, the old module's cache entries are dropped.
            // Without a file name, the file is named after the module plus .xml.
            if ((xmlFileName != null) && (!"".equals(xmlFileName))) {
                doc.save(resolveConfigFile(xmlFileName), opts);
                String currentName =  doc.getPagemetaConfig().getModulename();
                String oldName = null != odoc ? odoc.getModulename() : null;
                if(null != odoc && !currentName.equals(oldName)){
                    ConfigFileMap.remove(oldName);
                    ConfigFileMapToConfig.remove(oldName);
                }
            } else {
                doc.save(resolveConfigFile(doc.getPagemetaConfig().getModulename() + ".xml"), opts);
            }
        } catch (IOException e) {
            ExceptionUtil.processException(e, log, "Eway_00_00_0064");
        } finally {
            //把当前的文件内容转入缓存存储，供运行时读取
            ConfigFileMap.put(doc.getPagemetaConfig().getModulename(), doc);
            // These puts run even when saving threw. The file-name entry is the module name plus
            // .xml, even when xmlFileName gave another name.
            ConfigFileMapToConfig.put(doc.getPagemetaConfig().getModulename(), doc.getPagemetaConfig().getModulename() + ".xml");
        }
    }

    /**
     * xml文档转换成字符串
     *
     * @param doc 当前的页面对象
     * @return String
     */
    public String getDocumentXmlSource(PagemetaConfigDocument doc) {

        // Keeps this initial value if xmlText fails and processException returns normally.
        String s = "";
        try {
            HashMap suggestedPrefixes = new HashMap();
            suggestedPrefixes.put("http://config.pagemeta.ui.framework.fenlazo.com/bean", "");
            XmlOptions opts = new XmlOptions();
            opts.setCharacterEncoding("UTF-8");
            opts.setSaveSuggestedPrefixes(suggestedPrefixes);
            s = doc.xmlText(opts);
        } catch (Exception e) {
            ExceptionUtil.processException(e, log, "Eway_00_00_0065");
        }
        return s;
    }

    /**
     * 单例公共方法
     *
     * @return PagemetaConfigFactory
     */
    public static PagemetaConfigFactory getInstance() {
        return pagemetaConfigFactory;
    }

    /**
     * 取得配置目录下的配置文件，文件必须位于配置目录之内
     *
     * @param fileName 文件名
     * @return File
     * @throws IOException exception
     */
    private static File resolveConfigFile(String fileName) throws IOException {
        // Canonicalizing resolves .. segments and links. Appending a separator makes the prefix
        // check exact, so a base of /opt/pagemeta does not accept /opt/pagemeta2/x.xml.
        File baseDir = new File(FilePath == null || FilePath.length() == 0 ? "." : FilePath).getCanonicalFile();
        String basePath = baseDir.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        File file = new File(FilePath + fileName);
        // Example: with base /opt/eway/pagemeta/, the name ../other.xml resolves to
        // /opt/eway/other.xml, fails startsWith and throws IOException, while a.xml resolves
        // inside the folder and is returned.
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("invalid config file name: " + fileName);
        }
        return file;
    }

    /**
     * 解析表单配置文件，供设计时读取配置文件信息使用
     *
     * @param xmlFilePath 完整文件路径
     * @return PagemetaConfigDocument
     * @throws XmlException exception
     * @throws IOException  exception
     */
    public PagemetaConfigDocument parseXml(String xmlFilePath) throws XmlException, IOException {
        InputStream is = null;
        try {
            is = new FileInputStream(xmlFilePath);
        } catch (FileNotFoundException ex) {
            // A missing file is fatal unless the path points inside a jar.
            if (!xmlFilePath.contains(".jar!")) {
                throw new RuntimeException("resource not found:" + xmlFilePath, ex);
            }
            // Adding 6 to the index skips .jar! and the separator after it. For example,
            // /lib/app.jar!/pagemeta/a.xml gives pagemeta/a.xml, which FileManager.loadFile then
            // opens relative to this class.
            String fileLoc = xmlFilePath.substring(xmlFilePath.indexOf(".jar!") + 6);
            is = FileManager.loadFile(fileLoc, this.getClass());
        }

        PagemetaConfigDocument doc = null;
        try {
            HashMap suggestedPrefixes = new HashMap();
            suggestedPrefixes.put("http://config.pagemeta.ui.framework.fenlazo.com/bean", "");
            XmlOptions opts = new XmlOptions();
            opts.setCharacterEncoding("gb2312");
            opts.setSaveSuggestedPrefixes(suggestedPrefixes);
            // doc stays null if parsing fails and processException returns normally.
            doc = PagemetaConfigDocument.Factory.parse(is);
        } catch (XmlException e) {
            Object[] args = {xmlFilePath};
            ExceptionUtil.processException(e, log, "Eway_00_00_0066", args);
        } catch (IOException e) {
            Object[] args = {xmlFilePath};
            ExceptionUtil.processException(e, log, "Eway_00_00_0066", args);
        } catch (Exception e) {
            Object[] args = {xmlFilePath};
            ExceptionUtil.processException(e, log, "Eway_00_00_0066", args);
        } finally {
            // Closes the stream whichever branch opened it, including after a parse failure.
            if (is != null) {
                is.close();
            }
        }
        return doc;
    }

    /**
     * xml对象校验
     *
     * @param xml
     * @return boolean
     */
    boolean validateXml(XmlObject xml) {
        ArrayList validationMessages = new ArrayList();
        // setErrorListener makes validate add each XmlError to this list. When validation fails,
        // each error's message and location are logged.
        boolean isXmlValid =xml.validate(new XmlOptions().setErrorListener(validationMessages));
        if (!isXmlValid) {
            log.info("Invalid XML: ");
            for (int i = 0; i < validationMessages.size(); i++) {
                XmlError error = (XmlError) validationMessages.get(i);
                log.info(error.getMessage());
                log.info(error.getObjectLocation());
            }
        }
        return isXmlValid;
    }


    /** The names in the pagemeta folder; none when FilePath is unset or the folder is missing. */
    private String[] pagemetaFileNames() {
        String[] names = FilePath == null ? null : new File(FilePath).list();
        return names == null ? new String[0] : names;
    }

    public List getFunctionDefineModuleList() {
        List moduleList = new ArrayList();
        // Folder entries come first, with the .xml suffix stripped: orders.xml gives orders. Names
        // without that suffix are skipped.
        for (String pagemetaFile : Arrays.asList(pagemetaFileNames())) {
            if (pagemetaFile.endsWith(".xml")) {
                pagemetaFile = pagemetaFile.replaceAll("\\.xml$", "");
                moduleList.add(pagemetaFile);
            }
        }
        String regString = "classpath*:/pagemeta/*.xml";
        ResourcePatternResolver rpr = new PathMatchingResourcePatternResolver();
        try {
            Resource[] rs = rpr.getResources(regString);
            for (Resource r : rs) {
                String resoureUrl = r.getURL().getPath();
                // Only resources inside jars are added; resources from plain classpath directories
                // are not listed. For example, /lib/app.jar!/pagemeta/orders.xml gives
                // pagemeta/orders.xml and then orders. Duplicates are not removed, so a module
                // found both in the folder and in a jar appears twice.
                if (resoureUrl.contains(".jar!")) {
                    String resoureLoc = resoureUrl.substring(resoureUrl.indexOf(".jar!") + 6);
                    resoureLoc = resoureLoc.replaceAll("pagemeta/", "");
                    resoureLoc = resoureLoc.replaceAll("\\.xml$", "");
                    moduleList.add(resoureLoc);
                }
            }
        } catch (IOException e) {
            log.error("error in find resource", e);
            // A lookup failure is rethrown unchecked, so no partial list is returned.
            throw new RuntimeException(e);
        }
        return moduleList;
    }


    public List getFunctionDefineXMLList() {
        List list = new ArrayList();
        String regString = "classpath*:/pagemeta/*.xml";
        ResourcePatternResolver rpr = new PathMatchingResourcePatternResolver();
        try {
            Resource[] rs = rpr.getResources(regString);
            for (Resource r : rs) {
                // Classpath URL paths from any location come first, followed by full folder paths
                // built from FilePath.
                list.add(r.getURL().getPath());
            }
        } catch (IOException e) {
            log.error("error in find resource", e);
            throw new RuntimeException(e);
        }
        for (String pagemetaFile : Arrays.asList(pagemetaFileNames())) {
            if (pagemetaFile.endsWith(".xml")) {
                list.add(FilePath + pagemetaFile);
            }
        }
        return list;
    }

    public static void main(String[] arg) {
        HashMap suggestedPrefixes = new HashMap();
        suggestedPrefixes.put("http://config.pagemeta.ui.framework.fenlazo.com/bean", "");
        XmlOptions opts = new XmlOptions();
        opts.setSaveSuggestedPrefixes(suggestedPrefixes);
        try {
            PagemetaConfigDocument doc = pagemetaConfigFactory.parseXml("c:/fawen.xml");
            log.info(doc.xmlText());
        } catch (Exception e) {
            ExceptionUtil.processException(e, log, "Eway_00_00_0097");
        }

    }
}
