/*
 * Builds the document store's navigation tree in two levels, each returned as a list of TreeNode.
 * The two-argument generateTree makes one node per record from getOaDocumentModulename, labelled
 * with its module name. Each node's src points back at the tree servlet with this class as kind
 * and the module name, and that request leads to the three-argument overload. That overload makes
 * one node per record from getOaDocumentIntimeByModuleName, labelled with the year of its intime,
 * and links it to the list action filtered by module and year. Both overloads return an empty list
 * when the service returns null.
 */
package com.fenlazo.framework.extcomponent.documentstore.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.documentstore.pojo.OaDocumentstore;
import com.fenlazo.framework.extcomponent.documentstore.service.OaDocumentstoreService;
import com.fenlazo.framework.extcomponent.documentstore.util.Assistant;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DocumentStoreTree implements Tree {

	protected final Log log = LogFactory.getLog(getClass());

	/**
	 * Looked up by name in the framework container when the instance is built, so the lookup
	 * happens once per tree object.
	 */
	OaDocumentstoreService oaDocumentstoreService = (OaDocumentstoreService) Framework
			.getEngine().getContainer().getComponent("oaDocumentstoreService");

	public List generateTree(String webMoudleName, String action) {
		// Encoded once here and reused as the moduleName and id parameters of every node built
		// below.
		String webMoudleNames = Assistant.getStr(webMoudleName);
		log.debug("webMouleName------" + webMoudleNames);
		List nodeList = new ArrayList();
		Collection documentStores = this.oaDocumentstoreService
				.getOaDocumentModulename();
		if (documentStores != null) {
			for (Iterator itDocuments = documentStores.iterator(); itDocuments
					.hasNext();) {
				OaDocumentstore document = (OaDocumentstore) itDocuments.next();
				TreeNode node = new TreeNode();

				node.setText(document.getModulename());
				node.setAutoExpand("true");

				// moduleName and modul are both URL-encoded with UTF-8. Separators are written as
				// the escaped &amp;, so keep that form when adding parameters.
				node
						.setAction("/documentstore/listOaDocumentstore.action?moduleName="
								+ webMoudleNames
								+ "&amp;modul="
								+ Assistant.getStr(document.getModulename())
								+ "&amp;pageId=frmList&amp;condition=AND");
				// haveChild is true on every module node, so the tree can expand it through its
				// src into the year level.
				node.setHaveChild("true");
				node.setAutoExpand("true");
				// The node's src names this class as kind and passes the module name twice:
				// URL-encoded as action and URL-encoded as moudlename.
				node
						.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.documentstore.tree.DocumentStoreTree&amp;id="
								+ webMoudleNames
								+ "&amp;action="
								+ Assistant.getStr(document.getModulename())
								+ "&amp;moudlename="
								+ Assistant.getStr(document.getModulename()));
				log.info("node.src = " + node.getSrc());
				log.info("origin module name:" + node.getText());
				nodeList.add(node);

			}
		}
		return nodeList;
	}

	public List generateTree(String webMoudleName, String moudlename,
			String action) {

		log.debug("moudlename===" + moudlename);
		String MoudleNames = Assistant.getStr(moudlename);
		log.debug("moudlename===" + MoudleNames);
		List nodeList = new ArrayList();
		// The service is queried with the module name exactly as received, while the links built
		// below carry it URL-encoded.
		Collection documentStores = this.oaDocumentstoreService
				.getOaDocumentIntimeByModuleName(moudlename);
		if (documentStores != null) {
			for (Iterator itDocuments = documentStores.iterator(); itDocuments
					.hasNext();) {
				OaDocumentstore document = (OaDocumentstore) itDocuments.next();
				TreeNode node = new TreeNode();

				// The label is the text of intime before its first dash, so an intime of
				// 2010-03-15 gives 2010. One node is added per record, so two records from the
				// same year give two nodes with the same label unless the collection already holds
				// one record per year.
				String year = Assistant.getYear(document.getIntime());// 获得年
				node.setText(year);
				node.setAutoExpand("true");
				// Year nodes open their list in the frame named frmRight, while the module-level
				// nodes set no target.
				node.setTarget("frmRight");
				// moduleName is appended here as received, whereas the first overload URL-encodes
				// it before appending.
				node
						.setAction("/documentstore/listOaDocumentstore.action?moduleName="
								+ webMoudleName
								+ "&amp;modul="
								+ Assistant.getStr(moudlename)
								+ "&amp;year="
								+ year
								+ "&amp;pageId=frmList&amp;condition=AND");
				nodeList.add(node);

			}
		}
		return nodeList;
	}

}
