package com.fenlazo.wap.logger.pojo;

import java.sql.SQLException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * 操作日志记录
 *
 */
public class Logger {

    private String id;
    private String VOperatorid;			// 操作用户ID
    private String VOperatorname;		// 操作用户名称
    private String VMobileno;			// 手机号码
    private String VMobilemodel;		// 手机型号
    private String VCorpid;				// 企业ID
    private String VCorpname;			// 企业名称
    private String VModuleresname;		// 模块（标题)
    private String VBusinessid;			// 业务ID
    private String VTitle;				// 标题
    private String VUrl;				// URL
    private String VOperatedesc;		// 操作描述
    /**
     * All listings sort by this time in descending order and filter by it.
     */
    private Date DOperatetime;			// 操作时间
    private String VOperatename;		// 操作名称
    private String TRequestdata;		// 请求流水
    private String strRequestdata;	    // 请求流水字符串
    private String TResponsedata;		// 响应流水
    private String strResponsedata;		// 响应流水字符串
    /**
     * The search bounds are kept as text in the form "yyyy-MM-dd HH:mm:ss", which
     * Timestamp.valueOf parses, for example "2009-08-04 08:33:00".
     */
    private String VStartdate;       	// 查询起始时间
    private String VEnddate;         	// 查询结束时间

