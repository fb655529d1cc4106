/*
 * Ant task that makes sure the XML file at filePath includes xwork_<moduleName>.xml. It parses the
 * file with external general entities and external DTD loading turned off. If the root has no
 * include element with that file attribute, it adds one. It then writes the whole document back
 * over the same file, pretty-printed in UTF-8. Running it twice for one module leaves a single
 * include. Ant sets both properties through the setters before execute runs.
 */
package com.fenlazo.framework.extcomponent.codegenerate.util;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * 扩展ant ，用于xwork.xml 增加指定配置文件的定义
 * 
 */
public class AddXworkConfigTask extends Task {
	private Log log = LogFactory.getLog(AddXworkConfigTask.class);

	private String filePath;

	private String moduleName;

	public void execute() throws BuildException {
		SAXReader saxReader = new SAXReader();
		Document doc = null;
		File file=new File(filePath);
		System.out.println("file000000000000000000000000000000000 = "+file);
		try {
			// 不解析外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// nor fetch the DTD that xwork.xml names (XWork resolves it itself)
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			doc = saxReader.read(new File(filePath));
		} catch (Exception e) {
			Object[] args = { filePath };
			ExceptionUtil.processException(e, log, "Eway_00_00_0028", args);
		}
		Element root = doc.getRootElement();
		// The XPath matches only a direct child of the root. For example, moduleName "zhiban"
		// looks for include with file="xwork_zhiban.xml".
		Element element = (Element) root.selectSingleNode("include[@file='xwork_" + moduleName + ".xml']");
		if (element == null) {
			root.addElement("include").addAttribute("file", "xwork_" + moduleName + ".xml");
		}
		FileOutputStream out = null;
		try {
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("UTF-8");
			// The file is reopened for writing only after parsing has finished, so the whole
			// document is already in memory when the output truncates the file.
			out = new FileOutputStream(new File(filePath));
			XMLWriter output = new XMLWriter(out, format);
			output.write(doc);
			output.close();
		} catch (Exception e) {
			Object[] args = { filePath };
			ExceptionUtil.processException(e, log, "Eway_00_00_0098", args);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignore) {
				}
			}
		}
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

}
