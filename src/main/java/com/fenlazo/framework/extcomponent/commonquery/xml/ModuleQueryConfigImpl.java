/*
 * Builds ModuleQuery objects from the commonquery.xml file in the directory named by the EWAY_HOME
 * system property, using dom4j. Each /commonquery/query element gives one ModuleQuery, built from
 * its modulename, tablename and flow attributes, the trimmed text of a url child, a conditionfield
 * child whose children become QueryFields, and any other child whose children become
 * DisplayFields. Both public methods find the file through getConfigFile and read and parse it
 * again on every call, keeping no state between calls. Failures are passed to ExceptionUtil with
 * code Eway_00_00_0034.
 */
package com.fenlazo.framework.extcomponent.commonquery.xml;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.commonquery.po.DisplayField;
import com.fenlazo.framework.extcomponent.commonquery.po.ModuleQuery;
import com.fenlazo.framework.extcomponent.commonquery.po.QueryField;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ModuleQueryConfigImpl implements ModuleQueryConfig{

	private static final Log logger = LogFactory.getLog(ModuleQueryConfigImpl.class);
	
	/**
	 * Returns one ModuleQuery per query element, in document order, and keeps every entry when
	 * module names repeat. If any step throws, the exception goes to ExceptionUtil; if that call
	 * returns, the queries finished so far are returned, so a failure before the loop gives an
	 * empty list.
	 */
	@SuppressWarnings("unchecked")
	public List<ModuleQuery> getModuleQuerys() {
		List<ModuleQuery> moduleQuerys = new ArrayList<ModuleQuery>();
		try {
			// setFeature throws if the parser does not support a feature, and the catch below
			// handles that the same way as a read error.
			SAXReader saxReader = new SAXReader();    
			// 禁止解析外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = saxReader.read(getConfigFile());
			// This absolute path matches only query elements directly under a root element named
			// commonquery.
			List list = document.selectNodes("/commonquery/query");
			Element element = null;
			logger.debug("*****************共有"+ list.size() +"个通用查询配置");
			for (Iterator iterator = list.iterator(); iterator.hasNext();){
				element = (Element)iterator.next();
				
				ModuleQuery query = new ModuleQuery();
				Attribute attribute = null;
				// Attribute names are matched case-sensitively, and any other attribute is
				// ignored.
				for (Iterator qit = element.attributeIterator(); qit.hasNext();){
					attribute = (Attribute)qit.next();
					if(attribute.getName().equals("modulename")){
						query.setModuleName((attribute.getValue()));
					} else if (attribute.getName().equals("tablename")){
						query.setTableName(attribute.getValue());
					} else if (attribute.getName().equals("flow")){
						query.setFlow(attribute.getValue());
					}
				}
				
				
				// Child elements are dispatched by name: url, conditionfield, and everything else,
				// which is treated as a display-field container. A second conditionfield or a
				// second display container replaces the earlier list, so only the last one counts.
				for (Iterator qit = element.elementIterator(); qit.hasNext();){
					Element ele = (Element)qit.next();
					//实例化查询条件对象和显示字段
					if(ele.getName().equals("url")){
						query.setUrl(ele.getTextTrim());
					} else if(ele.getName().equals("conditionfield")){
						List<QueryField> queryFields = new ArrayList<QueryField>();
						// Each child of conditionfield becomes a QueryField, whatever its own
						// element name is.
						for (Iterator wit = ele.elementIterator(); wit.hasNext();){
							Element ment = (Element)wit.next();
							QueryField field = new QueryField();
							Attribute att = null;
							for (Iterator fit = ment.attributeIterator(); fit.hasNext();){
								att = (Attribute)fit.next();
								if (att.getName().equals("name")){
									field.setName(att.getValue());
								} else if (att.getName().equals("fieldtype")){
									field.setFieldType(att.getValue());
								} else if (att.getName().equals("matchmode")){
									field.setMatchmode(att.getValue());
								}
							}
							logger.debug("****************往"+query.getModuleName() + "的通用查询配置里加入名为" + field.getName() + "的条件字段，它的fieldtype是：" + field.getFieldType() +	"它的matchmode为：" + field.getMatchmode());
							queryFields.add(field);
						}
						query.setLstQueryField(queryFields);
					} else {
						// This branch handles any child not named url or conditionfield, so its
						// children become DisplayFields.
						List<DisplayField> dispalyFields = new ArrayList<DisplayField>();
						for (Iterator wit = ele.elementIterator(); wit.hasNext();){
							Element ment = (Element)wit.next();
							DisplayField field = new DisplayField();
							Attribute att = null;
							for (Iterator fit = ment.attributeIterator(); fit.hasNext();){
								att = (Attribute)fit.next();
								if (att.getName().equals("name")){
									field.setName(att.getValue());
								} else if (att.getName().equals("fieldtype")){
									// For display fields, the fieldtype attribute is stored as the
									// business type.
									field.setBusinesstype(att.getValue());
								} else if (att.getName().equals("displayname")){
									field.setDisplayname(att.getValue());
								} else if (att.getName().equals("width")){
									field.setWidth(att.getValue());
								} else if (att.getName().equals("args")){
									field.setArgs(att.getValue());
								}
							}
							logger.debug("****************往"+query.getModuleName() + "的通用查询配置里加入名为" + field.getName() + "的显示字段，它的displayname是：" + field.getDisplayname() +	"它的宽度为：" + field.getWidth());
							dispalyFields.add(field);
						}
						query.setLstDisplayField(dispalyFields);
					}
				}
				logger.debug("*****************加入名为" + query.getModuleName() +"的通用查询配置，" +
						";它对应的URL是：" + query.getUrl() +
						";它有" + query.getLstDisplayField().size() +"个显示字段");
				moduleQuerys.add(query);
			}
		} catch (Exception e) {
			ExceptionUtil.processException(e, logger, "Eway_00_00_0034");
		}
		return moduleQuerys;
	}
	
	/**
	 * 按模块名，取得模块的查询配置(一个模块有一套配置)
	 */
	@SuppressWarnings("unchecked")
	public ModuleQuery getModuleQuery(String modulename) {
		// The lookup runs in two passes. The first pass reads only the attributes of each query
		// element and stops at the first one whose modulename exactly equals the argument, leaving
		// element and query on that match. Only then are its children parsed. When names repeat,
		// the first one wins.
		try {
			SAXReader saxReader = new SAXReader();    
			// 禁止解析外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = saxReader.read(getConfigFile());
			List list = document.selectNodes("/commonquery/query");
			Element element = null;
			ModuleQuery query = null;
			Attribute attribute = null;
			for (Iterator iterator = list.iterator(); iterator.hasNext();){
				element = (Element)iterator.next();
				query = new ModuleQuery();
				for (Iterator qit = element.attributeIterator(); qit.hasNext();){
					attribute = (Attribute)qit.next();
					if(attribute.getName().equals("modulename")){
						query.setModuleName((attribute.getValue()));
					} else if (attribute.getName().equals("tablename")){
						query.setTableName(attribute.getValue());
					} else if (attribute.getName().equals("flow")){
						query.setFlow(attribute.getValue());
					}
				}
				// An element with no modulename never matches, so a null argument finds nothing.
				if(query.getModuleName() != null && query.getModuleName().equals(modulename)){
					break;
				}
			}
			// If the loop ends without a match, query holds the partial data of the last element,
			// or is still null when there are no query elements, and both cases return null.
			// Example: with modules a and b and a request for c, the loop ends holding b, which
			// fails the name check.
			if(query == null || query.getModuleName() == null || !query.getModuleName().equals(modulename)) return null;
			
			// From here the child parsing works as in getModuleQuerys, but only on the matched
			// element.
			for (Iterator qit = element.elementIterator(); qit.hasNext();){
				Element ele = (Element)qit.next();
				//实例化查询条件对象和显示字段
				if(ele.getName().equals("url")){
					query.setUrl(ele.getTextTrim());
				} else if(ele.getName().equals("conditionfield")){
					List<QueryField> queryFields = new ArrayList<QueryField>();
					for (Iterator wit = ele.elementIterator(); wit.hasNext();){
						Element ment = (Element)wit.next();
						QueryField field = new QueryField();
						Attribute att = null;
						for (Iterator fit = ment.attributeIterator(); fit.hasNext();){
							att = (Attribute)fit.next();
							if (att.getName().equals("name")){
								field.setName(att.getValue());
							} else if (att.getName().equals("fieldtype")){
								field.setFieldType(att.getValue());
							} else if (att.getName().equals("matchmode")){
								field.setMatchmode(att.getValue());
							}
						}
						logger.debug("****************往"+query.getModuleName() + "的通用查询配置里加入名为" + field.getName() + "的条件字段，它的fieldtype是：" + field.getFieldType() +	"它的matchmode为：" + field.getMatchmode());
						queryFields.add(field);
					}
					query.setLstQueryField(queryFields);
				} else {
					List<DisplayField> dispalyFields = new ArrayList<DisplayField>();
					for (Iterator wit = ele.elementIterator(); wit.hasNext();){
						Element ment = (Element)wit.next();
						DisplayField field = new DisplayField();
						Attribute att = null;
						for (Iterator fit = ment.attributeIterator(); fit.hasNext();){
							att = (Attribute)fit.next();
							if (att.getName().equals("name")){
								field.setName(att.getValue());
							} else if (att.getName().equals("fieldtype")){
								field.setBusinesstype(att.getValue());
							} else if (att.getName().equals("displayname")){
								field.setDisplayname(att.getValue());
							} else if (att.getName().equals("width")){
								field.setWidth(att.getValue());
							} else if (att.getName().equals("args")){
								field.setArgs(att.getValue());
							}
						}
						logger.debug("****************往"+query.getModuleName() + "的通用查询配置里加入名为" + field.getName() + "的显示字段，它的displayname是：" + field.getDisplayname() +	"它的宽度为：" + field.getWidth());
						dispalyFields.add(field);
					}
					query.setLstDisplayField(dispalyFields);
				}
			}
			return query;
		} catch (Exception e) {
			// When ExceptionUtil returns, the caller gets the same null it would get for an
			// unknown module name.
			ExceptionUtil.processException(e, logger, "Eway_00_00_0034");
			return null;
		}
	}
	
	/**
	 * Builds the path to commonquery.xml inside the EWAY_HOME directory without checking that the
	 * file exists. When the property is unset, it logs an error and returns null, and callers pass
	 * that value straight to saxReader.read.
	 */
	private File getConfigFile() {
		File file = null;
		try {
			// System.getProperty reads a JVM system property, such as one set with -D, and not an
			// operating-system environment variable.
			String filePath = System.getProperty("EWAY_HOME");
			if(filePath == null){
				logger.error("没有指定环境变量EWAY_HOME。");
			}else{
				file = new File(filePath + File.separator + "commonquery.xml");
			}
		} catch (Exception e) {
			ExceptionUtil.processException(e, logger, "Eway_00_00_0035");
		}
		return file;
	}
}
