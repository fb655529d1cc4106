/*
 * Reads two properties files into one SystemConfig and writes a SystemConfig back into both.
 * getSystemConfig works out the paths of config.properties under EWAY_HOME/conf and of
 * runtimeParam.properties under the web root. It then obtains a StaticConfigService for each file
 * and copies their keys into the bean. saveSystem replaces the same keys and saves each file. The
 * two services and all paths live in static fields that getSystemConfig fills, so saveSystem
 * relies on getSystemConfig having run earlier in the same JVM, and all instances share whatever
 * the last read set.
 */
package com.fenlazo.framework.extcomponent.runtimeconfig.services;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;
import com.fenlazo.framework.extcomponent.runtimeconfig.po.SystemConfig;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * 系统配置基础类
 * 每次读取时都通过StaticConfigService重新获取配置文件
 */
public class RuntimeConfigServiceImpl implements RuntimeConfigService{
	private static final Log log = LogFactory.getLog(RuntimeConfigServiceImpl.class);
	
	// 配置文件目录
	private static String ewayhome = null;
	
	// 各个配置文件目录/存储路径
	private static String confFilePath = null;
	private static String systemConfigFilePath = null;
	/**
	 * Points at WEB-INF/classes/runtimeParam.properties, or at the class path copy when that file
	 * is absent; it is recomputed on every read.
	 */
	private static String runtimeParamFilePath = null;
	
	// 可重复读取的配置文件存储类StaticConfigService实例
	private static StaticConfigService systemConfigService = null;
	/**
	 * Both services stay null until getSystemConfig assigns them.
	 */
	private static StaticConfigService runtimeParamService = null;
	
	/*
	 * 保存系统配置
	 */
	public void saveSystem(SystemConfig systemConfig) {
		// Any failure, including one from either save, is handed to ExceptionUtil with both file
		// names as message arguments instead of propagating.
		try {
			//存储系统参数
			systemConfigService.clearProperty("goCom.enabled");
			systemConfigService.clearProperty("goCom.address");
			systemConfigService.clearProperty("defaultpagesize");
			
			systemConfigService.addProperty("goCom.address", systemConfig.getGoComPort());
			systemConfigService.addProperty("goCom.enabled", systemConfig.getGoCom_enabled());
			systemConfigService.addProperty("defaultpagesize", systemConfig.getPageSize());
			
			systemConfigService.clearProperty("document.store.savepath");
			systemConfigService.addProperty("document.store.savepath", systemConfig.getDocumentSavePath());
			
			systemConfigService.clearProperty("cas_server_url");
			systemConfigService.addProperty("cas_server_url", systemConfig.getCasServerUrl());
			
			systemConfigService.clearProperty("cas_client_url");
			systemConfigService.addProperty("cas_client_url", systemConfig.getCasClientUrl());
			
			systemConfigService.clearProperty("solr_server_url");
			systemConfigService.addProperty("solr_server_url", systemConfig.getSolrurl());
			
			systemConfigService.clearProperty("cms.upload.tmpdir");
			systemConfigService.addProperty("cms.upload.tmpdir", systemConfig.getCmsUploadDir());
			
			systemConfigService.clearProperty("cms.repositorie.config");
			systemConfigService.addProperty("cms.repositorie.config", systemConfig.getCmsRepositoryConfig());
			
			systemConfigService.clearProperty("cms.template.dir");
			systemConfigService.addProperty("cms.template.dir", systemConfig.getCmsTemplateDir());
			systemConfigService.clearProperty("business.common.opinion.hand");
			systemConfigService.addProperty("business.common.opinion.hand", systemConfig.getBusinessHandOpionion());
			
			systemConfigService.clearProperty("rtx.enabled");
			systemConfigService.addProperty("rtx.enabled", systemConfig.getRtx_enabled());
			systemConfigService.clearProperty("rtx.server.ip");
			systemConfigService.addProperty("rtx.server.ip", systemConfig.getRtxIp());
			systemConfigService.clearProperty("rtx.notify.emergency");
			systemConfigService.addProperty("rtx.notify.emergency", systemConfig.getRtxEmergency());
			systemConfigService.clearProperty("rtx.notify.offlineSMS");
			systemConfigService.addProperty("rtx.notify.offlineSMS", systemConfig.getRtxofflineSMS());
			
			// config.properties is written here, before any runtime parameter is touched, so an
			// error in the second half leaves this file already saved.
			systemConfigService.getConfig().save();
			
			log.debug("runtime param config file is : "+runtimeParamFilePath);
			
			//存储运行时参数
			runtimeParamService.clearProperty("bizfocus.database.datasourcename");
			runtimeParamService.clearProperty("bizfocus.database.dialect");
			runtimeParamService.clearProperty("bizfocus.database.querycache");
			runtimeParamService.clearProperty("bizfocus.database.showsql");
			runtimeParamService.clearProperty("bizfocus.database.supportScrollResult");
			
			runtimeParamService.addProperty("bizfocus.database.datasourcename", systemConfig.getDataSourceName());
			runtimeParamService.addProperty("bizfocus.database.dialect", systemConfig.getDatabaseType());
			runtimeParamService.addProperty("bizfocus.database.querycache", systemConfig.getUseQueryCache());
			runtimeParamService.addProperty("bizfocus.database.showsql", systemConfig.getShowSql());
			runtimeParamService.addProperty("bizfocus.database.supportScrollResult", systemConfig.getSupportScrollResult());
			
			runtimeParamService.getConfig().save();
		}catch(Exception e) {
			Object[] args = {"config.properties", "WEB-INF/runtimeParam.properties"};
			ExceptionUtil.processException(e, log, "Eway_00_02_0003", args);
		}
	}

