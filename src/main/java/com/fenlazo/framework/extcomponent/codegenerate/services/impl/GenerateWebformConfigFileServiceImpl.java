/*
 * Builds a default page-metadata configuration for a database table and saves it through
 * PagemetaConfigFactory. generateDefaultWebFormConfigFile creates a new document and registers it
 * in the factory's config map. It adds pages in a fixed order, then header tabs and toolbar
 * buttons for each page, then role permissions whose field names come from the table's column
 * property names read by TableColumnReader. Each role helper calls addNewRole, which finds or
 * creates a role by name and appends one resource page of header, field and toolbar permissions.
 * The built config is then wrapped in a fresh document and saved under the name the factory maps
 * to the module, along with any earlier config.
 */
package com.fenlazo.framework.extcomponent.codegenerate.services.impl;

import com.fenlazo.framework.extcomponent.codegenerate.pojo.CodeGenerateInfoBean;
import com.fenlazo.framework.extcomponent.codegenerate.services.GenerateWebformConfigFileService;
import com.fenlazo.framework.extcomponent.codegenerate.util.TableColumnReader;
import com.fenlazo.framework.extcomponent.ui.formconfig.PagemetaConfigFactory;
import com.fenlazo.framework.extcomponent.ui.formconfig.services.FormConfigService;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PageType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PageheaderType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagemetaConfigDocument;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagesType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourceFieldType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourcePageType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourcePageheaderType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourcePermissionType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourceToolbarType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.RoleType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.RolesType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ToolbarType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 生成表单配置文件信息
 */
public class GenerateWebformConfigFileServiceImpl implements GenerateWebformConfigFileService {
    /**
     * Written to only when generateDefaultFormPermissionForRole gets a null or empty table name.
     */
    private static Log log = LogFactory.getLog(GenerateWebformConfigFileServiceImpl.class);
    /**
     * Page ids used twice: once as the id of a page under pages and once as the id of a role's
     * resource page, so both uses must spell the same value for a permission to match its page.
     */
    private static final String FRMLIST = "frmList";
    private static final String FRMBASEINFO = "frmBaseInfo";
    private static final String FRMCONTENTINFO = "frmContentInfo";
    private static final String FRMATTACHMENTINFO = "frmAttachmentInfo";
    private static final String FRMOPINIONINFO = "frmOpinionInfo";

    FormConfigService formConfigService;

    public void setFormConfigService(FormConfigService formConfigService) {
        this.formConfigService = formConfigService;
    }

    //生成默认的表单配置文件
    public void generateDefaultWebFormConfigFile(String functionName, String packageName,
                                                 String tableName, String cnModuleName, boolean withWorkflow) {
        //生成配置信息
        //1 创建
        String entityClassName = "";
        // The lower-cased table name is the key for both factory maps and the module name stored
        // in the config; toLowerCase runs before any check, so tableName must be non-null here.
        String moduleName = tableName.toLowerCase();
        PagemetaConfigDocument pageDoc = PagemetaConfigFactory.getInstance()
                .createNewDocument();
        // The new document is registered under the lower-cased table name before it is filled in,
        // replacing any earlier entry for that module. The previous config is read from this same
        // key just before that, for use at save time.
        PagemetaConfigDocument previousDoc = (PagemetaConfigDocument) PagemetaConfigFactory.getInstance()
                .getConfigFileMap().get(moduleName);
        PagemetaConfigFactory.getInstance().getConfigFileMap().put(moduleName, pageDoc);
        // The config is created inside the document that was just registered, so the map entry
        // already holds the pages and roles added below.
        PagemetaConfigDocument.PagemetaConfig doc = pageDoc.addNewPagemetaConfig();
        doc.setName(cnModuleName);
        doc.setModulename(moduleName);
        // Page order matters because the header and button helpers address pages by index: without
        // workflow index 0 is frmList and 1 is frmBaseInfo; with workflow indexes 0 to 3 are base
        // info, content, attachment and opinion.
        PagesType pages = doc.addNewPages();
        //2 基本信息
        if (!withWorkflow) {
            //列表
            pages.addNewPage().setId(FRMLIST);
        }
        // The base-info page is added in both modes, so either page set has at least two pages for
        // the index-based helpers.
        pages.addNewPage().setId(FRMBASEINFO);

        if (withWorkflow) {
            //3 正文
            pages.addNewPage().setId(FRMCONTENTINFO);
            //4 附件
            pages.addNewPage().setId(FRMATTACHMENTINFO);
            //5 签批意见
            pages.addNewPage().setId(FRMOPINIONINFO);
        }
        //页头
        if (withWorkflow) {
            // entityClassName is still the empty string here, so the entity class name written
            // onto each page is empty.
            generateDefaultPageHeaderWithWorkflow(pages, entityClassName);
            generateDefaultPageButtonWithWorkflow(pages);
        } else {
            generateDefaultPageHeaderWithoutWorkflow(pages, entityClassName);
            generateDefaultPageButtonWithoutWorkflow(pages);
        }

        //参与者
        RolesType roles = doc.addNewRoles();
        //添加每个页面的权限
        generateDefaultFormPermissionForRole(roles, tableName, withWorkflow);

        //保存配置文件
        PagemetaConfigFactory fac = PagemetaConfigFactory.getInstance();
        // The save name is looked up separately from the document map, in
        // getConfigFileMapToConfig, using the same module key.
        String name = (String) fac.getConfigFileMapToConfig().get(moduleName);
        PagemetaConfigDocument document = fac.createNewDocument();
        // The new wrapper document holds the same config object that was filled in above.
        document.setPagemetaConfig(doc);
        // The earlier config for this module is passed when one was registered before; when the
        // module had no entry, null is passed.
        fac.saveConfigDocument(name, document, null == previousDoc ? null : previousDoc
                .getPagemetaConfig());
    }

