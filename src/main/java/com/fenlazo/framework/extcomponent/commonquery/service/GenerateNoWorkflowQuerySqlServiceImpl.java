/*
 * Builds a SELECT DISTINCT statement on a module's table from request parameters. The select list
 * is the table's id plus each display field qualified by the table name. Each query field whose
 * parameter is present adds one condition shaped by its field type, joined by "or" when queryType
 * is "or", otherwise "and". The trailing connector is cut and the conditions are wrapped in "where
 * ( ... )"; with no condition there is no where clause.
 */
package com.fenlazo.framework.extcomponent.commonquery.service;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.commonquery.po.DisplayField;
import com.fenlazo.framework.extcomponent.commonquery.po.ModuleQuery;
import com.fenlazo.framework.extcomponent.commonquery.po.QueryField;
import com.fenlazo.framework.extcomponent.commonquery.util.SQLConvert;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 生成非工作流的查询SQL
 */
public class GenerateNoWorkflowQuerySqlServiceImpl implements
		GenerateQuerySqlService {
	/**
	 * log object
	 */
	private static final Log log = LogFactory
			.getLog(GenerateNoWorkflowQuerySqlServiceImpl.class);

	/**
	 * @param request
	 * @param moduleQuery
	 * @return generated SQL
	 */
	public String generateQuerySql(HttpServletRequest request,
			ModuleQuery moduleQuery) {
		StringBuffer sqlbuf = null;
		String strSQL = null;
		String sTemp = null;
		// "queryType".toLowerCase() is "querytype", and every parameter name here is lower-cased
		// the same way; a date field "Created" reads "startcreated" and "endcreated".
		String queryType = request.getParameter("queryType".toLowerCase());
		String strQueryType = (queryType != null && queryType.trim()
				.equalsIgnoreCase("or")) ? "or" : "and";
		String tablename = moduleQuery.getTableName();
		List<DisplayField> displayFields = moduleQuery.getLstDisplayField();
		if (displayFields != null) {
			// Each display field leaves a trailing comma that is cut below. Fields A and B on
			// table t give "select  distinct  t.id,t.A,t.B"; an empty list leaves just t.id.
			sqlbuf = new StringBuffer("select  distinct  " + tablename + ".id,");
			for (DisplayField displayfield : displayFields) {
                sqlbuf.append(tablename + "." + displayfield.getName());
                sqlbuf.append(",");
			}
			if (sqlbuf.length() > 0) {
				strSQL = sqlbuf.substring(0, sqlbuf.length() - 1);
			}
		} else {
			strSQL = "select  distinct  " + tablename + ".id";
		}

		strSQL += (" from " + tablename + " ");
		String strConditionSQL = null;
		List<QueryField> conditionFields = moduleQuery.getLstQueryField();
		if (conditionFields != null) {
			// Every condition appended below ends with the connector and one space, which the
			// final cut depends on.
			sqlbuf = new StringBuffer(" where (");
			for (QueryField conditionfield : conditionFields) {
				// Date bounds go through SQLConvert.convertDate and are inserted unquoted; both
				// bounds give a bracketed range, one gives a single comparison.
				if (conditionfield.getFieldType().equals("date")) {
					String sStartDate = FrameworkUtil.convertToNull(request
							.getParameter(("Start" + conditionfield.getName())
									.toLowerCase()));

					String sEndDate = FrameworkUtil.convertToNull(request
							.getParameter(("End" + conditionfield.getName())
									.toLowerCase()));

					if (sStartDate != null) {
						if (sEndDate != null) {
							sqlbuf.append(" (" + conditionfield.getName()
									+ ">="
									+ SQLConvert.convertDate(sStartDate)
									+ " and " + conditionfield.getName()
									+ "<=" + SQLConvert.convertDate(sEndDate)
									+ ") " + strQueryType + " ");
						} else {
							sqlbuf.append(" " + conditionfield.getName()
									+ ">="
									+ SQLConvert.convertDate(sStartDate) + " "
									+ strQueryType + " ");
						}
					} else {
						if (sEndDate != null) {
							sqlbuf.append(" " + conditionfield.getName() + "<="
									+ SQLConvert.convertDate(sEndDate) + " "
									+ strQueryType + " ");
						}
					}
				}

				// string_date bounds are compared as quoted string literals, with quotes doubled
				// by escapeSql.
				if (conditionfield.getFieldType().equals("string_date")) {
					String sStartDate = FrameworkUtil.convertToNull(request
							.getParameter(("Start" + conditionfield.getName())
									.toLowerCase()));
					String sEndDate = FrameworkUtil.convertToNull(request
							.getParameter(("End" + conditionfield.getName())
									.toLowerCase()));

					if (sStartDate != null) {
						if (sEndDate != null) {
							sqlbuf.append(" (" + conditionfield.getName()
									+ ">= '" + escapeSql(sStartDate) + "' and "
									+ conditionfield.getName() + "<= '"
									+ escapeSql(sEndDate) + "') " + strQueryType + " ");
						} else {
							sqlbuf.append(" " + conditionfield.getName()
									+ ">= '" + escapeSql(sStartDate) + "' "
									+ strQueryType + " ");
						}
					} else {
						if (sEndDate != null) {
							sqlbuf.append(" " + conditionfield.getName()
									+ "<= '" + escapeSql(sEndDate) + "' " + strQueryType
									+ " ");
						}
					}
				}

				// A string_user field adds no condition, as does any type not matched below.
				if (conditionfield.getFieldType().equals("string_user")) {
					// not implemented
				}
				if (conditionfield.getFieldType().equals("string")) {
					sTemp = FrameworkUtil.convertToNull(request
							.getParameter(conditionfield.getName()
									.toLowerCase()));
					if (sTemp != null) {
						// Only the exact mode "blur" produces like '%value%'; every other mode,
						// including the default rigor, uses equality.
						if (conditionfield.getMatchmode().equals(
								"blur")) {
							sqlbuf.append(conditionfield.getName()
									+ " like '%" + escapeSql(sTemp) + "%' "
									+ strQueryType + " ");
						} else {
							sqlbuf.append(conditionfield.getName() + " ='" + escapeSql(sTemp)
									+ "' " + strQueryType + " ");
						}
					}
				}

				if (conditionfield.getFieldType().equals("int")) {
					sTemp = FrameworkUtil.convertToNull(request
							.getParameter(conditionfield.getName().toLowerCase()));
					// only plain integers are put into the SQL
					if (sTemp != null && sTemp.matches("-?\\d+")) {
						// The value is inserted unquoted, e.g. "-5" for field age adds "age=-5 and
						// ".
						sqlbuf.append(conditionfield.getName() + "=" + sTemp
								+ " " + strQueryType + " ");
					}
				}
			}
			// A buffer longer than " where (" means at least one condition was added. Each
			// condition ends in " and " (2 plus 3 characters) or " or ", so "x ='a' and " becomes
			// "x ='a'", and the closing bracket is added next.
			if (sqlbuf.length() > " where (".length()) {
				strConditionSQL = sqlbuf.substring(0, sqlbuf.length() - 2
						- strQueryType.length());

				strSQL = strSQL + strConditionSQL;
			}
			if (sqlbuf.length() > " where (".length()) {
				strSQL = strSQL + ")";
			}
			log.info("---------------------0000000000000000 strSql = "
					+ strSQL);
		}

		return strSQL;
	}

	/**
	 * Doubles single quotes so a value stays inside its SQL string literal.
	 */
	private static String escapeSql(String value) {
		return value.replace("'", "''");
	}
}
