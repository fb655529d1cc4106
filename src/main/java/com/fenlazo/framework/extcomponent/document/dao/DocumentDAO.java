package com.fenlazo.framework.extcomponent.document.dao;

import com.fenlazo.framework.basecomponent.dao.IDAO;
import com.fenlazo.framework.extcomponent.document.po.Document;

/**
 * Persistence of Document records, looked up, saved and deleted by their string id.
 */
public interface DocumentDAO extends IDAO {
	/**
	 * 取得一个文档的对象
	 * 
	 * @param sDocId
	 *            文档的Id
	 * @return Document
	 */
	public Document getDocument(String sDocId);

	/**
	 * 保存一个文档
	 * 
	 * @param doc
	 *            要保存的文档对象
	 * @return 保存后文档的Id
	 */
	public String saveDocument(Document doc);

	/**
	 * 删除文档
	 * 
	 * @param sDocId
	 *            要删除的文档id
	 */
	public void deleteDocument(String sDocId);
}
