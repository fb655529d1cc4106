/*
 * Builds one level of a business-category tree, turning each child category from
 * DataDictionaryService into a TreeNode. Each node's action lists that category's data values in
 * frame "frmRight", and its src calls back into this class to expand it. The module name travels
 * with every node after a ';', so deeper requests keep passing it on. One overload finds children
 * by parent id, the other by exclusive name.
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

public class CategoriesTreeImpl implements Tree {

    private static final Log log = LogFactory.getLog(CategoriesTreeImpl.class);

    private DataDictionaryService dataDictionaryService;

    public CategoriesTreeImpl() {

        // Fetched from the framework container by name when the tree is constructed, so
        // Framework.getEngine() must already return an engine at that point.
        dataDictionaryService = (DataDictionaryService) (Framework.getEngine().getContainer())
                .getComponent("dictionaryService");
    }

    /**
     * id 的形式为 "分类id;模块名"
     */
    public List generateTree(String id, String webRoot) {
		
		// id must contain ';', because without it parts[1] throws ArrayIndexOutOfBoundsException.
		// For "c12;hr", tid is "c12" and moduleName is "hr".
		String[] parts = id.split(";");
		String tid = "";
		String moduleName = "";
		tid = parts[0];
		moduleName = parts[1];
		
        List<Category> childTrees = dataDictionaryService.getChildCategories(tid, "business");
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
                node.setAction("/datadict/listChildDatavalues.action?parentId=" 
						+ tree.getId() + "&amp;kind=" + "business" 
						+ "&amp;exclusiveName=" + tree.getExclusivename() 
						+ "&amp;moduleName=" + moduleName);
				// Child id plus module name in the same "id;module" form parsed above, so
				// expanding this node keeps the module.
				String params = tree.getId() + ";" + moduleName;
				node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.datadictionary.tree.CategoriesTreeImpl&amp;id=" + params);
                // This costs one extra service call per child, and haveChild is set for any
                // non-null result.
                if (dataDictionaryService
                    .getChildCategories(tree.getId(), "business"
                    ) != null) {
                    node.setHaveChild("true");
                }
                nodeList.add(node);
            }
        }
        return nodeList;
    }
	
	/**
     * 应用于需要制定专有名来进行树形搜索的情况，action 的形式为 "专有名;模块名"
     */
    public List generateTree(String id, String action, String webRoot) {
		// The same ';' rule applies to action. For "colour;hr", the children are looked up by the
		// exclusive name "colour" and the module is "hr".
		String[] parts = action.split(";");
		String exclusiveName = "";
		String moduleName = "";
		exclusiveName = parts[0];
		moduleName = parts[1];
		List<Category> childTrees = dataDictionaryService.getChildrenCategories("business", exclusiveName);
		List nodeList = new ArrayList();
		if (childTrees != null) {
			Iterator iter = childTrees.iterator();
			while (iter.hasNext()) {
				Category tree = (Category) iter.next();
				TreeNode node = new TreeNode();
				node.setId(tree.getId());
				node.setText(tree.getName());
				node.setTarget("frmRight");
				node.setAction("/datadict/listChildDatavalues.action?parentId=" 
						+ tree.getId() + "&amp;kind=" + "business" 
						+ "&amp;exclusiveName=" + tree.getExclusivename() 
						+ "&amp;moduleName=" + moduleName);
				String params = tree.getId() + ";" + moduleName;
				// Deeper levels carry "childId;module", the form the two-argument overload parses,
				// plus the exclusive name as an extra parameter.
				node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.datadictionary.tree.CategoriesTreeImpl&amp;id="
						    + params +"&amp;exclusiveName=" + exclusiveName );
				if (dataDictionaryService.getChildCategories(tree.getId(), "business") != null) {
				    node.setHaveChild("true");
				}
				nodeList.add(node);
			}
		}
		return nodeList;
    }
}
