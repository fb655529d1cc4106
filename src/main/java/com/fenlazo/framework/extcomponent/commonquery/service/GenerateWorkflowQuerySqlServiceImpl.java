/*
 * Builds the SQL text for a workflow-limited common query from a ModuleQuery definition and the
 * current HTTP request. The select list comes from the module's display fields. The where clause
 * comes from request parameters matched to its query fields, joined by the and/or connector the
 * request picks. When query fields are defined, rows are further narrowed to ids that appear as
 * businessid in wfms_workitem for the logged-in user's id. SQLConvert supplies quote doubling and
 * database-specific date literals, and the session must hold a User under loginUser before the
 * call.
 */
package com.fenlazo.framework.extcomponent.commonquery.service;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.commonquery.po.DisplayField;
import com.fenlazo.framework.extcomponent.commonquery.po.ModuleQuery;
import com.fenlazo.framework.extcomponent.commonquery.po.QueryField;
import com.fenlazo.framework.extcomponent.commonquery.util.SQLConvert;
import com.fenlazo.framework.extcomponent.organization.po.User;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenerateWorkflowQuerySqlServiceImpl implements GenerateQuerySqlService{
	private static final Log log = LogFactory.getLog(GenerateWorkflowQuerySqlServiceImpl.class);

	public String generateQuerySql(HttpServletRequest request,ModuleQuery moduleQuery) {
		StringBuffer sqlbuf=null;
		String strSQL=null;
		String sTemp=null;
		// The literal is lower-cased before lookup, so the parameter actually read is "querytype";
		// any value other than or (ignoring case), including a missing one, falls back to and.
		String strQueryType=request.getParameter("queryType".toLowerCase());
		//查询条件之间只能以and或or连接
		if ("or".equalsIgnoreCase(strQueryType)) {
			strQueryType="or";
		} else {
			strQueryType="and";
		}
		String tablename=moduleQuery.getTableName();
		// The user id is placed in the workitem subquery further down; a session without loginUser
		// makes getId throw a NullPointerException.
		User loginUser = (User)request.getSession().getAttribute("loginUser");
	    String userid=loginUser.getId();

		//生成查询结果的SQL语句部分
	    List<DisplayField> displayFields=moduleQuery.getLstDisplayField();

		if (displayFields!=null) {
			// The id column always comes first and each display field is qualified with the table
			// name, e.g. table t with fields a, b gives "select  distinct  t.id,t.a,t.b,".
			sqlbuf=new StringBuffer("select  distinct  "+tablename+".id,");
            for(DisplayField displayfield:displayFields) {
                sqlbuf.append(tablename+"."+displayfield.getName());
                sqlbuf.append(",");
            }
            //去除字符串最后一个逗号
            if (sqlbuf.length()>0) {
                // Drops the trailing comma; for an empty field list this leaves just "select
                // distinct  t.id".
                strSQL=sqlbuf.substring(0,sqlbuf.length()-1);
            }
        } else {
            strSQL="select  distinct  "+tablename+".id";
        }
        strSQL+=" from "+tablename;

        //处理查询条件
        String strConditionSQL=null;
        List<QueryField> conditionFields=moduleQuery.getLstQueryField();
        if (conditionFields!=null) {
            sqlbuf=new StringBuffer(" where (");
            for(QueryField conditionfield:conditionFields) {
            	// Field types are compared with equals on getFieldType, so each query field needs
            	// a non-null type; a type matching none of the four branches adds nothing.
            	if (conditionfield.getFieldType().equals("date")){
            		// Range bounds come from parameters named Start or End plus the field name,
            		// lower-cased, e.g. field applyDate reads startapplydate and endapplydate.
            		// Either bound may be missing, giving a one-sided condition.
            		String sStartDate=SQLConvert.filterString(FrameworkUtil.convertToNull(request.getParameter(("Start"+conditionfield.getName()).toLowerCase())));
            		String sEndDate=SQLConvert.filterString(FrameworkUtil.convertToNull(request.getParameter(("End"+conditionfield.getName()).toLowerCase())));
            		if (sStartDate!=null) {
            			if (sEndDate!=null) {
            				// With both bounds the pair is wrapped in parentheses, so an or
            				// connector between fields cannot split the range.
            				sqlbuf.append(" ("+conditionfield.getName()+">="+SQLConvert.convertDate(sStartDate)+" and "+conditionfield.getName()+"<="+SQLConvert.convertDate(sEndDate)+") "+strQueryType+" ");
            			} else {
            				sqlbuf.append(" "+conditionfield.getName()+">="+SQLConvert.convertDate(sStartDate)+" "+strQueryType+" ");
            			}
            		} else {
            			if (sEndDate!=null) {
            				sqlbuf.append(" "+conditionfield.getName()+"<="+SQLConvert.convertDate(sEndDate)+" "+strQueryType+" ");
            			}
            		}
            	}
            	// Unlike date, string_date compares against the raw quoted text, with quotes
            	// doubled by filterString, rather than a database date literal.
            	if (conditionfield.getFieldType().equals("string_date")){
            		String sStartDate=SQLConvert.filterString(FrameworkUtil.convertToNull(request.getParameter(("Start"+conditionfield.getName()).toLowerCase())));
            		String sEndDate=SQLConvert.filterString(FrameworkUtil.convertToNull(request.getParameter(("End"+conditionfield.getName()).toLowerCase())));
            		if (sStartDate!=null) {
            			if (sEndDate!=null) {
            				sqlbuf.append(" ("+conditionfield.getName()+">= '"+sStartDate+"' and "+conditionfield.getName()+"<= '"+sEndDate+"') "+strQueryType+" ");
            			} else {
            				sqlbuf.append(" "+conditionfield.getName()+">= '"+sStartDate+"' "+strQueryType+" ");
            			}
            		} else {
            			if (sEndDate!=null) {
            				sqlbuf.append(" "+conditionfield.getName()+"<= '"+sEndDate+"' "+strQueryType+" ");
            			}
            		}
            	}
                if (conditionfield.getFieldType().equals("string")){
                    sTemp=SQLConvert.filterString(FrameworkUtil.convertToNull(request.getParameter(conditionfield.getName().toLowerCase())));
                    if (sTemp!=null) {
                        // The match mode must be non-null once a value is present; blur gives a
                        // like '%value%' match, anything else an exact match.
                        if (conditionfield.getMatchmode().equals("blur")) {
                        	sqlbuf.append(conditionfield.getName()+" like '%"+sTemp+"%' "+strQueryType+" ");
                        } else {
                        	sqlbuf.append(conditionfield.getName()+" ='"+sTemp+"' "+strQueryType+" ");
                        }
                    }
                }
                if (conditionfield.getFieldType().equals("int")){
                    sTemp=FrameworkUtil.convertToNull(request.getParameter(conditionfield.getName().toLowerCase()));
                    // 只接受整数值，避免拼接任意SQL
                    if (sTemp!=null && sTemp.matches("-?\\d+")) {
                        sqlbuf.append(conditionfield.getName()+"="+sTemp+" "+strQueryType+" ");
                    }
                }
            }
            // A length above that of " where (" means at least one condition was appended.
            if (sqlbuf.length()>(" where (").length()) {
            	// Every appended clause ends with a space, the connector and a space, so 2 plus
            	// the connector's length removes exactly that tail, e.g. 5 characters for " and ",
            	// before closing the parenthesis.
            	strConditionSQL=sqlbuf.substring(0,sqlbuf.length()-2-strQueryType.length())+")";
            	strSQL+=strConditionSQL;
            }
            
            // The workitem restriction is joined with and after the closing parenthesis when
            // conditions exist, otherwise it opens its own where clause.
            if (sqlbuf.length()>(" where (").length()) {
            	strSQL+=" and "+tablename+".id in (select distinct businessid from wfms_workitem where entityid= '"+userid+"')";
            } else {
            	strSQL+=" where "+tablename+".id in (select distinct businessid from wfms_workitem where entityid= '"+userid+"')";
            }
            
            log.info("---------------------0000000000000000 strSql = " + strSQL);
        }
        return strSQL;
	}

}
