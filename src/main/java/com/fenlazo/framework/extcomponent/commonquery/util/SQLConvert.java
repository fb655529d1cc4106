/*
 * Produces database-specific SQL fragments for dates, timestamps and quoted strings, used when
 * query text is assembled by concatenation. The database kind is read once, when the class loads,
 * from FrameworkConstant.DATASOURCE_SCHEMA. Each method compares it case-insensitively against
 * oracle, mssql, db2/nt and sybase and wraps its input in that dialect's syntax.
 */
package com.fenlazo.framework.extcomponent.commonquery.util;

import com.fenlazo.framework.basecomponent.common.FrameworkConstant;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;

import java.sql.Date;
import java.sql.Timestamp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SQLConvert {
	private static Log log = LogFactory.getLog(SQLConvert.class);

	/**
	 * Held in a static field, so changing the constant's value after the class has loaded has no
	 * effect here.
	 */
	private static String dbType = FrameworkConstant.DATASOURCE_SCHEMA;

	   // 返回带引号的日期字符串，以适应不同的SQL语法。注意入口参数sDate必须为：YYYY-MM-DD
       public static String convertDate(String sDate){
           // If no known database kind matches, the input text is returned bare and unquoted.
           String sRet = sDate;
           if(dbType.equalsIgnoreCase("oracle")){
               sRet = "to_date('" + sDate + "','YYYY-MM-DD')";
           }
            if(dbType.equalsIgnoreCase("mssql")){
               sRet = "'" + sDate + "'";
            }
            if(dbType.equalsIgnoreCase("db2/nt")){
               sRet = "TO_DATE('" + sDate + "','YYYY-MM-DD')";
            }
            if(dbType.equalsIgnoreCase("sybase")){
               sRet = "DATE('" + sDate + "')";
            }
           return sRet;
       }
       
       // 返回带引号的日期字符串，以适应不同的SQL语法。
       public static String convertDate(Date dt){
           // java.sql.Date.toString gives the yyyy-mm-dd form, which matches the pattern used for
           // Oracle and DB2 below.
           String sRet = dt.toString();
           if(dbType.equalsIgnoreCase("oracle")){
               sRet = "to_date('" +dt+ "','YYYY-MM-DD')";
           }
           if(dbType.equalsIgnoreCase("mssql")){
                sRet = "'" + dt + "'";
           }
           if(dbType.equalsIgnoreCase("db2/nt")){
                sRet = "TO_DATE('" + dt + "','YYYY-MM-DD')";
           }
           if(dbType.equalsIgnoreCase("sybase")){
                sRet = "DATE('" + dt + "')";
           }
           return sRet;
       }

       // 返回带引号的日期时间字符串，以适应不同的SQL语法。
       public static String convertDate(Timestamp tt){
           // Oracle and MSSQL use the FrameworkUtil text, while DB2 and Sybase use the Timestamp's
           // own toString, which includes fractional seconds.
           String sRet = FrameworkUtil.getDateTimeString(tt);
           if(dbType.equalsIgnoreCase("oracle")){
               sRet = "to_date('" + sRet + "','YYYY-MM-DD HH24:MI:SS')";
           }
           if(dbType.equalsIgnoreCase("mssql")){
                sRet = "'" + sRet + "'";
           }
           if(dbType.equalsIgnoreCase("db2/nt")){
                sRet = "TIMESTAMP('" + tt + "')";
           }
           if(dbType.equalsIgnoreCase("sybase")){
                sRet = "'" + tt + "'";
           }
           return sRet;
       }
      
      
       /**提供在使用Select语句选择出数据库里面的内容时, 进行有条件的转换处理,仅仅转换出日期部分
        * @param datefieldName  日期字段名称
        * @return
        */
       public static String convertDateInSelectClause(String datefieldName) {
           // Only oracle, mssql and db2/nt are handled; any other kind, sybase included, returns
           // null.
           String sRet = null;
           if (dbType.equalsIgnoreCase("oracle")) {
               sRet = "TO_CHAR(" + datefieldName + ",'YYYY-MM-DD')";
           }
           if (dbType.equalsIgnoreCase("mssql")) {
              sRet=datefieldName;
           }
           if (dbType.equalsIgnoreCase("db2/nt")) {
               sRet = "TO_CHAR(" + datefieldName + ",'YYYY-MM-DD')";
           }
           return sRet;
       }
       
       /**提供在使用Select语句选择出数据库里面的内容时, 进行有条件的转换处理,仅仅转换出日期时间部分
        * @param timestampfieldName  日期时间字段名称
        * @return
        */
       public static String convertTimestampInSelectClause(String timestampfieldName) {
           // Returns null for any kind other than oracle, mssql or db2/nt.
           String sRet = null;
           if (dbType.equalsIgnoreCase("oracle")) {
               sRet = "TO_CHAR(" + timestampfieldName + ",'YYYY-MM-DD HH24:MI:SS')";
           }
           if (dbType.equalsIgnoreCase("mssql")) {
              sRet=timestampfieldName;
           }
           if (dbType.equalsIgnoreCase("db2/nt")) {
               sRet = "TO_CHAR(" + timestampfieldName + ",'YYYY-MM-DD HH24:MI:SS')";
           }
           return sRet;
       }
      
       // 返回带引号的日期时间字符串，以适应不同的SQL语法。注意入口参数sDate必须为：YYYY-MM-DD HH24:MI:SS
       public static String convertDateTime(String sDate){
           String sRet = sDate;
           if(dbType.equalsIgnoreCase("oracle")){
               sRet = "to_date('" + sDate + "','YYYY-MM-DD HH24:MI:SS')";
           }
           if(dbType.equalsIgnoreCase("mssql")){
               sRet = "'" + sDate + "'";
           }
           if(dbType.equalsIgnoreCase("db2/nt")){
                sRet = "TIMESTAMP('" + sDate + "')";
           }
           if(dbType.equalsIgnoreCase("sybase")){
                sRet = "'" + sDate + "'";
           }
           return sRet;
       }

       //过滤字符串中的'字符
    	public static String filterString(String s)
    	{
    		// Null is passed through, so callers can keep treating a missing parameter as null.
    		if(s==null) return null;
    		StringBuffer buf=new StringBuffer(s);
    		int n=buf.length();
    		for(int i=0;i<n;i++)
    		{
    			if(buf.charAt(i)=='\'')
    			{
    				buf.replace(i,i+1,"''");
    				// The replacement lengthens the buffer by one, so the bound grows and i skips
    				// the second quote just inserted; e.g. "it's" becomes "it''s" and is not
    				// doubled again.
    				n++;
    				i++;
    			}
    		}
    		return buf.toString();
    	}
}
