/*
 * Turns pagemeta XML files into FunctionConf trees with Commons Digester and caches one tree per
 * module name in a static Hashtable. getFunctionConfig maps a module name to a file name through
 * configService, resolves it under the ewayhome directory's pagemeta folder, parses the file with
 * parseConf, and caches only successful results. In parseConf, addObjectCreate pushes a new object
 * when an element starts, and the property rules fill it in. addSetNext passes the finished object
 * to a named method on the object below it when the element ends. reset replaces the cache, and
 * getConfigCache exposes the live cache table.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.services.config.ConfigService;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import org.apache.commons.digester.Digester;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.SAXException;

public class FunctionConfFactory {
    private static Log   log        = LogFactory.getLog(FunctionConfFactory.class);
    /**
     * Shared by all callers; keys are module names and values are parsed FunctionConf objects.
     */
    private static Hashtable hashConf = new Hashtable();

    public FunctionConfFactory() {
    }

    public static FunctionConf getFunctionConfig(String moduleName) {
        // The lookup runs before the argument check, so the framework container must be up even
        // for a null module name.
        ConfigService configService = (ConfigService)Framework.getEngine().
            getContainer().getComponent("configService");
        FunctionConf conf = null;

        // Null or empty names return null and add nothing to the cache.
        if (moduleName == null || "".equals(moduleName)) {
            return null;
        }

        // A cache hit skips the file, so edits to the XML take effect only after reset.
        if (hashConf.containsKey(moduleName)) {
            return (FunctionConf) hashConf.get(moduleName);
        }
        // For module "hr", this reads the key "pagemeta.hr". If that key holds hr.xml and ewayhome
        // is /opt/e, the path becomes /opt/e/pagemeta/hr.xml.
        String filename = configService.getString("pagemeta." + moduleName);
        if (filename == null) {
            log.error("can not found the configuration,please make sure that  the configuration info has already been writen into the config.properties.");
            return null;
        }
        String filePathConf = configService.getString("ewayhome", "") +
            File.separator + "pagemeta" + File.separator + filename;
        File fileConf = new File(filePathConf);
        if (fileConf.exists()) {
            conf = FunctionConfFactory.parseConf(filePathConf);
            // A failed parse returns null and is not cached, so the next call tries the file
            // again.
            if (conf != null) {
                hashConf.put(moduleName, conf);
            }
        } else {
            // A missing file is only logged; the caller gets null.
            log.error("文件没找到，请检查配置信息是否已经写入了config.properties，相应的文件是否已经存在!file:" + filename);
        }
        return conf;

    }

    public static FunctionConf parseConf(String filepath) {
        // A fresh Digester with all rules is built on every call, so calls share no parser state.
        Digester digester = new Digester();
        // Turns off validation against a DTD or schema.
        digester.setValidating(false);
        //解析pagemeconfig元素
        digester.addObjectCreate("pagemetaConfig", FunctionConf.class);
        // Bean property setters take the element's body text; for example, <name>Sales</name>
        // leads to setName("Sales").
        digester.addBeanPropertySetter("pagemetaConfig/name", "name");
        // The modulename element fills the functionname property.
        digester.addBeanPropertySetter("pagemetaConfig/modulename",
                                       "functionname");
        digester.addBeanPropertySetter("pagemetaConfig/homepage", "homepage");
        digester.addBeanPropertySetter("pagemetaConfig/entitybean",
                                       "entitybean");
        digester.addBeanPropertySetter("pagemetaConfig/tasklistbean",
                                       "tasklistbean");
        digester.addBeanPropertySetter("pagemetaConfig/defaulttask",
                                       "defaulttask");
        digester.addBeanPropertySetter("pagemetaConfig/tablename", "tablename");
        digester.addBeanPropertySetter("pagemetaConfig/leixingfieldname",
                                       "leixingfieldname");

        //解析pagemeconfig下variants元素
        digester.addObjectCreate("pagemetaConfig/variants/variant",
                                 FunctionVariant.class);
        // addSetProperties copies an XML attribute onto a bean property, here the attribute name
        // onto the property name.
        digester.addSetProperties("pagemetaConfig/variants/variant", "name",
                                  "name");
        digester.addSetProperties("pagemetaConfig/variants/variant", "value",
                                  "value");
        // When the variant element ends, addVariant is called on the FunctionConf below it on the
        // stack, which files it under its name.
        digester.addSetNext("pagemetaConfig/variants/variant", "addVariant");

        //解析pagemeconfig下wenjiantypes元素
        digester.addObjectCreate("pagemetaConfig/wenjiantypes/wenjiantype",
                                 FunctionWenjiantype.class);
        digester.addSetProperties("pagemetaConfig/wenjiantypes/wenjiantype",
                                  "name", "name");
        digester.addSetProperties("pagemetaConfig/wenjiantypes/wenjiantype",
                                  "functionname", "functionname");
        digester.addSetNext("pagemetaConfig/wenjiantypes/wenjiantype",
                            "addWenjiantype");

        //解析pagemeconfig下workflow元素初始化workflow模板元素
        digester.addObjectCreate("pagemetaConfig/workflow/wftemplate",
                                 FunctionWfTemplate.class);
        digester.addBeanPropertySetter(
            "pagemetaConfig/workflow/wftemplate/name", "name");
        // Because this sits inside wftemplate, the parent is the FunctionWfTemplate, so that class
        // must offer addWfVariant.
        digester.addObjectCreate(
            "pagemetaConfig/workflow/wftemplate/initparameter/wfvariant",
            FunctionWfVariant.class);
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/initparameter/wfvariant",
            "name", "name");
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/initparameter/wfvariant",
            "value", "value");
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/initparameter/wfvariant",
            "type", "type");
        digester.addSetNext(
            "pagemetaConfig/workflow/wftemplate/initparameter/wfvariant",
            "addWfVariant");

        //解析workflow模板下event元素
        digester.addObjectCreate("pagemetaConfig/workflow/wftemplate/event",
                                 FunctionEvent.class);
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/event", "name", "name");
        digester.addObjectCreate(
            "pagemetaConfig/workflow/wftemplate/event/javabean",
            JavaBeanEventAction.class);
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/event/javabean",
            "classname", "classname");
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/event/javabean",
            "methodname", "methodname");
        // Parameters are attached to the enclosing JavaBeanEventAction through addParameter.
        digester.addObjectCreate(
            "pagemetaConfig/workflow/wftemplate/event/javabean/methodparameter",
            JavaBeanMethodParam.class);
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/event/javabean/methodparameter",
            "name", "name");
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/event/javabean/methodparameter",
            "value", "value");
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/event/javabean/methodparameter",
            "type", "type");
        digester.addSetNext(
            "pagemetaConfig/workflow/wftemplate/event/javabean/methodparameter",
            "addParameter");
        // This fires when the javabean element ends, after all of its methodparameter children are
        // attached, so the action reaches the event complete.
        digester.addSetNext(
            "pagemetaConfig/workflow/wftemplate/event/javabean",
            "addJavaBeanAction");

        digester.addObjectCreate(
            "pagemetaConfig/workflow/wftemplate/event/OAPlugIn",
            OAPlugInEventAction.class);
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/event/OAPlugIn", "classname",
            "classname");
        digester.addSetNext(
            "pagemetaConfig/workflow/wftemplate/event/OAPlugIn",
            "addOAPlugInAction");
        // Grant and revoke actions read the same three attributes, including the underscored
        // principal_type.
        digester.addObjectCreate(
            "pagemetaConfig/workflow/wftemplate/event/grant",
            GrantEventAction.class);
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/event/grant",
            "principal", "principal");
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/event/grant",
            "principal_type", "principal_type");
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/event/grant",
            "role", "role");
        digester.addSetNext(
            "pagemetaConfig/workflow/wftemplate/event/grant",
            "addGrantAction");

        digester.addObjectCreate(
            "pagemetaConfig/workflow/wftemplate/event/revoke",
            RevokeEventAction.class);
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/event/revoke",
            "principal", "principal");
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/event/revoke",
            "principal_type", "principal_type");
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/event/revoke",
            "role", "role");
        digester.addSetNext(
            "pagemetaConfig/workflow/wftemplate/event/revoke",
            "addRevokeAction");

        // The same FunctionWfVariant class is used here, but the parent is the FunctionEvent, so
        // these go into its wfvariant list and not the template's.
        digester.addObjectCreate(
            "pagemetaConfig/workflow/wftemplate/event/wfvariant",
            FunctionWfVariant.class);
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/event/wfvariant", "name",
            "name");
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/event/wfvariant", "value",
            "value");
        digester.addSetProperties(
            "pagemetaConfig/workflow/wftemplate/event/wfvariant", "type",
            "type");
        digester.addSetNext(
            "pagemetaConfig/workflow/wftemplate/event/wfvariant",
            "addWfVariant");
        digester.addSetNext("pagemetaConfig/workflow/wftemplate/event",
                            "addEvent");

        // Registering the template calls FunctionConf.addWorkflowTemplate, which also records it
        // as the current workflow name.
        digester.addSetNext("pagemetaConfig/workflow/wftemplate",
                            "addWorkflowTemplate");

        //解析config下roles元素

        digester.addObjectCreate("pagemetaConfig/roles/role", FunctionRole.class);
        digester.addSetProperties("pagemetaConfig/roles/role", "name", "name");
        // Permissions nest inside a role and are passed to FunctionRole.addResourcePermission.
        digester.addObjectCreate(
            "pagemetaConfig/roles/role/resource_permission",
            ResourcePermission.class);
        digester.addSetProperties(
            "pagemetaConfig/roles/role/resource_permission", "resourcename",
            "resourcename");
        digester.addSetProperties(
            "pagemetaConfig/roles/role/resource_permission", "permission",
            "permission");
        digester.addSetNext(
            "pagemetaConfig/roles/role/resource_permission",
            "addResourcePermission");
        digester.addSetNext("pagemetaConfig/roles/role", "addRole");

        //解析config下pages元素
        digester.addObjectCreate("pagemetaConfig/pages/page", FunctionPage.class);
        // The id attribute becomes the key under which addPage stores the page.
        digester.addSetProperties("pagemetaConfig/pages/page", "id", "id");
        digester.addBeanPropertySetter("pagemetaConfig/pages/page/entityclassname", "entityclassname");
        digester.addBeanPropertySetter("pagemetaConfig/pages/page/url", "url");
        digester.addBeanPropertySetter("pagemetaConfig/pages/page/title","title");
        digester.addBeanPropertySetter("pagemetaConfig/pages/page/tip", "tip");

        digester.addObjectCreate("pagemetaConfig/pages/page/pageheader",
                                 PageHeader.class);
        digester.addSetProperties("pagemetaConfig/pages/page/pageheader",
                                  "name", "name");
        digester.addSetProperties("pagemetaConfig/pages/page/pageheader",
                                  "url", "url");
        digester.addSetNext("pagemetaConfig/pages/page/pageheader", "addHeader");

        digester.addObjectCreate("pagemetaConfig/pages/page/toolbar",
                                 PageToolbar.class);
        digester.addSetProperties("pagemetaConfig/pages/page/toolbar", "name",
                                  "name");
        digester.addSetProperties("pagemetaConfig/pages/page/toolbar", "url",
                                  "url");
        digester.addSetNext("pagemetaConfig/pages/page/toolbar", "addToolbar");

        // Headers and toolbars were attached when their own elements ended, so the page is
        // complete when it reaches the FunctionConf.
        digester.addSetNext("pagemetaConfig/pages/page", "addPage");
        
    //配置查询条件信息
    
        digester.addObjectCreate("pagemetaConfig/querys/query", FunctionQuery.class);
        digester.addSetProperties("pagemetaConfig/querys/query", "name", "name");
        digester.addSetProperties("pagemetaConfig/querys/query", "refrencetask", "refrencetask");
    
        
        // The doubled path segment means only a conditionfield element inside a conditionfield
        // wrapper element is matched.
        digester.addObjectCreate("pagemetaConfig/querys/query/conditionfield/conditionfield", ConditionField.class);
        digester.addSetProperties("pagemetaConfig/querys/query/conditionfield/conditionfield", "name", "name");
        digester.addSetProperties("pagemetaConfig/querys/query/conditionfield/conditionfield", "queryfieldtype", "queryfieldtype");
        digester.addSetProperties("pagemetaConfig/querys/query/conditionfield/conditionfield", "matchmode", "matchmode");
        digester.addSetProperties("pagemetaConfig/querys/query/conditionfield/conditionfield", "iscondition", "iscondition");
            // Digester calls this method by name, so it must match FunctionQuery.addCondtionField
            // exactly, spelling included.
            digester.addSetNext("pagemetaConfig/querys/query/conditionfield/conditionfield", "addCondtionField");
            
        // As with conditions, only displayfield elements inside a displayfield wrapper are
        // matched.
        digester.addObjectCreate("pagemetaConfig/querys/query/displayfield/displayfield", DisplayField.class);
            digester.addSetProperties("pagemetaConfig/querys/query/displayfield/displayfield", "name", "name");
            digester.addSetProperties("pagemetaConfig/querys/query/displayfield/displayfield", "queryfieldtype", "queryfieldtype");
            digester.addSetProperties("pagemetaConfig/querys/query/displayfield/displayfield", "displayname", "displayname");
            digester.addSetProperties("pagemetaConfig/querys/query/displayfield/displayfield", "display", "display");
                 
            digester.addSetNext("pagemetaConfig/querys/query/displayfield/displayfield", "addDisplayField");
                
            // Queries are stored in FunctionConf by their name attribute.
            digester.addSetNext("pagemetaConfig/querys/query", "addQuery");
            FunctionConf conf = null;
            try {
                // The result is the root FunctionConf from the first rule. A document whose root
                // element is not pagemetaConfig matches none of these rules.
                conf = (FunctionConf) digester.parse(new File(filepath));

            } catch (IOException fe) {
                // I/O failures leave conf null, so the caller gets null.
                log.error(fe.getMessage() + ",文件没找到，请检查配置信息是否已经写入了config.properties，相应的文件是否已经存在!path:" + filepath);
            } catch (SAXException se) {
                // Parse errors are logged with their stack trace, and null is returned.
                log.error("", se);
            }

            return conf;
    }

    public static void reset() {
        // Replaces the table instead of clearing it, so anyone holding the old table from
        // getConfigCache still sees the old entries.
        hashConf = new Hashtable();
    }

    public static Hashtable getConfigCache(){
        // Returns the live cache, so changes made by a caller change what getFunctionConfig
        // returns.
        return hashConf;
    }
}
