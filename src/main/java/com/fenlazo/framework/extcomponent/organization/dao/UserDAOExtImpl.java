/*
 * Loads a single user from the ORGMODEL_USER table with plain JDBC, keyed either on id or on login
 * name. Each call takes the DataSource named "dataSource" from the framework container, opens its
 * own connection, copies the columns of the first matching row onto a new User and closes the
 * result set, statement and connection in a finally block. SQL errors are handed to
 * ExceptionUtil.processException with the shared log and an error code.
 */
package com.fenlazo.framework.extcomponent.organization.dao;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;
import com.fenlazo.framework.extcomponent.organization.po.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <pre>
 *  使用JDBC查询用户的扩展DAO
 * </pre>
 */
public class UserDAOExtImpl {
	
	/**
	 * Shared by both methods when passing SQL errors to ExceptionUtil.
	 */
	private static final Log log=LogFactory.getLog(UserDAOExtImpl.class);
	/**
	 * 返回用户对象
	 * 方法重写说明: 用更加底层的jdbc来实现查询
	 * @param userId 用户id
	 * @return 返回用户对象
	 */
	public User getUser(String userId){
		
		// Created before the query, so when no row matches this User, with no column copied into
		// it, is returned instead of null.
		User user=new User();
		
		
		Connection conn=null;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		try{
			
			// Looked up on every call; no connection or statement is kept between calls.
			DataSource dataSource=(DataSource)Framework.getEngine().getContainer().getComponent("dataSource");
			
			conn=dataSource.getConnection();
			// The id is bound as a parameter, not concatenated into the SQL text.
			stmt=conn.prepareStatement("select * from ORGMODEL_USER where id=?");
			stmt.setString(1,userId);
			rs=stmt.executeQuery();
			// Only the first row is read.
			if(rs.next()){
				
				
				user.setDescription(rs.getString("description"));
				user.setEmail(rs.getString("email"));
				user.setLoginname(rs.getString("loginname"));
				user.setPassword(rs.getString("password"));	
				user.setPath(rs.getString("path"));
				// ResultSet.getInt returns 0 for SQL NULL, so a missing weight or rtxId becomes 0.
				user.setWeight(rs.getInt("weight"));
				user.setMobile(rs.getString("mobile"));
				user.setPhone(rs.getString("phone"));
				user.setRtxId(rs.getInt("rtxId"));
				user.setName(rs.getString("name"));
				user.setId(rs.getString("id"));
			}
		}catch(SQLException e){
			ExceptionUtil.processException(e,log,"Eway_02_00_0007");
		}finally{
			// Closed in reverse order of opening, each in its own try, so a failure closing one
			// does not skip the rest.
			if(rs!=null){
				try {
					rs.close();
					rs=null;
				} catch (SQLException e) {
					ExceptionUtil.processException(e,log,"Eway_02_00_0007");
				}
			}
			if(stmt!=null){
				try {
					stmt.close();
					stmt=null;
				} catch (SQLException e) {
					ExceptionUtil.processException(e,log,"Eway_02_00_0007");
				}
			}
			if(conn!=null){
				try {
					conn.close();
					conn=null;
				} catch (SQLException e) {
					ExceptionUtil.processException(e,log,"Eway_02_00_0007");
				}
			}

		}
		return user;
	}
	/**
	 * 返回用户对象
	 * 方法重写说明: 用更加底层的jdbc来实现查询
	 * @param loginName 用户登录名
	 * @return 返回用户对象
	 */
	public User getUserByLoginName(String loginName){
		
		// Same empty-User result as getUser when no row has this login name.
		User user=new User();
		
		
		Connection conn=null;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		try{
			
			DataSource dataSource=(DataSource)Framework.getEngine().getContainer().getComponent("dataSource");
			
			conn=dataSource.getConnection();
			// Same mapping as getUser, keyed on loginname; if several rows share a login name,
			// only the first is used.
			stmt=conn.prepareStatement("select * from ORGMODEL_USER where loginname=?");
			stmt.setString(1,loginName);
			rs=stmt.executeQuery();
			if(rs.next()){
				
				
				user.setDescription(rs.getString("description"));
				user.setEmail(rs.getString("email"));
				user.setLoginname(rs.getString("loginname"));
				user.setPassword(rs.getString("password"));	
				user.setPath(rs.getString("path"));
				user.setWeight(rs.getInt("weight"));
				user.setMobile(rs.getString("mobile"));
				user.setPhone(rs.getString("phone"));
				user.setRtxId(rs.getInt("rtxId"));
				user.setName(rs.getString("name"));
				user.setId(rs.getString("id"));
			}
		}catch(SQLException e){
			ExceptionUtil.processException(e,log,"Eway_02_00_0007");
		}finally{
			if(rs!=null){
				try {
					rs.close();
					rs=null;
				} catch (SQLException e) {
					// Close failures here are reported under a different code than the query
					// failure above.
					ExceptionUtil.processException(e,log,"Eway_00_00_0039");
				}
			}
			if(stmt!=null){
				try {
					stmt.close();
					stmt=null;
				} catch (SQLException e) {
					ExceptionUtil.processException(e,log,"Eway_00_00_0039");
				}
			}
			if(conn!=null){
				try {
					conn.close();
					conn=null;
				} catch (SQLException e) {
					ExceptionUtil.processException(e,log,"Eway_00_00_0039");
				}
			}

		}
		return user;
	}

}
