/*
 * Lists child categories of every kind ("all") under a parent id as TreeNodes for a selection
 * tree. Each node's id is the category's exclusive name, and its src reloads this class with the
 * child's category id. A child with no further children becomes a radio choice instead of an
 * expandable node.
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

public class CategoryAllTreeImpl implements Tree {

    private static final Log log = LogFactory.getLog(CategoryTreeImpl.class);

    private DataDictionaryService dataDictionaryService;

    public CategoryAllTreeImpl() {

        dataDictionaryService = (DataDictionaryService) (Framework.getEngine().getContainer())
                .getComponent("dictionaryService");
    }

    public List generateTree(String id, String webRoot) {
        List<Category> childTrees = dataDictionaryService.getChildCategories(id,
            "all");
        List nodeList = new ArrayList();
        if (childTrees != null) {
            Iterator iter = childTrees.iterator();
            while (iter.hasNext()) {
                //分类树的子节点
                Category tree = (Category) iter.next();
                TreeNode node = new TreeNode();
                // Choosing the node yields the exclusive name, while src below still uses the
                // category id to fetch the next level.
                node.setId(tree.getExclusivename());
                node.setText(tree.getName());
                node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.datadictionary.tree.CategoryAllTreeImpl&amp;id="
                            + tree.getId());

                // A null child list marks a leaf, which gets a radio button; any non-null list,
                // even an empty one, makes the node expandable instead.
                if (dataDictionaryService
                    .getChildCategories(tree.getId(), "all") != null) {
                    node.setHaveChild("true");
                } else {
                    node.setRadio("true");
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
