/*
 * Reads and edits the tab-page part of a function's page configuration: the ordered list of pages,
 * and for each page its headers, toolbar buttons, fields and entity class name. Each method loads
 * the configuration object for a functionId through getPagemetaConfigDocument, finds a page by
 * comparing its id with tabPageId, and reads or changes it in place. Methods that save wrap the
 * edited object in a new document and pass it to the PagemetaConfigFactory singleton, with the
 * name mapped from the business module's name and the document already stored for that module,
 * then return a fresh read through the matching getter. The public add methods change the loaded
 * object without saving.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.services;

import com.fenlazo.framework.basecomponent.exception.unchecked.ServiceException;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.formconfig.PagemetaConfigFactory;
import com.fenlazo.framework.extcomponent.ui.formconfig.po.TabPageDetail;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.FieldType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PageType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PageheaderType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagemetaConfigDocument;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagesType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ToolbarType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * getPagemetaConfigDocument and bizModuleService are inherited, and every method reaches the
 * configuration through getPagemetaConfigDocument, directly or through getPages; apart from the
 * logger the class keeps no state of its own.
 */
public class TabPageService extends FormConfigService {
    /**
     * Logger for the debug messages written by saveTabPageList and deleteTabPageList.
     */
    Log log = LogFactory.getLog(TabPageService.class);

    /**
     * Returns the pages element of the function's configuration, or null when the function has
     * none; the getters below guard their loops with pages != null for that case.
     */
    public PagesType getPages(String functionId) {
        PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
        if (doc != null)
            return doc.getPages();
        else
            return null;
    }

    /**
     * Unlike the other getters, this one returns null, not an empty collection, when the function
     * has no configuration object.
     */
    public Collection getTabPageList(String functionId) {
        if (functionId == null)
            throw new ServiceException("The functionId could not be null!");
        Collection tabPagesOfForm = null;
        PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
        PageType type;
        if (doc != null) {
            tabPagesOfForm = new ArrayList();
            PagesType pages = doc.getPages();
            // Copies every page into a new list in document order, so the list's positions match
            // the indexes that deleteTabPageList expects.
            for (int i = 0; i < pages.sizeOfPageArray(); i++) {
                type = pages.getPageArray(i);
                tabPagesOfForm.add(type);
            }
        }
        return tabPagesOfForm;
    }

    /**
     * Returns the header entries of the first page whose id equals tabPageId. The collection is
     * empty when the function has no pages, when no page has that id, or when the page has no
     * headers.
     */
    public Collection getPageHeaders(String functionId, String tabPageId) {
        if (functionId == null)
            throw new ServiceException("The functionId could not be null!");
        if (tabPageId == null)
            throw new ServiceException("The tabPageId could not be null!");
        Collection pageHeaders = new ArrayList();
        PagesType pages = this.getPages(functionId);
        PageType type;
        for (int i = 0; pages != null && i < pages.sizeOfPageArray(); i++) {
            type = pages.getPageArray(i);
            if (type.getId().equals(tabPageId)) {
                int sizeOfPageHeaders = type.sizeOfPageheaderArray();
                for (int j = 0; j < sizeOfPageHeaders; j++)
                    pageHeaders.add(type.getPageheaderArray(j));
                // Stops at the first matching page, so if two pages share an id only the earlier
                // one is read.
                break;
            }
        }
        return pageHeaders;
    }

    /**
     * Same search as getPageHeaders, but collects the page's toolbar entries; empty when no page
     * matches.
     */
    public Collection getPageButtons(String functionId, String tabPageId) {
        if (functionId == null)
            throw new ServiceException("The functionId could not be null!");
        if (tabPageId == null)
            throw new ServiceException("The tabPageId could not be null!");
        PagesType pages = this.getPages(functionId);
        PageType type;
        Collection pageButtons = new ArrayList();
        for (int i = 0; pages != null && i < pages.sizeOfPageArray(); i++) {
            type = pages.getPageArray(i);
            if (type.getId().equals(tabPageId)) {
                int sizeOfPageButtons = type.sizeOfToolbarArray();
                for (int k = 0; k < sizeOfPageButtons; k++) {
                    pageButtons.add((type.getToolbarArray(k)));
                }
                break;
            }
        }
        return pageButtons;
    }

