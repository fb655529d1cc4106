/*
 * Checks VPNUtil's per-user code store on the settings database. A save needs the secret from
 * vpn.password and a non-empty code, a later save replaces the earlier code, and getVPN returns
 * only the asking user's code.
 */
package com.pritator.util;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

import com.fenlazo.sx.wap.monitoring.util.Base64EncryptServiceImp;

/**
 * The VPN one-time-code store, on the database its settings name.
 */
public class VPNUtilTest {

    @Test
    public void aCodeIsStoredAndReplacedOnlyWithTheSharedSecret() throws Exception {
        Connection conn = DriverManager.getConnection(WirelessConfig.getString("wap.monitoring.wxpt.url"),
                WirelessConfig.getString("wap.monitoring.wxpt.userName"),
                Base64EncryptServiceImp.decodeString(WirelessConfig.getString("wap.monitoring.wxpt.password")));
        conn.createStatement().executeUpdate("create table if not exists sx_wap_vpn (id varchar(64) primary key, code varchar(64), time varchar(30))");
        // Only the two ids used here are cleared, so any other rows in the table are left alone.
        conn.createStatement().executeUpdate("delete from sx_wap_vpn where id in ('vpnuser', 'vpnother')");
        conn.close();
        VPNUtil vpn = new VPNUtil();
        String secret = WirelessConfig.getString("vpn.password");
        assertEquals("无最新验证码", vpn.getVPN("vpnuser"));
        assertEquals("保存成功", vpn.saveVPNCode("vpnuser", "111111", secret, "2026-01-01 10:00"));
        assertEquals("保存成功", vpn.saveVPNCode("vpnuser", "222222", secret, "2026-01-01 10:05"));
        // A wrong secret and an empty code are both refused, so 222222 stays the stored code.
        assertEquals("密码不正确", vpn.saveVPNCode("vpnuser", "333333", secret + "x", "2026-01-01 10:06"));
        assertEquals("参数不完整", vpn.saveVPNCode("vpnuser", "", secret, "2026-01-01 10:07"));
        assertEquals("222222", vpn.getVPN("vpnuser"));
        // A user with no saved code gets the same reply that vpnuser got before any save.
        assertEquals("无最新验证码", vpn.getVPN("vpnother"));
    }
}
