/*
 * Stamps a log record with the current time and saves it through the container component
 * registered as loggerService, which must implement IService.
 */
package com.fenlazo.wap.logger;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.wap.logger.pojo.Logger;

import java.sql.Timestamp;

public class LogUtil {

	public static void recordWap(Logger logger) {
		logger.setDOperatetime(
				new Timestamp(System.currentTimeMillis()));
		IService baseService = (IService) Framework
				.getEngine().getContainer().getComponent("loggerService");
		baseService.saveEntity(logger);

	}
}
