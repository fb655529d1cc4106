/*
 * Reads a table's column names from JDBC metadata and turns them into Java-style property names.
 * readColumnOfTable collects the names, drops any equal to workitemid ignoring case, and returns
 * them as an array. readPropertyNameOfTable converts each name to camel case using firstUpper. The
 * connection comes straight from the jdbcTemplate's data source and is closed in finally.
 */
package com.fenlazo.framework.extcomponent.codegenerate.util;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 读取表结构
 * 
 */
public class TableColumnReader {
	private Log log = LogFactory.getLog(TableColumnReader.class);
	/**
	 * 此变量定义了，不生成实体类属性信息的字段名
	 */
	private static final String[] FILETERED_COLUMN = { "workitemid" };

	/**
	 * @param tableName
	 *            表名
	 */
	public String[] readColumnOfTable(String tableName) {
		// Names are joined with "|" and split again at the end. With no columns the string stays
		// empty, and the split yields a one-element array holding "".
		String columnNames = "";
		JdbcTemplate jdbcTemplate = (JdbcTemplate) Framework.getEngine()
				.getContainer().getComponent("jdbcTemplate");
		int i = 0;
		Connection conn = null;
		ResultSet rs = null;
		try {
			conn = jdbcTemplate.getDataSource().getConnection();
			// Uses the connection's catalog, any schema, the table name as the table pattern and
			// "%" for all columns. Each result row carries COLUMN_NAME.
			rs = conn.getMetaData().getColumns(conn.getCatalog(), null,
					tableName, "%");
			while (rs.next()) {
				String colName = rs.getString("COLUMN_NAME");
				if (!isFilteredColumn(colName)) {
					columnNames += colName + "|";
				}
			}
			if (columnNames.length() > 0) {
				// Drops the trailing separator, e.g. "ID|START_TIME|" becomes "ID|START_TIME".
				columnNames = columnNames.substring(0, columnNames.length() - 1);
			}
		} catch (SQLException e) {
			ExceptionUtil.processException(e, log, "Eway_02_00_0007");
		} finally {
			// 关闭rs打开的资源
			if (rs != null) {
				try {
					// The result set is closed before the connection that produced it.
					rs.close();
				} catch (Exception e) {
					ExceptionUtil.processException(e, log, "Eway_02_00_0008");
				}
			}
			// 关闭连接
			if (conn != null) {
				// try catch 是必要的，不然在异常抛出的情况下，conn的关闭语句不被执行。
				try {
					conn.close();
				} catch (Exception e) {
					ExceptionUtil.processException(e, log, "Eway_02_00_0009");
				}
			}
		}
		return columnNames.split("\\|");
	}

	/**
	 * 读取表字段并生成属性名称
	 * 
	 * @param tableName
	 */
	public String[] readPropertyNameOfTable(String tableName) {
		// 读取原始字段名
		String[] propertyNames = readColumnOfTable(tableName);
		// 依次将字段名转化为属性名
		for (int i = 0; i < propertyNames.length; i++) {
			// "START_TIME" becomes "startTime" and "ID" becomes "id". A doubled underscore gives
			// an empty part, which is skipped.
			String[] columnNameSplit = propertyNames[i].split("_");
			String thePropertyName = columnNameSplit[0].toLowerCase();
			for (int j = 1; j < columnNameSplit.length; j++) {
				if (columnNameSplit[j].length() > 0) {
					thePropertyName += firstUpper(columnNameSplit[j]);
				}
			}
			propertyNames[i] = thePropertyName;
		}
		return propertyNames;
	}

	private String firstUpper(String str) {
		// Needs a non-empty string, and the caller passes only non-empty parts. For example,
		// "tIME" becomes "Time".
		return str.substring(0, 1).toUpperCase()
				+ str.substring(1, str.length()).toLowerCase();
	}

	private boolean isFilteredColumn(String column) {
		for (int i = 0; i < FILETERED_COLUMN.length; i++) {
			// Comparison ignores case, so "WORKITEMID" and "WorkItemId" are both excluded.
			if (column.equalsIgnoreCase(FILETERED_COLUMN[i]))
				return true;
		}
		return false;
	}
}
