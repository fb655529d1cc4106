/*
 * Stores and reads one verification code per user id in SX_WAP_VPN. A write is allowed only when
 * the caller's password equals the vpn.password setting. Both methods return user-facing text
 * instead of throwing.
 */
package com.pritator.util;

import com.fenlazo.sx.wap.monitoring.util.JDBCUtils;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VPNUtil {
    private static final Log log = LogFactory.getLog(VPNUtil.class);    
    /**
     * 保存vpn验证码
     */
    public String saveVPNCode(String uid,String code,String pwd,String time){
        // Returns 参数不完整 when uid, code or pwd is empty, and 密码不正确 on a wrong password. It returns
        // 保存成功 after commit, and an empty string when the database step fails and is rolled back.
        // time is stored as given, without checks.
        String tips = "";
        if("".equals(convertToNull(pwd)) || "".equals(convertToNull(uid))  || "".equals(convertToNull(code))){
           tips = "参数不完整";
        }else{
            if(pwd.equals(WirelessConfig.getString("vpn.password"))){
                // Checks for an existing row first, so a second save for the same uid updates code
                // and time instead of inserting a new row.
                String sql="select id from SX_WAP_VPN where ID ='"+escapeSql(uid)+"'";
                JDBCUtils bean = new JDBCUtils();
                ResultSet rs = null;
                try {
                    bean = new JDBCUtils();
                    rs = bean.executeQuery(sql);
                    String id = "";
                    if(rs!=null&&rs.next()){
                        id=rs.getString("id");
                    }                    
                    if(convertToNull(id).equals("")){
                        // The insert names no columns, so its values must follow the table's
                        // column order: id, code, time.
                        sql = "insert into SX_WAP_VPN values('"+escapeSql(uid)+"','"+escapeSql(code)+"','"+escapeSql(time)+"')";
                    }else{
                        sql = "update SX_WAP_VPN set code='"+escapeSql(code)+"',time='"+escapeSql(time)+"' where id ='"+escapeSql(uid)+"'";
                    }
                    bean.beginTransaction();
                    bean.executeUpdate(sql);
                    bean.commit();
                    tips = "保存成功";
                } catch (Exception e) {
                    bean.rollback();
                    log.debug(e);
                    e.printStackTrace();
                    
                }finally {
                    if (rs != null){
                        try {
                            rs.close();
                        } catch (SQLException e) {
                            log.debug(e);
                            e.printStackTrace();
                        }
                    }
                    bean.close();
                }
            }else{
                tips = "密码不正确";
            }
        }
        return tips;
    }
    
    /**
     * 获取vpn验证码
     */
    public String getVPN(String uid){
        // Returns an empty string for an empty uid or a failed query, 无最新验证码 when no row exists,
        // and the stored code otherwise.
        String vpn = "";        
        if(!"".equals(convertToNull(uid))){
            JDBCUtils bean = new JDBCUtils();
            ResultSet rs = null;
            try {
            bean = new JDBCUtils();
            String sql = "select code from SX_WAP_VPN where ID ='"+escapeSql(uid)+"'";
            rs = bean.executeQuery(sql);
            if(rs!=null&&rs.next()){
                vpn = rs.getString("code");
            }else{
                vpn="无最新验证码";
            }
            }catch (Exception e) {
                bean.rollback();
                log.debug(e);
                e.printStackTrace();                
            }finally {
                if (rs != null){
                    try {
                        rs.close();
                    } catch (SQLException e) {
                        log.debug(e);
                        e.printStackTrace();
                    }
                }
                bean.close();
            }            
        }
        return vpn;
    }
      
    
    /**
     * null and the text "null" both count as empty.
     */
    private String convertToNull(String str) {
        if (str == null || str.equals("null")) {
            str = "";
        }
        return str;
    }
    
    // doubles single quotes so a value cannot leave its SQL string literal
    private String escapeSql(String str) {
        return str == null ? null : str.replace("'", "''");
    }
    
}