    /**
     * 重载方法,未实现
     */
    public void generateDefaultWebFormConfigFile(String functionName, String packageName, String tableName,
                                                 String cnModuleName, boolean withWorkflow, CodeGenerateInfoBean codeGenerateInfo) {

    }


    //带流程的生成默认的页头
    private void generateDefaultPageHeaderWithWorkflow(PagesType pages, String entityClassName) {
        //为了保持配置文件的简洁,没有名字括号里注释url
        String[][] pageHeaderUrl =
                {{"基本信息", "viewBaseInfo();"},
                        {"正文", "viewDocContent();"},
                        {"附件", "viewAttachment();"},
                        {"签批意见", "viewOpinion();"}};
        // Every workflow page gets all four header tabs, and the tab whose index equals the page
        // index gets an empty url as the current tab. Example: page 2 (attachment) gets
        // viewBaseInfo(), viewDocContent(), an empty url for 附件, and viewOpinion().
        for (int i = 0; i < pages.sizeOfPageArray(); i++) {
            PageType pageType = pages.getPageArray(i);
            // The fixed bound of 4 matches the four rows of pageHeaderUrl and the four pages added
            // in workflow mode.
            for (int j = 0; j < 4; j++) {
                // This runs once per page, at the second tab, so every page receives the entity
                // class name, not only the content page.
                if (j == 1) {//正文
                    pageType.setEntityclassname(entityClassName);
                }
                PageheaderType pageHeader = pageType.addNewPageheader();
                pageHeader.setName(pageHeaderUrl[j][0]);
                // An empty url rather than a script call marks the tab that points at the page
                // being shown.
                pageHeader.setUrl(i == j ? "" : pageHeaderUrl[j][1]);
            }
        }
    }

    //不带流程的生成默认的页头
    private void generateDefaultPageHeaderWithoutWorkflow(PagesType pages, String entityClassName) {

        //列表页头,只有一个按钮
        PageType pageTypeList = pages.getPageArray(0);
        // The list page gets a single tab with a name but no url set, unlike the base-info tab
        // below.
        PageheaderType pageHeaderList = pageTypeList.addNewPageheader();
        pageHeaderList.setName("列表");

        //基本信息页头,只有一个按钮
        PageType pageTypeBasicInfo = pages.getPageArray(1);
        PageheaderType pageHeaderBasicInfo = pageTypeBasicInfo.addNewPageheader();
        pageHeaderBasicInfo.setName("基本信息");
        // An empty url marks this as the current page's own tab, as in the workflow variant.
        pageHeaderBasicInfo.setUrl("");
    }