    /**
     * Same search as getPageHeaders, but collects the page's field entries; empty when no page
     * matches.
     */
    public Collection getPageFields(String functionId, String tabPageId) {
        if (functionId == null)
            throw new ServiceException("The functionId could not be null!");
        if (tabPageId == null)
            throw new ServiceException("The tabPageId could not be null!");
        Collection pageFields = new ArrayList();
        PagesType pages = this.getPages(functionId);
        PageType type;
        for (int i = 0; pages != null && i < pages.sizeOfPageArray(); i++) {
            type = pages.getPageArray(i);
            if (type.getId().equals(tabPageId)) {
                int sizeOfPageFields = type.sizeOfFieldArray();
                for (int j = 0; j < sizeOfPageFields; j++)
                    pageFields.add(type.getFieldArray(j));
                break;
            }
        }

        return pageFields;
    }

    /**
     * Returns the entity class name of the first page with the given id, or null when there are no
     * pages or no page matches.
     */
    public String getEntityClassNameOfTabPage(String functionId, String tabPageId) {
        if (functionId == null)
            throw new ServiceException("The functionId could not be null!");
        if (tabPageId == null)
            throw new ServiceException("The tabPageId could not be null!");
        PagesType pages = this.getPages(functionId);
        PageType page;
        for (int i = 0; pages != null && i < pages.sizeOfPageArray(); i++) {
            page = pages.getPageArray(i);
            if (page.getId().equals(tabPageId)) {
                return page.getEntityclassname();
            }
        }
        return null;
    }

    /**
     * Makes the function's page list follow pageIds: existing pages are renamed by position and
     * extra ids become new pages, then the configuration is saved and the page list is read back.
     * Pages beyond pageIds.length are kept, not removed. A new configuration is created when the
     * function has none.
     */
    public Collection saveTabPageList(String functionId, String[] pageIds, String moduleName) {

        if (functionId == null)
            throw new ServiceException("The functionId could not be null!");

        // The module is needed both for naming a newly created configuration and for finding the
        // save target below.
        BizModule bizModule = bizModuleService.getBizModule(functionId);
        PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
        log.debug("moduleName = " + moduleName);

        // A new document is registered in the factory's map under the module name before its root
        // is added, so the lookup of the stored document below finds it.
        if (doc == null) {
            PagemetaConfigDocument pageDoc = PagemetaConfigFactory.getInstance().createNewDocument();
            PagemetaConfigFactory.getInstance().getConfigFileMap().put(bizModule.getName(), pageDoc);
            doc = pageDoc.addNewPagemetaConfig();
            doc.setName(bizModule.getResName());
            doc.setModulename(moduleName);
        }
        // The pages container must exist before the size and index calls below.
        if (doc.getPages() == null)
            doc.addNewPages();
        PagesType pages = doc.getPages();

        // Example: with 2 existing pages and pageIds of length 3, oldPagesLength is 2, so pages 0
        // and 1 take pageIds[0] and pageIds[1] and the loop below adds one page with pageIds[2].
        // With pageIds of length 1 and 3 pages, only page 0 is renamed.
        int oldPagesLength = Math.min(pageIds.length, pages.sizeOfPageArray());
        for (int j = 0; j < oldPagesLength; j++) {
            PageType type = pages.getPageArray(j);
            type.setId(pageIds[j]);
        }
        // Each remaining id is appended as a new page carrying that id, through the private
        // addTabPage.
        for (int k = oldPagesLength; k < pageIds.length; k++) {
            addTabPage(functionId, moduleName, pageIds[k]);
        }

        PagemetaConfigFactory fac = PagemetaConfigFactory.getInstance();
        // The factory maps the module name to the String passed as the first argument of
        // saveConfigDocument.
        String name = (String) fac.getConfigFileMapToConfig().get(bizModule.getName());

        PagemetaConfigDocument document = fac.createNewDocument();
        document.setPagemetaConfig(doc);
        // The stored document is fetched only when the module has a name; otherwise null is passed
        // on as the third argument.
        PagemetaConfigDocument odoc = (PagemetaConfigDocument)
                ((null == bizModule.getName()) ? null : (PagemetaConfigDocument) fac.getConfigFileMap().
                        get(bizModule.getName()));
        fac.saveConfigDocument(name, document, ((null == odoc) ? null : odoc.getPagemetaConfig()));

        // Re-reads the list so the caller sees the pages as they are after the renames and
        // additions.
        return getTabPageList(functionId);

    }

