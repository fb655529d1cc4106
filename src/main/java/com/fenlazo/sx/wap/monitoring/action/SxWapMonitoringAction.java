/*
 * Web action that loads the monitoring rows with flag "1" through SxWapMonitoringService and
 * derives an alarm level for the page. view() fills monitoringList, then getFlag scans each row's
 * four service status strings and stores "warning", "err" or "" in sound. execute() and prepare()
 * do no work, and the service must be injected through its setter before view() runs.
 */
package com.fenlazo.sx.wap.monitoring.action;

import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.sx.wap.monitoring.pojo.SxWapMonitoring;
import com.fenlazo.sx.wap.monitoring.service.SxWapMonitoringService;
import com.opensymphony.xwork.Preparable;

import java.util.Iterator;
import java.util.List;

public class SxWapMonitoringAction extends SecurityAction  implements Preparable{
    private SxWapMonitoringService sxWapMonitoringService;
    //监控信息列表
    private List monitoringList;
    //是否报警的标识
    private String sound;


    public SxWapMonitoringService getSxWapMonitoringService() {
        return sxWapMonitoringService;
    }

    public void setSxWapMonitoringService(SxWapMonitoringService sxWapMonitoringService) {
        this.sxWapMonitoringService = sxWapMonitoringService;
    }

    public List getMonitoringList() {
        return monitoringList;
    }

    public void setMonitoringList(List monitoringList) {
        this.monitoringList = monitoringList;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void prepare() throws Exception {
    }
    public String execute() throws Exception{
        return SUCCESS;
    }
    public String view() throws Exception{
        monitoringList = sxWapMonitoringService.getSxWapMonitoringByFlag("1");
        //获取标识
        sound = getFlag(monitoringList);
        return SUCCESS;
    }

    /**
     * Warning outranks err. The first row whose joined statuses contain "warning" returns at once,
     * while "err" is only remembered and the scan goes on. Example: rows "ok", "err", "--warning"
     * give "warning", and rows "ok", "err" give "err". A null or empty list gives "".
     */
    private String getFlag(List monitoringList){
        String flag = "";

        if(monitoringList == null || monitoringList.isEmpty()){
            return flag;
        }
        Iterator it = monitoringList.iterator();
        while(it.hasNext()){
            SxWapMonitoring po = (SxWapMonitoring)it.next();
            // The four statuses are concatenated so one substring test covers all of them. "err"
            // also matches any status that merely contains it, such as "error".
            String status = conversion(po.getSmsServices())+conversion(po.getMmsServices())
                        +conversion(po.getWappushServices())+conversion(po.getWapServices());
            if(status.indexOf("warning") > -1){
                flag = "warning";
                return flag;
            }else if(status.indexOf("err") > -1){
                flag = "err";
            }
        }
        return flag;
    }


    /**
     * Maps null and the text "null" (compared after trimming) to "" so the concatenation never
     * inserts the word null. Other values are returned untrimmed.
     */
    private String conversion(String str){
        if(str == null || str.trim().equals("null")){
            str = "";
        }        
        return str;
    }
}
