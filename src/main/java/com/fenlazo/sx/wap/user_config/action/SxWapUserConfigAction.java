/*
 * Backs a WAP page where the logged-in user views and saves message-receiving settings: a quiet
 * window given as a begin and end hour, week and send flags, the chosen SMS, MMS and WP
 * configurations, and the user's bound phone numbers. prepare loads the stored settings into the
 * page fields and builds the hour list. save writes the settings record, replaces the detail rows,
 * then checks the submitted phone numbers against other users. Only if no number is taken by
 * another user does it replace the bindings and ask two servers to refresh the session. Both save
 * and execute end by reloading the lists the page shows, and execute reads the user that prepare
 * stored.
 */
package com.fenlazo.sx.wap.user_config.action;

import com.pritator.util.SendAlertSoap;
import com.pritator.util.SendResult;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.sx.wap.mobileterminal.service.SxWapMobileTerminalService;
import com.fenlazo.sx.wap.project.pojo.SxWapProject;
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

/**
 * Page fields flow both ways: prepare fills them from stored data for display, and save reads the
 * submitted values back out of the same fields.
 */
public class SxWapUserConfigAction extends SecurityAction implements Preparable {

	private SxWapUserConfigService sxWapUserConfigService;

	private SxWapUserDetailConfigService sxWapUserDetailConfigService;

	private WxyySmsConfigService wxyySmsConfigService;

	private WxyyMmsConfigService wxyyMmsConfigService;

	private WxyyWpConfigService wxyyWpConfigService;

	private SxWapProjectService sxWapProjectService;

	private WxyyUserBindPhoneService wxyyUserBindPhoneService;

	private SxWapMobileTerminalService sxWapMobileTerminalService;

	/**
	 * Selected configuration ids per channel. prepare fills them from detail rows, save turns each
	 * id into one detail row, and execute passes them to the service to build the option lists.
	 */
	private String[] smsId;
	private String[] mmsId;
	private String[] wpId;
	private String[] mobilephone; // 手机号
	private String[] ua; // 手机UA
	private String[] screenSize; // 手机分辨率
	private String[] isbinding; // 绑定手机

	/**
	 * The three option lists are filled only by execute.
	 */
	private List smsConfigList;

	private List mmsConfigList;

	private List wpConfigList;

	/**
	 * Hour choices built by getList.
	 */
	private List timeList;

	/**
	 * Bound phones for the current user, reloaded by execute after every save.
	 */
	private List<WxyyUserBindPhone> userBindList;

	private SxWapUserConfig sxWapUserConfig;

	/**
	 * The flags notReceive, custom, send and week hold "true" or "false"/null as page values; save
	 * maps them to the stored codes "1" and "0".
	 */
	private String notReceive;
	private String custom;
	private String send;
	private String week;
	private String beginDate;
	private String endDate;
	private User user;

	/**
	 * Set by save: empty after a successful save, otherwise the newline-joined list of phone
	 * conflicts.
	 */
	private String errMsg;

	/**
	 * @return the errMsg
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * @param errMsg the errMsg to set
	 */
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	/**
	 * @return the notReceive
	 */
	public String getNotReceive() {
		return notReceive;
	}

	/**
	 * @param notReceive
	 *            the notReceive to set
	 */
	public void setNotReceive(String notReceive) {
		this.notReceive = notReceive;
	}

	/**
	 * @return the custom
	 */
	public String getCustom() {
		return custom;
	}

	/**
	 * @param custom
	 *            the custom to set
	 */
	public void setCustom(String custom) {
		this.custom = custom;
	}

	/**
	 * @return the send
	 */
	public String getSend() {
		return send;
	}

	/**
	 * @param send
	 *            the send to set
	 */
	public void setSend(String send) {
		this.send = send;
	}

	/**
	 * @return the week
	 */
	public String getWeek() {
		return week;
	}

	/**
	 * @param week
	 *            the week to set
	 */
	public void setWeek(String week) {
		this.week = week;
	}

	/**
	 * @return the beginDate
	 */
	public String getBeginDate() {
		return beginDate;
	}