    /**
     * Appends one page with no id to the function's configuration and returns every page, the new
     * one last. Nothing is saved here, and a new configuration is created and registered when the
     * function has none.
     */
    public Collection addTabPage(String functionId, String moduleName) {

        if (functionId == null)
            throw new ServiceException("The functionId could not be null!");
        PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
        BizModule bizModule = bizModuleService.getBizModule(functionId);
        if (doc == null) {
            PagemetaConfigDocument pageDoc = PagemetaConfigFactory.getInstance().createNewDocument();
            PagemetaConfigFactory.getInstance().getConfigFileMap().put(bizModule.getName(), pageDoc);
            doc = pageDoc.addNewPagemetaConfig();
            doc.setName(bizModule.getResName());
            doc.setModulename(moduleName);
        }
        if (doc.getPages() == null)
            doc.addNewPages();
        PagesType pages = doc.getPages();
        PageType page = pages.addNewPage();
        Collection tabPagesOfForm = new ArrayList();
        // The page variable is reused for the loop, so the returned list holds all pages read back
        // by index rather than only the new one.
        for (int j = 0; j < pages.sizeOfPageArray(); j++) {
            page = pages.getPageArray(j);
            tabPagesOfForm.add(page);
        }
        return tabPagesOfForm;
    }

    /**
     * Used by saveTabPageList to append a page for one id. It follows the same create-if-missing
     * steps as the public addTabPage and returns the new page.
     */
    private PageType addTabPage(String functionId, String moduleName, String pageId) {
        if (functionId == null)
            throw new ServiceException("The functionId could not be null!");
        PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
        BizModule bizModule = bizModuleService.getBizModule(functionId);
        if (doc == null) {
            PagemetaConfigDocument pageDoc = PagemetaConfigFactory.getInstance().createNewDocument();
            PagemetaConfigFactory.getInstance().getConfigFileMap().put(bizModule.getName(), pageDoc);
            doc = pageDoc.addNewPagemetaConfig();
            doc.setName(bizModule.getResName());
            doc.setModulename(moduleName);
        }
        if (doc.getPages() == null)
            doc.addNewPages();
        PagesType pages = doc.getPages();
        PageType page = pages.addNewPage();
        // 保持原来的tabPageId不变
        page.setId(pageId);
        return page;
    }

    /**
     * pageIds here holds page positions written as decimal strings, not page ids. They are
     * expected in ascending order, so walking backwards removes the highest index first. Example:
     * pages A, B, C and pageIds {"0","2"} remove index 2 (C), then index 0 (A), leaving B; the
     * other order would shift C to index 1 before "2" was used.
     */
    public Collection deleteTabPageList(String functionId, String[] pageIds) {
        if (functionId == null)
            throw new ServiceException("The functionId could not be null!");
        PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
        PagesType pages = doc.getPages();
        log.debug("---- sizeOfAllPages = " + pages.sizeOfPageArray());
        // 从后往前删除，避免序号移位
        for (int i = pageIds.length - 1; i >= 0; i--) {
            log.debug("--- The sequence of Page to be deleted is : " + Integer.parseInt(pageIds[i]));
            // Integer.parseInt throws NumberFormatException for a value that is not a decimal
            // integer, which ends the method before anything is saved.
            pages.removePage(Integer.parseInt(pageIds[i]));
        }

        BizModule bizModule = bizModuleService.getBizModule(functionId);
        PagemetaConfigFactory fac = PagemetaConfigFactory.getInstance();
        // Saves the same way as saveTabPageList: the edited object in a new document, under the
        // name the factory maps the module name to.
        String name = (String) fac.getConfigFileMapToConfig().get(bizModule.getName());

        PagemetaConfigDocument document = fac.createNewDocument();
        document.setPagemetaConfig(doc);
        PagemetaConfigDocument odoc = (PagemetaConfigDocument)
                ((null == bizModule.getName()) ? null : fac.getConfigFileMap().get(bizModule.getName()));
        fac.saveConfigDocument(name, document, ((null == odoc) ? null : odoc.getPagemetaConfig()));

        // Returns the remaining pages, read back after the save.
        return getTabPageList(functionId);
    }