    //带流程的生成默认的页面按钮
    private void generateDefaultPageButtonWithWorkflow(PagesType pages) {
        //为了保持配置文件的简洁,没有名字括号里注释url
        String[][] buttons =
                {{"保存", "doSave();"},
                        {"提交任务", "goNextTask();"},
                        {"流程跟踪", "goFlowTrace();"},
                        {"文件读者", "goDocAssignRight();"},
                        {"传阅", "goChuanYue();"},
                        {"阅毕", "doRead();"},
                        {"签发", "doQianFa();"},
                        {"返回", "history.back();"}};

        // Every page gets all eight buttons in the same order; which ones a user sees is decided
        // later by the per-role toolbar permissions, which refer to buttons by these names.
        for (int i = 0; i < pages.sizeOfPageArray(); i++) {
            for (int j = 0; j < buttons.length; j++) {
                ToolbarType toolbar = pages.getPageArray(i).addNewToolbar();
                toolbar.setName(buttons[j][0]);
                toolbar.setUrl(buttons[j][1]);
            }
        }
    }

    //不带流程的生成默认的页面按钮
    private void generateDefaultPageButtonWithoutWorkflow(PagesType pages) {
        //列表页面按钮
        ToolbarType listToolbarAdd = pages.getPageArray(0).addNewToolbar();
        listToolbarAdd.setName("添加");
        listToolbarAdd.setUrl("doAdd();");
        ToolbarType listToolbarDelete = pages.getPageArray(0).addNewToolbar();
        listToolbarDelete.setName("删除");
        listToolbarDelete.setUrl("doDelete();");

        //基本信息页面按钮
        ToolbarType basicToolbarSave = pages.getPageArray(1).addNewToolbar();
        // The role builders refer to buttons by name, so these names must match the toolbar
        // entries in the role permission arrays.
        basicToolbarSave.setName("保存");
        basicToolbarSave.setUrl("doSave();");
        ToolbarType basicToolbarReturn = pages.getPageArray(1).addNewToolbar();
        basicToolbarReturn.setName("返回");
        basicToolbarReturn.setUrl("history.back();");
    }

    //生成默认的配置权限
    private void generateDefaultFormPermissionForRole(RolesType roles, String tableName, boolean withWorkflow) {

        // On a null or empty name the method logs and returns, leaving the roles element with no
        // role entries.
        if (tableName == null || "".equals(tableName)) {
            log.info("表名为空,不能生成角色信息");
            return;
        }

        TableColumnReader reader = new TableColumnReader();
        // One field permission is later built per returned property name, so the array length sets
        // the size of each field table.
        String[] columns = reader.readPropertyNameOfTable(tableName);
        // Example: "SYS_USER_INFO" becomes "SysUserInfo".
        String poName = tableName2POName(tableName);

        // Lower-cases only the first character, so "SysUserInfo" becomes "sysUserInfo" and field
        // entries read like "sysUserInfo.userName".
        String fieldsPrefix = poName.substring(0, 1).toLowerCase() + poName.substring(1, poName.length());
        //1 参与者
        addInitiatorRole(roles, fieldsPrefix, columns, withWorkflow);
        // With workflow the initiator gets only the base-info page, and four further roles cover
        // all four workflow pages; without workflow only a read-only view role is added.
        if (withWorkflow) {
            //3 申请人
            addShenqingRole(roles, fieldsPrefix, columns);
            // 4 查看
            addViewRole(roles, fieldsPrefix, columns);
            // 5 科长
            addKezhangRole(roles, fieldsPrefix, columns);
            // 6 阅读者
            addReaderRole(roles, fieldsPrefix, columns);
        } else {
            addViewRoleWithoutWorkflow(roles, fieldsPrefix, columns);
        }
    }

    /**
     * Adds the "initiator" role: the list page (no workflow only) with add and delete buttons, and
     * the base-info page with every column visible and a save button.
     */
    private void addInitiatorRole(RolesType roles, String fieldsPrefix, String[] columns, boolean withWorkflow) {
        String[][] headers = {
                {"列表", "visible"}
        };

        // Each row is [qualified field name, permission], the shape addNewRole expects for all
        // three tables.
        String[][] fields = new String[columns.length][2];
        String[][] toolbars = {{"添加", "visible"}, {"删除", "visible"}};
        for (int i = 0; i < columns.length; i++) {
            fields[i][0] = fieldsPrefix + "." + columns[i];
            fields[i][1] = "visible";
        }
        // frmList exists only without workflow, so the list permission is added only then.
        if (!withWorkflow) {//无流程
            addNewRole(roles, "initiator", FRMLIST, headers, null, toolbars);
        }

        // 基本信息
        String[][] contentHeaders = {
                {"基本信息", "visible"}
        };
        String[][] baseInfoToolbar = {
                {"保存", "visible"}
        };
        // Passes the same fields table built above, so every column is visible to the initiator on
        // base info.
        addNewRole(roles, "initiator", FRMBASEINFO, contentHeaders, fields, baseInfoToolbar);
    }