	/**
	 * @param beginDate
	 *            the beginDate to set
	 */
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	/**
	 * @return the endDate
	 */
	public String getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public SxWapUserConfigService getSxWapUserConfigService() {
		return sxWapUserConfigService;
	}

	public void setSxWapUserConfigService(
			SxWapUserConfigService sxWapUserConfigService) {
		this.sxWapUserConfigService = sxWapUserConfigService;
	}

	/**
	 * @return the sxWapUserDetailConfigService
	 */
	public SxWapUserDetailConfigService getSxWapUserDetailConfigService() {
		return sxWapUserDetailConfigService;
	}

	/**
	 * @param sxWapUserDetailConfigService
	 *            the sxWapUserDetailConfigService to set
	 */
	public void setSxWapUserDetailConfigService(
			SxWapUserDetailConfigService sxWapUserDetailConfigService) {
		this.sxWapUserDetailConfigService = sxWapUserDetailConfigService;
	}

	public WxyySmsConfigService getWxyySmsConfigService() {
		return wxyySmsConfigService;
	}

	public void setWxyySmsConfigService(
			WxyySmsConfigService wxyySmsConfigService) {
		this.wxyySmsConfigService = wxyySmsConfigService;
	}

	public WxyyMmsConfigService getWxyyMmsConfigService() {
		return wxyyMmsConfigService;
	}

	public void setWxyyMmsConfigService(
			WxyyMmsConfigService wxyyMmsConfigService) {
		this.wxyyMmsConfigService = wxyyMmsConfigService;
	}

	public WxyyWpConfigService getWxyyWpConfigService() {
		return wxyyWpConfigService;
	}

	public void setWxyyWpConfigService(WxyyWpConfigService wxyyWpConfigService) {
		this.wxyyWpConfigService = wxyyWpConfigService;
	}

	/**
	 * @return the sxWapProjectService
	 */
	public SxWapProjectService getSxWapProjectService() {
		return sxWapProjectService;
	}

	/**
	 * @param sxWapProjectService
	 *            the sxWapProjectService to set
	 */
	public void setSxWapProjectService(
			SxWapProjectService sxWapProjectService) {
		this.sxWapProjectService = sxWapProjectService;
	}

	/**
	 * @return the smsConfigList
	 */
	public List getSmsConfigList() {
		return smsConfigList;
	}

	/**
	 * @param smsConfigList
	 *            the smsConfigList to set
	 */
	public void setSmsConfigList(List smsConfigList) {
		this.smsConfigList = smsConfigList;
	}

	/**
	 * @return the mmsConfigList
	 */
	public List getMmsConfigList() {
		return mmsConfigList;
	}

	/**
	 * @param mmsConfigList
	 *            the mmsConfigList to set
	 */
	public void setMmsConfigList(List mmsConfigList) {
		this.mmsConfigList = mmsConfigList;
	}

	/**
	 * @return the wpConfigList
	 */
	public List getWpConfigList() {
		return wpConfigList;
	}

	/**
	 * @param wpConfigList
	 *            the wpConfigList to set
	 */
	public void setWpConfigList(List wpConfigList) {
		this.wpConfigList = wpConfigList;
	}

	/**
	 * @return the timeList
	 */
	public List getTimeList() {
		return timeList;
	}

	/**
	 * @param timeList
	 *            the timeList to set
	 */
	public void setTimeList(List timeList) {
		this.timeList = timeList;
	}

	/**
	 * @return the sxWapUserConfig
	 */
	public SxWapUserConfig getSxWapUserConfig() {
		return sxWapUserConfig;
	}

	/**
	 * @param sxWapUserConfig
	 *            the sxWapUserConfig to set
	 */
	public void setSxWapUserConfig(SxWapUserConfig sxWapUserConfig) {
		this.sxWapUserConfig = sxWapUserConfig;
	}

	/**
	 * @return the wxyyUserBindPhoneService
	 */
	public WxyyUserBindPhoneService getWxyyUserBindPhoneService() {
		return wxyyUserBindPhoneService;
	}