	/*
	 * 返回系统配置
	 */
	public SystemConfig getSystemConfig() {
		//获取配置文件目录
		ewayhome = System.getProperty("EWAY_HOME");
		// File.separator keeps the path native: with EWAY_HOME=/opt/eway on Unix the system file
		// becomes /opt/eway/conf/config.properties. If the property is unset, string concatenation
		// puts the text null at the front of the path.
		confFilePath = ewayhome + File.separator + "conf" + File.separator;
		
		systemConfigFilePath = confFilePath + "config.properties";
		// Framework.getWebappRoot() is joined directly to WEB-INF, so the root is expected to end
		// with a separator.
		runtimeParamFilePath = Framework.getWebappRoot() + "WEB-INF" + File.separator + "classes" + File.separator
		        + "runtimeParam.properties";
		// Run from the sources (mvn jetty:run, the tests) the web root has no WEB-INF/classes: read the class path copy.
		if (!new File(runtimeParamFilePath).exists() && getClass().getResource("/runtimeParam.properties") != null) {
			runtimeParamFilePath = getClass().getResource("/runtimeParam.properties").getPath();
		}
		
		SystemConfig systemConfig = new SystemConfig();
		
		//读取系统参数
		systemConfigService = StaticConfigService.getInstance(systemConfigFilePath);
		
		systemConfig.setDocumentSavePath(systemConfigService.getString("document.store.savepath"));
		// Unlike the other keys, this one is read as an int, matching the page size that
		// saveSystem writes back.
		systemConfig.setPageSize(systemConfigService.getInt("defaultpagesize"));
		systemConfig.setCasServerUrl(systemConfigService.getString("cas_server_url"));
		systemConfig.setCasClientUrl(systemConfigService.getString("cas_client_url"));
		systemConfig.setCmsUploadDir(systemConfigService.getString("cms.upload.tmpdir"));
		systemConfig.setCmsRepositoryConfig(systemConfigService.getString("cms.repositorie.config"));
		systemConfig.setCmsTemplateDir(systemConfigService.getString("cms.template.dir"));
		systemConfig.setBusinessHandOpionion(systemConfigService.getString("business.common.opinion.hand"));
		systemConfig.setGoCom_enabled(systemConfigService.getString("goCom.enabled"));
		systemConfig.setGoComPort(systemConfigService.getString("goCom.address"));
		systemConfig.setRtx_enabled(systemConfigService.getString("rtx.enabled"));
		systemConfig.setRtxIp(systemConfigService.getString("rtx.server.ip"));
		systemConfig.setRtxEmergency(systemConfigService.getString("rtx.notify.emergency"));
		systemConfig.setRtxofflineSMS(systemConfigService.getString("rtx.notify.offlineSMS"));
		systemConfig.setSolrurl(systemConfigService.getString("solr_server_url"));
		
		//读取运行时参数
		runtimeParamService = StaticConfigService.getInstance(runtimeParamFilePath);
		
		// Database settings come from the runtime parameter file; together with the keys above
		// they form the same set that saveSystem stores.
		systemConfig.setDatabaseType(runtimeParamService.getString("bizfocus.database.dialect"));
		systemConfig.setDataSourceName(runtimeParamService.getString("bizfocus.database.datasourcename"));
		systemConfig.setSupportScrollResult(runtimeParamService.getString("bizfocus.database.supportScrollResult"));
		systemConfig.setShowSql(runtimeParamService.getString("bizfocus.database.showsql"));
		systemConfig.setUseQueryCache(runtimeParamService.getString("bizfocus.database.querycache"));
		
		return systemConfig;
	}
}
