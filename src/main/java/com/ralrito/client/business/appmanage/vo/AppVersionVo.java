/*
 * Describes an app release: its version, whether the update is mandatory, the notes, the download
 * directory and file name, and a marker for a newer version. All are plain fields with accessors.
 */
package com.ralrito.client.business.appmanage.vo;

import com.ralrito.client.base.AbstractVo;

import java.io.Serializable;

/**
 * APP版本信息
 */
public class AppVersionVo extends AbstractVo implements Serializable {

	/**
	 * Java rejects a serialized instance whose stored value differs from this one, so keep it
	 * fixed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 版本号
	 */
	private String version;

	/**
	 * 是否强制更新
	 */
	private boolean force;

	/**
	 * 更新说明（HTML）
	 */
	private String remarks;

	/**
	 * 下载目录地址，以"/"结尾
	 */
	private String fileURL;

	/**
	 * 安装包文件名
	 */
	private String fileName;

	/**
	 * 1:有新版本
	 */
	private Integer flagNew;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * A primitive boolean, so it reads false until set and cannot be null. flagNew, an Integer,
	 * can be null.
	 */
	public boolean isForce() {
		return force;
	}

	public void setForce(boolean force) {
		this.force = force;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getFileURL() {
		return fileURL;
	}

	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Only 1 has a stated meaning. Nothing here restricts other values or null.
	 */
	public Integer getFlagNew() {
		return flagNew;
	}

	public void setFlagNew(Integer flagNew) {
		this.flagNew = flagNew;
	}
}
