/*
 * Loads query module configuration and runs a module's generated SQL one page at a time over plain
 * JDBC. getModuleQuery reads through a cache manager and falls back to the XML-backed config,
 * caching what it finds. When the page has no total yet, getQeuryResultList first counts rows by
 * scrolling to the last row. It then reads only the current page's rows into Properties keyed by
 * lower-case column name, and rewrites dict, group and user columns into display values. Each JDBC
 * step opens and closes its own connection from getConnection.
 */
package com.fenlazo.framework.extcomponent.commonquery.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.BaseHibernateDAO;
import com.fenlazo.framework.extcomponent.commonquery.po.DisplayField;
import com.fenlazo.framework.extcomponent.commonquery.po.ModuleQuery;
import com.fenlazo.framework.extcomponent.commonquery.xml.ModuleQueryConfig;
import com.fenlazo.framework.extcomponent.datadictionary.cache.EhCacheBasedKeyValueCache;
import com.fenlazo.framework.extcomponent.datadictionary.services.DataDictionaryCacheService;
import com.fenlazo.framework.extcomponent.organization.po.Group;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommonQueryServiceImpl extends BaseHibernateDAO implements
		CommonQueryService {
	/**
	 * log object
	 */
	private static final Log logger = LogFactory
			.getLog(CommonQueryServiceImpl.class);

	private ModuleQueryCacheManager moduleQueryCacheManager;

	private ModuleQueryConfig moduleQueryConfig;

	private OrganizationService organizationService;

	private DataDictionaryCacheService dataDictionaryCacheService;

	public void setModuleQueryCacheManager(
			ModuleQueryCacheManager moduleQueryCacheManager) {
		this.moduleQueryCacheManager = moduleQueryCacheManager;
	}

	public void setDataDictionaryCacheService(
			DataDictionaryCacheService dataDictionaryCacheService) {
		this.dataDictionaryCacheService = dataDictionaryCacheService;
	}

	public void setModuleQueryConfig(ModuleQueryConfig moduleQueryConfig) {
		this.moduleQueryConfig = moduleQueryConfig;
	}

	public void setOrganizationService(
			OrganizationService organizationService) {
		this.organizationService = organizationService;
	}

	/**
	 * get it from cache, if not get it, get it from xml then put it in cache.
	 * 
	 * @param modulename
	 * @return ModuleQuery of the module
	 */
	public ModuleQuery getModuleQuery(String modulename) {
		ModuleQuery moduleQuery = moduleQueryCacheManager
				.getModuleQuery(modulename);
		// A module found in neither cache nor config returns null and nothing is cached, so the
		// config is asked again on every call for that name.
		if (moduleQuery == null) {
			moduleQuery = moduleQueryConfig.getModuleQuery(modulename);
			if (moduleQuery != null) {
				moduleQueryCacheManager.putModuleQueryInCache(moduleQuery);
			}
		}

		return moduleQuery;
	}

	/**
	 * @param modulename
	 * @param sql
	 * @param page
	 * @return result rows of the current page
	 */
	public List<Properties> getQeuryResultList(String modulename, String sql,
			Page page) {
        // modulename must name an existing module, because the result is dereferenced at once; the
        // action checks this before calling.
        ModuleQuery moduleQuery = getModuleQuery(modulename);

		List<DisplayField> fields = moduleQuery.getLstDisplayField();
		try {
			// A zero total triggers the count query. If the total is still zero afterwards, null
			// is returned rather than an empty list, so callers must handle null.
			if (page.getTotalSize() == 0) {
				computePageCount(sql, page);
			}

			if (page.getTotalSize() == 0) {
				return null;
			}

			List<Properties> recordSet = getResultListByPage(sql, page);
			// Property keys are lower-case column names, hence the lowercased field names.
			// Example: a group field "DEPT_ID" whose row holds "42" gets the name of group 42, or
			// "" if there is no such group.
			for (Properties prop : recordSet) {
				for (DisplayField field : fields) {
					String displayValue = null;
					if (field.getBusinesstype().equals(
							DisplayField.BUSINESSTYPE_DICT)) {
						String key = prop.getProperty(field.getName()
								.toLowerCase());
						String categoryName = field.getArgs();
						// The key is built from the category in args and the raw value; an unknown
						// key is stored as "".
						displayValue = dataDictionaryCacheService
								.getValueByKey(EhCacheBasedKeyValueCache.generateCacheKey(categoryName, key));
						displayValue = (displayValue == null) ? "" : displayValue;
						prop.setProperty(field.getName().toLowerCase(),
								displayValue);
					} else if (field.getBusinesstype().equals(
							DisplayField.BUSINESSTYPE_GROUP)) {
						String groupId = prop.getProperty(field.getName()
								.toLowerCase());
						Group group = organizationService.getGroupById(groupId);
						displayValue = group == null ? "" : group.getName();
						prop.setProperty(field.getName().toLowerCase(),
								displayValue);
					} else if (field.getBusinesstype().equals(
							DisplayField.BUSINESSTYPE_USER)) {
						String userId = prop.getProperty(field.getName()
								.toLowerCase());
						User user = organizationService.getUserById(userId);
						displayValue = user == null ? "" : user.getName();
						prop.setProperty(field.getName().toLowerCase(),
								displayValue);
					}
				}
			}

			return recordSet;
		} catch (SQLException e) {
			log.error("通用查询出错" + e);
			return null;
		}
	}

	/**
	 * covert a ResultSet value to a Properties object.
	 * 
	 * @param rs
	 * @return Properties
	 * @throws SQLException
	 */
	private Properties getValueToProp(ResultSet rs) throws SQLException {
		Properties prop = new Properties();
		ResultSetMetaData meta = rs.getMetaData();
		String sDate = null;
		// JDBC columns are numbered from 1. Binary, LOB, structured and LONGVARCHAR columns are
		// stored as empty strings rather than read.
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			try {
				switch (meta.getColumnType(i)) {
				case java.sql.Types.LONGVARBINARY:
				case java.sql.Types.VARBINARY:
				case java.sql.Types.BINARY:
				case java.sql.Types.LONGVARCHAR:
				case java.sql.Types.NULL:
				case java.sql.Types.OTHER:
				case java.sql.Types.JAVA_OBJECT:
				case java.sql.Types.DISTINCT:
				case java.sql.Types.STRUCT:
				case java.sql.Types.ARRAY:
				case java.sql.Types.BLOB:
				case java.sql.Types.CLOB:
				case java.sql.Types.REF:
					prop.setProperty(meta.getColumnName(i).toLowerCase(), "");
					break;
				case java.sql.Types.TIMESTAMP:					
					if (!(rs.getTimestamp(i) == null)) {
						sDate = rs.getTimestamp(i).toString();
						// Timestamp.toString() puts seconds at character 19 and fractional seconds
						// after a dot, so this keeps date and time to the second.
						sDate = sDate.substring(0, 19);
						prop.setProperty(meta.getColumnName(i).toLowerCase(),
								normalizeString(sDate));
					} else {
						prop.setProperty(meta.getColumnName(i).toLowerCase(),
								"");
					}
					break;
				default:
					prop.setProperty(meta.getColumnName(i).toLowerCase(),
							normalizeString(rs.getString(i)));
					break;
				}
			} catch (Exception e) {
				logger.error("getValueToProp error.", e);
			}
		}
		return prop;
	}

	/**
	 * compute total pages.
	 * 
	 * @param sql
	 * @param page
	 * @throws SQLException
	 */
	private void computePageCount(String sql, Page page) throws SQLException {
		Connection conn = null;
		Statement st = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			// A scrollable cursor is required for last() here and absolute() in
			// getResultListByPage; forward-only result sets reject both.
			st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			rs = st.executeQuery(sql);
			// last() is false on an empty result, leaving the page untouched and its total at
			// zero. Otherwise getRow() of the last row is the row count, e.g. 57, passed with the
			// unchanged start and current page size.
			if (rs.last()) {
				page.modifyState(page.getStart(), page.getCurrentPageSize(), rs
						.getRow());
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (st != null) {
				st.close();
			}
			if (conn != null) {
				conn.close();
			}
		}
	}

	/**
	 * get only one page result rows
	 * 
	 * @param sql
	 * @param page
	 * @return page result rows
	 * @throws SQLException
	 */
	private List<Properties> getResultListByPage(String sql, Page page)
			throws SQLException {
		Connection conn = null;
		Statement st = null;
		ResultSet rs = null;
		try {
			conn = getConnection();
			List<Properties> recordSet = new LinkedList<Properties>();
			st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			rs = st.executeQuery(sql);
			int currentRow = Page.getStartOfPage(page.getCurrentPageNo(), page
					.getPageSize());
			// absolute() counts rows from 1 and returns false when the start lies past the last
			// row, which leaves the list empty.
			if (rs.absolute(currentRow)) {
				// The current row is read before advancing, so at most getPageSize rows are taken.
				// Example: positioned at row 41 of 57 with page size 20, rows 41 to 57 are read,
				// 17 in all.
				for (int i = 0; i < page.getPageSize(); i++) {
					recordSet.add(getValueToProp(rs));
					if (!rs.next()) {
						break;
					}
				}
			}
			return recordSet;

		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (st != null) {
				st.close();
			}
			if (conn != null) {
				conn.close();
			}
		}
	}

	/*
	 * get and normalize the String field value.
	 * 
	 * @param strValue
	 * @return trimmed value, or an empty string for null
	 */
	private String normalizeString(String strValue) {
        // Surrounding whitespace is trimmed, so CHAR padding does not reach the display values.
        return strValue == null ? "" : strValue.trim();
	}
}
