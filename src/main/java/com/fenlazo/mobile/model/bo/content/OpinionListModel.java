/*
 * Wraps a list of OpinionTask entries, stored and returned by reference without copying.
 */
package com.fenlazo.mobile.model.bo.content;

import java.util.List;

public class OpinionListModel {
	private List<OpinionTask> tasks;

	public List<OpinionTask> getTasks() {
		return tasks;
	}

	public void setTasks(List<OpinionTask> tasks) {
		this.tasks = tasks;
	};
	
	
}
