/*
 * Builds one level of the business-category tree used for category maintenance, mapping children
 * from DataDictionaryService to TreeNodes that open the category detail page and expand by calling
 * back into this class. The first request carries only a module name and lists the children of a
 * null parent. Later requests carry "categoryId;module".
 */
package com.fenlazo.framework.extcomponent.datadictionary.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.datadictionary.po.Category;
import com.fenlazo.framework.extcomponent.datadictionary.services.DataDictionaryService;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CategoryTreeImpl implements Tree {

    private static final Log log = LogFactory.getLog(CategoryTreeImpl.class);

    private DataDictionaryService dataDictionaryService;

    public CategoryTreeImpl() {

        dataDictionaryService = (DataDictionaryService) (Framework.getEngine().getContainer())
                .getComponent("dictionaryService");
    }

    /**
     * id 的形式为 "模块名"（第一次请求）或 "分类id;模块名"
     */
    public List generateTree(String id, String webRoot) {
        
		// split gives one part for a first request: "hr" yields tid null and moduleName "hr",
		// while "c3;hr" yields tid "c3". An empty id yields one empty part, so moduleName becomes
		// "".
		String[] parts = id.split(";");
		String tid = "";
		String moduleName = "";
		// 第一次的请求
		if (parts.length == 1) {
		    // 处理初始状态
		    tid = null;
		    moduleName = parts[0];
		} else {
		    tid = parts[0];
		    moduleName = parts[1];
		}
        List<Category> childTrees = dataDictionaryService.getChildCategories(tid,
            "business");
        List nodeList = new ArrayList();
        if (childTrees != null) {
            Iterator iter = childTrees.iterator();
            while (iter.hasNext()) {
                //分类树的子节点
                Category tree = (Category) iter.next();
                TreeNode node = new TreeNode();
                node.setId(tree.getId());
                node.setText(tree.getName());
                node.setTarget("frmRight");
                node.setAction("/datadict/getCategory.action?id="
                                + tree.getId()
                                + "&amp;kind=" + "business"
								+ "&amp;moduleName=" + moduleName);
				// Always includes the module, so deeper requests take the two-part branch above.
				String param = tree.getId() + ";" + moduleName;
                node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.datadictionary.tree.CategoryTreeImpl&amp;id=" + param);
                // Non-null children, even an empty list, make the node expandable.
                if (dataDictionaryService
                    .getChildCategories(tree.getId(), "business") != null) {
                    node.setHaveChild("true");
                }
                nodeList.add(node);
            }
        }
        return nodeList;
    }

    public List generateTree(String id, String action, String webRoot) {
        return null;
    }
}