    /**
     * Would give role "prepared" the same three header tabs on all four workflow pages, every
     * column visible on base info, and edit controls on content, attachment and opinion.
     */
    private void addPreparedRoleWithWorkflow(RolesType roles, String fieldsPrefix, String[] columns) {
        String[][] headers =
                {
                        {"基本信息", "visible"},
                        {"正文", "visible"},
                        {"附件", "visible"}
                };
        String[][] fields = new String[columns.length][2];
        String[][] toolbars = {{"保存", "visible"},
                {"提交任务", "visible"},
                {"流程跟踪", "hidden"},
                {"阅毕", "hidden"},
                {"返回", "hidden"}
        };
        for (int i = 0; i < columns.length; i++) {
            fields[i][0] = fieldsPrefix + "." + columns[i];
            fields[i][1] = "visible";
        }
        //基本信息
        addNewRole(roles, "prepared", FRMBASEINFO, headers, fields, toolbars);
        //正文页面
        String[][] contentFields =
                {
                        {"upload", "visible"},
                        {"edit", "visible"},
                        {"delete", "visible"},
                        {"usingtemplate", "visible"},
                        {"handcomment", "visible"},
                        {"wordnewversion", "visible"},
                        {"hwdnewversion", "visible"},
                        {"needrevision", "visible"}
                };
        String[][] contentToolbars =
                {
                        {"保存", "visible"},
                        {"提交任务", "visible"}
                };
        // The content, attachment and opinion pages share contentToolbars, which lists only save
        // and submit.
        addNewRole(roles, "prepared", FRMCONTENTINFO, headers, contentFields, contentToolbars);
        //附件
        String[][] attachFields = {
                {"upload", "visible"},
                {"delete", "visible"}
        };
        addNewRole(roles, "prepared", FRMATTACHMENTINFO, headers, attachFields, contentToolbars);
        //签批意见
        String[][] opinionFields =
                {
                        {"replyedit", "visible"}
                };
        addNewRole(roles, "prepared", FRMOPINIONINFO, headers, opinionFields, contentToolbars);
    }

    /**
     * Would give role "prepared" base info with every column and a save button, plus the list page
     * with add and delete.
     */
    private void addPrepareRoleWithoutWorkflow(RolesType roles, String fieldsPrefix, String[] columns) {
        String[][] headers =
                {
                        {"基本信息", "visible"},
                };
        String[][] fields = new String[columns.length][2];
        String[][] toolbars = {{"保存", "visible"}
        };
        for (int i = 0; i < columns.length; i++) {
            fields[i][0] = fieldsPrefix + "." + columns[i];
            fields[i][1] = "visible";
        }
        //基本信息
        addNewRole(roles, "prepared", FRMBASEINFO, headers, fields, toolbars);

        //列表
        String[][] headersList =
                {
                        {"列表", "visible"},
                };
        String[][] toolbarsList = {{"添加", "visible"}, {"删除", "visible"}
        };
        addNewRole(roles, "prepared", FRMLIST, headersList, null, toolbarsList);
    }

    /**
     * The non-workflow view role sees every column on base info and has only the return button
     * listed.
     */
    private void addViewRoleWithoutWorkflow(RolesType roles, String fieldsPrefix, String[] columns) {
        String[][] fields = new String[columns.length][2];
        for (int i = 0; i < columns.length; i++) {
            fields[i][0] = fieldsPrefix + "." + columns[i];
            fields[i][1] = "visible";
        }

        // 基本信息
        String[][] contentHeaders = {
                {"基本信息", "visible"}
        };
        String[][] baseInfoToolbar = {
                {"返回", "visible"}
        };
        addNewRole(roles, "view", FRMBASEINFO, contentHeaders, fields, baseInfoToolbar);
    }

