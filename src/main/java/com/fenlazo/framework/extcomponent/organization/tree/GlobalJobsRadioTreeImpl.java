/*
 * Lists the global jobs of one type as a flat set of radio-button tree nodes. Only the
 * three-argument generateTree does any work; the two-argument form returns null.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.organization.po.Job;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 岗位radio树。
 */
public class GlobalJobsRadioTreeImpl implements Tree {
	/**
	 * Resolved from the framework container when the tree is constructed, so the container must
	 * already hold an "organizationService" component.
	 */
	private OrganizationService organizationService = (OrganizationService) Framework
    .getEngine().getContainer().getComponent("organizationService");
	/*
	 * (非 Javadoc)
	 * 
	 * @see com.fenlazo.framework.extcomponent.tree.Tree#generateTree(java.lang.String,
	 *      java.lang.String)
	 */
	public List generateTree(String id, String webRoot) {
		return null;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.fenlazo.framework.extcomponent.tree.Tree#generateTree(java.lang.String,
	 *      java.lang.String, java.lang.String)
	 */
	public List generateTree(String id, String jobType,String webRoot){
		// Each node id joins the job key and the type with a comma; for example, key "J01" and
		// jobType "post" give "J01,post". No src is set, so the nodes never expand. A null job
		// list yields an empty list.
		List<Job> jobList = organizationService.getGlobalJobsByType(jobType);
		List nodeList = new ArrayList();
		if(jobList != null){
			Iterator iter = jobList.iterator();
			while(iter.hasNext()){
				Job job = (Job)iter.next();
				TreeNode node = new TreeNode();
				node.setText(job.getName());
				node.setId(job.getKey()+","+jobType);
				node.setRadio("true");
				node.setAction("#");
				nodeList.add(node);
			}
		}
		return nodeList;
	}
}
