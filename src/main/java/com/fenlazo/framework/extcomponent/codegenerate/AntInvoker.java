package com.fenlazo.framework.extcomponent.codegenerate;

import java.io.File;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

public class AntInvoker {
	
	/** Default location of the build file. */
	private static String DEFAULT_BUILD_FILE_URI = "build.xml";

	
	/** Project class for the current project. */
	private Project project;

	/**
	 * Prepare the task to be run. Parses the build file, sets up a console
	 * build listener and sets up the Project.
	 */
	public AntInvoker(String buildFileUri) {
		File buildFile = new File(buildFileUri);
		// Instantiate a new project and initialize it
		project = new Project();
		project.init();
		// Read in the xml file and set it to be the
		// default for this project
		ProjectHelper helper = ProjectHelper.getProjectHelper();
		helper.parse(project, buildFile);
		// add a build listener so all the messages that
		// are logged are written to the console
		DefaultLogger consoleLogger = new DefaultLogger();
		// Error messages go to BuildErrorPrinter, where the code generator reads them after a failure.
		consoleLogger.setErrorPrintStream(BuildErrorPrinter.getErrorStream());
		consoleLogger.setOutputPrintStream(System.out);
		consoleLogger.setMessageOutputLevel(Project.MSG_DEBUG);
		project.addBuildListener(consoleLogger);
	}
	
	public AntInvoker(){
		this(DEFAULT_BUILD_FILE_URI);
	}
	

	/**
	 * Generate Code For Hibernate
	 * @param packageName
	 * @param codeBase
	 * @param tableNames
	 */
	public void invokeHibernateGen(String packageName,String codeBase,Collection tableNames){
		Hashtable params = new Hashtable();
        params.put("packageName", packageName);
        params.put("codeBase", codeBase);
        
        Iterator tableIt = tableNames.iterator();
        while(tableIt.hasNext()){
        	String tableName = (String)tableIt.next();
        	params.put("tableName", tableName);
        	this.invokeTarget("sigleTableHibernate", params);
        }
		
	}
	

	/**
	 * Invoke the target specified by the task
	 */
	public void invokeTarget(String targetName,Hashtable params) {
		//set all the given parameters as project properties
        if(params!=null && !params.isEmpty()){
        	Collection propertyNames = params.keySet();
        	Iterator propertyNamesIt = propertyNames.iterator();
        	while(propertyNamesIt.hasNext()){
        		String name = (String)propertyNamesIt.next();
        		project.setProperty(name,(String)params.get(name));
        	}
        }
		

		//executes the target
		project.executeTarget(targetName);
	}
	
	
	
	public static void main(String[] args){
		String buildFileURI = "F:\\BIZFOCUS_V51\\web\\extcomponent\\codeGen\\codeGenBase" + File.separator + "rollback.xml";
		System.out.println("buildFileURI = " + buildFileURI);
		AntInvoker  ant = new AntInvoker(buildFileURI);
		ant.invokeTarget("deleteMapping",null);
	}

}
