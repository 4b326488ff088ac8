/*
 * Holds a reduced, serializable copy of one stream's cumulative figures: the stream id, file hash,
 * videoid and episode, and the byte totals for the video, peers, udp and p2sp channels. It drops
 * the speeds, connection and DHT counts, IP strings, name, status and season that UploadShare
 * carries. It overrides neither equals nor hashCode, so two records with the same streamId are
 * still distinct objects in collections. It has no cleanData either, so a record changes only
 * through its setters.
 */
package com.ev.player.model;

import java.io.Serializable;

public class UploadShareRecord implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private and boxed, so it may be null, and no other member of this class reads it.
	 */
	Long id;
	
	private String streamId;
	
	private long videoTotalDownloadedByte;
	
	private long videoTotalUploadedByte;
	
	private long peersTotalDownloadedByte;
	
	private long peersTotalUploadedByte;
	
	private long udpTotalDownloadedByte;
	
	private long udpTotalUploadedByte;
	
	private String fileHash;
	
	private int videoid;
	
	private String episode;
	
	private long p2sp;
	

	
	
	/**
	 * The parameter order differs from UploadShare's constructor: p2sp comes last here, after
	 * episode, and season has no place at all. Copying positionally between the two classes
	 * therefore needs care, since many neighbouring parameters are long and a misplaced argument
	 * still compiles.
	 */
	public UploadShareRecord(Long id, String streamId, long videoTotalDownloadedByte, long videoTotalUploadedByte,
			long peersTotalDownloadedByte, long peersTotalUploadedByte, long udpTotalDownloadedByte,
			long udpTotalUploadedByte, String fileHash, int videoid, String episode, long p2sp) {
		super();
		this.id = id;
		this.streamId = streamId;
		this.videoTotalDownloadedByte = videoTotalDownloadedByte;
		this.videoTotalUploadedByte = videoTotalUploadedByte;
		this.peersTotalDownloadedByte = peersTotalDownloadedByte;
		this.peersTotalUploadedByte = peersTotalUploadedByte;
		this.udpTotalDownloadedByte = udpTotalDownloadedByte;
		this.udpTotalUploadedByte = udpTotalUploadedByte;
		this.fileHash = fileHash;
		this.videoid = videoid;
		this.episode = episode;
		this.p2sp = p2sp;
	}
	



	/**
	 * Leaves the totals at zero and the Strings, streamId included, at null.
	 */
	public UploadShareRecord() {
		super();
	}




	public String getEpisode() {
		return episode;
	}




	public String getFileHash() {
		return fileHash;
	}




	public Long getId() {
		return id;
	}




	public long getP2sp() {
		return p2sp;
	}




	public long getPeersTotalDownloadedByte() {
		return peersTotalDownloadedByte;
	}




	public long getPeersTotalUploadedByte() {
		return peersTotalUploadedByte;
	}




	public String getStreamId() {
		return streamId;
	}




	public long getUdpTotalDownloadedByte() {
		return udpTotalDownloadedByte;
	}




	public long getUdpTotalUploadedByte() {
		return udpTotalUploadedByte;
	}




	public long getVideoTotalDownloadedByte() {
		return videoTotalDownloadedByte;
	}




	public long getVideoTotalUploadedByte() {
		return videoTotalUploadedByte;
	}




	public int getVideoid() {
		return videoid;
	}




	public void setEpisode(String episode) {
		this.episode = episode;
	}




	public void setFileHash(String fileHash) {
		this.fileHash = fileHash;
	}




	public void setId(Long id) {
		this.id = id;
	}




	public void setP2sp(long p2sp) {
		this.p2sp = p2sp;
	}




	public void setPeersTotalDownloadedByte(long peersTotalDownloadedByte) {
		this.peersTotalDownloadedByte = peersTotalDownloadedByte;
	}




	public void setPeersTotalUploadedByte(long peersTotalUploadedByte) {
		this.peersTotalUploadedByte = peersTotalUploadedByte;
	}




	public void setStreamId(String streamId) {
		this.streamId = streamId;
	}




	public void setUdpTotalDownloadedByte(long udpTotalDownloadedByte) {
		this.udpTotalDownloadedByte = udpTotalDownloadedByte;
	}




	public void setUdpTotalUploadedByte(long udpTotalUploadedByte) {
		this.udpTotalUploadedByte = udpTotalUploadedByte;
	}




	public void setVideoTotalDownloadedByte(long videoTotalDownloadedByte) {
		this.videoTotalDownloadedByte = videoTotalDownloadedByte;
	}




	public void setVideoTotalUploadedByte(long videoTotalUploadedByte) {
		this.videoTotalUploadedByte = videoTotalUploadedByte;
	}




	public void setVideoid(int videoid) {
		this.videoid = videoid;
	}

}
