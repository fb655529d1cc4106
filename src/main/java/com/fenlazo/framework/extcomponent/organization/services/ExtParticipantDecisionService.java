/*
 * Turns a workflow participant expression into candidate entries taken from the organization
 * model. getParticipants splits participantType on ';' into a keyword and an optional name
 * argument. It then chooses one branch by the keyword and queries the organization service for the
 * departments, leaders, roles or members tied to the user participantId. Each result is a map
 * holding entityId, name and externalId. "SPECIFIC" marks a lone user, and "SCOPE" marks a group,
 * a role or a set of users; only user sets also carry custom="1". The service is looked up lazily
 * from the framework container and cached in a field, unless a setter supplies it first.
 */
package com.fenlazo.framework.extcomponent.organization.services;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.Role;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.workflow.client.services.decision.ParticipantDecisionService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ExtParticipantDecisionService extends ParticipantDecisionService {

	/**
	 * Cached service that getParticipants reads through the getter; it is filled by the first
	 * successful container lookup or by the setter.
	 */
	OrganizationService organizationService;

	/**
	 * @return the organizationService
	 */
	public OrganizationService getOrganizationService() {
		// The lookup runs only while the field is null. If it throws, the stack trace is printed
		// and null is returned, so a later call tries the lookup again.
		if (organizationService == null) {
			try {
				// The component is fetched under the key "organizationService"; the cast requires
				// that component to implement OrganizationService.
				organizationService = (OrganizationService) Framework
						.getEngine().getContainer().getComponent(
								"organizationService");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return organizationService;
	}

	/**
	 * @param organizationService
	 *            the organizationService to set
	 */
	public void setOrganizationService(
			OrganizationService organizationService) {
		this.organizationService = organizationService;
	}

	/**
	 * businessId is not read here. Only the first matching keyword branch runs. An unknown
	 * keyword, or a branch that finds nothing, returns an empty list, never null.
	 */
	public Collection<Map<String, String>> getParticipants(String participantType, String participantId,
            String businessId) {
		// Going through the getter makes the lazy container lookup happen even when no setter was
		// called.
		organizationService=getOrganizationService();
		// For example, "指定部门;Sales" gives firstItem "指定部门" and secondItem "Sales". Tokens after
		// the second are ignored, and a missing second token leaves secondItem null.
		StringTokenizer strToken = new StringTokenizer(participantType,";");
		String firstItem=null;
		String secondItem=null;
		
		if(strToken.hasMoreTokens()){
			firstItem=strToken.nextToken();
		}
		
		if(strToken.hasMoreTokens()){
			secondItem=strToken.nextToken();
		}
		
		if(log.isDebugEnabled()){
			log.debug("firstItem = "+firstItem);
			log.debug("secondItem = "+secondItem);
		}
				
		Collection<Map<String, String>> collection=new ArrayList<Map<String, String>>();
		
		// If the user belongs to more than one group, each group except temporary ones and the one
		// named "总经理室" is expanded into its members. Otherwise the user's chief group becomes a
		// single SCOPE entry.
		if("当前部门".equals(firstItem)){
			Collection c=organizationService.getGroupsOfUser(participantId);
			if(c.size()>1){
				// selfcount adds the user once, without a group suffix. Example: a user in groups
				// A and B with one colleague in each gives three entries: self, colleague(A) and
				// colleague(B). Someone who sits in both groups appears once per group label.
				int selfcount=0;
				for (Object o:c) {
					Group g=(Group)o;
					if(g.getPriType().equals("temporary_group")||g.getName().equals("总经理室")){
						continue;
					}
					List l=organizationService.getUsersOfGroup(g.getId());
					if (l == null) continue;
					for (Object oo:l) {
						User u=(User)oo;
						
						if(u.getId().equals(participantId)){
							if(selfcount==0){
								Map<String,String> map=new HashMap<String,String>();
								map.put("entityId",u.getId());
								map.put("name",u.getName());
								map.put("custom","1");
								map.put("externalId", "SCOPE");
								collection.add(map);
								selfcount++;
							}
							continue;
						}
						
						Map<String,String> map=new HashMap<String,String>();
						map.put("entityId",u.getId());
						map.put("name",u.getName()+"("+g.getName()+")");
						map.put("custom","1");
						map.put("externalId", "SCOPE");
						collection.add(map);
						
					}
					
				}
			}else{
				Group group=organizationService.getChiefGroupOfUser(participantId);
				if(group!=null){
					Map<String,String> map=new HashMap<String,String>();
					map.put("entityId",group.getId());
					map.put("name",group.getName());
					map.put("externalId", "SCOPE");
					collection.add(map);
				}
				
			}
		}else if("当前部门正职领导".equals(firstItem)){
			// The user's chief leader is preferred, as a single SPECIFIC entry. Only when none is
			// returned does the user's chief group become a SCOPE entry.
			User user=organizationService.getUserChiefLeader(participantId, null);			
			
			if(user!=null){
				Map<String,String> map=new HashMap<String,String>();
				map.put("entityId",user.getId());
				map.put("name",user.getName());
                map.put("externalId", "SPECIFIC");
				collection.add(map);
			}else{
				Group group=organizationService.getChiefGroupOfUser(participantId);
				if(group!=null){
					Map<String,String> map=new HashMap<String,String>();
					map.put("entityId",group.getId());
					map.put("name",group.getName());
					map.put("externalId", "SCOPE");
					collection.add(map);
				}
				
			}
		}else if("当前部门副职领导".equals(firstItem)){
			log.debug("participantId = "+participantId);
			// With two or more assistant leaders of the chief group, each becomes a selectable
			// SCOPE entry. Exactly one becomes SPECIFIC. A null or empty list adds nothing.
			Group chiefGroup=organizationService.getChiefGroupOfUser(participantId);
			if(chiefGroup!=null){
				log.debug("groupName = "+chiefGroup.getName());
				List lstAssistantLeaders=organizationService
						.getGroupAssistantLeaders(chiefGroup.getId());
				if(lstAssistantLeaders!=null){
					if(lstAssistantLeaders.size()>1){
						for(Object userObj:lstAssistantLeaders){
							User user=(User)userObj;
							Map<String,String> map=new HashMap<String,String>();
							map.put("entityId",user.getId());
							map.put("name",user.getName());
							map.put("custom","1");
							map.put("externalId", "SCOPE");
							collection.add(map);
						}
					}else if(!lstAssistantLeaders.isEmpty()){
						Object userObj=lstAssistantLeaders.get(0);
						User user=(User)userObj;
						Map<String,String> map=new HashMap<String,String>();
						map.put("entityId",user.getId());
						map.put("name",user.getName());
						map.put("externalId", "SPECIFIC");
						collection.add(map);
					}
				}
			}
		}else if("当前部门领导".equals(firstItem)){
			// Chief and assistant leaders are gathered first. Their tagging is decided afterwards
			// from the total count, so one extra assistant turns every entry into a selection.
			Group chiefGroup=organizationService.getChiefGroupOfUser(participantId);
			User user=chiefGroup!=null?organizationService.getGroupChiefLeader(chiefGroup.getId()):null;
			Map<String,String> map=new HashMap<String,String>();
			if(user!=null){
				map.put("entityId",user.getId());
				map.put("name",user.getName());
				collection.add(map);
			}
			List lstAssistantLeaders=null;
			if(chiefGroup!=null){
				lstAssistantLeaders=organizationService
					.getGroupAssistantLeaders(chiefGroup.getId());
			}
			
			if(lstAssistantLeaders!=null){
				for(Object userObj:lstAssistantLeaders){
					User userAssiant=(User)userObj;
					Map<String,String> mapAssiant=new HashMap<String,String>();
					mapAssiant.put("entityId",userAssiant.getId());
					mapAssiant.put("name",userAssiant.getName());
					collection.add(mapAssiant);
				}
			}
			// Example: a chief plus one assistant makes 2 entries, and both get SCOPE with
			// custom="1". A chief alone makes 1 entry tagged SPECIFIC. With nobody found the list
			// stays empty.
			int c=collection.size();
			if(c>1){
				for(Map<String,String>m:collection){
					m.put("custom","1");
					m.put("externalId", "SCOPE");
				}
			}else{
				for(Map<String,String>m:collection){
					m.put("externalId", "SPECIFIC");
				}
			}
		}else if("当前机构".equals(firstItem)){
			// The user's level group, reached through getLevelGroupId, is returned as one SCOPE
			// entry when it exists.
			User currentUser=organizationService.getUserById(participantId);
			Group group=organizationService.getGroupById(currentUser.getLevelGroupId());
			if(group!=null){
				Map<String,String> map=new HashMap<String,String>();
				map.put("entityId",group.getId());
				map.put("name",group.getName());
				map.put("externalId", "SCOPE");
				collection.add(map);
			}
		}else if("指定部门".equals(firstItem)){
			// This searches the direct child groups of the user's level group for names equal to
			// secondItem. Every match is added, so repeated names give several entries, and a null
			// secondItem matches none.
			User currentUser=organizationService.getUserById(participantId);
			Group currentGroup=organizationService.getGroupById(currentUser.getLevelGroupId());
			if(currentGroup!=null){
				log.debug("currentGroup.getName = "+currentGroup.getName());
				Collection childGroups=organizationService
						.getGroupsOfParentGroup(currentGroup.getId());
				if(childGroups!=null){
					for(Object obj:childGroups){
						Group childGroup=(Group)obj;
						log.debug("childGroup.name = "+childGroup.getName());
						if(childGroup.getName().equals(secondItem)){
							Map<String,String> map=new HashMap<String,String>();
							map.put("entityId",childGroup.getId());
							map.put("name",childGroup.getName());
							map.put("externalId", "SCOPE");
							collection.add(map);
						}
						
					}
				}
			}
		}else if("当前机构岗位".equals(firstItem)){
			// This works like the branch above but over the roles of the user's level group,
			// comparing role names with secondItem.
			User currentUser=organizationService.getUserById(participantId);
			Group currentGroup=organizationService.getGroupById(currentUser.getLevelGroupId());
			if(currentGroup!=null){
				log.debug("currentGroup.getName = "+currentGroup.getName());
				Collection roles=organizationService
						.getRolesOfGroup(currentUser.getLevelGroupId());
				if(roles!=null){
					for(Object obj:roles){
						Role childRole=(Role)obj;
						log.debug("childRole.name = "+childRole.getName());
						if(childRole.getName().equals(secondItem)){
							Map<String,String> map=new HashMap<String,String>();
							map.put("entityId",childRole.getId());
							map.put("name",childRole.getName());
							map.put("externalId", "SCOPE");
							collection.add(map);
						}
						
					}
				}
			}
		}else if("所有部门领导".equals(firstItem)){
			// A user without a level group gets an empty list. Otherwise each eligible child group
			// adds its chief and assistant leaders, labelled "name(group)".
			User currentUser=organizationService.getUserById(participantId);
			Group currentGroup=currentUser.getLevelGroupId()==null?null:organizationService.getGroupById(currentUser.getLevelGroupId());
			if(currentGroup==null){
				return collection;
			}
			log.debug("currentGroup.getName = "+currentGroup.getName());
			Collection childGroups=organizationService
					.getGroupsOfParentGroup(currentGroup.getId());
			if(childGroups!=null){
				for(Object obj:childGroups){
					Group childGroup=(Group)obj;
					log.debug("childGroup.name = "+childGroup.getName());
					// A child group is kept only when its levelPermission is non-null and not
					// "true" and its name is not "总经理室". Any other child group adds no leaders.
					if(childGroup.getLevelPermission()==null|| (childGroup.getLevelPermission()!=null
							&&childGroup.getLevelPermission().equals("true"))||childGroup
							.getName().equals("总经理室")){
						continue;
					}
					User mainLeader=organizationService.getGroupChiefLeader(childGroup.getId());
					if(mainLeader!=null){
						Map<String,String> map=new HashMap<String,String>();
						map.put("entityId",mainLeader.getId());
						map.put("name",mainLeader.getName()+"("+childGroup.getName()+")");
						map.put("custom","1");
						map.put("externalId", "SCOPE");
						collection.add(map);
					}
					
					List lstAssistantLeaders=null;
					lstAssistantLeaders=organizationService
							.getGroupAssistantLeaders(childGroup.getId());
					
					
					if(lstAssistantLeaders!=null){
						for(Object userObj:lstAssistantLeaders){
							User userAssiant=(User)userObj;
							Map<String,String> map=new HashMap<String,String>();
							map.put("entityId",userAssiant.getId());
							map.put("name",userAssiant.getName()+"("+childGroup.getName()+")");
							map.put("custom","1");
							map.put("externalId", "SCOPE");
							collection.add(map);
						}
					}
				}
			}
		}else if("指定部门领导".equals(firstItem)){
			// Only the first child group named secondItem is used. Its chief and assistant leaders
			// are tagged by total count, the same way as in the "当前部门领导" branch.
			User currentUser=organizationService.getUserById(participantId);
			Group currentGroup=currentUser.getLevelGroupId()==null?null:organizationService.getGroupById(currentUser.getLevelGroupId());
			if(currentGroup==null){
				return collection;
			}
			log.debug("currentGroup.getName = "+currentGroup.getName());
			Collection childGroups=organizationService
					.getGroupsOfParentGroup(currentGroup.getId());
			if(childGroups!=null){
				for(Object obj:childGroups){
					Group childGroup=(Group)obj;
					log.debug("childGroup.name = "+childGroup.getName());
					if(childGroup.getName().equals(secondItem)){
						User user=organizationService.getGroupChiefLeader(childGroup.getId());
						Map<String,String> map=new HashMap<String,String>();
						if(user!=null){
							map.put("entityId",user.getId());
							map.put("name",user.getName());
							collection.add(map);
						}
						
						List lstAssistantLeaders=null;
						if(childGroup!=null){
							lstAssistantLeaders=organizationService
								.getGroupAssistantLeaders(childGroup.getId());
						}
					
						if(lstAssistantLeaders!=null){
							for(Object userObj:lstAssistantLeaders){
								User userAssiant=(User)userObj;
								Map<String,String> mapAssiant=new HashMap<String,String>();
								mapAssiant.put("entityId",userAssiant.getId());
								mapAssiant.put("name",userAssiant.getName());
								collection.add(mapAssiant);
							}
						}
						// With two or more leaders, all become SCOPE with custom="1" and the
						// method returns at once. One leader is marked SPECIFIC. With none the
						// list stays empty.
						int c=collection.size();
						if(c>1){
							for(Map<String,String>m:collection){
								m.put("custom","1");
								m.put("externalId", "SCOPE");								
							}
							return collection;
						}else{
							for(Map<String,String>m:collection){
								m.put("externalId", "SPECIFIC");								
							}
						}
						// only the first matching department is used
						break;
					}
				}
			}
		}
		return collection;
	}
}
