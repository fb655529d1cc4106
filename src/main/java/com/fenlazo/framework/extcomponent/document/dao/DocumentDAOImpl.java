/*
 * Implements the document DAO on top of BaseHibernateDAO. Reading and deleting go through the
 * inherited by-id helpers for Document, and saving returns the id of the entity that saveEntity
 * hands back.
 */
package com.fenlazo.framework.extcomponent.document.dao;

import com.fenlazo.framework.basecomponent.dao.hibernate.BaseHibernateDAO;
import com.fenlazo.framework.extcomponent.document.po.Document;

/**
 * <p>
 * 文档的实现
 * </p>
 */
public class DocumentDAOImpl extends BaseHibernateDAO implements DocumentDAO {

    public Document getDocument(String sDocId) {
        return (Document) findEntityById(Document.class, sDocId);

    }

    public String saveDocument(Document doc) {

        Document doc2DB = (Document) saveEntity(doc);
        return doc2DB.getId();

    }

    public void deleteDocument(String sDocId) {
        this.deleteEntityById(Document.class, sDocId);

    }

}
