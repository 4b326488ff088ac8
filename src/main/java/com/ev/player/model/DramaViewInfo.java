/*
 * One torrent stream watched, in the DRAMA_VIEW_INFO table: the P2P stream id, the video and its
 * file hash, season and episode, and whether it was uploaded.
 */
package com.ev.player.model;

public class DramaViewInfo {

	/**
	 * The id is a boxed Long, so a row that has not been stored yet can carry null.
	 */
	Long id;
	String streamId;
	String videoName;
	String fileHash;
	/**
	 * The video id, season and episode are kept as text, so "01" and "1" stay distinct and compare
	 * only as strings.
	 */
	String videoid;
	String season;
	String episode;
	/**
	 * This is false until it is set; its accessors are getIsUpload and setIsUpload.
	 */
	boolean isUpload;

	/**
	 * The parameters follow the field order, so a whole row is built in one call; the values are
	 * stored as given, with no checks.
	 */
	public DramaViewInfo(Long id, String streamId, String videoName, String fileHash,
			String videoid, String season, String episode, boolean isUpload) {
		this.id = id;
		this.streamId = streamId;
		this.videoName = videoName;
		this.fileHash = fileHash;
		this.videoid = videoid;
		this.season = season;
		this.episode = episode;
		this.isUpload = isUpload;
	}
	/**
	 * This leaves every field null or false, to be filled through the setters one by one.
	 */
	public DramaViewInfo() {
	}
	public Long getId() {
		return id;
	}
	public String getStreamId() {
		return streamId;
	}
	public String getVideoName() {
		return videoName;
	}
	public String getFileHash() {
		return fileHash;
	}
	public String getVideoid() {
		return videoid;
	}
	public String getSeason() {
		return season;
	}
	public String getEpisode() {
		return episode;
	}
	public boolean getIsUpload() {
		return isUpload;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setStreamId(String streamId) {
		this.streamId = streamId;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public void setFileHash(String fileHash) {
		this.fileHash = fileHash;
	}
	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}
	public void setSeason(String season) {
		this.season = season;
	}
	public void setEpisode(String episode) {
		this.episode = episode;
	}
	public void setIsUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}
	@Override
	public String toString() {
		// Every field is printed, with nulls shown as the text null, for example
		// DramaViewInfo{id=null, streamId=null, ... isUpload=false}.
		return "DramaViewInfo{id=" + id + ", streamId=" + streamId + ", videoName=" + videoName
				+ ", fileHash=" + fileHash + ", videoid=" + videoid + ", season=" + season
				+ ", episode=" + episode + ", isUpload=" + isUpload + "}";
	}
}
