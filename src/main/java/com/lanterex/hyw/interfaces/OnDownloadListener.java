/*
 * Callback reporting a download's progress as an int, and its success or failure.
 */
package com.lanterex.hyw.interfaces;

public interface OnDownloadListener
{
	public void onDownloadSuccess();
	public void onDownloading(int progress);
	public void onDownloadFailed();
}