    /**
     * Rewrites the names and urls of the page's first headers from tabPageDetail, then appends one
     * blank header and returns all of the page's headers. Nothing is saved. The result is empty
     * when no page has the id.
     */
    public Collection addTabPageHeader(String functionId, String tabPageId, TabPageDetail tabPageDetail) {
        Collection pageHeaders = new ArrayList();
        PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
        PagesType pages = doc.getPages();
        PageType page;
        for (int i = 0; i < pages.sizeOfPageArray(); i++) {
            page = pages.getPageArray(i);
            if (page.getId().equals(tabPageId)) {
                // tabPageDetail可以有多个Header
                if (null != tabPageDetail.getPageHeaderNames() && null != tabPageDetail.getPageHeaderUrls()) {
                    // Expects the page to already have at least as many headers as there are
                    // names, and the url array to be at least as long as the name array; only the
                    // first names.length headers are rewritten.
                    for (int headerIndex = 0; headerIndex < tabPageDetail.getPageHeaderNames().length; headerIndex++) {
                        page.getPageheaderArray(headerIndex).setName(tabPageDetail.getPageHeaderNames()[headerIndex]);
                        page.getPageheaderArray(headerIndex).setUrl(tabPageDetail.getPageHeaderUrls()[headerIndex]);
                    }
                }
                // The blank header is added after the rewrite, so the returned collection is
                // always one longer than the header count before the call.
                page.addNewPageheader();
                int sizeOfPageHeaders = page.sizeOfPageheaderArray();
                for (int j = 0; j < sizeOfPageHeaders; j++)
                    pageHeaders.add(page.getPageheaderArray(j));
                break;
            }
        }
        return pageHeaders;
    }

    /**
     * Appends a header with the given name and url to each page whose id matches; the loop has no
     * break. It returns null, and its caller in saveTabPageDetail does not use the result.
     */
    private PageheaderType addTabPageHeader(String functionId, String tabPageId, String name, String url) {
        Collection pageHeaders = new ArrayList();
        PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
        PagesType pages = doc.getPages();
        PageType page;
        PageheaderType pageHeader;
        for (int i = 0; i < pages.sizeOfPageArray(); i++) {
            page = pages.getPageArray(i);
            if (page.getId().equals(tabPageId)) {
                pageHeader = page.addNewPageheader();
                pageHeader.setName(name);
                pageHeader.setUrl(url);
            }
        }
        return null;
    }

    /**
     * Appends a toolbar entry with the given name, url and image to the first page with the id and
     * returns it, or returns null when no page matches.
     */
    private ToolbarType addTabPageButton(String functionId, String tabPageId, String name, String url, String imageUrl) {
        Collection pageHeaders = new ArrayList();
        PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
        PagesType pages = doc.getPages();
        PageType page;
        ToolbarType toolbar;
        for (int i = 0; i < pages.sizeOfPageArray(); i++) {
            page = pages.getPageArray(i);
            if (page.getId().equals(tabPageId)) {
                toolbar = page.addNewToolbar();
                toolbar.setName(name);
                toolbar.setUrl(url);
                toolbar.setImage(imageUrl);
                return toolbar;
            }
        }
        return null;
    }

    /**
     * Appends a field with the given name to the first page with the id and returns it, or returns
     * null when no page matches.
     */
    private FieldType addTabPageField(String functionId, String tabPageId, String name) {
        Collection pageHeaders = new ArrayList();
        PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
        PagesType pages = doc.getPages();
        PageType page;
        FieldType field;
        for (int i = 0; i < pages.sizeOfPageArray(); i++) {
            page = pages.getPageArray(i);
            if (page.getId().equals(tabPageId)) {
                field = page.addNewField();
                field.setName(name);
                return field;
            }
        }
        return null;
    }

