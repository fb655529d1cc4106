/*
 * Describes one task in an opinion list: a name, a sent date kept as unparsed text, and the
 * ContentItemModel opinions attached to it, all through plain accessors.
 */
package com.fenlazo.mobile.model.bo.content;

import java.util.List;

public class OpinionTask {
	private String name;
	private String sendedDate;
	private List<ContentItemModel> opinions;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSendedDate() {
		return sendedDate;
	}
	public void setSendedDate(String sendedDate) {
		this.sendedDate = sendedDate;
	}
	public List<ContentItemModel> getOpinions() {
		return opinions;
	}
	public void setOpinions(List<ContentItemModel> opinions) {
		this.opinions = opinions;
	}
}
