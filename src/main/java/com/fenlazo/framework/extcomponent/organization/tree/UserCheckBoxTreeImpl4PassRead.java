/*
 * Builds the recipient tree for passing a business item around to other users to read. Users who
 * have already received the item, or who are default choices for the current work item, are marked
 * with a "（已传）" suffix. The two-argument generateTree builds the first level from the session's
 * level group. The three-argument form builds the children of an expanded group. Both split the
 * same "businessId;currentWorkitemId" string, and that string is carried in every child URL as the
 * action parameter. Groups on the current user's chief-group path are auto-expanded, and the
 * services plus the "all" label are set once in the constructor.
 */
package com.fenlazo.framework.extcomponent.organization.tree;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.services.config.ConfigService;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.tree.Tree;
import com.fenlazo.framework.extcomponent.tree.TreeNode;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.PassReadObject;
import com.fenlazo.framework.extcomponent.workflowadapter.services.OpenTreeService;
import com.fenlazo.framework.extcomponent.workflowadapter.services.PassReadService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;

public class UserCheckBoxTreeImpl4PassRead implements Tree {
	/**
	 * The logger is created from getClass(), so a subclass logs under its own name.
	 */
	public final  Log log= LogFactory.getLog(this.getClass());
    private OrganizationService organizationService;
    private PassReadService passReadService;
    private OpenTreeService openTreeService;
    private ConfigService configService;
    /**
     * Label for the synthetic "select all" node, read from the configuration key groupuser_all
     * when the tree is constructed.
     */
    String name;
    /**
     *
     * Description:将传阅列表中的接收人ID拼接成以分号分隔的字符串
     *@param list
     * @return
     */
    public String refactorListToString(List list){
    	// Each receiver id is followed by ';', so ids u1 and u2 give "u1;u2;". A null list gives
    	// an empty string, which matches no user.
    	StringBuffer buffer = new StringBuffer();
    	if(list != null){
    		Iterator items = list.iterator();
    		while (items.hasNext()) {
    			PassReadObject passReadObject  = (PassReadObject)items.next();
    			buffer.append(passReadObject.getToUserId()).append(";");
            }
    	}
    	return buffer.toString();
    }
    
    public UserCheckBoxTreeImpl4PassRead() {
        // configService has to be fetched first because the label in name is read from it straight
        // away.
        this.configService= (ConfigService)Framework.getEngine().getContainer().getComponent("configService");
         name=configService.getString("groupuser_all");
         organizationService = (OrganizationService) Framework.getEngine().getContainer().getComponent("organizationService");
         passReadService=(PassReadService)Framework.getEngine().getContainer().getComponent("passReadService");
        try{
        	// openTreeService is optional. If the lookup throws NoSuchBeanDefinitionException the
        	// field stays null, and both generateTree methods then use an empty default-choice
        	// list.
        	openTreeService=(OpenTreeService)Framework.getEngine().getContainer().getComponent("openTreeService");
        }catch(NoSuchBeanDefinitionException ex){
        	
        }
    }