	/**
	 * @param wxyyUserBindPhoneService
	 *            the wxyyUserBindPhoneService to set
	 */
	public void setWxyyUserBindPhoneService(
			WxyyUserBindPhoneService wxyyUserBindPhoneService) {
		this.wxyyUserBindPhoneService = wxyyUserBindPhoneService;
	}

	/**
	 * @return the sxWapMobileTerminalService
	 */
	public SxWapMobileTerminalService getSxWapMobileTerminalService() {
		return sxWapMobileTerminalService;
	}

	/**
	 * @param sxWapMobileTerminalService
	 *            the sxWapMobileTerminalService to set
	 */
	public void setSxWapMobileTerminalService(
			SxWapMobileTerminalService sxWapMobileTerminalService) {
		this.sxWapMobileTerminalService = sxWapMobileTerminalService;
	}

	/**
	 * @return the smsId
	 */
	public String[] getSmsId() {
		return smsId;
	}

	/**
	 * @param smsId
	 *            the smsId to set
	 */
	public void setSmsId(String[] smsId) {
		this.smsId = smsId;
	}

	/**
	 * @return the mmsId
	 */
	public String[] getMmsId() {
		return mmsId;
	}

	/**
	 * @param mmsId
	 *            the mmsId to set
	 */
	public void setMmsId(String[] mmsId) {
		this.mmsId = mmsId;
	}

	/**
	 * @return the wpId
	 */
	public String[] getWpId() {
		return wpId;
	}

	/**
	 * @param wpId
	 *            the wpId to set
	 */
	public void setWpId(String[] wpId) {
		this.wpId = wpId;
	}

	/**
	 * @return the userBindList
	 */
	public List<WxyyUserBindPhone> getUserBindList() {
		return userBindList;
	}

	/**
	 * @param userBindList
	 *            the userBindList to set
	 */
	public void setUserBindList(List<WxyyUserBindPhone> userBindList) {
		this.userBindList = userBindList;
	}

	/**
	 * @return the mobilephone
	 */
	public String[] getMobilephone() {
		return mobilephone;
	}

	/**
	 * @param mobilephone
	 *            the mobilephone to set
	 */
	public void setMobilephone(String[] mobilephone) {
		this.mobilephone = mobilephone;
	}

	/**
	 * @return the ua
	 */
	public String[] getUa() {
		return ua;
	}

	/**
	 * @param ua
	 *            the ua to set
	 */
	public void setUa(String[] ua) {
		this.ua = ua;
	}

	/**
	 * @return the screenSize
	 */
	public String[] getScreenSize() {
		return screenSize;
	}

	/**
	 * @param screenSize
	 *            the screenSize to set
	 */
	public void setScreenSize(String[] screenSize) {
		this.screenSize = screenSize;
	}

	/**
	 * @return the isbinding
	 */
	public String[] getIsbinding() {
		return isbinding;
	}

	/**
	 * @param isbinding
	 *            the isbinding to set
	 */
	public void setIsbinding(String[] isbinding) {
		this.isbinding = isbinding;
	}

	/**
	 * @return the user
	 */
	public User getUser() {
		return user;
	}