    /**
     * Button counterpart of the public addTabPageHeader: it rewrites existing toolbar entries from
     * tabPageDetail, appends one blank entry and returns all entries, without saving.
     */
    public Collection addTabPageButton(String functionId, String tabPageId, TabPageDetail tabPageDetail) {
        Collection pageButtons = new ArrayList();
        PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
        PagesType pages = doc.getPages();
        PageType page;

        for (int i = 0; i < pages.sizeOfPageArray(); i++) {
            page = pages.getPageArray(i);
            if (page.getId().equals(tabPageId)) {
                // The rewrite runs only when names, urls and images are all present. The page must
                // already have at least names.length toolbar entries, and the url and image arrays
                // must be at least that long.
                if (null != tabPageDetail.getPageButtonNames() && null != tabPageDetail.getPageButtonUrls()
                        && null != tabPageDetail.getPageButtonImages()) {
                    for (int buttonIndex = 0; buttonIndex < tabPageDetail.getPageButtonNames().length; buttonIndex++) {
                        page.getToolbarArray(buttonIndex).setName(tabPageDetail.getPageButtonNames()[buttonIndex]);
                        page.getToolbarArray(buttonIndex).setUrl(tabPageDetail.getPageButtonUrls()[buttonIndex]);
                        page.getToolbarArray(buttonIndex).setImage(tabPageDetail.getPageButtonImages()[buttonIndex]);
                    }
                }
                page.addNewToolbar();
                int sizeOfPageButtons = page.sizeOfToolbarArray();
                for (int k = 0; k < sizeOfPageButtons; k++)
                    pageButtons.add((page.getToolbarArray(k)));
                break;
            }
        }
        return pageButtons;
    }

