package com.fenlazo.framework.extcomponent.security.services;

import com.fenlazo.framework.basecomponent.services.IService;

/**
 * 对于开发者的注意事项：
 * 本接口主要用于访问前台与库之间的方法接口
 */
public interface LicService extends IService {

    /**
     * 获取服务器端授权序列号的有效期
     *
     * @return
     */
    public String getLicUsefulLife();

    /**
     * 获取服务器端MAC地址
     *
     * @return
     */
    public String getLicMAC();

    /**
     * 获取服务器端主板注册号
     *
     * @return
     */
    public String getLicRegNumber();

    /**
     * 获取服务器端CPUID
     *
     * @return
     */
    public String getLicCPUNumber();

    /**
     * 获取服务器端版本号
     *
     * @return
     */
    public String getLicVersionCode();

    /**
     * 获取服务器端授权产品名称
     *
     * @return
     */
    public String getLicProductName();

    /**
     * 获取服务器端授权客户名称
     *
     * @return
     */
    public String getLicClientName();

    /**
     * 获取服务器端授权序列号版本类型
     *
     * @return
     */
    public String getLicVersionType();

    /**
     * 获取服务器端授权序列号制造商名称
     *
     * @return
     */
    public String getLicMfrName();
}
