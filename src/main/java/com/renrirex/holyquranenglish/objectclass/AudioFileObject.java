/*
 * Holds one audio entry's fields with no logic. Only the download path, file name and size have
 * getters, so the other fields can be set but not read back through this class.
 */
package com.renrirex.holyquranenglish.objectclass;

/**
 * Plain holder for one row of the Audio table.
 */
public class AudioFileObject 
{
	private int audioId;
	/**
	 * Buy and download statuses are plain ints; this class neither checks nor limits their values.
	 */
	private int audioBuyStatus;
	private String audioFullName;
	private String audioName;
	private int audioDownloadStatus;
	private String audioDownloadPath;
	private String audioDirectoryPath;
	private String audioFileName;
	/**
	 * An int, so a size over 2,147,483,647 bytes cannot be held.
	 */
	private int audioFileSize;

	public void setAudioId(int audioId) {
		this.audioId = audioId;
	}

	public void setAudioBuyStatus(int audioBuyStatus) {
		this.audioBuyStatus = audioBuyStatus;
	}

	public void setAudioFullName(String audioFullName) {
		this.audioFullName = audioFullName;
	}

	public void setAudioName(String audioName) {
		this.audioName = audioName;
	}

	public void setAudioDownloadStatus(int audioDownloadStatus) {
		this.audioDownloadStatus = audioDownloadStatus;
	}

	public String getAudioDownloadPath() {
		return audioDownloadPath;
	}

	public void setAudioDownloadPath(String audioDownloadPath) {
		this.audioDownloadPath = audioDownloadPath;
	}

	public void setAudioDirectoryPath(String audioDirectoryPath) {
		this.audioDirectoryPath = audioDirectoryPath;
	}

	public String getAudioFileName() {
		return audioFileName;
	}

	public void setAudioFileName(String audioFileName) {
		this.audioFileName = audioFileName;
	}

	public int getAudioFileSize() {
		return audioFileSize;
	}

	public void setAudioFileSize(int audioFileSize) {
		this.audioFileSize = audioFileSize;
	}

}