    /**
     * Passed unchanged into the report map as "print_type".
     */
    private String print_type;			// 打印格式
	/**
	 * 构造方法
	 * @param req
	 * @param VOperatorid
	 * @param VOperatorname
	 * @param VMobileno
	 * @param VMobilemodel
	 * @param VCorpid
	 * @param VCorpname
	 * @param VModuleresname
	 * @param VBusinessid
	 * @param VTitle
	 * @param VOperatedesc
	 * @param DOperatetime
	 * @param VOperatename
	 * @param TRequestdata
	 * @param TResponsedata
	 */
	public Logger(HttpServletRequest req, String VOperatorid, String VOperatorname, String VMobileno,
			String VMobilemodel, String VCorpid, String VCorpname, String VModuleresname,
			String VBusinessid, String VTitle, String VOperatedesc, Date DOperatetime,
			String VOperatename, String TRequestdata, String TResponsedata) {
		super();
		this.VOperatorid = VOperatorid;
		this.VOperatorname = VOperatorname;
		this.VMobileno = VMobileno;
		this.VMobilemodel = VMobilemodel;
		this.VCorpid = VCorpid;
		this.VCorpname = VCorpname;
		this.VModuleresname = VModuleresname;
		this.VBusinessid = VBusinessid;
		this.VTitle = VTitle;
		// The URL holds no scheme, and the port is left out when it is 80. For example port 8080,
		// URI "/wap/a.do" and query "x=1" give "host:8080/wap/a.do?x=1". A null request leaves
		// VUrl null, and the request itself is not kept.
		if (req != null) {
			String url = req.getServerName()
			+ (req.getServerPort() == 80 ?  "" : ":"+req.getServerPort())
			+ req.getRequestURI()
			+ (req.getQueryString() != null ? "?" + req.getQueryString() : "");
			this.VUrl = url;
		}
		this.VOperatedesc = VOperatedesc;
		this.DOperatetime = DOperatetime;
		this.VOperatename = VOperatename;

		this.TRequestdata = TRequestdata;
		this.TResponsedata = TResponsedata;
	}
	/**
	 * 构造方法，空属性
	 */
	public Logger() {
		// Used by the action to hold search criteria and for the empty record shown by view.
		super();
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the vOperatorid
	 */
	public String getVOperatorid() {
		return VOperatorid;
	}

	/**
	 * @param operatorid the vOperatorid to set
	 */
	public void setVOperatorid(String operatorid) {
		VOperatorid = operatorid;
	}

	/**
	 * @return the vOperatorname
	 */
	public String getVOperatorname() {
		return VOperatorname;
	}

	/**
	 * @param operatorname the vOperatorname to set
	 */
	public void setVOperatorname(String operatorname) {
		VOperatorname = operatorname;
	}

	/**
	 * @return the vMobileno
	 */
	public String getVMobileno() {
		return VMobileno;
	}

	/**
	 * @param mobileno the vMobileno to set
	 */
	public void setVMobileno(String mobileno) {
		VMobileno = mobileno;
	}

	/**
	 * @return the vMobilemodel
	 */
	public String getVMobilemodel() {
		return VMobilemodel;
	}

	/**
	 * @param mobilemodel the vMobilemodel to set
	 */
	public void setVMobilemodel(String mobilemodel) {
		VMobilemodel = mobilemodel;
	}

	/**
	 * @return the vCorpid
	 */
	public String getVCorpid() {
		return VCorpid;
	}

	/**
	 * @param corpid the vCorpid to set
	 */
	public void setVCorpid(String corpid) {
		VCorpid = corpid;
	}

	/**
	 * @return the vCorpname
	 */
	public String getVCorpname() {
		return VCorpname;
	}

	/**
	 * @param corpname the vCorpname to set
	 */
	public void setVCorpname(String corpname) {
		VCorpname = corpname;
	}

	/**
	 * @return the vModuleresname
	 */
	public String getVModuleresname() {
		return VModuleresname;
	}

	/**
	 * @param moduleresname the vModuleresname to set
	 */
	public void setVModuleresname(String moduleresname) {
		VModuleresname = moduleresname;
	}

	/**
	 * @return the vBusinessid
	 */
	public String getVBusinessid() {
		return VBusinessid;
	}

	/**
	 * @param businessid the vBusinessid to set
	 */
	public void setVBusinessid(String businessid) {
		VBusinessid = businessid;
	}

	/**
	 * @return the vTitle
	 */
	public String getVTitle() {
		return VTitle;
	}

	/**
	 * @param title the vTitle to set
	 */
	public void setVTitle(String title) {
		VTitle = title;
	}

	/**
	 * @return the vUrl
	 */
	public String getVUrl() {
		return VUrl;
	}

	/**
	 * @param url the vUrl to set
	 */
	public void setVUrl(String url) {
		VUrl = url;
	}

	/**
	 * @return the vOperatedesc
	 */
	public String getVOperatedesc() {
		return VOperatedesc;
	}

	/**
	 * @param operatedesc the vOperatedesc to set
	 */
	public void setVOperatedesc(String operatedesc) {
		VOperatedesc = operatedesc;
	}

	/**
	 * @return the dOperatetime
	 */
	public Date getDOperatetime() {
		return DOperatetime;
	}

	/**
	 * @param operatetime the dOperatetime to set
	 */
	public void setDOperatetime(Date operatetime) {
		DOperatetime = operatetime;
	}

	/**
	 * @return the vOperatename
	 */
	public String getVOperatename() {
		return VOperatename;
	}

	/**
	 * @param operatename the vOperatename to set
	 */
	public void setVOperatename(String operatename) {
		VOperatename = operatename;
	}

	public String getVEnddate() {
		return VEnddate;
	}

	public void setVEnddate(String enddate) {
		VEnddate = enddate;
	}

	public String getVStartdate() {
		return VStartdate;
	}

	public void setVStartdate(String startdate) {
		VStartdate = startdate;
	}

	/**
	 * Returns the request data text unchanged, null when there is none.
	 */
	public String getStrRequestdata() throws SQLException {
		String clob = this.getTRequestdata();
		if(clob != null) {
			return clob;
		} else {
			return null;
		}
	}

	public void setStrRequestdata(String strRequestdata) {
		this.strRequestdata = strRequestdata;
	}

	/**
	 * Returns the response data text unchanged, null when there is none.
	 */
	public String getStrResponsedata() throws SQLException {
		String clob = this.getTResponsedata();
		if(clob != null) {
			return clob;
		} else {
			return null;
		}
	}

	/**
	 * 请求流水
	 * @return
	 */
	public String getTRequestdata() {
		return TRequestdata;
	}

	public void setTRequestdata(String requestdata) {
		TRequestdata = requestdata;
	}

	/**
	 * 响应数据流水
	 * @return
	 */
	public String getTResponsedata() {
		return TResponsedata;
	}

	public void setTResponsedata(String responsedata) {
		TResponsedata = responsedata;
	}

	public void setStrResponsedata(String strResponsedata) {
		this.strResponsedata = strResponsedata;
	}

	public String getPrint_type() {
		return print_type;
	}

	public void setPrint_type(String print_type) {
		this.print_type = print_type;
	}

}
