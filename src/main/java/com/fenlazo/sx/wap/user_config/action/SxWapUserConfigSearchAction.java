/*
 * Loads and saves one user's receive settings: the receive flags and hours, the selected items of
 * three kinds, and the user's bound mobile phones. execute resolves the login name to a user and
 * reads the stored config and its detail rows. It turns them into page flags and id arrays, then
 * loads the three item lists and the binding list. save writes the config, replaces every detail
 * row, checks the submitted phones against other users, and replaces the bindings only when no
 * conflict is found. It then calls execute, so the page always shows state reloaded from storage.
 * Fields are filled through the setters and read back through the getters.
 */
package com.fenlazo.sx.wap.user_config.action;

import com.pritator.util.SendAlertSoap;
import com.pritator.util.SendResult;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.sx.wap.mobileterminal.service.SxWapMobileTerminalService;
import com.fenlazo.sx.wap.project.service.SxWapProjectService;
import com.fenlazo.sx.wap.user_config.pojo.SxWapUserConfig;
import com.fenlazo.sx.wap.user_config.pojo.SxWapUserDetailConfig;
import com.fenlazo.sx.wap.user_config.service.SxWapUserConfigService;
import com.fenlazo.sx.wap.user_config.service.SxWapUserDetailConfigService;
import com.fenlazo.wap.security.bind.pojo.WxyyUserBindPhone;
import com.fenlazo.wap.security.bind.service.WxyyUserBindPhoneService;
import com.fenlazo.wap.tool.properties.WapPropertiesTool;
import com.opensymphony.xwork.Preparable;
import com.wxyy.mms.config.service.WxyyMmsConfigService;
import com.wxyy.sms.config.service.WxyySmsConfigService;
import com.wxyy.util.GetKValue;
import com.wxyy.wp.config.service.WxyyWpConfigService;

import java.util.ArrayList;
import java.util.List;

/*
 * @comments (收信人配置查询Action)
 */
public class SxWapUserConfigSearchAction extends SecurityAction implements Preparable {
    /**
     * The config service reads and saves the main config row, supplies the item lists and finds
     * users by mobile number; the detail service stores one row per selected item.
     */
    private SxWapUserConfigService sxWapUserConfigService;
    private SxWapUserDetailConfigService sxWapUserDetailConfigService;

    private WxyySmsConfigService wxyySmsConfigService;
    private WxyyMmsConfigService wxyyMmsConfigService;
    private WxyyWpConfigService wxyyWpConfigService;
    private SxWapProjectService sxWapProjectService;
    private WxyyUserBindPhoneService wxyyUserBindPhoneService;
    private SxWapMobileTerminalService sxWapMobileTerminalService;

    private OrganizationService organizationService;

    // 选中的业务项参数
    private String[] smsId;
    /**
     * Selected item ids of each kind; execute rebuilds them from detail rows (type "1" to smsId,
     * "3" to mmsId, "2" to wpId), and save writes them back with the same type codes.
     */
    private String[] mmsId;
    private String[] wpId;
    // 选中的绑定手机号参数
    private String[] mobilephone;
    /**
     * Parallel to mobilephone by index; in save a missing position, or a null array, gives null
     * for that phone's value.
     */
    private String[] ua;
    private String[] screenSize;
    // 选中的置顶绑定手机号
    private String[] isbinding;

    // 页面参数
    private List smsConfigList;// 页面短信业务项列表
    private List mmsConfigList;// 页面彩信业务项列表
    private List wpConfigList;// 页面掌上营业厅业务项列表
    /**
     * Hour choices built by getList as 24 key/value pairs "1" to "24".
     */
    private List timeList;
    /**
     * Bindings of the looked-up user; execute sets it to an empty list when no valid user is
     * found.
     */
    private List<WxyyUserBindPhone> userBindList;

    /**
     * execute replaces this with a fresh object on every call, so values bound for save do not
     * survive into the page.
     */
    private SxWapUserConfig sxWapUserConfig;
    /**
     * Page flags hold "true" or null (or "" when no user was found); save maps them to stored
     * "1"/"0" codes.
     */
    private String notReceive;
    private String custom;
    private String send;
    private String week;
    private String beginDate;
    private String endDate;
    /**
     * Conflict messages from save joined by newlines; empty when the save went through.
     */
    private String errMsg;
    /**
     * Set to "search" only when execute finds a valid user; execute never clears it.
     */
    private String searchflag;

