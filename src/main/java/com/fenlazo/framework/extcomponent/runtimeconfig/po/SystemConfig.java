/*
 * Mutable bean holding system runtime settings: paging, database connection, hibernate flags,
 * authentication server addresses, content directories, and the solrurl, goCom and rtx groups.
 * Getters return fields exactly as last set, and setters accept any value, including null, with no
 * validation or conversion. Range and format rules therefore fall to the code that reads and
 * writes it. Flag-like settings are Strings, so callers compare text such as true rather than
 * booleans.
 */
package com.fenlazo.framework.extcomponent.runtimeconfig.po;

public class SystemConfig {
    /**
     * 文件上传相对Upload目录的存储路径
     */
    private String documentSavePath;

    /**
     * 分页大小
     */
    private int pageSize;
 
    /**
     * 数据库类型
     */
    private String databaseType;
 
    /**
     * hibernate参数（是否支持滚动），true 或 false
     */
    private String supportScrollResult;
 
    /**
     * hibernate参数（是否缓存查询结果），true或false
     */
    private String useQueryCache;
 
    /**
     * hibernate参数（是否在后台显示SQL）
     */
    private String showSql;
 
    /**
     * hibernate参数（是否使用数据源），true或false
     */
    private String useDataSource;
 
    /**
     * 数据源名称
     */
    private String dataSourceName;
 
    /**
     * 驱动类名称
     */
    private String driverClassName;
 
    /**
     * 数据库连接
     */
    private String databaseUrl;
 
    /**
     * 数据库用户名
     */
    private String databaseUser;
 
    /**
     * 数据库密码
     */
    private String databasePassword;
 
    /**
     * 最大连接数
     */
    private int maxConnections;
 
    /**
     * 最大等待时间
     */
    private int maxWaitTime;

    /**
     * 统一认证服务器地址
     */
    private String casServerUrl;

    /**
     * 统一认证客户端地址
     */
    private String casClientUrl;

    /**
     * Spring配置文件中声明的cmsUploadDir参数值
     */
    private String cmsUploadDir;

    /**
     * Spring配置文件中声明的cmsPhysicalRepository参数值
     */
    private String cmsRepositoryConfig;

    /**
     * Spring配置文件中声明的cmsTemplateResourceDir参数值
     */
    private String cmsTemplateDir;
    /**
     * 系统业务处置意见
     */
    private String businessHandOpionion;
    
    
    /**
     * Stored as given with no URL check; null until set.
     */
    private String solrurl;
    
    /**
     * The goCom and rtx groups each hold an enabled switch, a port, an emergency value and an
     * offline SMS value, all as Strings, so no numeric port range applies; only rtx also holds
     * rtxIp.
     */
    private String goCom_enabled;
    private String goComPort;
    private String goComEmergency;
    private String goComofflineSMS;
    private String rtx_enabled;
    private String rtxPort;
    private String rtxIp;
    private String rtxEmergency;
    private String rtxofflineSMS;
    
	
	/**
	 * Accessors for the goCom and rtx groups follow in no fixed order; each pair simply reads or
	 * replaces one field.
	 */
	public String getRtxIp() {
		return rtxIp;
	}
	public void setRtxIp(String rtxIp) {
		this.rtxIp = rtxIp;
	}
	
	public String getGoComPort() {
		return goComPort;
	}
	public void setGoComPort(String goComPort) {
		this.goComPort = goComPort;
	}
	public String getRtxPort() {
		return rtxPort;
	}
	public void setRtxPort(String rtxPort) {
		this.rtxPort = rtxPort;
	}
	/**
	 * The underscore names yield the bean properties goCom_enabled and rtx_enabled, so form fields
	 * and expressions must use those exact names.
	 */
	public String getGoCom_enabled() {
		return goCom_enabled;
	}
	public void setGoCom_enabled(String goCom_enabled) {
		this.goCom_enabled = goCom_enabled;
	}
	

	public String getRtx_enabled() {
		return rtx_enabled;
	}
	public void setRtx_enabled(String rtx_enabled) {
		this.rtx_enabled = rtx_enabled;
	}
	public String getSolrurl() {
		return solrurl;
	}
	public void setSolrurl(String solrurl) {
		this.solrurl = solrurl;
	}
	public String getGoComEmergency() {
		return goComEmergency;
	}
	public void setGoComEmergency(String goComEmergency) {
		this.goComEmergency = goComEmergency;
	}
	public String getGoComofflineSMS() {
		return goComofflineSMS;
	}
	public void setGoComofflineSMS(String goComofflineSMS) {
		this.goComofflineSMS = goComofflineSMS;
	}
	
