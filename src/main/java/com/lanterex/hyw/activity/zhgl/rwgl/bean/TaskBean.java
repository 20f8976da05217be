/*
 * Plain holder for three lists of dialog entries, one each for distributor users, relay users and
 * task types, set and read only through its getters and setters.
 */
package com.lanterex.hyw.activity.zhgl.rwgl.bean;

import com.lanterex.hyw.view.multidialog.MultiDialogBean;

import java.util.ArrayList;

public class TaskBean {
	/**
	 * All three lists stay null until set. The getters return the stored list itself, so a caller
	 * who edits a returned list changes the bean's own list.
	 */
	private ArrayList<MultiDialogBean> distributorUserList;
	private ArrayList<MultiDialogBean> relayUserList;
	private ArrayList<MultiDialogBean> taskTypeList;

	public ArrayList<MultiDialogBean> getDistributorUserList() {
		return distributorUserList;
	}

	public void setDistributorUserList(ArrayList<MultiDialogBean> distributorUserList) {
		this.distributorUserList = distributorUserList;
	}

	public ArrayList<MultiDialogBean> getRelayUserList() {
		return relayUserList;
	}

	public void setRelayUserList(ArrayList<MultiDialogBean> relayUserList) {
		this.relayUserList = relayUserList;
	}

	public ArrayList<MultiDialogBean> getTaskTypeList() {
		return taskTypeList;
	}

	public void setTaskTypeList(ArrayList<MultiDialogBean> taskTypeList) {
		this.taskTypeList = taskTypeList;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("TaskBean{");
		sb.append("distributorUserList=").append(distributorUserList);
		sb.append(", relayUserList=").append(relayUserList);
		sb.append(", taskTypeList=").append(taskTypeList);
		sb.append('}');
		return sb.toString();
	}
}