    /**
     * Applies tabPageDetail to the page with the id and saves the configuration. It returns a
     * three-item list holding the page's headers, its buttons and its fields, in that order, or an
     * empty list when no page matches, in which case nothing is saved.
     */
    public List saveTabPageDetail(String functionId, String tabPageId, TabPageDetail tabPageDetail) {

        if (functionId == null)
            throw new ServiceException("The functionId could not be null!");
        List lstTabPages = new ArrayList();
        List pageHeaders = new ArrayList();
        List pageButtons = new ArrayList();
        List pageFields = new ArrayList();

        BizModule bizModule = bizModuleService.getBizModule(functionId);
        PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
        PagesType pages = doc.getPages();
        PageType page;
        for (int i = 0; i < pages.sizeOfPageArray(); i++) {
            page = pages.getPageArray(i);
            if (page.getId().equals(tabPageId)) {
                // A null entity class name leaves the page's current value unchanged.
                if (null != tabPageDetail.getEntityClassName())
                    page.setEntityclassname(tabPageDetail.getEntityClassName());
                if (null != tabPageDetail.getPageHeaderNames() && null != tabPageDetail.getPageHeaderUrls()) {
                    // Rewrite existing headers by position and append the rest. Example: a page
                    // with 2 headers and 3 names gets headers 0 and 1 renamed and a third added.
                    // With 1 name and 3 headers, only header 0 changes and the other two stay.
                    int oldPageHeaderSize = Math.min(tabPageDetail.getPageHeaderNames().length,
                            page.sizeOfPageheaderArray());
                    for (int headerIndex = 0; headerIndex < oldPageHeaderSize; headerIndex++) {
                        page.getPageheaderArray(headerIndex).setName(tabPageDetail.getPageHeaderNames()[headerIndex]);
                        page.getPageheaderArray(headerIndex).setUrl(tabPageDetail.getPageHeaderUrls()[headerIndex]);
                    }
                    // add the others
                    for (int newHeaderIndex = oldPageHeaderSize; newHeaderIndex < tabPageDetail.getPageHeaderNames().length; newHeaderIndex++)
                        addTabPageHeader(functionId, tabPageId, tabPageDetail.getPageHeaderNames()[newHeaderIndex],
                                tabPageDetail.getPageHeaderUrls()[newHeaderIndex]);
                }
                if (null != tabPageDetail.getPageButtonNames() && null != tabPageDetail.getPageButtonUrls()
                        && null != tabPageDetail.getPageButtonImages()) {
                    // Same rewrite-then-append rule for toolbar entries; it runs only when names,
                    // urls and images are all non-null, and the url and image arrays must be at
                    // least as long as the names.
                    int oldPageButtonSize = Math.min(tabPageDetail.getPageButtonNames().length,
                            page.sizeOfToolbarArray());
                    for (int buttonIndex = 0; buttonIndex < oldPageButtonSize; buttonIndex++) {
                        page.getToolbarArray(buttonIndex).setName(tabPageDetail.getPageButtonNames()[buttonIndex]);
                        page.getToolbarArray(buttonIndex).setUrl(tabPageDetail.getPageButtonUrls()[buttonIndex]);
                        page.getToolbarArray(buttonIndex).setImage(tabPageDetail.getPageButtonImages()[buttonIndex]);
                    }
                    // add the others
                    for (int newButtonIndex = oldPageButtonSize; newButtonIndex < tabPageDetail.getPageButtonNames().length; newButtonIndex++) {
                        addTabPageButton(functionId, tabPageId, tabPageDetail.getPageButtonNames()[newButtonIndex],
                                tabPageDetail.getPageButtonUrls()[newButtonIndex], tabPageDetail.getPageButtonImages()[newButtonIndex]);
                    }
                }
                if (tabPageDetail.getPageFieldNames() != null) {
                    // Fields have only a name, so only the name array is needed; existing fields
                    // are renamed by position and the rest are appended.
                    int oldPageFiledSize = Math.min(tabPageDetail.getPageFieldNames().length,
                            page.sizeOfFieldArray());
                    for (int fieldIndex = 0; fieldIndex < oldPageFiledSize; fieldIndex++) {
                        page.getFieldArray(fieldIndex).setName(tabPageDetail.getPageFieldNames()[fieldIndex]);
                    }
                    // add the others
                    for (int newFieldIndex = oldPageFiledSize; newFieldIndex < tabPageDetail.getPageFieldNames().length; newFieldIndex++) {
                        addTabPageField(functionId, tabPageId, tabPageDetail.getPageFieldNames()[newFieldIndex]);
                    }
                }
                // The save happens once, after all three groups are edited, and only for a
                // matching page.
                PagemetaConfigFactory fac = PagemetaConfigFactory.getInstance();
                String name = (String) fac.getConfigFileMapToConfig().get(bizModule.getName());

                PagemetaConfigDocument document = fac.createNewDocument();
                document.setPagemetaConfig(doc);
                PagemetaConfigDocument odoc = (PagemetaConfigDocument)
                        ((null == bizModule.getName()) ? null : fac.getConfigFileMap().get(bizModule.getName()));
                fac.saveConfigDocument(name, document, ((null == odoc) ? null : odoc.getPagemetaConfig()));


                // Collected after the save, so the lists include the headers, buttons and fields
                // appended by the private add helpers.
                int sizeOfPageHeaders = page.sizeOfPageheaderArray();
                for (int j = 0; j < sizeOfPageHeaders; j++)
                    pageHeaders.add(page.getPageheaderArray(j));
                int sizeOfPageButtons = page.sizeOfToolbarArray();
                for (int k = 0; k < sizeOfPageButtons; k++)
                    pageButtons.add((page.getToolbarArray(k)));
                int sizeOfPageFields = page.sizeOfFieldArray();
                for (int l = 0; l < sizeOfPageFields; l++)
                    pageFields.add(page.getFieldArray(l));
                // Callers must read the result by position: 0 for headers, 1 for buttons, 2 for
                // fields.
                lstTabPages.add(pageHeaders);
                lstTabPages.add(pageButtons);
                lstTabPages.add(pageFields);
                break;
            }
        }
        return lstTabPages;
    }

