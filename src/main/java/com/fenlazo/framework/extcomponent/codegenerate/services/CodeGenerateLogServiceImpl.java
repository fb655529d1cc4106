/*
 * Keeps a log of code-generation runs in one XML file, with one module element per entry, its
 * settings as child elements, and an error-info child. Every public method reloads the whole file
 * with dom4j and works on that in-memory document. add and delete then write the whole document
 * back, so nothing but the fixed path is kept between calls. Adding an entry first marks older
 * entries that clash with it as covered, then stamps the new one with an id taken from the current
 * time in milliseconds.
 */
package com.fenlazo.framework.extcomponent.codegenerate.services;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.codegenerate.pojo.LogItemBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class CodeGenerateLogServiceImpl implements CodeGenerateLogService {
    private static Log log = LogFactory.getLog(CodeGenerateLogServiceImpl.class);

    /**
     * Built once when the class loads, so EWAY_HOME must already be set as a system property by
     * then; changing it later does not move the log.
     */
    private static final String logFilePath = System.getProperty("EWAY_HOME")
            + File.separator + "codegenerate" + File.separator + "log.xml";

    public String addLogItem(LogItemBean logItem, String moduleStr) {
        Document doc = getLogDocument();
        Element root = doc.getRootElement();
        // The new element is appended before coverOldModule runs but gets its id only afterwards,
        // so coverOldModule finds no id on it and skips it rather than marking the new entry
        // itself as covered.
        Element module = root.addElement("module");

        coverOldModule(doc, logItem);

        // Two entries added within the same millisecond would get equal ids; findModule then
        // always returns the first of them in document order.
        String id = Calendar.getInstance().getTimeInMillis() + "";

        module.addAttribute("id", id);
        module.addAttribute("covered", "false");
        module.addAttribute("gen-date", getCurrentDateString());
        module.addElement("project-dir").setText(logItem.getProjectDir());
        module.addElement("parent-moduleCnName").setText(
                logItem.getParentModuleCnName());
        module.addElement("module-name").setText(logItem.getModuleName());
        module.addElement("module-cn-name").setText(logItem.getModuleCnName());
        module.addElement("auto-build").setText(
                logItem.getAutoBuild() ? "true" : "false");
        module.addElement("package-name").setText(logItem.getPackageName());
        module.addElement("jarFile-name").setText(logItem.getJarFileName());
        module.addElement("view-util").setText(logItem.getViewBase());
        module.addElement("mode").setText(logItem.getMode());
        module.addElement("security-type").setText(logItem.getSecurityType());
        module.addElement("view-type").setText(logItem.getViewType());
        module.addElement("table-name").setText(logItem.getTableName());
        // Stored as the text "true" or "false", which getLogItem turns back into a boolean with
        // Boolean.parseBoolean.
        module.addElement("common-query").setText(logItem.isCommonQuery() + "");
        module.addElement("tables").setText(logItem.getTables());
        Element errorInfo = module.addElement("error-info");
        // Null error fields are written as empty strings, so an entry without an error reads back
        // as "" rather than null.
        errorInfo
                .addElement("error-target")
                .setText(
                        logItem.getErrorTarget() == null ? "" : logItem
                                .getErrorTarget());
        errorInfo.addElement("error-descirption").setText(
                logItem.getErrorDescirption() == null ? "" : logItem
                        .getErrorDescirption());

        // Rewrites the entire file, including any covered flags that coverOldModule set on older
        // entries.
        saveLogDocument(doc);

        return id;
    }

    public LogItemBean getLogItem(String id) {
        Document doc = getLogDocument();

        LogItemBean logItem = new LogItemBean();
        Element module = findModule(doc.getRootElement(), id);
        if (module == null) {
            return null;
        }
        logItem.setId(id);
        // Boolean.valueOf gives true only for "true" in any letter case, so a missing covered
        // attribute reads as false.
        logItem.setCovered(Boolean.valueOf(module.attributeValue("covered")));
        logItem.setGenDate(module.attributeValue("gen-date"));
        // Each value comes from getSubElementValue, which yields null when an element is absent.
        logItem.setProjectDir(getSubElementValue(module, "project-dir"));
        logItem.setParentModuleCnName(getSubElementValue(module,
                "parent-moduleCnName"));
        logItem.setModuleName(getSubElementValue(module, "module-name"));
        logItem.setModuleCnName(getSubElementValue(module, "module-cn-name"));
        logItem.setPackageName(getSubElementValue(module, "package-name"));
        logItem.setJarFileName(getSubElementValue(module, "jarFile-name"));
        logItem.setViewBase(getSubElementValue(module, "view-util"));
        logItem.setMode(getSubElementValue(module, "mode"));
        logItem.setSecurityType(getSubElementValue(module, "security-type"));
        logItem.setViewType(getSubElementValue(module, "view-type"));
        logItem.setTableName(getSubElementValue(module, "table-name"));
        logItem.setCommonQuery(Boolean.parseBoolean(getSubElementValue(module,
                "common-query")));
        logItem.setTables(getSubElementValue(module, "tables"));
        Element errorInfo = module.element("error-info");
        logItem.setErrorTarget(getSubElementValue(errorInfo, "error-target"));
        logItem.setErrorDescirption(getSubElementValue(errorInfo,
                "error-descirption"));

        return logItem;
    }

    public List<LogItemBean> getAllLogItem() {
        Document doc = getLogDocument();

        List<LogItemBean> logItems = new LinkedList<LogItemBean>();
        // The "//module" expression matches module elements anywhere in the document, and they
        // come back in document order, which is oldest first because addLogItem appends.
        List modules = doc.getRootElement().selectNodes("//module");

        for (Iterator iterator = modules.iterator(); iterator.hasNext();) {
            Element moduleElement = (Element) iterator.next();
            if (moduleElement != null) {
                // Each entry is built by getLogItem, which reads the file again and searches it by
                // id, so the file is read once per module.
                logItems.add(this
                        .getLogItem(moduleElement.attributeValue("id")));
            }
        }

        return logItems;
    }

    public void deleteLogItem(String id) {
        Document doc = getLogDocument();

        Element root = doc.getRootElement();
        Element module = findModule(root, id);

        root.remove(module);

        saveLogDocument(doc);
    }

    /**
     * Finds the module element with the given id by comparing attribute
     * values, so the id is never interpreted as part of an XPath expression.
     */
    private Element findModule(Element root, String id) {
        // The id is compared as plain text against each module's id attribute, and a null id
        // becomes the text "null".
        String wantedId = String.valueOf(id);
        List modules = root.selectNodes("//module");

        for (Iterator iterator = modules.iterator(); iterator.hasNext();) {
            Element moduleElement = (Element) iterator.next();
            if (moduleElement != null
                    && wantedId.equals(moduleElement.attributeValue("id"))) {
                return moduleElement;
            }
        }

        return null;
    }

    /**
     * Marks existing log entries as covered when they share the jar file name,
     * the package name, or both the view base and the view type with the new
     * entry.
     */
    private void coverOldModule(Document doc, LogItemBean logItem) {
        if (logItem == null) {
            return;
        }

        LogItemBean loopLogItem = null;
        Element root = doc.getRootElement();
        List modules = root.selectNodes("//module");

        for (Iterator iterator = modules.iterator(); iterator.hasNext();) {
            Element moduleNode = (Element) iterator.next();

            // The values being compared come from getLogItem, which reads the file from disk,
            // while the covered flag is set on the node of the document passed in, which
            // addLogItem later saves.
            loopLogItem = getLogItem(moduleNode.attributeValue("id"));
            if (loopLogItem == null) {
                continue;
            }

            // The jar file name, package name, view base and view type of the new entry are the
            // receivers of these calls, so they must be non-null. The view fields are compared
            // ignoring case, the names exactly, and an older entry is marked when either name
            // matches or when both view fields match.
            if (logItem.getJarFileName().equals(loopLogItem.getJarFileName())
                    || logItem.getPackageName().equals(
                            loopLogItem.getPackageName())
                    || (logItem.getViewBase().equalsIgnoreCase(
                            loopLogItem.getViewBase()) && logItem.getViewType()
                            .equalsIgnoreCase(loopLogItem.getViewType()))) {

                moduleNode.addAttribute("covered", "true");
            }
        }

    }

    private String getSubElementValue(Element element, String subElementTag) {
        Element subElement = element.element(subElementTag);
        // Returns null, not an empty string, when the child element is missing.
        return subElement != null ? subElement.getText() : null;
    }

    /**
     * Builds the text year-month-day/hour:minute:second, using a 24-hour clock, with every field
     * after the year padded to two digits. For example, month index 2 becomes 3 and is written as
     * "03", and hour 9 with minute 5 is written as "09:05".
     */
    private String getCurrentDateString() {
        String curDateStr = null;
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);

        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);

        curDateStr = year + "-" + (month > 9 ? month + "" : "0" + month) + "-"
                + (day > 9 ? day + "" : "0" + day) + "/"
                + (hour > 9 ? hour + "" : "0" + hour) + ":"
                + (minute > 9 ? minute + "" : "0" + minute) + ":"
                + (second > 9 ? second + "" : "0" + second);

        return curDateStr;
    }

    private Document getLogDocument() {
        SAXReader saxReader = new SAXReader();
        Document doc = null;

        try {
            doc = saxReader.read(new File(logFilePath));
        } catch (DocumentException e) {
            // The parse failure is passed to ExceptionUtil.processException with a message code
            // and the file path; if that call returns normally, this method returns null.
            ExceptionUtil.processException(e, log, "Eway_00_05_0030",
                    new Object[] { logFilePath });
        }

        return doc;
    }

    private void saveLogDocument(Document doc) {
        FileOutputStream out = null;
        try {
            OutputFormat format = OutputFormat.createPrettyPrint();

            // The file is rewritten pretty-printed and declared as GB2312, so it is read back with
            // that encoding.
            format.setEncoding("GB2312");
            out = new FileOutputStream(new File(logFilePath));
            XMLWriter output = new XMLWriter(out, format);

            output.write(doc);

            output.close();
        } catch (Exception e) {
            ExceptionUtil.processException(e, log, "Eway_00_05_0031",
                    new Object[] { logFilePath });
        } finally {
            // The stream is closed here as well, so it is released even when writing fails before
            // output.close() runs; an error on this second close is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

}