    public List generateTree(String id, String allId) {
    	//业务id
    	String businessId = "";
    	// 工作流项目中得当前任务节点
    	String currentWorkitemId="";
    	// When id is given it must contain a ';' so that ids[1] exists; otherwise businessId and
    	// currentWorkitemId stay empty strings.
    	if(null != FrameworkUtil.convertToNull(id)){
    		String[] ids = id.split(";");  
    		businessId = ids[0];
    		currentWorkitemId = ids[1];
    	}
    	// The current user is found from the security context's login name, not from the
    	// arguments.
    	String userId = organizationService.getUserByLoginName(SecurityContextService.getLoginName()).getId();
    	log.debug("businessId = "+businessId);
    	log.debug("currentWorkitemId = "+currentWorkitemId);
    	//获取当前用户的主部门
        Group chiefGroup = this.organizationService.getChiefGroupOfUser(userId);
        //获取当前用户主部门以及其所有上级部门的ID
        String  chiefGroupPath = chiefGroup.getPath()+"/"+chiefGroup.getId();
        log.debug("chiefGroupPath : "+chiefGroupPath);
         //获取已经传阅过的人员列表
         List list = passReadService.getPassReadByBusinessId(businessId);        
         //将已传阅过的人员列表转换成字符串
         String selectedPassRead  = refactorListToString(list);
         List defaultChoiceUsers =null ;
         // Default choices depend on the work item, the current user and the business item
         // together.
         if (openTreeService != null) {
         	defaultChoiceUsers = openTreeService.getDefaultChoiceUsers(currentWorkitemId,userId, businessId);
         }
         if(defaultChoiceUsers == null){
        	 defaultChoiceUsers = new ArrayList();
         }
        log.debug("defaultChoiceUsers = "+defaultChoiceUsers);
        
        // The first level starts from the session's level group, not from the id argument.
        Group curGroup=getLevelGroup(userId);
        // 存放返回的TreeNode的List
        List nodeList = new ArrayList();
        
        // 存放一个组下的所有用户
        List users = null;
        List childGroups = this.organizationService.getGroupsOfParentGroup(curGroup.getId());
        // 存放一个组下的所有临时组织
        List<Group> childTempGroups = this.organizationService.getChildTemporaryGroups(curGroup.getId());
        users = this.organizationService.getUsersOfGroup(curGroup.getId());
        TreeNode node = new TreeNode();
        log.debug("name = "+name);
        node.setText(name);
        // The "all" node's id is the prefix "groupuser_all:" plus the level group id, e.g.
        // "groupuser_all:g7", so it cannot be mistaken for a real group id. It has no src and so
        // never expands.
        node.setId("groupuser_all:"+curGroup.getId());
        node.setIcon("temporg.png");
        node.setOpenIcon("temporg.png");
        node.setCheckbox("true");
        nodeList.add(node);
        // Temporary child groups are added as leaves with no src, directly after the "all" node.
        if(childTempGroups!=null){
        	for (Group group: childTempGroups){
        		node=new TreeNode();
        		node.setId(group.getId());
        		node.setIcon("temporg.png");
        		node.setOpenIcon("temporg.png");
        		node.setCheckbox("true");
        		node.setText(group.getName());
        		nodeList.add(node);
        	}
        }
        if (childGroups != null) {
            Iterator iter = childGroups.iterator();
            while (iter.hasNext()) {
                Group group = (Group) iter.next();
                // Only groups that are not temporary and whose levelPermission is not "true" are
                // listed here; the others are left out of this level.
                if (!group.getType().equals("temporary") && !"true".equals(group.getLevelPermission())) {
                    node = new TreeNode();
                    node.setId(group.getId());
                    if("true".equals(group.getLevelPermission())){
                    	node.setIcon("levelorg.png");
                   	 	node.setOpenIcon("levelorg.png");
                   }else if (group.getType().equals("temporary")){
                	   node.setIcon("temporg.png");
                	   node.setOpenIcon("temporg.png");
	               }else{
	                    node.setIcon("org.png");
	                    node.setOpenIcon("org.png");
               		}
                    node.setCheckbox("true");
                    node.setText(group.getName());
                    // Groups on the user's own chain are auto-expanded. The path is the chief
                    // group's path plus its id, e.g. "/g1/g2" and "g3" give "/g1/g2/g3". The test
                    // matches whole path segments.
                    if(("/" + chiefGroupPath + "/").contains("/" + group.getId() + "/")){
            			node.setAutoExpand("true");
            		}
                    if (this.organizationService.getUsersOfGroup(group.getId()) != null
                    		|| this.organizationService.getGroupsOfParentGroup(group.getId()) != null) {
                        // The original id pair is passed on as the encoded action, so expanding
                        // this group calls the three-argument generateTree with the group id and
                        // the same business context.
                        node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserCheckBoxTreeImpl4PassRead&amp;id=" + group.getId() + "&amp;action="+encodeParam(id));
                    }
                    nodeList.add(node);
                }
            }
        }

        // Users of the level group come after all group nodes at this level.
        if (users != null) {
            Iterator iter = users.iterator();
            while (iter.hasNext()) {
                User user = (User) iter.next();
                node = new TreeNode();
                node.setId(user.getId());
                node.setIcon("user.png");
                node.setOpenIcon("user.png");
                // Whole-id test against the ';'-joined ids, plus an exact match in the default
                // list.
                if(FrameworkUtil.containsId(selectedPassRead, user.getId()) || defaultChoiceUsers.contains(user.getId())){
                	 node.setCheckbox("true");
                	 node.setText(user.getName()+"（已传）");
                }else{
                	 node.setCheckbox("true");
                     node.setText(user.getName());
                }
                nodeList.add(node);
            }
        }

        return nodeList;
    }