    /**
     * pageHeaders_select holds header positions as decimal strings. They are removed from the
     * first page with the id, highest position first when the strings are in ascending order. The
     * configuration is saved whether or not a page matched, and the remaining headers are read
     * back.
     */
    public Collection deleteTabPageHeader(String functionId, String tabPageId, String[] pageHeaders_select) {

        PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
        PagesType pages = doc.getPages();
        PageType page;
        for (int i = 0; i < pages.sizeOfPageArray(); i++) {
            page = pages.getPageArray(i);
            if (page.getId().equals(tabPageId)) {
                // Walking the array backwards keeps the lower positions valid while higher ones
                // are removed, as in deleteTabPageList.
                for (int j = pageHeaders_select.length - 1; j >= 0; j--) {
                    page.removePageheader(Integer.parseInt(pageHeaders_select[j]));
                }
                break;
            }
        }
        BizModule bizModule = bizModuleService.getBizModule(functionId);
        PagemetaConfigFactory fac = PagemetaConfigFactory.getInstance();
        String name = (String) fac.getConfigFileMapToConfig().get(bizModule.getName());

        PagemetaConfigDocument document = fac.createNewDocument();
        document.setPagemetaConfig(doc);
        PagemetaConfigDocument odoc = (PagemetaConfigDocument)
                ((null == bizModule.getName()) ? null : fac.getConfigFileMap().get(bizModule.getName()));
        fac.saveConfigDocument(name, document, ((null == odoc) ? null : odoc.getPagemetaConfig()));
        // getPageHeaders throws ServiceException for a null tabPageId, so with a null id that
        // error comes only after the save.
        return getPageHeaders(functionId, tabPageId);
    }

    /**
     * Toolbar counterpart of deleteTabPageHeader: it removes entries by position from the first
     * page with the id, saves and returns the remaining buttons.
     */
    public Collection deleteTabPageButton(String functionId, String tabPageId,
                                          String[] pageButtons_select) {
        PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
        PagesType pages = doc.getPages();
        PageType page;
        for (int i = 0; i < pages.sizeOfPageArray(); i++) {
            page = pages.getPageArray(i);
            if (page.getId().equals(tabPageId)) {
                for (int j = pageButtons_select.length - 1; j >= 0; j--) {
                    page.removeToolbar(Integer.parseInt(pageButtons_select[j]));
                }
                break;
            }
        }

        BizModule bizModule = bizModuleService.getBizModule(functionId);
        PagemetaConfigFactory fac = PagemetaConfigFactory.getInstance();
        String name = (String) fac.getConfigFileMapToConfig().get(bizModule.getName());

        PagemetaConfigDocument document = fac.createNewDocument();
        document.setPagemetaConfig(doc);
        PagemetaConfigDocument odoc = (PagemetaConfigDocument)
                ((null == bizModule.getName()) ? null : fac.getConfigFileMap().get(bizModule.getName()));
        fac.saveConfigDocument(name, document, ((null == odoc) ? null : odoc.getPagemetaConfig()));
        return getPageButtons(functionId, tabPageId);
    }

    /**
     * Field counterpart of deleteTabPageHeader: it removes fields by position from the first page
     * with the id, saves and returns the remaining fields.
     */
    public Collection deleteTabPageField(String functionId, String tabPageId, String[] pageFields_select) {
        PagemetaConfigDocument.PagemetaConfig doc = getPagemetaConfigDocument(functionId);
        PagesType pages = doc.getPages();
        PageType page;
        for (int i = 0; i < pages.sizeOfPageArray(); i++) {
            page = pages.getPageArray(i);
            if (page.getId().equals(tabPageId)) {
                // Reverse order so that removing one field does not shift the positions still to
                // be removed; positions are expected in ascending order.
                for (int j = pageFields_select.length - 1; j >= 0; j--) {
                    page.removeField(Integer.parseInt(pageFields_select[j]));
                }
                break;
            }
        }

        BizModule bizModule = bizModuleService.getBizModule(functionId);
        PagemetaConfigFactory fac = PagemetaConfigFactory.getInstance();
        String name = (String) fac.getConfigFileMapToConfig().get(bizModule.getName());

        PagemetaConfigDocument document = fac.createNewDocument();
        document.setPagemetaConfig(doc);
        PagemetaConfigDocument odoc = (PagemetaConfigDocument)
                ((null == bizModule.getName()) ? null : fac.getConfigFileMap().get(bizModule.getName()));
        fac.saveConfigDocument(name, document, ((null == odoc) ? null : odoc.getPagemetaConfig()));
        return getPageFields(functionId, tabPageId);
    }

}
