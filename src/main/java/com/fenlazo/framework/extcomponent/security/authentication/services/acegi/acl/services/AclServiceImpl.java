/*
 * Service layer that converts between class name and id pairs and the acl entries held by
 * AclExtendedDao. Write calls build a NamedEntityObjectIdentity, either from the class name and id
 * or from a domain object through AclUtils, and pass it straight to the DAO. Read calls either
 * turn stored entries into AclPermission summaries enriched with principal data from PrincipalDAO,
 * or resolve a login name to principal ids through PrincipalInheritRule and return the ids of
 * objects those principals may access, with the class prefix stripped.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.services;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.AclUtils;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.domain.AclPermission;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.hibernate.AclExtendedDao;
import com.fenlazo.framework.extcomponent.security.authentication.services.rule.PrincipalInheritRule;
import com.fenlazo.framework.extcomponent.security.dao.PrincipalDAO;
import com.fenlazo.framework.extcomponent.security.po.Principal;
import com.fenlazo.framework.extcomponent.security.query.QueryObject;
import com.fenlazo.framework.extcomponent.security.util.HelpUtil;

import java.util.ArrayList;
import java.util.List;

import org.acegisecurity.acl.basic.AclObjectIdentity;
import org.acegisecurity.acl.basic.BasicAclEntry;
import org.acegisecurity.acl.basic.NamedEntityObjectIdentity;
import org.acegisecurity.acl.basic.SimpleAclEntry;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.Assert;

public class AclServiceImpl extends BaseService implements AclService {
	
	private static final Log logger = LogFactory.getLog(AclServiceImpl.class);
	
	private PrincipalInheritRule principalInheritRule; 
	
	private AclExtendedDao aclExtendedDao;
	
	private PrincipalDAO principalDAO;

	public void setPrincipalDAO(PrincipalDAO principalDAO) {
		this.principalDAO = principalDAO;
	}
	
	public void setAclExtendedDao(AclExtendedDao aclExtendedDao) {
		this.aclExtendedDao = aclExtendedDao;
	}

	public void setPrincipalInheritRule(PrincipalInheritRule principalInheritRule) {
		this.principalInheritRule = principalInheritRule;
	}

	/**
	 * 查询某个资源的ACL 授权概要，返回AclPermission 对象列表
	 * 
	 */
	public List getACLPermissions(String className, String id) {
		AclObjectIdentity aclObjectIdentity = new NamedEntityObjectIdentity(className, id);
		// A null result from the DAO is passed on as null, not as an empty list.
		BasicAclEntry[] aclEntrys = aclExtendedDao.getAcls(aclObjectIdentity);
		
		if(aclEntrys==null){
			return null;
		}
		
		List list = new ArrayList();
		for(BasicAclEntry aclEntry : aclEntrys){
			
			// Every entry is cast to SimpleAclEntry, so the DAO must return that type for the mask
			// to be printed below.
			SimpleAclEntry entry = (SimpleAclEntry)aclEntry;
			
			AclPermission acl = new AclPermission();
			
			//设置资源类型
			acl.setClassName(className);
			// 设置资源ID
			acl.setId(id); 
			// 设置授权主体ID
			String priId = (String)entry.getRecipient();
			acl.setPriId(priId);
			// Each entry triggers one principal lookup, which uses the entry's recipient as the
			// principal id.
			Principal p = principalDAO.getPrincipal(priId);
			//设置授权主体名字
			acl.setPriName(p.getName());
			//授权主体类型 User or Group
			acl.setPriType(p.getPriType());
			// 资源的掩码（授权情况）
			acl.setMask(getStrToGBK(entry.printPermissionsBlock(entry.getMask())));
			list.add(acl);
		}
		return list;
	}   

	// turns a permission block such as "AR-W-" into readable words joined by '-'
	private  String getStrToGBK(String strSource) {
		String strTarget = "";
		if ((strSource == null) || "".equals(strSource)) {
			return "";
		}
		// Characters other than D, R, W, A and H, such as '-', add nothing, while each recognised
		// letter adds a word followed by '-'. For example, "AR-W-" yields three words, and the
		// final substring drops the trailing '-'.
		for (int i = 0; i < strSource.length(); i++) {
			char chCur = strSource.charAt(i);
			switch (chCur) {
			case 'D':
				strTarget += "删-";
				break;

			case 'R':
				strTarget += "读-";
				break;

			case 'W':
				strTarget += "写-";
				break;

			case 'A':
				strTarget += "拥-";
				break;

			case 'H':
				strTarget += "隐-";
				break;
			}
		}
		// A block with no recognised letters returns here, which also keeps the substring below
		// from getting a negative end index.
		if (strTarget.length() == 0) {
			return "";
		}

		return strTarget.substring(0, strTarget.length() - 1);
	}

	public void deleteACLPermissionOfPrincipal(String principalId) {
		aclExtendedDao.deleteACLs(principalId);
	}   

	public void deleteACLPermissionOfClassId(String className, String id) {
		AclObjectIdentity aclObjectIdentity = new NamedEntityObjectIdentity(className,id);
		aclExtendedDao.delete(aclObjectIdentity);
	} 
	
	public void deleteACLPermission(String className, String id,
			String priId) {
		AclObjectIdentity aclObjectIdentity = new NamedEntityObjectIdentity(className,id);
		aclExtendedDao.delete(aclObjectIdentity,priId);
	}
	
	public void createACLPermission(String className, String id, int mask,
			String priId) {
		AclObjectIdentity aclObjectIdentity = new NamedEntityObjectIdentity(className,id);
		// The entry gets a null parent and the given mask; the DAO then adds it to an existing
		// AclObject for this identity or creates a new one.
		BasicAclEntry basicAclEntry = new SimpleAclEntry(priId,aclObjectIdentity,null,mask);
		aclExtendedDao.create(basicAclEntry);
	}  

	public void createACLObject(Object domainInstance, int mask, String priId) {
		AclObjectIdentity aclIdentity = AclUtils.obtainIdentity(domainInstance, NamedEntityObjectIdentity.class);
		// Assert.notNull throws IllegalArgumentException when AclUtils cannot derive an identity
		// for the instance.
		Assert.notNull(aclIdentity, "domainInstance is not supported by this creator");
		SimpleAclEntry aclEntry = new SimpleAclEntry(priId, aclIdentity, null, mask);
		aclExtendedDao.createAcl(aclEntry, domainInstance);
	}
	public void updateACLObject(Object domainInstance) {
		AclObjectIdentity aclIdentity = AclUtils.obtainIdentity(domainInstance, NamedEntityObjectIdentity.class);
		Assert.notNull(aclIdentity, "domainInstance is not supported by this creator");
		aclExtendedDao.updateAcl(aclIdentity, domainInstance);
	}
	
	public void changeMaskOfACLPermission(String className, String id,
			int mask,String priId) {
		AclObjectIdentity aclObjectIdentity = new NamedEntityObjectIdentity(className,id);
		// The DAO takes the recipient before the mask, which is the reverse of this method's
		// parameter order.
		aclExtendedDao.changeMask(aclObjectIdentity,priId, mask);
	}

	
	public List<String> getAcls(String className,String loginName){
		List principals = principalInheritRule.getPrincipalsOfUserAddEveryone(loginName);
        // HelpUtil flattens the principal list into the id array that is passed to the DAO.
        String[]principalIds = HelpUtil.combinatonPrincipalId(principals);
        List<String> objectids = aclExtendedDao.getAcls(className,principalIds);
        if(null != objectids &&! objectids.isEmpty()){
        	List<String> retrunlist =new ArrayList<String>();
            for(String s:objectids){
            	// Each stored identity string loses everything up to the first ':', so "Doc:42"
            	// becomes "42"; a value without ':' becomes an empty string.
            	retrunlist.add(StringUtils.substringAfter(s, ":"));
        }
        return retrunlist;
       }
       // No matches yields null rather than an empty list.
       return null;
	}


	public List<String> getAcls(QueryObject queryObject, String loginName, Page page) {
		List principals = principalInheritRule.getPrincipalsOfUserAddEveryone(loginName);
        String[]principalIds = HelpUtil.combinatonPrincipalId(principals);
        Page newpage = aclExtendedDao.getAcls(queryObject,principalIds,page);
        // The comparison is by reference, so only the shared HqlPage.EMPTY_PAGE instance counts as
        // empty and leads to a null result.
        if(newpage != HqlPage.EMPTY_PAGE){
        	// The caller's page receives the totals, so the page passed in serves as both input
        	// and output.
        	page.setTotalSize(newpage.getTotalSize());
        	page.setTotalPageCount(newpage.getTotalPageCount());
        	List objects = (List)newpage.getResult();
        	List<String> retrunlist =new ArrayList<String>();
            String s ="";
            // A row is either the identity string itself or an array whose first element is that
            // string; either way the prefix is stripped as in the other getAcls.
            for(Object o:objects){
            	if(o instanceof String){
            		s =(String)o;
            		retrunlist.add(StringUtils.substringAfter(s, ":"));
            	}else{
            		Object[] array =(Object[])o;
            		s =(String)array[0];
            		retrunlist.add(StringUtils.substringAfter(s, ":"));
            	}
            }
            return retrunlist;
        }
		return null;
	}
}
