/*
 * Prepares the parameters for a report export and passes them to the view through request
 * attributes. exportPrint reads templatename, groupid and groupname, builds a parameter map for
 * the named template, and returns the "reportBeanDatasource" result. With no template name it
 * returns SUCCESS and sets nothing.
 */
package com.fenlazo.sx.wap.statements.action;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.framework.extcomponent.security.authentication.services.rule.PrincipalInheritRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatementsAction extends SecurityAction {
	
	private List toolBars = new ArrayList();
	private OrganizationService organizationService;
	private PrincipalInheritRule principalInheritRule;
	private String templatename;
	private String groupid;
	private String groupname;
	public List getToolBars() {
		return toolBars;
	}

	public void setToolBars(List toolBars) {
		this.toolBars = toolBars;
	}

	public String getTemplatename() {
		return templatename;
	}

	public void setTemplatename(String templatename) {
		this.templatename = templatename;
	}
	
	public OrganizationService getOrganizationService() {
		return organizationService;
	}

	public void setOrganizationService(OrganizationService organizationService) {
		this.organizationService = organizationService;
	}

	public PrincipalInheritRule getPrincipalInheritRule() {
		return principalInheritRule;
	}

	public void setPrincipalInheritRule(PrincipalInheritRule principalInheritRule) {
		this.principalInheritRule = principalInheritRule;
	}
	public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
	public String exportPrint() {
		List list = null;
		Map theMap = new HashMap();
		// Runs only when FrameworkUtil.convertToNull gives a non-null template name; otherwise no
		// request attributes are set.
		if (FrameworkUtil.convertToNull(templatename) != null) {
		    // A missing group id falls back to a fixed id and name, which are stored in the
		    // fields, so the getters then return these defaults.
		    if(FrameworkUtil.convertToNull(groupid) ==null){
		        groupid = "00000001";
		        groupname = "示例机构";
		    }
			// User templates match users by userpath, which is the group id wrapped in wildcards:
			// groupid "0042" gives "%0042%". Each report_name ends with
			// FrameworkUtil.getDateString().
			if (templatename.equals("userList")) {
				theMap.put("title_name", groupname+"用户表");
				theMap.put("userpath", "%"+groupid+"%");
				theMap.put("userid", groupid);
				theMap.put("report_name", "userList_" + FrameworkUtil.getDateString());
			} else if (templatename.equals("userPrincipals")) {
				theMap.put("title_name", groupname+"用户权限表");
				theMap.put("userpath", "%"+groupid+"%");
				theMap.put("userid", groupid);
				theMap.put("report_name", "userPrincipals_" + FrameworkUtil.getDateString());
			} else if (templatename.equals("userLogger")) {
				theMap.put("title_name", groupname+"用户变更历史表");
                // The change-history report filters desc by the group name, not by the id.
                theMap.put("desc", "%"+groupname+"%");
				theMap.put("report_name", "userLogger_" + FrameworkUtil.getDateString());
			} else if (templatename.equals("rolePrincipals")) {
				// Role templates pass an empty bean list; user templates leave beanList null.
				list = new ArrayList();
				theMap.put("report_name", "rolePrincipals_" + FrameworkUtil.getDateString());
			} else if (templatename.equals("roleList")) {
				list = new ArrayList();
				theMap.put("report_name", "roleList_" + FrameworkUtil.getDateString());
			}
			// These keys are set for every template name, including unrecognized ones, which get
			// no title_name or report_name.
			theMap.put("conn_type", "jdbc");
			theMap.put("template_name", templatename);
			theMap.put("print_type", "6");
			getRequest().setAttribute("theMap", theMap);
		    getRequest().setAttribute("beanList", list);
			return "reportBeanDatasource";
		}
		return SUCCESS;
		
	}
}
