/*
 * Serializable bean for one attachment record, holding its identifiers, name, size, type, source
 * and exchange server addresses, and several counters and flags. It only stores values: every
 * field is a boxed type or a String, so any field may be null and no getter or setter validates,
 * converts or derives anything. It is filled either field by field through the no-argument
 * constructor and the setters, or in one call through the long constructor.
 */
package com.pritator.mag.proces.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes it, and instances serialized before such a change then fail to
 * deserialize.
 */
@SuppressWarnings("serial")
public class TiscoAffix  implements Serializable{
	 
	//附件id
	private String id;
	//业务id
	private String businessId;
	//附件系统id
	private String affixId;
	//附件名
	private String affixname;
	//附件大小
	private Integer affixsize;
	//附件类型
	private String affixtype;
	//ie分区
	private Integer affixIePartition;
	//附件服务器地址
	private String affixSourceUrl;
	//附件中转器地址
	private String affixExchangeUrl;
	//传输次数
	private Integer affixExchangeNumber;
	//下载后删除附件标识
	private Integer affixDelete;
	//处理完后加入该表时间
	private String affixAddDate;
	//读取次,由于分区而读取的次数
	private Integer affixParseStaus;
	//处理次数，读取后解析的次数
	private Integer affixParseNumber;
	
	/**
	 * Leaves every field null; callers must fill values through the setters.
	 */
	public TiscoAffix(){
		
	}
	
	/**
	 * Takes every field except id, in a fixed positional order that callers must match exactly,
	 * because several neighbouring parameters share the same type (for example
	 * affixExchangeNumber, affixDelete). Under this constructor, id has to be supplied afterwards
	 * through setId.
	 */
	public TiscoAffix(String businessId, String affixId, String affixname,
			Integer affixsize, String affixtype, Integer affixIePartition,
			String affixSourceUrl, String affixExchangeUrl,
			Integer affixExchangeNumber, Integer affixDelete, String affixAddDate,
			Integer affixParseStaus, Integer affixParseNumber){
		id=id;
		this.businessId = businessId;
		this.affixId = affixId;
		this.affixname = affixname;
		this.affixsize = affixsize;
		this.affixtype = affixtype;
		this.affixIePartition = affixIePartition;
		this.affixSourceUrl = affixSourceUrl;
		this.affixExchangeUrl = affixExchangeUrl;
		this.affixExchangeNumber = affixExchangeNumber;
		this.affixDelete = affixDelete;
		this.affixAddDate = affixAddDate;
		this.affixParseStaus = affixParseStaus;
		this.affixParseNumber = affixParseNumber;
	}
	 
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBusinessId() {
		return businessId;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	public String getAffixId() {
		return affixId;
	}
	public void setAffixId(String affixId) {
		this.affixId = affixId;
	}
	public String getAffixname() {
		return affixname;
	}
	public void setAffixname(String affixname) {
		this.affixname = affixname;
	}
	/**
	 * Held as Integer, so the value is null when unset and can't exceed 2147483647; unboxing a
	 * null here into an int throws NullPointerException.
	 */
	public Integer getAffixsize() {
		return affixsize;
	}
	public void setAffixsize(Integer affixsize) {
		this.affixsize = affixsize;
	}
	public String getAffixtype() {
		return affixtype;
	}
	public void setAffixtype(String affixtype) {
		this.affixtype = affixtype;
	}
	public Integer getAffixIePartition() {
		return affixIePartition;
	}
	public void setAffixIePartition(Integer affixIePartition) {
		this.affixIePartition = affixIePartition;
	}
	public String getAffixSourceUrl() {
		return affixSourceUrl;
	}
	public void setAffixSourceUrl(String affixSourceUrl) {
		this.affixSourceUrl = affixSourceUrl;
	}
	public String getAffixExchangeUrl() {
		return affixExchangeUrl;
	}
	public void setAffixExchangeUrl(String affixExchangeUrl) {
		this.affixExchangeUrl = affixExchangeUrl;
	}
	public Integer getAffixExchangeNumber() {
		return affixExchangeNumber;
	}
	public void setAffixExchangeNumber(Integer affixExchangeNumber) {
		this.affixExchangeNumber = affixExchangeNumber;
	}
	public Integer getAffixDelete() {
		return affixDelete;
	}
	public void setAffixDelete(Integer affixDelete) {
		this.affixDelete = affixDelete;
	}
	public String getAffixAddDate() {
		return affixAddDate;
	}
	public void setAffixAddDate(String affixAddDate) {
		this.affixAddDate = affixAddDate;
	}
	public Integer getAffixParseStaus() {
		return affixParseStaus;
	}
	public void setAffixParseStaus(Integer affixParseStaus) {
		this.affixParseStaus = affixParseStaus;
	}
	public Integer getAffixParseNumber() {
		return affixParseNumber;
	}
	public void setAffixParseNumber(Integer affixParseNumber) {
		this.affixParseNumber = affixParseNumber;
	}
	 
}
