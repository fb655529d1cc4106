/*
 * Loads an extension-to-MIME-type table once, when the class initialises, from mimetype.xml in the
 * EWAY_HOME directory, and answers lookups in both directions. Each child of the root element adds
 * the text of its extension element as the key and the text of its mime-type element as the value.
 */
package com.fenlazo.framework.extcomponent.document.po;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 文件扩展名与MIME类型的对照表，从EWAY_HOME下的mimetype.xml装载
 */
public class MimeType {
	private static final Log logger = LogFactory.getLog(MimeType.class);

	private static HashMap hash = null;

	//装载mimetype 开始
	static {
		logger.debug("\n开始装载MimeType文件..........");
		String fileName = "mimetype.xml";
		try {
			// Created first, so after a missing EWAY_HOME or a load failure, lookups see an empty
			// table rather than null.
			hash = new HashMap();
			String filePath = System.getProperty("EWAY_HOME");
			if (null == filePath) {
				logger.info("没有指定环境变量EWAY_HOME。");
			} else {
				SAXReader saxReader = new SAXReader();
				org.dom4j.Document doc = saxReader.read(new File(filePath + "/" + fileName));
				Element root = doc.getRootElement();
				Iterator i = root.elementIterator();
				while (i.hasNext()) {
					Element element = (Element) i.next();
					// A later entry with the same extension replaces an earlier one.
					hash.put(element.element("extension").getText(), element.element("mime-type").getText());
				}
			}
			System.out.println("装载MimeType文件结束！");
		} catch (Exception e) {
			Object[] msg = { fileName };
			ExceptionUtil.processException(e, logger, "Eway_00_00_0028", msg);
		}
	}

	/**
	 * 根据文件的扩展名取得MIME类型
	 * @param fileExtension 文件的扩展名
	 * @return  String   返回文件的MIME类型
	 */
	public static String getMimeType(String fileExtension) {
		if (hash.get(fileExtension) == null)
			return null;
		return hash.get(fileExtension).toString();
	}

	/**
	 * 根据文件的MIME类型取得文件的扩展名。
	 * @param mimeType  文件的MIME类型
	 * @return   String  返回文件的扩展名。
	 */
	public static String getExtension(String mimeType) {
		if (mimeType == null) {
			return null;
		}
		// This is a linear scan; if several extensions share a MIME type, which one is returned
		// depends on HashMap iteration order.
		Set keySet = hash.keySet();
		Iterator it = keySet.iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			if (mimeType.equals(hash.get(key))) {
				return key;
			}
		}
		return null;
	}

}
