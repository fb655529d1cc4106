package com.fenlazo.framework.extcomponent.security.authentication.services.rule;

import java.util.List;

/**
 * 对用户的权限继承进行管理, 通过调用函数获取继承关系的规则,
 * 对直接赋予和继承的权限组合方式也通过同样方式定义.<br/>
 * <br/>
 * 暂不考虑当前登录用户的权限继承,因为当前登录用户的权限继承其本身已经有了,没有必要进行重新定义.
 **/
public interface PrincipalInheritRule {
	/**
	 * 获取指定用户以及其所属的组和拥有角色,这样我们就获取了用户上基于权限继承的实例,
	 * 关于组所继承权限的处理,以及怎么向上继承(子组->父组等),之类的问题,我们将它从这个
	 * 规则接口委托给具体实现类来完成,当前关系中只告诉组怎么样显示其所继承的权限组合等,
	 * 不考虑权限的具体内容等.
	 * 
	 * @param loginName
	 *            String loginName
	 * @return List
	 */
	public List getPrincipalsOfUser(String loginName);
	
	/**
	 * 在getPrincipalsOfUser的基础上加上everyone的权限
	 * @param loginName
	 * @return
	 */
	public List getPrincipalsOfUserAddEveryone(String loginName);
	
	/**
	 * 当前用户根据上面的规则,然后进一步过滤掉指定 principalId所拥有的权限,得到额外的权限,主要用于避免
	 * （多父组的传递可能性）权限的重复,提高对用户和组进行comboTree查询中的性能.
	 * 
	 * @param loginName
	 *            String
	 * @param principalId
	 *            String
	 * @return List
	 */
	public List getFilterPrincipalsOfUser(String loginName,String principalId);

	/**
	 * 影响子项用户,如果是用户的话,其所影响的就是其本身,如果是组或者是角色那么其所影响的就可能是诸多用户.
	 * 如果为null则表明其没有子项用户.
	 * @param principalId
	 * @return
	 */
	public List getInfluenceUsers(String principalId);	
}