    /**
     * Adds role "shenqing" with the same four-tab header table reused on all four workflow pages.
     */
    private void addShenqingRole(RolesType roles, String fieldsPrefix, String[] columns) {
        String[][] headers =
                {
                        {"基本信息", "visible"},
                        {"正文", "visible"},
                        {"附件", "visible"},
                        {"签批意见", "visible"}
                };
        String[][] fields = new String[columns.length][2];
        String[][] toolbars = {{"保存", "visible"}, {"提交任务", "visible"}
        };
        for (int i = 0; i < columns.length; i++) {
            fields[i][0] = fieldsPrefix + "." + columns[i];
            fields[i][1] = "visible";
        }
        //基本信息
        addNewRole(roles, "shenqing", FRMBASEINFO, headers, fields, toolbars);

        //正文
        String[][] contentFields =
                {
                        {"upload", "visible"},
                        {"edit", "visible"},
                        {"delete", "visible"},
                        {"usingtemplate", "visible"},
                        {"handcomment", "visible"},
                        {"wordnewversion", "visible"},
                        {"hwdnewversion", "visible"},
                        {"needrevision", "visible"}
                };
        // The content page reuses the save and submit toolbar table from base info.
        addNewRole(roles, "shenqing", FRMCONTENTINFO, headers, contentFields, toolbars);
        //附件
        String[][] attachFields = {
                {"upload", "visible"},
                {"delete", "visible"}
        };
        addNewRole(roles, "shenqing", FRMATTACHMENTINFO, headers, attachFields, toolbars);
        //签批意见
        String[][] opinionFields =
                {
                        {"replyedit", "visible"}
                };
        // Only the opinion page lists flow tracking and return, both as hidden.
        String[][] opinionToolbars =
                {
                        {"保存", "visible"},
                        {"提交任务", "visible"},
                        {"流程跟踪", "hidden"},
                        {"返回", "hidden"}
                };
        addNewRole(roles, "shenqing", FRMOPINIONINFO, headers, opinionFields, opinionToolbars);
    }

    /**
     * Adds role "view" on all four workflow pages, with flow tracking and return visible instead
     * of save or submit.
     */
    private void addViewRole(RolesType roles, String fieldsPrefix, String[] columns) {
        //基本信息
        String[][] headers =
                {
                        {"基本信息", "visible"},
                        {"正文", "visible"},
                        {"附件", "visible"},
                        {"签批意见", "visible"}
                };
        String[][] fields = new String[columns.length][2];
        String[][] toolbars = {
                {"流程跟踪", "visible"},
                {"返回", "visible"}
        };
        for (int i = 0; i < columns.length; i++) {
            fields[i][0] = fieldsPrefix + "." + columns[i];
            fields[i][1] = "visible";
        }
        addNewRole(roles, "view", FRMBASEINFO, headers, fields, toolbars);

        //正文
        String[][] contentToolbars = {
                {"流程跟踪", "visible"},
                {"返回", "visible"}
        };
        // Passing null fields makes addNewRole skip the field section entirely for this page.
        addNewRole(roles, "view", FRMCONTENTINFO, headers, null, contentToolbars);

        //附件
        String[][] attachFields = {
                {"upload", "hidden"},
                {"delete", "hidden"}
        };
        // Upload and delete are listed as hidden for this role.
        addNewRole(roles, "view", FRMATTACHMENTINFO, headers, attachFields, contentToolbars);

        //签批意见
        String[][] opinionFields =
                {
                        {"replyedit", "visible"}
                };
        addNewRole(roles, "view", FRMOPINIONINFO, headers, opinionFields, contentToolbars);
    }

    /**
     * Adds role "kezhang"; its header table has a fifth entry, 数据权限, besides the four tabs the
     * header generator creates.
     */
    private void addKezhangRole(RolesType roles, String fieldsPrefix, String[] columns) {
        //基本信息
        String[][] headers =
                {
                        {"基本信息", "visible"},
                        {"正文", "visible"},
                        {"附件", "visible"},
                        {"签批意见", "visible"},
                        {"数据权限", "visible"}
                };
        String[][] fields = new String[columns.length][2];
        String[][] toolbars =
                {
                        {"保存", "visible"},
                        {"提交任务", "visible"},
                        {"流程跟踪", "visible"}
                };
        for (int i = 0; i < columns.length; i++) {
            fields[i][0] = fieldsPrefix + "." + columns[i];
            fields[i][1] = "visible";
        }
        addNewRole(roles, "kezhang", FRMBASEINFO, headers, fields, toolbars);

        //正文
        addNewRole(roles, "kezhang", FRMCONTENTINFO, headers, null, toolbars);

        //附件
        String[][] attachFields = {
                {"upload", "hidden"},
                {"delete", "hidden"}
        };
        addNewRole(roles, "kezhang", FRMATTACHMENTINFO, headers, attachFields, toolbars);

        //签批意见
        String[][] opinionFields =
                {
                        {"replyedit", "visible"}
                };
        addNewRole(roles, "kezhang", FRMOPINIONINFO, headers, opinionFields, toolbars);
    }

