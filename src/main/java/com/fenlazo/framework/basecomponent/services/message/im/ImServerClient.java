package com.fenlazo.framework.basecomponent.services.message.im;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

import com.fenlazo.framework.basecomponent.Framework;

/**
 * What the IM adapters share: calls to an IM server's HTTP interface (http://address/Method with the arguments
 * arg0..argN as form fields, the answer as text), and the IM ids kept in the
 * rtxId column of the organization tables.
 */
public class ImServerClient {

    private final String address;

    public ImServerClient(String address) {
        this.address = address;
    }

    public String call(String method, Object[] args) {
        PostMethod post = new PostMethod("http://" + address + "/" + method);
        post.getParams().setContentCharset("UTF-8");
        for (int i = 0; i < args.length; i++) {
            post.addParameter(new NameValuePair("arg" + i, args[i] == null ? "" : String.valueOf(args[i])));
        }
        try {
            int status = new HttpClient().executeMethod(post);
            String answer = post.getResponseBodyAsString();
            if (status != 200) {
                throw new IllegalStateException(method + " at " + address + ": " + status + " " + answer);
            }
            return answer == null ? "" : answer.trim();
        } catch (IOException e) {
            throw new IllegalStateException(method + " at " + address, e);
        } finally {
            post.releaseConnection();
        }
    }

    /** The IM id of a row of an organization table, or null. */
    public static String getRtxId(String tableName, String id) {
        try {
            Connection conn = dataSource().getConnection();
            try {
                PreparedStatement st = conn.prepareStatement("select rtxId from " + tableName + " where id=?");
                st.setString(1, id);
                ResultSet rs = st.executeQuery();
                return rs.next() && rs.getObject(1) != null ? String.valueOf(rs.getInt(1)) : null;
            } finally {
                conn.close();
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The IM id of a row, given the next free number first when it has none. */
    public static synchronized String getAndUpdateRtxId(String id, String tableName) {
        String rtxId = getRtxId(tableName, id);
        if (rtxId != null && !"0".equals(rtxId)) {
            return rtxId;
        }
        try {
            Connection conn = dataSource().getConnection();
            try {
                ResultSet rs = conn.createStatement().executeQuery("select max(rtxId) from " + tableName);
                int next = (rs.next() ? rs.getInt(1) : 0) + 1;
                PreparedStatement st = conn.prepareStatement("update " + tableName + " set rtxId=? where id=?");
                st.setInt(1, next);
                st.setString(2, id);
                st.executeUpdate();
                return String.valueOf(next);
            } finally {
                conn.close();
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static DataSource dataSource() {
        return (DataSource) Framework.getEngine().getContainer().getComponent("dataSource");
    }
}
