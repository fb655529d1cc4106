/*
 * Sends a workflow notice to a user through the RTX messaging service, reached via
 * RtxAdapterService. A static initializer reads config.properties under EWAY_HOME once per class
 * load. It then uses either a Hessian proxy to a remote RTX host found by JNDI or a local
 * RtxAdapterServiceImpl. doSendRtxMessage maps both users to RTX ids and builds a message linking
 * to the sign-in URL. When RTX is enabled it sends that message, and optionally an SMS, logging
 * failures instead of throwing them.
 */
package com.fenlazo.framework.extcomponent.workflowadapter.services;

import com.caucho.hessian.client.HessianProxyFactory;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;
import com.fenlazo.framework.basecomponent.services.message.im.rtx.RtxAdapterService;
import com.fenlazo.framework.basecomponent.services.message.im.rtx.RtxAdapterServiceImpl;
import com.fenlazo.framework.basecomponent.services.message.im.rtx.RtxDataModel;
import com.fenlazo.framework.basecomponent.services.message.im.rtx.RtxSynchronizeService;
import com.fenlazo.framework.basecomponent.services.message.im.rtx.RtxSynchronizeServiceImpl;

import java.io.File;
import java.net.MalformedURLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SendRtxMessageServiceImpl extends BaseService implements SendRtxMessageService {
    /**
     * 日志对象
     */
    private static final Log log = LogFactory.getLog(SendRtxMessageServiceImpl.class);
    
    /**
     * Shared by every instance and assigned only in the static block, so it stays the remote proxy
     * or the local implementation for the life of the class.
     */
    private static RtxAdapterService rtxAdapterService = null;

    private static String applicationURL = null;
  
    private static String rtxEmergency = null;
    
    private static String rtxOfflineSMS = null;
        
//  第三方系统签收工作项的URL地址
    private static String urlOfSignInWorkitem = null;

    private static RtxSynchronizeService rtxSynchronizeService = new RtxSynchronizeServiceImpl();
    
    static{
        String ewayhome = System.getProperty("EWAY_HOME");
        // If EWAY_HOME is not set, string concatenation yields a path that starts with "null".
        String configFilePath=ewayhome+File.separator+"conf"+File.separator+"config.properties";
        StaticConfigService staticConfigService = StaticConfigService.getInstance(configFilePath);
        urlOfSignInWorkitem = staticConfigService.getString("signInWorkitemFromThirdSystem.url");
        if (RtxDataModel.RTX_ENABLED) {            
            applicationURL = staticConfigService.getString("cas_client_url");	        
            // Both flags default to "0" and are read only when RTX is enabled, which is also the
            // only case in which doSendRtxMessage uses them.
            rtxEmergency = staticConfigService.getString("rtx.notify.emergency", "0");
            rtxOfflineSMS = staticConfigService.getString("rtx.notify.offlineSMS", "0");         
        }
       if(RtxDataModel.RTX_REMOTESERVER){
         HessianProxyFactory proxyFactory=new  HessianProxyFactory();   
         String path;
        try {
        	//通过JNDI连接去获取rtxHost
			InitialContext ic = new InitialContext();
            Context ctx = (Context) ic.lookup( "java:comp/env" );
            path =  (String)(String)ctx.lookup( "RtxHost" );
			log.debug("rtxpath is:"+path);
			rtxAdapterService =(RtxAdapterService)proxyFactory.create(RtxAdapterService.class,path);
		} catch (MalformedURLException e) {
			// A failure here is thrown out of the static initializer, so the class fails to load
			// and no instance can be created.
			throw new RuntimeException(e);
        }catch(NamingException ne){
        	throw new RuntimeException(ne);
        }
       }else{
           rtxAdapterService = new RtxAdapterServiceImpl();
       }
    }
    
    public void doSendRtxMessage(String sourceUserId, String targetUserId, String forwardTitle)
    {
        String sourceRtxId = String.valueOf(rtxSynchronizeService.getRtxIdOfUser(sourceUserId));
        
        
        String targetRtxId = String.valueOf(rtxSynchronizeService.getRtxIdOfUser(targetUserId));
        
        StringBuilder tmpTitle = new StringBuilder();
        
        tmpTitle.append("[“").append(forwardTitle).append("”|").append("http://").append(applicationURL)
                .append(urlOfSignInWorkitem).append("?participantId=").append(targetUserId).append("]");

        String content = tmpTitle.toString();
        
        String filePath = "0"; //不发送附件
        
        if (RtxDataModel.RTX_ENABLED) {
            try {
                rtxAdapterService.Notify(targetRtxId, "消息提醒", content, "0", rtxEmergency, filePath);
                
                // The inner try keeps an SMS error from being logged as a failed Notify; when
                // QueryUserState returns 0, the SMS carries the bare forwardTitle, not the linked
                // content.
                if (rtxOfflineSMS.equals("1")) {
                    try {
                        int i = rtxAdapterService.QueryUserState(targetRtxId);
                            // 短信发送失败不回滚，记录错误日志即可
                            if (i == 0) {
                                rtxAdapterService.SendSm2(sourceRtxId, targetRtxId, forwardTitle, 1);
                            }
                       
                    } catch (Exception e) {
                        log.error("由于rtx服务器的不明原因，发送消息给用户["
                                + targetRtxId + "]失败了！");
                    }
                }
            } catch (Exception e) {
                // Errors are logged and swallowed, so callers get no signal that delivery failed.
                log.error("由于rtx服务器的不明原因，发送消息给用户["
                        + targetRtxId + "]失败了！");
            }
        }
    }

}
