package com.fenlazo.framework.extcomponent.security.authentication.services.logic;

import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.EveryoneDetails;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.FunctionDetails;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.ResourceDetails;

import java.util.List;

import org.acegisecurity.userdetails.UserDetails;

/**
 * 权限管理器的缓存管理接口<br>
 * 详细接口说明请参见此接口实现。
 *
 */
public interface SecurityCacheManager {

    /**
     * 判断缓存是否已经完成初始化
     * @return true 如果已经初始化，false 如果没有
     */
    public boolean isCacheInitialized();

    /**
     * 初始化cache
     */
    public void initCache();

    /**
     * 初始化用户cache
     */
    public void initUserCache();

    /**
     * 初始化资源cache
     */
    public void initResourceCache();

    /**
     * 获得安全管理中配置的受管理的url属性，这些url已经被设置成了ResourceDetails的对象，可以被使用功能范围权限
     * @return
     * 返回url的列表。列表中的元素为String的数据
     */
    public List getUrlResStrings();

    /**
     * 获得所有的涉及到的方法的名称
     * @return 返回方法名称列表。列表中的对象为String的对象。
     */
    public List getMethods();

    /**
     * 依据给定的类名获得导出的该类中所有业务处理方法的数据范围权限列表
     * @param className
     * @return 返回满足条件的数据范围权限列表，列表中对象为Resource
     */
    public List getClassDataScopes(String className);

	/**
	 * 从缓存中获取指定用户的信息
	 * @param loginName
	 * @return
	 */
	public UserDetails getUserFromCache(String loginName);

    /**
     * 返回指定用户可用的权限
     * @param loginName
     * 需要获得权限信息的用户名
     * @return null 如果从缓存中提取不到用户的信息
     * @return
     * 返回该用户可用的功能权限：包括功能浏览权限和功能授权权限
     */
    public UserDetails getUserFunctions(String loginName);

    /**
     * 返回指定用户可用的权限名
     * @param loginName
     * 需要获得权限信息的用户名
     * @return
     */
    public List getUserAuthResName(String loginName);

    /**
     * 获得指定id的资源的简化信息
     * @param resId
     * 指定资源的id编号
     * @return null 如果从缓存中提取不到指定的资源的信息
     * @return 返回资源的简化信息
     */
    public ResourceDetails getResourceFromCache(String resId);

    /**
     * 返回针对Everyone用户的权限
     * @return null 如果从缓存中提取不到Everyone的信息
     * @return 返回针对Everyone用户可用的权限，包括所有的资源继承链，返回列表中的对象为EveryoneDetails。此列表为可能为null
     */
    public EveryoneDetails getEveryoneFromCache();

    /**
     * 当角色、用户组和用户的基本信息被修改时需要执行的cache刷新方法
     * @param principalId
     * 修改后的主体id编号，即被修改的角色、或者用户组或者用户的id编号
     * @param isfirst
     * 指示是否需要重新初始化角色、用户和用户与用户关系的cache，即，如果修改的仅仅是主体关联的权限，则此值为false.
     * 而如果增加了角色或者用户组等操作，则此值应该为true。需要注意的，此处不会计算涉及到的主体和资源的继承关系，
     * 因此如果增加了主体隶属的关系，那么随后需要调用modifyPrincipalListInCache（）方法进行补充。
     * 如果增加了资源的继承关系，则需要调用modifyBizModuleInCache（）或者modifyDataResInCache（）方法进行补充
     */
    public void modifyPrincipalInCache(String principalId, boolean isfirst);

    /**
     * 用于在更新了某主体的继承关系的时候更新主体的cache，以保证该主体影响下的所有用户的继承权限已被更新
     * @param principalId
     * 更新了继承关系的主体的Id
     * @param isInherit
     * 指示是移除了某主体的继承关系还是增加了某主体的继承关系，
     * 如果为true，那么此主体的之前继承的主体的权限已被从受影响的用户的权限中删除
     * 如果为false，那么新增加的继承主体的权限需要被添加到受影响的用户的权限中
     */
    public void modifyPrincipalListInCache(String principalId, boolean isInherit);


    /**
     * 功能资源被修改后的cache刷新
     * @param bizModuleId
     * 功能资源被修改后，涉及到的影响到的功能资源id
     */
    public void modifyBizModuleInCache(String bizModuleId);


    /**
     * 功能资源的继承关系修改后的cache刷新
     * @param bizModuleId
     * 功能资源被删除后，在原继承中被影响到的功能资源id
     */
    public void deleteBizModuleInCache(String bizModuleId);


    /**
     * 数据资源被修改后的cache刷新
     * @param dataResId
     * 被修改的数据资源的id编号
     */
    public void modifyDataResInCache(String dataResId);


    /**
     * 数据资源的继承关系修改后的cache刷新
     * @param dataResId
     * 在原继承关系中被受影响的数据资源id
     */
    public void deleteDataResInCache(String dataResId);

    /**
     * 新增或者删除了主体后的cache刷新
     * @param principalId
     * 新增或者删除的主体id编号
     *
     * 当新增或者删除了主体之后会引起的后果：
     * 1. 随着主体间关系的改变，继承的相关主体的权限列表发生改变
     * 2. 随着主体之间关系的改变，相关用户的权限列表随之发生改变
     * 3. 新增或者删除的主体中包含的用户的权限发生改变，也会影响到和该用户相关联的用户的权限发生改变
     * 4. 由于一个资源的继承关系会影响到继承关系的主体，因此当此主体中新增某个资源时，会间接影响到用户的权限
     */
    public void modifyRoughPrincipalListInCache(String principalId);

    /**
     * 返回指定id的功能的简化信息
     * @param functionId
     * 指定功能id编号
     * @return null 如果从缓存中提取不到指定功能的信息
     * @return 返回功能的简化信息类实例
     */
    public FunctionDetails getFunctionFromCache(String functionId);

    /**
     * 依据指定功能id编号获得指定功能的子功能集合
     * @param functionId
     * 指定功能id编号
     * @return null 当指定功能为叶子功能或者指定功能的id编号不存在是返回null
     * @return
     * 返回指定功能的子功能，返回列表中的对象为FunctionDetails对象。
     *
     * 此返回结果仅仅包括给定功能的一级子节点，对于子功能仍然存在自己的子功能的情况，仍需要通过此方法查询
     */
    public List<FunctionDetails> getChildFunctions(String functionId);

    /**
     * 依据指定功能id编号获得指定功能的包括所有子功能在内的集合
     * @param functionId
     * 指定功能id编号
     * @return null 当功能id对应的功能不存在是返回null
     * @return
     * 返回指定功能的子功能和子子功能...，返回列表中的对象为FunctionDetails对象。
     *
     * 此返回结果包含当前功能自身，可以直接在角色的功能权限计算中使用
     */
    public List<FunctionDetails> getAllChildFunctions(String functionId);

}