    /**
     * id is the group being expanded, and action is the "businessId;currentWorkitemId" pair
     * carried over from the parent node's URL; webRoot is not read.
     */
    public List generateTree(String id, String action, String webRoot) {
    	//业务id
    	String businessId = "";
    	// 工作流项目中得当前任务节点
    	String currentWorkitemId="";
    	if(null != FrameworkUtil.convertToNull(action)){
    		String[] actions = action.split(";");  
    		businessId = actions[0];
    		currentWorkitemId = actions[1];
    	}
    	// The circulated receivers and the current user are looked up again on each expansion, so
    	// the markers show the state at the time the request is made.
    	String userId = organizationService.getUserByLoginName(SecurityContextService.getLoginName()).getId();
         //获取已经传阅过的人员列表
         List list = passReadService.getPassReadByBusinessId(businessId);
         
         //将已传阅过的人员列表转换成字符串
         String userIds  = refactorListToString(list);
         
         log.debug("businessId = "+businessId);
         log.debug("userId = "+userId);
         log.debug("userIds = "+userIds);
         
        //获取当前用户的主部门
        Group chiefGroup = this.organizationService.getChiefGroupOfUser(userId);
        //获取当前用户主部门以及其所有上级部门的ID
        String  chiefGroupPath = chiefGroup.getPath()+"/"+chiefGroup.getId();
         
        List users = null;
        // Children are read for the expanded group id, not for the session's level group.
        List childGroups = this.organizationService.getGroupsOfParentGroup(id);
        // 存放一个组下的所有临时组织
        List<Group> childTempGroups = this.organizationService.getChildTemporaryGroups(id);
        users = this.organizationService.getUsersOfGroup(id);       
         // 存放返回的TreeNode的List
         List nodeList = new ArrayList();

         List defaultChoiceUsers =null ;
         if (openTreeService != null) {
			defaultChoiceUsers = openTreeService.getDefaultChoiceUsers(currentWorkitemId,userId, businessId);
         }
         if(defaultChoiceUsers == null){
        	 defaultChoiceUsers = new ArrayList();
         }
        log.debug("defaultChoiceUsers = "+defaultChoiceUsers);
         
         // At this depth users are listed first, then temporary groups, then regular subgroups,
         // which is the reverse of the first level's order.
         if (users != null) {
             Iterator iter = users.iterator();
             while (iter.hasNext()) {
                 User user = (User) iter.next();
                 TreeNode node = new TreeNode();
                 node.setId(user.getId());
                 node.setIcon("user.png");
                 node.setOpenIcon("user.png");
                 if(FrameworkUtil.containsId(userIds, user.getId()) || defaultChoiceUsers.contains(user.getId())){
                 	 node.setCheckbox("true");
                 	 node.setText(user.getName()+"（已传）");
                 }else{
                	 node.setCheckbox("true");
                     node.setText(user.getName());
                 }
                 nodeList.add(node);
             }
         }
         if(childTempGroups!=null){
         	for (Group group: childTempGroups){
         		TreeNode node=new TreeNode();
         		node.setId(group.getId());
         		node.setText(group.getName());
         		node.setIcon("temporg.png");
             	node.setOpenIcon("temporg.png");
         		node.setCheckbox("true");
         		nodeList.add(node);
         	}
         }
         if (childGroups != null) {
             Iterator iter = childGroups.iterator();
             while (iter.hasNext()) {
                 Group group = (Group) iter.next();
                 if (!group.getType().equals("temporary") && !"true".equals(group.getLevelPermission())) {
                     TreeNode node = new TreeNode();
                     node.setId(group.getId());
                     node.setText(group.getName());
                     if("true".equals(group.getLevelPermission())){
                     	node.setIcon("levelorg.png");
                    	 node.setOpenIcon("levelorg.png");
                    }else if (group.getType().equals("temporary")){
                 	   node.setIcon("temporg.png");
                 	   node.setOpenIcon("temporg.png");
 	                }else{
 	                    node.setIcon("org.png");
 	                    node.setOpenIcon("org.png");
                		}
                     node.setCheckbox("true");
                     // Wrapping both sides in '/' makes the test match whole path segments, so a
                     // group id that is only a substring of a path segment does not auto-expand.
                     if(("/" + chiefGroupPath + "/").contains("/" + group.getId() + "/")){
                 			node.setAutoExpand("true");
                 	}
                     if (this.organizationService.getUsersOfGroup(group.getId()) != null
                     		|| this.organizationService.getGroupsOfParentGroup(group.getId()) != null) {
                         // The incoming action is re-encoded unchanged, so every deeper level
                         // keeps the same business id and work item.
                         node.setSrc("/treeServlet?kind=com.fenlazo.framework.extcomponent.organization.tree.UserCheckBoxTreeImpl4PassRead&amp;id=" + group.getId() + "&amp;action="+encodeParam(action));
                     }
                     nodeList.add(node);
                 }
             }
         }
         
         return nodeList;
    }
    private Group getLevelGroup(String userId) {
    	Group group;
        // The level group id comes from the security context of the current session.
        String levelGroupId=SecurityContextService.getLevelGroupId();
        group= this.organizationService.getGroupById(levelGroupId);
		return group;
	}

    private static String encodeParam(String value) {
        try {
            // A null value is encoded as the text "null". UTF-8 is always available on the Java
            // platform, so the checked exception is rethrown unchecked.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
