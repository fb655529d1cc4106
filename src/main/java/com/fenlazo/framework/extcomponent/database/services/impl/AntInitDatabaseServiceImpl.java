/*
 * Initializes the database by running an Ant build file from the deployed web application when a
 * servlet context event arrives. The datasource settings in FrameworkConstant are passed to the
 * build as db.* properties. Build messages go to the console at info level. The file is parsed,
 * then its default target runs. A BuildException is reported to the build listeners as the end of
 * the build and is not rethrown.
 */
package com.fenlazo.framework.extcomponent.database.services.impl;

import com.fenlazo.framework.basecomponent.common.FrameworkConstant;
import com.fenlazo.framework.extcomponent.database.services.InitDatabaseService;

import java.io.File;

import javax.servlet.ServletContextEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

/**
 * 通过 ant 构建文件初始化数据库的 Service Provider
 */
public class AntInitDatabaseServiceImpl extends InitDatabaseService{

	private static Log log = LogFactory.getLog(AntInitDatabaseServiceImpl.class);

	/**
	 * buildfile默认路径
	 */
	private static final String DATABASE_BUILDFILE_PATH = "/dbscript/build.xml";

	/**
	 * @see com.fenlazo.framework.extcomponent.database.services.InitDatabaseService#execute(javax.servlet.ServletContextEvent)
	 */
	public void execute(ServletContextEvent event) {
		// Maps the webapp-relative script path to a filesystem path in the deployed application,
		// because Ant parses a File.
		String buildFilePath = event.getServletContext().getRealPath(DATABASE_BUILDFILE_PATH);

		File buildFile =new File(buildFilePath);

		//创建 ant 项目
		Project p=new Project();
		// The build file sees these as ${db.username}, ${db.password}, ${db.url}, ${db.driver} and
		// ${db.schema}, so renaming a key here breaks the scripts that use it.
		p.setProperty("db.username",FrameworkConstant.DATASOURCE_USERNAME);
		p.setProperty("db.password",FrameworkConstant.DATASOURCE_PASSWORD);
		p.setProperty("db.url",FrameworkConstant.DATASOURCE_URL);
		p.setProperty("db.driver",FrameworkConstant.DATASOURCE_DRIVER);
		p.setProperty("db.schema",FrameworkConstant.DATASOURCE_SCHEMA);

		// 接受 ant 输出的信息
		DefaultLogger console=new DefaultLogger();

		console.setErrorPrintStream(System.err);
		console.setOutputPrintStream(System.out);

		// MSG_INFO prints info, warning and error messages and hides verbose and debug output.
		console.setMessageOutputLevel(Project.MSG_INFO);

		p.addBuildListener(console);

		try{
			// Listeners are told the build started before init and parse run, so the logger also
			// reports failures from those steps.
			p.fireBuildStarted();
			p.init();

			ProjectHelper helper=ProjectHelper.getProjectHelper();

			log.debug("start parsing the buildfile");
			helper.parse(p,buildFile);
			log.debug("end parsing the buildfile.");

			log.debug("start execute the buildfile's target");
			// The default target is only known after parse has read the project element, so
			// parsing must come first.
			p.executeTarget(p.getDefaultTarget());

			p.fireBuildFinished(null);
			log.info("successfully initialize the database.");
		}catch(BuildException e){
			// Passing the exception lets the logger print the failure; the method then returns
			// normally.
			p.fireBuildFinished(e);
		}

	}


}
