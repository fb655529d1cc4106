/*
 * Declares operations on stored documents: loading, saving and deleting a record together with its
 * file, checking whether that file exists on disk, and taking an edit lock that is tied to both
 * user name and IP address.
 */
package com.fenlazo.framework.extcomponent.document.service;

import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.framework.extcomponent.document.po.Document;

public interface DocumentService extends IService
{
    public Document getDocument(String id);

    /**
     * Implementations return the id the document ends up stored under.
     */
    public String saveDocument(Document document);

    public void deleteDocument(String id);

    public boolean documentFileIsExist(String id);

    public boolean documentFileIsExist(Document doc);

    /**
     * 判断这个文档当前是否允许编辑
     *
     * @param documentId    文档ID
     * @param loginUserName 登录用户用户名
     * @param ipAddress     登录用户IP
     * @return 是否可以编辑
     */
    public boolean canEditDocument(String documentId, String loginUserName, String ipAddress);

    /**
     * 锁定这个文档
     */
    public boolean lockDocument(String documentID, String loginUserName, String ipAddress);
}
