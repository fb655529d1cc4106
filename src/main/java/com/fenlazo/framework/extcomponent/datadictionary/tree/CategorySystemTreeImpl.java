/*
 * Builds one level of the system-category tree. Children of the given parent id become TreeNodes
 * that open the category's detail page in frame "frmRight" and reload this class with their own id
 * when expanded, with no module name carried along. Each child costs one more service lookup to
 * decide whether it can be expanded.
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

public class CategorySystemTreeImpl implements Tree {

    private static final Log log = LogFactory.getLog(CategorySystemTreeImpl.class);

    private DataDictionaryService dataDictionaryService;

    public CategorySystemTreeImpl() {

        dataDictionaryService = (DataDictionaryService) (Framework.getEngine().getContainer())
                .getComponent("dictionaryService");
    }
    
    public List generateTree(String id, String webRoot) {
        List<Category> childTrees = dataDictionaryService.getChildCategories(id,
            "system");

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
                // Detail link for the category; query separators are written as the "&amp;"
                // entity, like every URL built in these trees.
                node.setAction("/datadict/getCategory.action?id="
                                + tree.getId()
                                + "&amp;kind="
                                + "system");
                node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.datadictionary.tree.CategorySystemTreeImpl&amp;id=" + tree.getId());
                // Any non-null child list, even an empty one, marks the node expandable and is
                // logged at debug level.
                if (dataDictionaryService
                    .getChildCategories(tree.getId(), "system") != null) {
                    log.debug("这个节点" + tree.getName() + "是有子节点的!");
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
