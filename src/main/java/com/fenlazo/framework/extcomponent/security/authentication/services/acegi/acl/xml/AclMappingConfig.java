/*
 * Reads the ACL mapping XML from configLocation into a list of AclMappingObject, one for each
 * acl-mapping element that has a class. Each call parses the whole file again with DOM and caches
 * nothing. Bad class or field entries are logged and skipped instead of failing the read; an I/O
 * or parse error is logged, and the list built up to that point is returned.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.xml;

import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.po.AclMappingObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.Resource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 读取ACL映射配置：业务PO的属性对应到AclObject的business_*字段，供按业务条件过滤ACL使用。
 * <pre>
 * &lt;acl-mappings&gt;
 *   &lt;acl-mapping class="业务PO全限定类名"&gt;
 *     &lt;field name="PO属性名" mapping="business_str1"/&gt;
 *   &lt;/acl-mapping&gt;
 * &lt;/acl-mappings&gt;
 * </pre>
 * mapping must be one of business_str1..8, business_int1..4, business_time1..4; other entries are
 * logged and skipped. With no configLocation, or no file there, there are no mappings.
 */
public class AclMappingConfig {
    private static final Log logger = LogFactory.getLog(AclMappingConfig.class);

    /**
     * matches() needs the whole string to fit: "business_str3" and "business_time4" pass, while
     * "business_str9", "business_int5" and " business_str1" fail; the attribute is trimmed first,
     * so outer spaces do no harm.
     */
    private static final Pattern MAPPING_NAME = Pattern.compile("business_(str[1-8]|int[1-4]|time[1-4])");

    private Resource configLocation;

    public void setConfigLocation(Resource configLocation) {
        this.configLocation = configLocation;
    }

    public Resource getConfigLocation() {
        return configLocation;
    }

    /**
     * Reads the file on each call.
     *
     * @return never null
     */
    public List<AclMappingObject> getAclMappings() {
        List<AclMappingObject> mappings = new ArrayList<AclMappingObject>();
        // A missing location and a missing file are both logged as warnings and give an empty
        // list, not an error.
        if (configLocation == null || !configLocation.exists()) {
            logger.warn("ACL映射配置文件不存在：" + configLocation);
            return mappings;
        }
        InputStream in = null;
        try {
            in = configLocation.getInputStream();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // With namespaces off, element and attribute names are matched literally, including
            // any prefix.
            factory.setNamespaceAware(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(in);
            // getElementsByTagName searches all descendants, so an acl-mapping nested at any depth
            // is also read.
            NodeList classNodes = doc.getDocumentElement().getElementsByTagName("acl-mapping");
            for (int i = 0; i < classNodes.getLength(); i++) {
                Element classElement = (Element) classNodes.item(i);
                // DOM's getAttribute returns "" for an absent attribute, so trim() is safe and the
                // length check catches both the absent and the blank cases.
                String className = classElement.getAttribute("class").trim();
                if (className.length() == 0) {
                    logger.error("acl-mapping缺少class属性，已忽略");
                    continue;
                }
                AclMappingObject amo = new AclMappingObject();
                amo.setObject_class(className);
                // Only field elements inside this acl-mapping are read, so fields never leak to
                // another class.
                NodeList fieldNodes = classElement.getElementsByTagName("field");
                for (int j = 0; j < fieldNodes.getLength(); j++) {
                    Element fieldElement = (Element) fieldNodes.item(j);
                    String name = fieldElement.getAttribute("name").trim();
                    String mapping = fieldElement.getAttribute("mapping").trim();
                    if (name.length() == 0 || !MAPPING_NAME.matcher(mapping).matches()) {
                        logger.error("无效的ACL字段映射：" + className + "." + name + " -> " + mapping);
                        continue;
                    }
                    amo.getFieldmap().put(name, mapping);
                }
                // A class is added even when none of its fields was accepted, and a class listed
                // twice gives two entries.
                mappings.add(amo);
            }
        } catch (Exception e) {
            logger.error("读取ACL映射配置文件出错：" + configLocation, e);
        } finally {
            // The stream is closed on every path; an error while closing is ignored so it cannot
            // replace the result.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return mappings;
    }
}