    // 页面参数loginname
    private String loginname;
    /**
     * Copy of the raw, untrimmed loginname, set at the end of execute.
     */
    private String defname;
    private User user;

    // 页面传递参数
    public String getLoginname() {
        return loginname;
    }

    public String getDefname() {
        return defname;
    }

    public void setDefname(String defname) {
        this.defname = defname;
    }

    public String getSearchflag() {
        return searchflag;
    }

    public void setSearchflag(String searchflag) {
        this.searchflag = searchflag;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public SxWapUserConfigService getSxWapUserConfigService() {
        return sxWapUserConfigService;
    }

    public void setSxWapUserConfigService(SxWapUserConfigService sxWapUserConfigService) {
        this.sxWapUserConfigService = sxWapUserConfigService;
    }

    public SxWapUserDetailConfigService getSxWapUserDetailConfigService() {
        return sxWapUserDetailConfigService;
    }

    public void setSxWapUserDetailConfigService(SxWapUserDetailConfigService sxWapUserDetailConfigService) {
        this.sxWapUserDetailConfigService = sxWapUserDetailConfigService;
    }

    public WxyySmsConfigService getWxyySmsConfigService() {
        return wxyySmsConfigService;
    }

    public void setWxyySmsConfigService(WxyySmsConfigService wxyySmsConfigService) {
        this.wxyySmsConfigService = wxyySmsConfigService;
    }

    public WxyyMmsConfigService getWxyyMmsConfigService() {
        return wxyyMmsConfigService;
    }

    public void setWxyyMmsConfigService(WxyyMmsConfigService wxyyMmsConfigService) {
        this.wxyyMmsConfigService = wxyyMmsConfigService;
    }

    public WxyyWpConfigService getWxyyWpConfigService() {
        return wxyyWpConfigService;
    }

    public void setWxyyWpConfigService(WxyyWpConfigService wxyyWpConfigService) {
        this.wxyyWpConfigService = wxyyWpConfigService;
    }

    public SxWapProjectService getSxWapProjectService() {
        return sxWapProjectService;
    }

    public void setSxWapProjectService(SxWapProjectService sxWapProjectService) {
        this.sxWapProjectService = sxWapProjectService;
    }

    public WxyyUserBindPhoneService getWxyyUserBindPhoneService() {
        return wxyyUserBindPhoneService;
    }

    public void setWxyyUserBindPhoneService(WxyyUserBindPhoneService wxyyUserBindPhoneService) {
        this.wxyyUserBindPhoneService = wxyyUserBindPhoneService;
    }

    public SxWapMobileTerminalService getSxWapMobileTerminalService() {
        return sxWapMobileTerminalService;
    }

    public void setSxWapMobileTerminalService(SxWapMobileTerminalService sxWapMobileTerminalService) {
        this.sxWapMobileTerminalService = sxWapMobileTerminalService;
    }

    public String[] getSmsId() {
        return smsId;
    }

    public void setSmsId(String[] smsId) {
        this.smsId = smsId;
    }

    public String[] getMmsId() {
        return mmsId;
    }

    public void setMmsId(String[] mmsId) {
        this.mmsId = mmsId;
    }

    public String[] getWpId() {
        return wpId;
    }

    public void setWpId(String[] wpId) {
        this.wpId = wpId;
    }

    public String[] getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String[] mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String[] getUa() {
        return ua;
    }

    public void setUa(String[] ua) {
        this.ua = ua;
    }

    public String[] getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(String[] screenSize) {
        this.screenSize = screenSize;
    }

    public String[] getIsbinding() {
        return isbinding;
    }

    public void setIsbinding(String[] isbinding) {
        this.isbinding = isbinding;
    }

    public List getSmsConfigList() {
        return smsConfigList;
    }

    public void setSmsConfigList(List smsConfigList) {
        this.smsConfigList = smsConfigList;
    }

    public List getMmsConfigList() {
        return mmsConfigList;
    }

    public void setMmsConfigList(List mmsConfigList) {
        this.mmsConfigList = mmsConfigList;
    }

    public List getWpConfigList() {
        return wpConfigList;
    }

    public void setWpConfigList(List wpConfigList) {
        this.wpConfigList = wpConfigList;
    }

    public List getTimeList() {
        return timeList;
    }

    public void setTimeList(List timeList) {
        this.timeList = timeList;
    }

    public List<WxyyUserBindPhone> getUserBindList() {
        return userBindList;
    }

    public void setUserBindList(List<WxyyUserBindPhone> userBindList) {
        this.userBindList = userBindList;
    }

    public SxWapUserConfig getSxWapUserConfig() {
        return sxWapUserConfig;
    }

    public void setSxWapUserConfig(SxWapUserConfig sxWapUserConfig) {
        this.sxWapUserConfig = sxWapUserConfig;
    }

    public String getNotReceive() {
        return notReceive;
    }

    public void setNotReceive(String notReceive) {
        this.notReceive = notReceive;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getSend() {
        return send;
    }

    public void setSend(String send) {
        this.send = send;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Does nothing, so no field is reset before the parameters are applied.
     */
    public void prepare() throws Exception {
    }

    public OrganizationService getOrganizationService() {
        return organizationService;
    }

    public void setOrganizationService(OrganizationService organizationService) {
        this.organizationService = organizationService;
    }

    /**
     * Builds the page state for loginname and always returns "success", whichever branch is taken.
     */
    public String execute() throws Exception {
        sxWapUserConfig = new SxWapUserConfig();
        // With a blank login the ids and flags are cleared and the binding list is empty; the
        // three item lists are not loaded, but the hour list is still built.
        if (FrameworkUtil.convertToNull(loginname) == null) {
            userBindList = new ArrayList<WxyyUserBindPhone>();
            smsId = null;
            mmsId = null;
            wpId = null;
            notReceive = "";
            week = "";
            custom = "";
            send = "";
        } else {
            smsId = null;
            mmsId = null;
            wpId = null;
            // The login name is trimmed for the lookup, but defname later keeps the untrimmed
            // value.
            user = organizationService.getUserByLoginName(loginname.trim());
            // A user is accepted only when found, holding an id, and of type "user"; otherwise an
            // empty User takes its place and all page state is cleared as for a blank login.
            if (user == null || user.getId() == null || !user.getPriType().equals("user")) {
                user = new User();
                userBindList = new ArrayList<WxyyUserBindPhone>();
                smsId = null;
                mmsId = null;
                wpId = null;
                notReceive = "";
                week = "";
                custom = "";
                send = "";
            } else {
                searchflag = "search";
                SxWapUserConfig userconfig = sxWapUserConfigService.getSxWapUserConfigByLoginName(user.getLoginname());
                // With no stored config the hours default to 22 and 8, and the flag fields are
                // left as they were.
                if (userconfig == null || userconfig.getId() == null) {
                    sxWapUserConfig.setBeginDate("22");
                    sxWapUserConfig.setEndDate("8");
                } else {
                    sxWapUserConfig.setId(FrameworkUtil.convertToNull(userconfig.getId()));
                    sxWapUserConfig.setUserId(FrameworkUtil.convertToNull(userconfig.getUserId()));
                    // A stored notReceive of "0" shows the flag as false and copies the stored
                    // hours; any other value, null included, shows it as true and leaves the hours
                    // null.
                    if (userconfig.getNotReceive() != null && userconfig.getNotReceive().equals("0")) {
                        setNotReceive("false");
                        sxWapUserConfig.setBeginDate(FrameworkUtil.convertToNull(userconfig.getBeginDate()));
                        sxWapUserConfig.setEndDate(FrameworkUtil.convertToNull(userconfig.getEndDate()));
                    } else {
                        setNotReceive("true");
                    }
                    // custom is therefore "true" only when the branch above copied a non-null
                    // begin date.
                    if (sxWapUserConfig.getBeginDate() != null) {
                        setCustom("true");
                    } else {
                        setCustom(null);
                    }
                    // Only a stored "1" turns on the page flag; null, empty or any other value
                    // gives null.
                    if (null != FrameworkUtil.convertToNull(userconfig.getWeek()) && userconfig.getWeek().equals("1")) {
                        setWeek("true");
                    } else {
                        setWeek(null);
                    }
                    if (null != FrameworkUtil.convertToNull(userconfig.getSend()) && userconfig.getSend().equals("1")) {
                        setSend("true");
                    } else {
                        setSend(null);
                    }
                    // Detail rows are grouped by type; for example, rows typed 1, 1 and 3 give a
                    // two-element smsId, a one-element mmsId and a null wpId.
                    List<SxWapUserDetailConfig> userDetaiList = sxWapUserDetailConfigService
                            .getSxWapUserDetailConfigByLoginName(user.getLoginname());
                    if (null != userDetaiList && !userDetaiList.isEmpty()) {
                        List sList = new ArrayList();
                        List mList = new ArrayList();
                        List wList = new ArrayList();
                        for (SxWapUserDetailConfig userDetail : userDetaiList) {
                            String type = FrameworkUtil.convertToNull(userDetail.getType());
                            // Rows with no type are skipped, and types other than 1, 2 or 3 are
                            // ignored.
                            if (null == type) {
                                continue;
                            }
                            if (type.equals("1")) {
                                sList.add(FrameworkUtil.convertToNull(userDetail.getSysId()));
                            } else if (type.equals("2")) {
                                wList.add(FrameworkUtil.convertToNull(userDetail.getSysId()));
                            } else if (type.equals("3")) {
                                mList.add(FrameworkUtil.convertToNull(userDetail.getSysId()));
                            }
                        }
                        // An array is replaced only when its group is non-empty; the ids were
                        // nulled above, so an empty group stays null.
                        if (!sList.isEmpty()) {
                            smsId = new String[sList.size()];
                            sList.toArray(smsId);
                        }
                        if (!mList.isEmpty()) {
                            mmsId = new String[mList.size()];
                            mList.toArray(mmsId);
                        }
                        if (!wList.isEmpty()) {
                            wpId = new String[wList.size()];
                            wList.toArray(wpId);
                        }
                    }
                }
                // The kind codes passed here are "1" for sms, "3" for wp and "2" for mms, which
                // are not the detail-row type codes. The selected ids go along with each kind.
                smsConfigList = new ArrayList();
                smsConfigList = sxWapUserConfigService.getWxyyConfigList("1", smsId);
                wpConfigList = new ArrayList();
                wpConfigList = sxWapUserConfigService.getWxyyConfigList("3", wpId);
                mmsConfigList = new ArrayList();
                mmsConfigList = sxWapUserConfigService.getWxyyConfigList("2", mmsId);
                if (FrameworkUtil.convertToNull(loginname) != null) {
                    userBindList = wxyyUserBindPhoneService.getWxyyUserBindPhonesByUsername(user.getLoginname());
                    // A null result becomes a list with one blank binding, so the list always has
                    // at least one entry.
                    if (userBindList == null) {
                        log.info("查询出的userBindList为空");
                        userBindList = new ArrayList<WxyyUserBindPhone>();
                        userBindList.add(new WxyyUserBindPhone());
                    }
                }
            }
        }
        // The hour list is built on every path, including the blank and unknown user paths.
        getList();
        defname = loginname;
        return "success";
    }

    /**
     * Clears any earlier message, then builds the page the same way as execute.
     */
    public String search() throws Exception {
        errMsg = "";
        return execute();
    }

    /**
     * @comments 保存用户配置的业务项和手机绑定：保存用户配置，删除原有业务项后按选择重新保存，
     * 校验手机号未绑定其他用户后删除该用户原有绑定并重新保存
     */
    public String save() throws Exception {
        // The bound config can be null when no config fields were submitted.
        if (sxWapUserConfig == null) {
            sxWapUserConfig = new SxWapUserConfig();
        }
        // A blank login or an unknown user writes nothing and falls through to execute.
        if (loginname == null || loginname.trim().equals("")) {

        } else {
            user = organizationService.getUserByLoginName(loginname.trim());
            if (user == null || user.getId() == null) {

            } else {
                SxWapUserConfig existingConfig = sxWapUserConfigService
                        .getSxWapUserConfigByLoginName(user.getLoginname());
                // The stored row's id is reused when one exists, otherwise the id is null; the
                // begin and end hours come from the submitted values unless overridden below.
                if (existingConfig == null || existingConfig.getId() == null) {
                    sxWapUserConfig.setId(null);
                } else {
                    sxWapUserConfig.setId(FrameworkUtil.convertToNull(existingConfig.getId()));
                }
                sxWapUserConfig.setUserId(user.getLoginname());
                // Not receiving sets the hours to 22 and 8 with code "1"; the custom check below
                // runs after it and can force "0". For example, notReceive "true" with custom
                // "true" stores hours 22 and 8 with notReceive "0".
                if (notReceive != null && notReceive.equals("true")) {
                    sxWapUserConfig.setBeginDate("22");
                    sxWapUserConfig.setEndDate("8");
                    sxWapUserConfig.setNotReceive("1");
                } else {
                    sxWapUserConfig.setNotReceive("0");
                }
                if (custom != null && custom.equals("true")) {
                    sxWapUserConfig.setNotReceive("0");
                }
                if (week != null && week.equals("true")) {
                    sxWapUserConfig.setWeek("1");
                } else {
                    sxWapUserConfig.setWeek("0");
                }
                if (send != null && send.equals("true")) {
                    sxWapUserConfig.setSend("1");
                } else {
                    sxWapUserConfig.setSend("0");
                }
                // The config is saved first, and the returned object is what each detail row below
                // links to.
                sxWapUserConfig = (SxWapUserConfig) sxWapUserConfigService.saveEntity(sxWapUserConfig);
                // 删除原来的用户业务项
                List<SxWapUserDetailConfig> userDetaiList = sxWapUserDetailConfigService
                        .getSxWapUserDetailConfigByLoginName(user.getLoginname());
                // All old detail rows are deleted before the new ones are inserted, so an empty
                // selection leaves the user with none.
                if (null != userDetaiList && !userDetaiList.isEmpty()) {
                    sxWapUserDetailConfigService.deleteSxWapUserDetailConfig(userDetaiList);
                }
                // 根据用户选择重新保存用户业务项
                SxWapUserDetailConfig userDetail = null;
                // Each selected id becomes one detail row with status "1"; sms uses type "1", mms
                // type "3" and wp type "2", matching how execute groups them.
                if (smsId != null && smsId.length > 0) {
                    for (int i = 0; i < smsId.length; i++) {
                        userDetail = new SxWapUserDetailConfig();
                        userDetail.setSysId(smsId[i]);
                        userDetail.setType("1");
                        userDetail.setStatus("1");
                        userDetail.setUserId(user.getLoginname());
                        userDetail.setSxWapUserConfig(sxWapUserConfig);
                        sxWapUserDetailConfigService.saveEntity(userDetail);
                    }
                }
                if (mmsId != null && mmsId.length > 0) {
                    for (int i = 0; i < mmsId.length; i++) {
                        userDetail = new SxWapUserDetailConfig();
                        userDetail.setSysId(mmsId[i]);
                        userDetail.setType("3");
                        userDetail.setStatus("1");
                        userDetail.setUserId(user.getLoginname());
                        userDetail.setSxWapUserConfig(sxWapUserConfig);
                        sxWapUserDetailConfigService.saveEntity(userDetail);
                    }
                }
                if (wpId != null && wpId.length > 0) {
                    for (int i = 0; i < wpId.length; i++) {
                        userDetail = new SxWapUserDetailConfig();
                        userDetail.setSysId(wpId[i]);
                        userDetail.setType("2");
                        userDetail.setStatus("1");
                        userDetail.setUserId(user.getLoginname());
                        userDetail.setSxWapUserConfig(sxWapUserConfig);
                        sxWapUserDetailConfigService.saveEntity(userDetail);
                    }
                }
                // 验证页面输入的手机号是否绑定其他用户,添加绑定
                String repeat = "";
                if (null != mobilephone && mobilephone.length > 0) {
                    List<WxyyUserBindPhone> bindList = wxyyUserBindPhoneService
                            .getWxyyUserBindPhonesByMobilephone(mobilephone);
                    if (null != bindList && !bindList.isEmpty()) {
                        for (WxyyUserBindPhone bindphone : bindList) {
                            String tmp = "手机号:(" + bindphone.getMobilephone() + ")已和用户“" + bindphone.getUsername()
                                    + "”绑定!";
                            // A phone already bound to this same login is not treated as a
                            // conflict.
                            if (!bindphone.getUsername().equals(user.getLoginname())) {
                                repeat = repeat.equals("") ? tmp : (repeat + "\n" + tmp);
                            }
                        }
                    }
                    // The user mobile check runs only when the binding check found nothing, so the
                    // message lists conflicts of one kind only.
                    if (repeat.equals("")) {
                        List<User> userList = sxWapUserConfigService.getUserByMobile(mobilephone);
                        if (null != userList && !userList.isEmpty()) {
                            for (User userpo : userList) {
                                String tmp = "手机号:(" + userpo.getMobile() + ")已在用户“" + userpo.getName() + "”的信息中存在!";
                                if (!userpo.getLoginname().equals(user.getLoginname())) {
                                    repeat = repeat.equals("") ? tmp : (repeat + "\n" + tmp);
                                }
                            }
                        }
                    }
                }
                // With no conflict, every existing binding is deleted before the submitted phones
                // are inserted, so a null phone array removes all of the user's bindings.
                if (repeat.equals("")) {
                    userBindList = wxyyUserBindPhoneService.getWxyyUserBindPhonesByUsername(user.getLoginname());
                    if (null != userBindList && !userBindList.isEmpty()) {
                        for (WxyyUserBindPhone po : userBindList) {
                            wxyyUserBindPhoneService.deleteWxyyUserBindPhone(po.getId());
                        }
                    }
                    if (mobilephone != null && mobilephone.length > 0) {
                        for (int i = 0; i < mobilephone.length; i++) {
                            WxyyUserBindPhone bind = new WxyyUserBindPhone();
                            String binding = "no";
                            // A phone is marked "yes" when it also appears in isbinding; for
                            // example, mobilephone ["a","b"] with isbinding ["b"] gives "no" for a
                            // and "yes" for b.
                            if (null != isbinding) {
                                for (int j = 0; j < isbinding.length; j++) {
                                    if (mobilephone[i].equals(isbinding[j])) {
                                        binding = "yes";
                                        break;
                                    }
                                }
                            }
                            bind.setIsbinding(binding);
                            // The bind time is the current time formatted as yyyy-MM-dd HH:mm:ss.
                            bind.setBindtime(FrameworkUtil.getDateStringByPattern("yyyy-MM-dd HH:mm:ss"));
                            bind.setMobilephone(mobilephone[i]);
                            bind.setUa(ua != null && i < ua.length ? ua[i] : null);
                            bind.setScreenSize(screenSize != null && i < screenSize.length ? screenSize[i] : null);
                            bind.setUsername(user.getLoginname());
                            wxyyUserBindPhoneService.saveWxyyUserBindPhone(bind);
                        }
                    }
                    errMsg = "";
                    // Both remote servers named in the properties are told to update this login's
                    // session once the database writes are done. A failure is only printed, and
                    // errMsg stays empty, so the save still counts as done.
                    try {
                        String url1 = WapPropertiesTool.getPropertiesValueByKey("ServerUrl1");
                        String url2 = WapPropertiesTool.getPropertiesValueByKey("ServerUrl2");
                        String localurl = WapPropertiesTool.getPropertiesValueByKey("wxyy.sms.url");
                        SendResult result = SendAlertSoap.updateSession(url1, user.getLoginname(), localurl);// 同步代发室
                        result = SendAlertSoap.updateSession(url2, user.getLoginname(), localurl);// 同步代发室
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On conflict the bindings are left untouched, but the config and detail rows
                    // saved above stay saved.
                    errMsg = repeat;
                }
            }
        }
        // Every path ends by re-running execute, which reloads flags, ids and lists from storage
        // rather than from the submitted values.
        return execute();
    }

    /**
     * Fills timeList with 24 GetKValue entries whose key and value are both the hour text "1"
     * through "24", and only when the list is null or empty, so a filled list is kept.
     */
    private void getList() {
        if (timeList == null || timeList.isEmpty()) {
            timeList = new ArrayList();
            for (int i = 1; i <= 24; i++) {
                GetKValue getKValue = new GetKValue();
                String key = "" + i;
                String value = "" + i;
                getKValue.setKey(key);
                getKValue.setValue(value);
                timeList.add(getKValue);
            }
        }
    }
}