	public String getRtxEmergency() {
		return rtxEmergency;
	}
	public void setRtxEmergency(String rtxEmergency) {
		this.rtxEmergency = rtxEmergency;
	}
	public String getRtxofflineSMS() {
		return rtxofflineSMS;
	}
	public void setRtxofflineSMS(String rtxofflineSMS) {
		this.rtxofflineSMS = rtxofflineSMS;
	}
	public String getDocumentSavePath() {
        return this.documentSavePath;
    }

    /**
     * Stored as given; nothing here resolves it against the upload directory.
     */
    public void setDocumentSavePath(String documentSavePath) {
        this.documentSavePath = documentSavePath;
    }

    /**
     * pageSize is an int, so it reads 0 until set, and any value, including 0 or a negative one,
     * is stored unchanged.
     */
    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
	
	public String getDatabaseType() {
		return databaseType;
	}
	public void setDatabaseType(String databaseType) {
		this.databaseType = databaseType;
	}
	/**
	 * These four hibernate settings hold text such as true or false; any other text, or null, is
	 * stored just the same.
	 */
	public String getSupportScrollResult() {
		return supportScrollResult;
	}
	public void setSupportScrollResult(String supportScrollResult) {
		this.supportScrollResult = supportScrollResult;
	}
	public String getUseQueryCache() {
		return useQueryCache;
	}
	public void setUseQueryCache(String useQueryCache) {
		this.useQueryCache = useQueryCache;
	}
	public String getShowSql() {
		return showSql;
	}
	public void setShowSql(String showSql) {
		this.showSql = showSql;
	}
	public String getUseDataSource() {
		return useDataSource;
	}
	public void setUseDataSource(String useDataSource) {
		this.useDataSource = useDataSource;
	}
	public String getDataSourceName() {
		return dataSourceName;
	}
	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}
	public String getDriverClassName() {
		return driverClassName;
	}
	public void setDriverClassName(String driverClassName) {
		this.driverClassName = driverClassName;
	}
	public String getDatabaseUrl() {
		return databaseUrl;
	}
	public void setDatabaseUrl(String databaseUrl) {
		this.databaseUrl = databaseUrl;
	}
	public String getDatabaseUser() {
		return databaseUser;
	}
	public void setDatabaseUser(String databaseUser) {
		this.databaseUser = databaseUser;
	}
	public String getDatabasePassword() {
		return databasePassword;
	}
	public void setDatabasePassword(String databasePassword) {
		this.databasePassword = databasePassword;
	}
	/**
	 * maxConnections and maxWaitTime default to 0 like pageSize, and this class fixes no unit for
	 * either.
	 */
	public int getMaxConnections() {
		return maxConnections;
	}
	public void setMaxConnections(int maxConnections) {
		this.maxConnections = maxConnections;
	}
	public int getMaxWaitTime() {
		return maxWaitTime;
	}
	public void setMaxWaitTime(int maxWaitTime) {
		this.maxWaitTime = maxWaitTime;
	}
    /**
     * The two authentication addresses are plain strings with no check that they form a URL.
     */
    public String getCasServerUrl() {
        return casServerUrl;
    }
    public void setCasServerUrl(String casServerUrl) {
        this.casServerUrl = casServerUrl;
    }
    public String getCasClientUrl() {
        return casClientUrl;
    }
    public void setCasClientUrl(String casClientUrl) {
        this.casClientUrl = casClientUrl;
    }
    /**
     * The three cms values mirror parameters declared in the Spring configuration but are only
     * held here; nothing in this class reads or writes that configuration.
     */
    public String getCmsUploadDir() {
        return cmsUploadDir;
    }
    public void setCmsUploadDir(String cmsUploadDir) {
        this.cmsUploadDir = cmsUploadDir;
    }
    public String getCmsRepositoryConfig() {
        return cmsRepositoryConfig;
    }
    public void setCmsRepositoryConfig(String cmsRepositoryConfig) {
        this.cmsRepositoryConfig = cmsRepositoryConfig;
    }
    public String getCmsTemplateDir() {
        return cmsTemplateDir;
    }
    public void setCmsTemplateDir(String cmsTemplateDir) {
        this.cmsTemplateDir = cmsTemplateDir;
    }

    /**
     * The getter and setter keep the field's spelling, so the bean property is
     * businessHandOpionion.
     */
    public String getBusinessHandOpionion() {
        return businessHandOpionion;
    }

    public void setBusinessHandOpionion(String businessHandOpionion) {
        this.businessHandOpionion = businessHandOpionion;
    }
    
}