    /**
     * Adds role "reader", whose buttons are flow tracking and 阅毕, the done-reading action.
     */
    private void addReaderRole(RolesType roles, String fieldsPrefix, String[] columns) {
        //基本信息
        String[][] headers =
                {
                        {"基本信息", "visible"},
                        {"正文", "visible"},
                        {"附件", "visible"},
                        {"签批意见", "visible"}
                };
        // As in the other builders, one row per column, each marked visible.
        String[][] fields = new String[columns.length][2];
        String[][] toolbars =
                {
                        {"流程跟踪", "visible"},
                        {"阅毕", "visible"}
                };
        for (int i = 0; i < columns.length; i++) {
            fields[i][0] = fieldsPrefix + "." + columns[i];
            fields[i][1] = "visible";
        }
        addNewRole(roles, "reader", FRMBASEINFO, headers, fields, toolbars);

        //正文
        addNewRole(roles, "reader", FRMCONTENTINFO, headers, null, toolbars);

        //附件
        String[][] attachFields = {
                {"upload", "hidden"},
                {"delete", "hidden"}
        };
        addNewRole(roles, "reader", FRMATTACHMENTINFO, headers, attachFields, toolbars);

        //签批意见
        String[][] opinionFields =
                {
                        {"replyedit", "visible"}
                };
        addNewRole(roles, "reader", FRMOPINIONINFO, headers, opinionFields, toolbars);
    }

    //角色,页面名称,页面头，字段,按钮
    private void addNewRole(RolesType roles, String roleName,
                            String pageName,
                            String[][] headers,
                            String[][] fileds,
                            String[][] toolbars) {
        // Searches existing roles by name and takes the first match, so repeated calls for one
        // role name append pages to a single role element.
        RoleType[] roleArr = roles.getRoleArray();
        RoleType role = null;
        for (int i = 0; i < roleArr.length; i++) {
            if (roleName.equals(roleArr[i].getName())) {
                role = roleArr[i];
                break;
            }
        }
        // A role is created only when no role of that name exists yet.
        if (role == null) {
            role = roles.addNewRole();
            role.setName(roleName);
        }

        ResourcePermissionType resPermission = null;
        // A new resource page is appended on every call, even when the role already has one with
        // the same page id.
        ResourcePageType frmListPageType = role.addNewResourcePage();
        frmListPageType.setId(pageName);
        // A null table skips its whole section; an empty, non-null table still creates the section
        // element with no permission entries.
        if (headers != null) {
            ResourcePageheaderType header = frmListPageType.addNewResourcePageheader();
            for (int i = 0; i < headers.length; i++) {
                resPermission = header.addNewResourcePermission();
                resPermission.setResourcename(headers[i][0]);
                resPermission.setPermission(headers[i][1]);
            }
        }
        if (fileds != null) {
            // Each row's first element becomes the resource name and its second the permission,
            // for example "visible" or "hidden".
            ResourceFieldType filed = frmListPageType.addNewResourceField();

            for (int i = 0; i < fileds.length; i++) {
                resPermission = filed.addNewResourcePermission();
                resPermission.setResourcename(fileds[i][0]);
                resPermission.setPermission(fileds[i][1]);
            }
        }
        // Toolbar permissions match buttons by name, such as "保存", against the buttons created on
        // each page.
        if (toolbars != null) {
            ResourceToolbarType toolbar = frmListPageType.addNewResourceToolbar();

            for (int i = 0; i < toolbars.length; i++) {
                resPermission = toolbar.addNewResourcePermission();
                resPermission.setResourcename(toolbars[i][0]);
                resPermission.setPermission(toolbars[i][1]);
            }
        }
    }

    /**
     * Converts an underscore-separated table name to camel case, upper-casing the first letter of
     * each segment and lower-casing the rest: "SYS_USER_INFO" becomes "SysUserInfo".
     */
    private String tableName2POName(String tableName) {
        // split drops trailing empty segments, so "abc_" yields ["abc"] and then "Abc"; a leading
        // or doubled underscore leaves an empty segment, and substring(0, 1) on it throws
        // StringIndexOutOfBoundsException.
        String[] splited = tableName.split("_");
        String poName = "";
        for (int i = 0; i < splited.length; i++) {
            poName += splited[i].substring(0, 1).toUpperCase() +
                    splited[i].substring(1).toLowerCase();
        }
        // For a name without underscores the result is that name with only its first letter
        // upper-case, for example "ORDERS" becomes "Orders".
        return poName;
    }

}
