/*
 * Moves user notification settings between spreadsheets and database tables. readFromExcel turns a
 * sheet into a list of row lists of strings, which saveUser, savedetail and saveBind read by
 * position, each row in its own JDBCUtils transaction that is rolled back and logged on failure.
 * saveNewDetail feeds save1 or save2, which fill in missing wxyy_user_config and
 * wxyy_user_detailconfig rows found by queries; getUser and saveUserDetail read and add per-system
 * detail rows. Each SQL statement is built by string concatenation, with values passed through
 * escapeSql, and each new key comes from getId as a random UUID string.
 */
package com.fenlazo.sx.wap.user_config.util;

import com.pritator.util.Base64;
import com.fenlazo.framework.basecomponent.services.security.encrypt.PasswordEncryptService;
import com.fenlazo.framework.basecomponent.services.security.encrypt.PasswordEncryptServiceImpl;
import com.fenlazo.sx.wap.monitoring.util.JDBCUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelIntoDb {
	private static String userappsetFilePath = "C:\\Documents and Settings\\Administrator\\桌面\\邮件系统appset.xls";
	private static String userprofileFilePath = "C:\\Documents and Settings\\Administrator\\桌面\\userprofile.xls";
	private static String bindFilePath = "C:\\Documents and Settings\\Administrator\\桌面\\tmp.xls";
	private static String sheetName = "SQL Results";
	private static String sheetName1 = "Sheet1";
	private static final String jdbcUrl       = "jdbc:oracle:thin:@10.204.16.248:1521:ora9i" ;
    private static final String userName      = "APPUSER";
    private static final String password      = "CHANGE_ME";

	/**
	 * Decodes a fixed Base64 constant and prints the bytes as text in the platform default
	 * charset.
	 */
	public static void main(String[] args) {
		byte[] b = Base64.decode("aHR0cDovLzIxMS4xNDIuMjcuMTc3OjgwODEvd2FwL2NvbW1vbi5hY3Rpb24/dHlwZT13YXBkYXRhJnN5c2lkPTAwMDQmc3lzbmFtZT0lRTUlQjclQTUlRTclQTglOEIlRTklQTElQjklRTclOUIlQUUlRTclQUUlQTElRTclOTAlODYmdXNlcmlkPTQxMDAwNDAzJmNhdGVnb3J5aWQ9OTk5OS8xJmVudHJ5aWQ9ZmxhZyxBO3Rhc2tfaWQsNDc5ODM4Nzt3c19pZCw5NDt3dF9pZCwxMDE3MTt3c3hoLDEzNjIzODtzdF9pZCwzODk0NSZkZXRhaWw9dHJ1ZSZmbG93PWZhbHNlJnZpZXduYW1lPXBtZnVsbA==");
		System.out.println(""+new String(b));
	}
	
	/**
	 * Looks up the user's config id and, if one exists, inserts a single detail row for sysid with
	 * c_type '1' and c_status '1'. It returns "0" only after that commit; it returns "1" when the
	 * user has no config row or any step throws.
	 */
	public static String saveUserDetail(String user,String sysid){
		String sql = "select id from wxyy_user_config where V_USER_ID='"+escapeSql(user)+"'";
		JDBCUtils util = new JDBCUtils();
        ResultSet rs = null;
        String p_id = "";
        String flag = "1";
		try {
			rs = util.executeQuery(sql);
			if (rs != null && rs.next()) {
				p_id = rs.getString("id");
			}
			// The result set is closed before the insert starts; closing an already closed
			// ResultSet has no effect, so the second close in finally does nothing.
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if(!p_id.equals("")){
				String ssql = "insert into wxyy_user_detailconfig(id,f_id,v_user_id,c_type,v_sysid,c_status) values('"+ getId()+ "','"+ escapeSql(p_id)+ "','"+ escapeSql(user)+ "','1','"+ escapeSql(sysid) + "','1')";
				util.beginTransaction();
	           	util.executeUpdate(ssql);
	           	util.commit();
	           	flag="0";
			}
		}catch (Exception e1) {
            util.rollback();
            e1.printStackTrace();
        }finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			util.close();
		}
		return flag;
	}
	
	
	/**
	 * Returns the distinct user ids that already have some detail row, whose id is both in
	 * wxyy_user_config and an orgmodel_user login, and that have no detail row yet for sysid. On
	 * an exception, the ids collected so far are returned, possibly none.
	 */
	public static List<String> getUser(String sysid){
		List list = new ArrayList();
		String sql = "select distinct V_USER_ID from wxyy_user_detailconfig c where V_USER_ID in( select b.loginname from wxyy_user_config a,orgmodel_user b where a.v_user_id=b.loginname)"
			+ " and V_USER_ID not in (select distinct V_USER_ID from wxyy_user_detailconfig where v_sysid='"+escapeSql(sysid)+"')";
		JDBCUtils util = new JDBCUtils();
        ResultSet rs = null;
		try {
			rs = util.executeQuery(sql);
			while (rs != null && rs.next()) {
				list.add(rs.getString("V_USER_ID"));
			}
		}catch (Exception e1) {
            e1.printStackTrace();
        }finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			util.close();
		}
		return list;
	}
	
	/**
	 * Collects two lists of "userId,configId" pairs. The first holds config users, other than
	 * admin, that have no detail row. The second holds org logins, other than admin, that have no
	 * config row, each paired with a freshly generated id. The lists then go to save1 with "1" and
	 * "2".
	 */
	public static void saveNewDetail(){
		String sql = "select x.v_user_id,id from wxyy_user_config x where x.v_user_id not in(select distinct v_user_id from WXYY_USER_DETAILCONFIG) and v_user_id !='admin'";
		String sql1 = "select x.loginname from orgmodel_user x where x.loginname not in(select distinct v_user_id from wxyy_user_config) and loginname !='admin'";
		JDBCUtils util = new JDBCUtils();
        ResultSet rs = null;
        String v_User_Id;
    	String id;
    	List userList = new ArrayList();
    	List userList1 = new ArrayList();
		try {
			rs = util.executeQuery(sql);
			while (rs != null && rs.next()) {
				v_User_Id = rs.getString("v_user_id");
				id = rs.getString("id");
				// save1 and save2 take only the first two comma-separated parts, so a pair is
				// recovered as written only when the user id contains no comma.
				userList.add(v_User_Id+","+id);
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			rs = util.executeQuery(sql1);
			while (rs != null && rs.next()) {
				v_User_Id = rs.getString("loginname");
				// The UUID made here becomes the new config row's id in save1 and also the f_id of
				// that user's three detail rows, which links them.
				userList1.add(v_User_Id+","+getId());
			}
		}catch (Exception e1) {
            e1.printStackTrace();
        }finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			util.close();
		}
		// Saving runs after util.close, so save1 opens its own connection for each item. If a
		// query threw, the lists still hold their partial results and are saved anyway.
		save1(userList,"1");
		save1(userList1,"2");
	}
	
	/**
	 * Here flag is a system id. Config users, other than admin, with no detail row for that system
	 * are gathered as "userId,configId" pairs and passed to save2.
	 */
	public static void saveNewDetail(String flag){
		String sql = "select x.v_user_id,id from wxyy_user_config x where x.v_user_id not in(select distinct v_user_id from WXYY_USER_DETAILCONFIG where v_sysid='"+escapeSql(flag)+"') and v_user_id !='admin'";
		JDBCUtils util = new JDBCUtils();
        ResultSet rs = null;
        String v_User_Id;
    	String id;
    	List userList = new ArrayList();
		try {
			rs = util.executeQuery(sql);
			while (rs != null && rs.next()) {
				v_User_Id = rs.getString("v_user_id");
				id = rs.getString("id");
				userList.add(v_User_Id+","+id);
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}catch (Exception e1) {
            e1.printStackTrace();
        }finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			util.close();
		}
		save2(userList,flag);
	}
	
	/**
	 * For each "userId,configId" pair, inserts one detail row with v_sysid set to flag, c_type '1'
	 * and c_status '1'. Each pair gets its own connection and transaction, so a failure rolls back
	 * only that pair and the loop continues. A null or empty list does nothing.
	 */
	public static void save2(List list,String flag){
		if(list!=null && !list.isEmpty()){
			for(int i=0;i<list.size();i++){
				JDBCUtils util = new JDBCUtils();
				ResultSet rs = null;
				String tmp = (String)list.get(i);
				String[] temp = tmp.split(",");
				String v_User_Id = temp[0];
				String id = temp[1];
				
				String ssql = "insert into wxyy_user_detailconfig(id,f_id,v_user_id,c_type,v_sysid,c_status) values('"+ getId()+ "','"+ escapeSql(id)+ "','"+ escapeSql(v_User_Id)+ "','1','"+ escapeSql(flag) + "','1')";
				try {
					util.beginTransaction();
					util.executeUpdate(ssql);
					util.commit();
				}catch (Exception e1) {
	                util.rollback();
	                e1.printStackTrace();
	            }finally {
	    			util.close();
	    		}
			}
		}
	}
	
	/**
	 * For each pair, inserts detail rows for the fixed system ids 0012, 0013 and 0003, all with
	 * c_type '1' and c_status '1'. All inserts for one user commit or roll back together.
	 */
	public static void save1(List list,String flag){
		if(list!=null && !list.isEmpty()){
			for(int i=0;i<list.size();i++){
				JDBCUtils util = new JDBCUtils();
				ResultSet rs = null;
				String tmp = (String)list.get(i);
				String[] temp = tmp.split(",");
				String v_User_Id = temp[0];
				String id = temp[1];
				
				String sql = "insert into WXYY_USER_CONFIG(id,v_User_Id,v_Begin_Date,v_End_Date,c_Issend,c_Notreceive,c_Isweek) values('"
	        		+ escapeSql(id)
	                + "','"
	                + escapeSql(v_User_Id)
	                + "','"
	                + ""
	                + "','"
	                + ""
	                + "','"
	                + "0"
	                + "','"
	                + "0"
	                + "','"
	                + "0"
	                + "')";
				String ssql = "insert into wxyy_user_detailconfig(id,f_id,v_user_id,c_type,v_sysid,c_status) values('"+ getId()+ "','"+ escapeSql(id)+ "','"+ escapeSql(v_User_Id)+ "','1','0012','1')";
				String ssql1 = "insert into wxyy_user_detailconfig(id,f_id,v_user_id,c_type,v_sysid,c_status) values('"+ getId()+ "','"+ escapeSql(id)+ "','"+ escapeSql(v_User_Id)+ "','1','0013','1')";
				String ssql2 = "insert into wxyy_user_detailconfig(id,f_id,v_user_id,c_type,v_sysid,c_status) values('"+ getId()+ "','"+ escapeSql(id)+ "','"+ escapeSql(v_User_Id)+ "','1','0003','1')";
				try {
					util.beginTransaction();
					// Flag "2" marks pairs from saveNewDetail's second query, whose users have no
					// config row yet. Their config row is inserted first, with empty dates and all
					// three switches "0". Pairs with flag "1" already have a config row.
					if(flag.equals("2")){
						util.executeUpdate(sql);
					}
					util.executeUpdate(ssql);
					util.executeUpdate(ssql1);
					util.executeUpdate(ssql2);
					util.commit();
				}catch (Exception e1) {
	                util.rollback();
	                e1.printStackTrace();
	            }finally {
	    			util.close();
	    		}
			}
		}
	}
	
	/**
	 * A new SimpleDateFormat is built on each call, with language "cn" and country "CN", so no
	 * formatter is shared between callers. For example, the pattern yyyy-MM-dd gives year, month
	 * and day joined by hyphens.
	 */
	public static String getFmtDate(Date dValue, String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern, new Locale("cn", "CN"));
		String output = formatter.format(dValue);
		return output;
	}
	
	/**
	 * Expects columns in this order: 0 mobile number, 1 login name, 2 plain password, 3 bind time.
	 * For each row it inserts a binding marked 'yes' and updates that login's mobile number and
	 * encrypted password in orgmodel_user. Counter i counts inserts reported true and j counts
	 * updates reported true; both are printed at the end.
	 */
	private static void saveBind(List<List> lists)  {
		PasswordEncryptService service = new PasswordEncryptServiceImpl();
		String sql = "";
		String sql2 = "";
		int i = 0;
		int j = 0;
		for (List list: lists) {
			JDBCUtils util = new JDBCUtils();
			try {
			sql = "insert into wxyy_user_bind_phone(id,mobilephone,username,bindtime,isbinding) values('"
	        		+ getId()
	                + "','"
	                + escapeSql(String.valueOf(list.get(0)))
	                + "','"
	                + escapeSql(String.valueOf(list.get(1)).trim())
	                + "','"
	                + escapeSql(String.valueOf(list.get(3)).trim())
	                + "','yes')";
			sql2 = "update orgmodel_user set mobile='"+escapeSql(String.valueOf(list.get(0)))+"',password='"+escapeSql(service.encryptPassword(String.valueOf(list.get(2)).trim()))+"' where  loginname='"+escapeSql(String.valueOf(list.get(1)).trim())+"'";
				util.beginTransaction();
				if(util.executeUpdate(sql)){
					i++;
				}
				if(util.executeUpdate(sql2)){
					j++;
				}else{
					// Prints the login name when the update reports false. The binding insert for
					// that row is still committed.
					System.out.println("用户"+String.valueOf(list.get(1)).trim()+"");
				}
				util.commit();
			}catch (Exception e1) {
                util.rollback();
                e1.printStackTrace();
            }finally {
    			util.close();
    		}
		}
		System.out.println("手机绑定成功"+i);
		System.out.println("用户更新成功"+j);
	}
	
	
	/**
	 * Expects columns in this order: 0 card number, 1 system name, 2 type. It resolves the login
	 * from the card number, then the config id from the login, then the system id. Counters: n
	 * counts rows with no person, j rows with no config, i rows with no system id, and t rows that
	 * reached the insert step.
	 */
	private static void savedetail(List<List> lists)  {
		int i = 0;
		int j = 0;
		int n = 0;
		int t = 0;
		for(List list : lists){
			JDBCUtils util = new JDBCUtils();
			String sql = "";
            ResultSet rs = null;
	    	String ssql = "";
	    	String wsql = "";
        	try {
        		util.beginTransaction();
        		String id = getId();
        		sql = "select loginname from orgmodel_user where cardno='"+escapeSql(convertToNull((String)list.get(0)))+"'";
				rs = util.executeQuery(sql);
				String v_User_Id = "";
				String f_id = "";
				// A row with fewer than three cells throws here; it is rolled back and logged, and
				// no counter changes.
				String type = (String)list.get(2);
				String v_sysname = (String)list.get(1);
		        String v_sysid = "";
				// When several rows match, the loop keeps the last one; this also holds for the
				// later config and corpid lookups.
				while (rs != null && rs.next()) {
					v_User_Id = escapeSql(rs.getString("loginname"));
				}
				if(rs!=null){
					rs.close();
		 			rs = null;
				}
				if(!v_User_Id.equals("")){
					sql = "select id from WXYY_USER_CONFIG where v_user_id='"+v_User_Id+"'";
					rs = util.executeQuery(sql);
					while (rs != null && rs.next()) {
						f_id = escapeSql(rs.getString("id"));
					}
					if(rs!=null){
						rs.close();
			 			rs = null;
					}
					if(!f_id.equals("")){
						// Three system names map to the fixed ids 0012, 0013 and 0003. Any other
						// name is looked up as a project_name in sx_wap_project, and its corpid is
						// used.
						if(v_sysname.equals("工单系统")){
							v_sysid = "0012";
						}else if(v_sysname.equals("新公文系统")){
							v_sysid = "0013";
						}else if(v_sysname.equals("邮件系统")){
							v_sysid = "0003";
						}else{
							sql = "select corpid from sx_wap_project where project_name='"+escapeSql(v_sysname)+"'";
							rs = util.executeQuery(sql);
							while (rs != null && rs.next()) {
								v_sysid = escapeSql(rs.getString("corpid"));
							}
							if(rs!=null){
								rs.close();
					 			rs = null;
							}
						}
						if(!v_sysid.equals("")){
					    	ssql = "insert into wxyy_user_detailconfig(id,f_id,v_user_id,c_type,v_sysid,c_status) values('"
				    			+ id
				                + "','"
				                + f_id
				                + "','"
				                + v_User_Id
				                + "','1','"
				                + convertToNull(v_sysid)
				                + "','1')";
					    	// wsql takes a fresh getId while ssql reuses id, so type "3" writes
					    	// two rows with different keys.
					    	wsql = "insert into wxyy_user_detailconfig(id,f_id,v_user_id,c_type,v_sysid,c_status) values('"
				    			+ getId()
				                + "','"
				                + f_id
				                + "','"
				                + v_User_Id
				                + "','2','"
				                + convertToNull(v_sysid)
				                + "','1')";
					    	// The type picks the rows. "0" inserts c_type '1' with c_status '0'.
					    	// "1" inserts c_type '2' only. "2" inserts c_type '1' with status '1'.
					    	// "3" inserts both c_type '1' and '2'. Any other type inserts nothing,
					    	// yet t still counts the row. Example: a card found, the system name
					    	// set to an unlisted project and type "3" give two rows whose v_sysid
					    	// is that project's corpid.
					    	if(type.equals("0")){
					    		ssql = "insert into wxyy_user_detailconfig(id,f_id,v_user_id,c_type,v_sysid,c_status) values('"
				    			+ id
				                + "','"
				                + f_id
				                + "','"
				                + v_User_Id
				                + "','1','"
				                + convertToNull(v_sysid)
				                + "','0')";
					    		util.executeUpdate(ssql);
					    	}else if(type.equals("1")){
					    		util.executeUpdate(wsql);
					    	}else if(type.equals("2")){
					    		util.executeUpdate(ssql);
					    	}else if(type.equals("3")){
					    		util.executeUpdate(ssql);
					    		util.executeUpdate(wsql);
					    	}
					    	t++;
						}else{
							i++;
						}
					}else{
						j++;
					}
				}else{
					n++;
				}
	        	if(rs!=null){
		 			rs.close();
		 			rs = null;
		 			}
				util.commit();
        	}catch (Exception e1) {
                util.rollback();
                e1.printStackTrace();
            }finally {
            	if (rs != null) {
         			try {
         				rs.close();
         			} catch (SQLException e) {
         				e.printStackTrace();
         			}
         		}
    			util.close();
    		}
		}
		System.out.println("没有对应项目数据 ："+i);
		System.out.println("没有对应用户配置数据 ："+j);
		System.out.println("没有对应人员 ："+n);
		System.out.println("成功导入 ："+t);
	}
	
	private static void savenew(String flag){
	}
	/**
	 * Deletes every WXYY_USER_CONFIG row except admin in one transaction; wxyy_user_detailconfig
	 * rows are not touched here.
	 */
	private static void delete(){
		JDBCUtils util = new JDBCUtils();
        util.DBFactory();
        String sql = "";
        ResultSet rs = null;
		try {
			util.beginTransaction();
			sql = "delete from WXYY_USER_CONFIG where v_user_id !='admin'";
			util.executeUpdate(sql);
			util.commit();
		} catch (Exception e1) {
            util.rollback();
            e1.printStackTrace();
        }finally {
        	if (rs != null) {
     			try {
     				rs.close();
     			} catch (SQLException e) {
     				e.printStackTrace();
     			}
     		}
			util.close();
		}
	}
	
	/**
	 * Expects columns in this order: 0 user id, 2 no-disturb type, 3 issend flag. Columns 4 and 5
	 * hold the begin and end dates, which are read only when the row has exactly six cells. Each
	 * row is inserted as one WXYY_USER_CONFIG row in its own transaction.
	 */
	private static void saveUser(List<List> lists)  {
		for (List list: lists){
			JDBCUtils util = new JDBCUtils();
			String sql = "";
            ResultSet rs = null;
            try {
            	util.beginTransaction();
            	String id = getId();
            	// Reading index 3 needs at least four cells; a shorter row throws, and it is
            	// rolled back and logged.
            	String c_Issend = escapeSql(ExcelIntoDb.convertToNull((String)list.get(3)));
				String nodisturb = ExcelIntoDb.convertToNull((String)list.get(2));
				String c_Notreceive = "0";//传阅
				String c_Isweek = "0";//节假日
				String v_Begin_Date = "";
				String v_End_Date = "";
				if(list.size()==6){
					v_Begin_Date = escapeSql(ExcelIntoDb.convertToNull((String)list.get(4)));
					v_End_Date = escapeSql(ExcelIntoDb.convertToNull((String)list.get(5)));
				}
            	//免打扰类型(0--不卷入  1--传阅免打扰 2--节假日免打扰 3--节假日传阅免打扰    4--公休日免打扰    5--公休日传阅免打扰    6--工作日免打扰    7--工作日传阅免打扰 )
				if(!nodisturb .equals("0")){
					if(nodisturb .equals("1")){
						c_Notreceive = "1";
					}else if(nodisturb .equals("2")){
						c_Isweek = "1";
					}else if(nodisturb .equals("3")){
						c_Notreceive = "1";
						c_Isweek = "1";
					}else if(nodisturb .equals("4")){
						// 保持默认值
					}else if(nodisturb .equals("5")){
						// 保持默认值
					}else if(nodisturb .equals("6")){
						c_Isweek = "1";
					}else if(nodisturb .equals("7")){
						c_Isweek = "1";
					}
				}
				sql = "insert into WXYY_USER_CONFIG(id,v_User_Id,v_Begin_Date,v_End_Date,c_Issend,c_Notreceive,c_Isweek) values('"
	            	+ id
	                + "','"
	                + escapeSql(ExcelIntoDb.convertToNull((String)list.get(0)))
	                + "','"
	                + v_Begin_Date
	                + "','"
	                + v_End_Date
	                + "','"
	                + c_Issend
	                + "','"
	                + c_Notreceive
	                + "','"
	                + c_Isweek
	                + "')";
				util.executeUpdate(sql);
				util.commit();
        	} catch (Exception e1) {
                util.rollback();
                e1.printStackTrace();
            }finally {
            	if (rs != null) {
     	   			try {
     	   				rs.close();
     	   			} catch (SQLException e) {
     	   				e.printStackTrace();
     	   			}
     	   		}
     			util.close();
     		}
		}
	}
	
	
	/**
	 * Returns "" for null or the literal text "null", and any other string unchanged.
	 */
	private static String convertToNull(String str){
		if(str==null || str.equals("null")) str="";
 		return str;
	}

	/**
	 * Doubles every single quote so the value fits inside a quoted SQL literal; for example, it's
	 * becomes it''s. Null is returned as null.
	 */
	private static String escapeSql(String str){
		return str == null ? null : str.replace("'", "''");
	}

	/**
	 * A random UUID in its standard 36-character hyphenated form, used as the key of every new
	 * row.
	 */
	private static String getId() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	/**
	 * Builds one sheet whose first row holds 1.0, 1.2, a string and true in cells 0 to 3, then
	 * writes the workbook to a fixed path.
	 */
	private static void writeToExcel() {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("new sheet");
		HSSFRow row = sheet.createRow(0);
		HSSFCell cell = row.createCell((short) 0);
		cell.setCellValue(1.0);
		row.createCell((short) 1).setCellValue(1.2);
		row.createCell((short) 2).setCellValue("This is a string");
		row.createCell((short) 3).setCellValue(true);

		try {
			FileOutputStream fileOut = new FileOutputStream(
					"C:\\Documents and Settings\\Administrator\\桌面\\workbook.xls");
			wb.write(fileOut);
			fileOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a binary .xls sheet from row rowFromNum and cell cellFromNum onward into one string
	 * list per row. Only IOException is caught; an unknown sheet name makes getSheet return null,
	 * and the resulting exception reaches the caller.
	 */
	@SuppressWarnings("deprecation")
	private static List<List> readFromExcel(String fileFullPath,String sheetName,int rowFromNum,short cellFromNum) {
		List<List> lists = new ArrayList<List>();	
		try {
			HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(
					fileFullPath));
			HSSFSheet sheet = workbook.getSheet(sheetName);
			// getLastRowNum is zero-based, so one is added to get the loop bound.
			int rows = sheet.getLastRowNum() + 1;		
			for (int r = rowFromNum; r < rows; r++) {
				List list = new ArrayList();
				HSSFRow row = sheet.getRow(r);
				if (row != null) {
					// getLastCellNum is one past the last cell index, so the loop's < bound covers
					// the final cell.
					int cells = row.getLastCellNum();
					for (short c = cellFromNum; c < cells; c++) {
						HSSFCell cell = row.getCell(c);
						if (cell != null) {
							// Blank, boolean and formula cells add nothing, so later values move
							// to lower indexes. The callers' fixed column positions then point at
							// the wrong values.
							switch (cell.getCellType()) {
							case HSSFCell.CELL_TYPE_NUMERIC:
								if (HSSFDateUtil.isCellDateFormatted(cell)) {
									list.add(HSSFDateUtil.getJavaDate(
								            cell.getNumericCellValue()).toLocaleString());
								} else {
									// A non-date number is truncated to a whole number; for
									// example, 12.7 becomes "12", and large integers come out as
									// plain digits with no exponent.
									list.add((long)cell.getNumericCellValue() + "");
								}
								break;
							case HSSFCell.CELL_TYPE_STRING:
								list.add(cell.getStringCellValue());
								break;
							default:
								break;
							}
						}
					}
				// Missing rows are skipped rather than added as empty lists, so list positions do
				// not match sheet row numbers.
				lists.add(list);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lists;
	}
}