	/**
	 * @param user
	 *            the user to set
	 */
	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public void prepare() throws Exception {

		// Stored in the field because execute reads user.getLoginname() later; execute therefore
		// fails if prepare has not run first.
		user = super.getLoginUser();

		// Loading happens only while no config object exists yet; when one is already present,
		// only the hour list is built.
		if (sxWapUserConfig == null) {

			sxWapUserConfig = new SxWapUserConfig();
			SxWapUserConfig userconfig = sxWapUserConfigService
					.getSxWapUserConfigByLoginName(user.getLoginname());

			// A stored record without an id is treated as having no record, so it gets the default
			// 22 to 8 window.
			if (userconfig != null && userconfig.getId() != null) {

				sxWapUserConfig.setId(FrameworkUtil.convertToNull(userconfig
						.getId()));
				sxWapUserConfig.setUserId(FrameworkUtil.convertToNull(userconfig
						.getUserId()));
				// Stored "0" means receiving is on, and only then is the stored window copied. Any
				// other value, including null, shows as "not receiving", and the dates stay null.
				if (userconfig.getNotReceive() != null
						&& userconfig.getNotReceive().equals("0")) {
					setNotReceive("false");
					sxWapUserConfig.setBeginDate(FrameworkUtil
							.convertToNull(userconfig.getBeginDate()));
					sxWapUserConfig.setEndDate(FrameworkUtil
							.convertToNull(userconfig.getEndDate()));

				} else {
					setNotReceive("true");
				}

				// custom is ticked only when a begin hour was copied above, so it is never ticked
				// while notReceive is "true".
				if (sxWapUserConfig.getBeginDate() != null) {
					setCustom("true");
				} else {
					setCustom(null);
				}

				// Stored "1" becomes "true"; any other value, including empty, clears the flag.
				if (null != FrameworkUtil.convertToNull(userconfig.getWeek())
						&& userconfig.getWeek().equals("1")) {
					setWeek("true");
				} else {
					setWeek(null);
				}
				if (null != FrameworkUtil.convertToNull(userconfig.getSend())
						&& userconfig.getSend().equals("1")) {
					setSend("true");
				} else {
					setSend(null);
				}

				// Each detail row carries a type code that selects its channel: "1" is SMS, "2" is
				// WP and "3" is MMS, the same codes that save writes.
				List<SxWapUserDetailConfig> userDetaiList = sxWapUserDetailConfigService
						.getSxWapUserDetailConfigByLoginName(user
								.getLoginname());

				if (null != userDetaiList && !userDetaiList.isEmpty()) {
					List sList = new ArrayList();
					List mList = new ArrayList();
					List wList = new ArrayList();
					for (SxWapUserDetailConfig userDetail : userDetaiList) {
						String type = FrameworkUtil.convertToNull(userDetail
								.getType());
						// Rows with an empty or unknown type are ignored.
						if (null != type) {
							if (type.equals("1")){
								sList.add(FrameworkUtil
										.convertToNull(userDetail.getSysId()));
							}
							else if (type.equals("2")){
								wList.add(FrameworkUtil
										.convertToNull(userDetail.getSysId()));
							}
							else if (type.equals("3")){
								mList.add(FrameworkUtil
										.convertToNull(userDetail.getSysId()));
							}
						}
					}

					// An array is assigned only when its list has entries, so a channel with no
					// rows keeps whatever value the field already had.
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

			} else {

				// No stored record: the window defaults to begin "22" and end "8".
				sxWapUserConfig.setBeginDate("22");
				sxWapUserConfig.setEndDate("8");
			}
		}

		// Runs on every prepare, even when loading was skipped.
		getList();
	}

	public String save() throws Exception {

		// This local user shadows the field; save uses it for all lookups, while execute, called
		// at the end, uses the field set by prepare.
		User user = super.getLoginUser();

		SxWapUserConfig currentConfig = sxWapUserConfigService
				.getSxWapUserConfigByLoginName(user.getLoginname());
		// Reusing the stored id ties the save to the user's existing record; with no stored record
		// the id is cleared.
		if (currentConfig != null && currentConfig.getId() != null) {
			sxWapUserConfig.setId(FrameworkUtil.convertToNull(currentConfig
					.getId()));
		} else {
			sxWapUserConfig.setId(null);
		}
		sxWapUserConfig.setUserId(user.getLoginname());

		// Choosing not to receive overwrites any submitted window with 22 to 8 and stores "1".
		if (notReceive != null && notReceive.equals("true")) {
			// 不勾选，禁用接收消息
			sxWapUserConfig.setBeginDate("22");
			sxWapUserConfig.setEndDate("8");
			sxWapUserConfig.setNotReceive("1");
		} else {
			sxWapUserConfig.setNotReceive("0");
		}

		// This runs after the check above and wins over it. Example: notReceive "true" and custom
		// "true" give begin "22", end "8" and notReceive "0".
		if (custom != null && custom.equals("true")) {
			// 勾选自定义，开启接收消息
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

		// The returned entity replaces the field so that the detail rows below link to the saved
		// record.
		sxWapUserConfig = (SxWapUserConfig) sxWapUserConfigService
				.saveEntity(sxWapUserConfig);

		List<SxWapUserDetailConfig> userDetaiList = sxWapUserDetailConfigService
				.getSxWapUserDetailConfigByLoginName(user.getLoginname());

		// All old detail rows are deleted before the new ones are written, so a save with no ids
		// selected leaves the user with no detail rows. This happens even if the phone check later
		// rejects the numbers.
		if (null != userDetaiList && !userDetaiList.isEmpty()) {

			sxWapUserDetailConfigService
					.deleteSxWapUserDetailConfig(userDetaiList);
		}
		SxWapUserDetailConfig userDetail = null;
		// Each selected SMS id becomes one detail row with type "1" and status "1". MMS below uses
		// "3" and WP uses "2", matching what prepare reads.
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

		/** 判断此用户绑定的手机号是否存在 **/

		String repeat = "";
		// The check runs only when numbers were submitted. With none, repeat stays empty, so the
		// existing bindings are deleted and none are added.
		if (null != mobilephone && mobilephone.length > 0) {
			List<WxyyUserBindPhone> bindList = wxyyUserBindPhoneService
					.getWxyyUserBindPhonesByMobilephone(mobilephone);
			if (null != bindList && !bindList.isEmpty()) {
				for (WxyyUserBindPhone bindphone : bindList) {
					String tmp = "手机号:(" + bindphone.getMobilephone()
							+ ")已和用户“" + bindphone.getUsername() + "”绑定!";
					// A number bound to the current user is not a conflict; only bindings held by
					// other login names add a message.
					if (!bindphone.getUsername().equals(user.getLoginname())) {
						repeat = repeat.equals("") ? tmp : repeat + "\n" + tmp;
					}
				}
			}
			// User records are searched only when no binding conflict was found, so the message
			// shows conflicts from only one source at a time.
			if (repeat.equals("")) {
				List<User> userList = sxWapUserConfigService
						.getUserByMobile(mobilephone);
				if (null != userList && !userList.isEmpty()) {
					for (User userpo : userList) {
						String tmp = "手机号:(" + userpo.getMobile()
								+ ")已在用户“" + userpo.getName() + "”的信息中存在!";
						if (!userpo.getLoginname().equals(user.getLoginname())) {
							repeat = repeat.equals("") ? tmp : repeat + "\n"
									+ tmp;
						}
					}
				}
			}
		}

		// The bindings are replaced only when there is no conflict: all existing rows for the user
		// are deleted, then one row is written for each submitted number.
		if (repeat.equals("")) {
			userBindList = wxyyUserBindPhoneService
					.getWxyyUserBindPhonesByUsername(user.getLoginname());

			if (null != userBindList && !userBindList.isEmpty()) {

				for (WxyyUserBindPhone po : userBindList) {

					wxyyUserBindPhoneService.deleteWxyyUserBindPhone(po
							.getId());
				}
			}

			if (mobilephone != null && mobilephone.length > 0) {

				for (int i = 0; i < mobilephone.length; i++) {
					WxyyUserBindPhone bind = new WxyyUserBindPhone();
					// isbinding holds the numbers that were ticked. Example: mobilephone {A, B}
					// with isbinding {B} stores A as "no" and B as "yes"; a null isbinding makes
					// every row "no".
					String binding = "no";
					if (null != isbinding) {
						for (int j = 0; j < isbinding.length; j++) {

							if (mobilephone[i].equals(isbinding[j])) {
								binding = "yes";
								break;
							}
						}
					}

					bind.setIsbinding(binding);
					// Bind time is the current time formatted as text, not a date value.
					bind.setBindtime(FrameworkUtil
							.getDateStringByPattern("yyyy-MM-dd HH:mm:ss"));
					bind.setMobilephone(mobilephone[i]);
					// ua and screenSize are read at the same index as mobilephone. A missing value
					// at that index is stored as null.
					bind.setUa(ua != null && i < ua.length ? ua[i] : null);
					bind.setScreenSize(screenSize != null && i < screenSize.length ? screenSize[i] : null);
					bind.setUsername(user.getLoginname());
					wxyyUserBindPhoneService.saveWxyyUserBindPhone(bind);
				}

			}
			
			/** 更新接收设定后，通知两台服务端更新该用户的session信息 **/
			errMsg = "";
			// Both calls are in one try block, so a failure on the first server skips the second.
			// The exception is only printed, and save still returns normally with an empty errMsg.
			try{
				String url1 = WapPropertiesTool.getPropertiesValueByKey("ServerUrl1");
				String url2 = WapPropertiesTool.getPropertiesValueByKey("ServerUrl2");
				/*获取短信服务地址*/
				String localurl = WapPropertiesTool.getPropertiesValueByKey("wxyy.sms.url");
				
				SendResult result = SendAlertSoap.updateSession(url1, user.getLoginname(),localurl);
				
				result = SendAlertSoap.updateSession(url2, user.getLoginname(), localurl);
				
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			
		} else {
			// When there is a conflict, the settings and detail rows are already saved, but the
			// bindings and session servers are left alone.
			errMsg = repeat;
		}
		// save shares execute's reload and result, so the page is rebuilt from fresh data after
		// either outcome.
		return execute();
	}

	public String execute() throws Exception {

		// The service call replaces the new list. Here the kind codes differ from the detail
		// types: "1" is used with SMS ids, "3" with WP ids and "2" with MMS ids.
		smsConfigList = new ArrayList();
		smsConfigList = sxWapUserConfigService.getWxyyConfigList("1", smsId);

		wpConfigList = new ArrayList();
		wpConfigList = sxWapUserConfigService.getWxyyConfigList("3", wpId);

		mmsConfigList = new ArrayList();
		mmsConfigList = sxWapUserConfigService.getWxyyConfigList("2", mmsId);

		// Reads the field user, so prepare must have run in the same request.
		userBindList = wxyyUserBindPhoneService
				.getWxyyUserBindPhonesByUsername(user.getLoginname());

		// A null result is replaced by a list holding one empty binding, which gives the page one
		// blank row to show.
		if (userBindList == null) {
			log.info("查询出的userBindList为空");
			userBindList = new ArrayList();
			userBindList.add(new WxyyUserBindPhone());
		}

		return "success";
	}

	private void getList() {
		// Built only once per action instance; a list that is already filled is left as is. Each
		// entry has key and value "1" through "24".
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

	/* 运维门户 */
	public String portal() throws Exception {

		return "success";
	}

	/**
	 * Used by formatList as a limit; rows end up COLUMN_COUNT + 1 items wide.
	 */
	public static final int COLUMN_COUNT = 2;

	/**
	 * Splits a flat list into rows of three and pads the last row with empty projects. Every
	 * element must be an SxWapProject, or the cast throws ClassCastException.
	 */
	private List formatList(List list) {

		if (null != list && !list.isEmpty()) {

			List columnList = new ArrayList();
			List projectList = new ArrayList();
			int i = 0;
			for (Object ob : list) {
				SxWapProject po = (SxWapProject) ob;
				columnList.add(po);
				i++;
				// The row closes only when the counter passes COLUMN_COUNT, that is, at three
				// items. Example: five projects give a row of three, then a row of two.
				if (i > COLUMN_COUNT) {
					projectList.add(columnList);
					columnList = new ArrayList();
					i = 0;
				}
			}

			// Padding applies only to a last row holding exactly one item, which gets two empty
			// projects. A last row of two is not padded: with five projects, i is 2 and the check
			// fails.
			if (i < COLUMN_COUNT && i > 0) {
				for (; i <= COLUMN_COUNT; i++) {

					columnList.add(new SxWapProject());
				}
			}
			if (!columnList.isEmpty()) {
				projectList.add(columnList);
			}

			return projectList;
		}

		// A null or empty list is returned unchanged.
		return list;
	}
}
