/*
 * Serializable bean holding one mobile terminal record, with fields for brand, model, WAP version,
 * screen size, a Chinese name, ring chord and color counts, a completeness value, media formats,
 * notes, a row count and a UA key. Identity rests only on id: equals, hashCode and toString all
 * read that field alone. The field constructor never sets id, so it has to come from the
 * persistence layer or setId.
 */
package com.fenlazo.sx.wap.mobileterminal.pojo;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SxWapMobileTerminal implements Serializable
{
	private String id;

	private String mobileBrand;

	private String mobileModel;

	private String wapVersion;

	private String screenSize;

	private String mobileChinese;

	private Long ringChord;

	private Long mobileColor;

	private Integer complete;

	private String mediaFormat;

	private String mobileExplain;

	private Integer rowsNum;
	
	/**
	 * Lookup key that the service's UA query matches exactly. The service sets it to brand
	 * followed by model.
	 */
	private String mobileUa;
	
	
	/**
	 * constructor with parameter
	 */
	public SxWapMobileTerminal(String mobileBrand, String mobileModel,
			String wapVersion, String screenSize,Integer rowsNum, String mobileChinese, 
			Long ringChord, Long mobileColor, 
			Integer complete, String mediaFormat, String mobileExplain,String mobileUa)
	{
		// Copies every argument except id. A mobileUa given here is overwritten when the service
		// saves, since the service recomputes it from brand and model.
		this.mobileBrand = mobileBrand;
		this.mobileModel = mobileModel;
		this.wapVersion = wapVersion;
		this.screenSize = screenSize;
		this.rowsNum = rowsNum;
		this.mobileChinese = mobileChinese;
		this.ringChord = ringChord;
		this.mobileColor = mobileColor;
		this.complete = complete;
		this.mediaFormat = mediaFormat;
		this.mobileExplain = mobileExplain;
		this.mobileUa = mobileUa;
	}

	/**
	 * No-argument constructor, which Hibernate needs to instantiate rows; all fields start null.
	 */
	public SxWapMobileTerminal()
	{
	}

	public String getId()
	{
		return this.id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getMobileBrand()
	{
		return this.mobileBrand;
	}

	public void setMobileBrand(String mobileBrand)
	{
		this.mobileBrand = mobileBrand;
	}

	public String getMobileModel()
	{
		return this.mobileModel;
	}

	public void setMobileModel(String mobileModel)
	{
		this.mobileModel = mobileModel;
	}

	public String getWapVersion()
	{
		return this.wapVersion;
	}

	public void setWapVersion(String wapVersion)
	{
		this.wapVersion = wapVersion;
	}

	public String getScreenSize()
	{
		return this.screenSize;
	}

	public void setScreenSize(String screenSize)
	{
		this.screenSize = screenSize;
	}

	public String getMobileChinese()
	{
		return this.mobileChinese;
	}

	public void setMobileChinese(String mobileChinese)
	{
		this.mobileChinese = mobileChinese;
	}

	public Long getRingChord()
	{
		return this.ringChord;
	}

	public void setRingChord(Long ringChord)
	{
		this.ringChord = ringChord;
	}

	public Long getMobileColor()
	{
		return this.mobileColor;
	}

	public void setMobileColor(Long mobileColor)
	{
		this.mobileColor = mobileColor;
	}

	public Integer getComplete()
	{
		return this.complete;
	}

	public void setComplete(Integer complete)
	{
		this.complete = complete;
	}

	public String getMediaFormat()
	{
		return this.mediaFormat;
	}

	public void setMediaFormat(String mediaFormat)
	{
		this.mediaFormat = mediaFormat;
	}

	public String getMobileExplain()
	{
		return this.mobileExplain;
	}

	public void setMobileExplain(String mobileExplain)
	{
		this.mobileExplain = mobileExplain;
	}

	public Integer getRowsNum()
	{
		return rowsNum;
	}

	public void setRowsNum(Integer rowsNum)
	{
		this.rowsNum = rowsNum;
	}
	
	

	public String getMobileUa()
	{
		return mobileUa;
	}

	public void setMobileUa(String mobileUa)
	{
		this.mobileUa = mobileUa;
	}

	public String toString()
	{
		// Prints only the id, so logs show nothing else of the record.
		return new ToStringBuilder(this).append("id", getId()).toString();
	}

	public boolean equals(Object other)
	{
		// Equality compares ids only, and null or a non-terminal argument gives false. Two unsaved
		// instances whose ids are both null compare equal, since EqualsBuilder treats two nulls as
		// equal, so such objects collapse to one entry in a HashSet.
		if (! (other instanceof SxWapMobileTerminal))
			return false;
		SxWapMobileTerminal castOther = (SxWapMobileTerminal) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public int hashCode()
	{
		// Hashes only id, consistent with equals. Changing id after the object is put in a hash
		// collection leaves it in the wrong bucket.
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

}
