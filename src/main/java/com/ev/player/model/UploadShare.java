/*
 * Holds one stream's transfer statistics, mutable and serializable: connection and DHT counts,
 * current speeds, cumulative byte totals per channel (video, peers, p2sp, udp) with their IP
 * strings, and the identifying video data. Values come in through the all-argument constructor or
 * the setters, and nothing is validated or derived. Identity rests only on streamId, so equals and
 * hashCode ignore every counter, and two snapshots of the same stream taken at different moments
 * compare equal. cleanData resets the object in place so it can be reused, and its two flags
 * decide how much is kept.
 */
package com.ev.player.model;

import java.io.Serializable;
import java.util.Objects;

public class UploadShare implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private and boxed, so it may be null. It is never reset by cleanData and never takes
	 * part in equality.
	 */
	Long id;
	
	private int dhtStarted;
	
	private int totalDownloadConnectionCount;
	
	private int downloadCount;
	
	/**
	 * Speeds are int while the matching byte totals below are long, so speeds stay bounded but
	 * running totals can grow well past the int range.
	 */
	private int totalDownloadSpeed;
	
	private int totalUploadSpeed;
	
	private long totalDownloadedByteCount;
	
	private long totalUploadedByteCount;
	
	private int peersNum;
	
	private int dhtConnectedNodeNum;
	
	private int dhtCachedNodeNum;
	
	private int dhtTorrentNum;

	/**
	 * This is the only field read by equals and hashCode. Changing it, through setStreamId or
	 * cleanData(…, true), while the object sits in a HashSet or is a HashMap key leaves it filed
	 * under the old hash.
	 */
	private String streamId;
	
	private int videoStatus;
	
	private String videoName;
	

	private long videoTotalDownloadedByte;
	
	private long videoTotalUploadedByte;
	

	/**
	 * The peers, p2sp and udp groups are cleared only together with streamId, never by the count
	 * flag.
	 */
	private long peersTotalDownloadedByte;
	
	private long peersTotalUploadedByte;
	
	private String peersIp;
	

	private long p2sp;
	
	private String p2spIp;
	
	
	private long udpTotalDownloadedByte;
	
	private long udpTotalUploadedByte;
	
	private String udpIp;
	
	private String fileHash;
	
	/**
	 * videoid, season and episode survive every form of cleanData and keep their values until a
	 * setter replaces them.
	 */
	private int videoid;
	
	private int season;
	
	private String episode;
	

	
	/**
	 * Assigns every field in declaration order. Many neighbouring parameters share a type (int,
	 * long, String), so a swapped argument still compiles and silently stores a value in the wrong
	 * field.
	 */
	public UploadShare(Long id, int dhtStarted, int totalDownloadConnectionCount, int downloadCount,
			int totalDownloadSpeed, int totalUploadSpeed, long totalDownloadedByteCount, long totalUploadedByteCount,
			int peersNum, int dhtConnectedNodeNum, int dhtCachedNodeNum, int dhtTorrentNum, String streamId,
			int videoStatus, String videoName, long videoTotalDownloadedByte, long videoTotalUploadedByte,
			long peersTotalDownloadedByte, long peersTotalUploadedByte, String peersIp, long p2sp, String p2spIp,
			long udpTotalDownloadedByte, long udpTotalUploadedByte, String udpIp, String fileHash, int videoid,
			int season, String episode) {
		super();
		this.id = id;
		this.dhtStarted = dhtStarted;
		this.totalDownloadConnectionCount = totalDownloadConnectionCount;
		this.downloadCount = downloadCount;
		this.totalDownloadSpeed = totalDownloadSpeed;
		this.totalUploadSpeed = totalUploadSpeed;
		this.totalDownloadedByteCount = totalDownloadedByteCount;
		this.totalUploadedByteCount = totalUploadedByteCount;
		this.peersNum = peersNum;
		this.dhtConnectedNodeNum = dhtConnectedNodeNum;
		this.dhtCachedNodeNum = dhtCachedNodeNum;
		this.dhtTorrentNum = dhtTorrentNum;
		this.streamId = streamId;
		this.videoStatus = videoStatus;
		this.videoName = videoName;
		this.videoTotalDownloadedByte = videoTotalDownloadedByte;
		this.videoTotalUploadedByte = videoTotalUploadedByte;
		this.peersTotalDownloadedByte = peersTotalDownloadedByte;
		this.peersTotalUploadedByte = peersTotalUploadedByte;
		this.peersIp = peersIp;
		this.p2sp = p2sp;
		this.p2spIp = p2spIp;
		this.udpTotalDownloadedByte = udpTotalDownloadedByte;
		this.udpTotalUploadedByte = udpTotalUploadedByte;
		this.udpIp = udpIp;
		this.fileHash = fileHash;
		this.videoid = videoid;
		this.season = season;
		this.episode = episode;
	}
	
	

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
	        // The getClass comparison, unlike instanceof, keeps an instance of any subclass from
	        // ever equalling a plain UploadShare.
	        if ( o == null || getClass() != o.getClass() ) return false;
	        UploadShare that = (UploadShare) o;
	        // Objects.equals treats two null streamIds as equal, so instances built with the
	        // no-argument constructor all compare equal until a streamId is set.
	        return Objects.equals(streamId, that.streamId);
	}



	@Override
	public int hashCode() {
		 return Objects.hash( streamId );
	}



	@Override
	public String toString() {
		// String fields are wrapped in single quotes and a null one prints as 'null'. Numbers
		// print raw, so a byte total of 1048576 shows as 1048576.
		return "UploadShare{id=" + id + ", dhtStarted=" + dhtStarted + ", totalDownloadConnectionCount="
				+ totalDownloadConnectionCount + ", downloadCount=" + downloadCount + ", totalDownloadSpeed="
				+ totalDownloadSpeed + ", totalUploadSpeed=" + totalUploadSpeed + ", totalDownloadedByteCount="
				+ totalDownloadedByteCount + ", totalUploadedByteCount=" + totalUploadedByteCount + ", peersNum="
				+ peersNum + ", dhtConnectedNodeNum=" + dhtConnectedNodeNum + ", dhtCachedNodeNum=" + dhtCachedNodeNum
				+ ", dhtTorrentNum=" + dhtTorrentNum + ", streamId='" + streamId + "', videoStatus=" + videoStatus
				+ ", videoName='" + videoName + "', videoTotalDownloadedByte=" + videoTotalDownloadedByte
				+ ", videoTotalUploadedByte=" + videoTotalUploadedByte + ", peersTotalDownloadedByte="
				+ peersTotalDownloadedByte + ", peersTotalUploadedByte=" + peersTotalUploadedByte + ", peersIp='"
				+ peersIp + "', p2sp=" + p2sp + ", p2spIp='" + p2spIp + "', udpTotalDownloadedByte="
				+ udpTotalDownloadedByte + ", udpTotalUploadedByte=" + udpTotalUploadedByte + ", udpIp='" + udpIp
				+ "', fileHash='" + fileHash + "', videoid=" + videoid + ", season=" + season + ", episode='" + episode
				+ "'}";
	}



	/**
	 * Leaves numeric fields at zero and String fields, streamId included, at null.
	 */
	public UploadShare() 
	{
		super();
	}
	
	
	/**
	 * The speed, connection, peer and DHT counts are always zeroed. containCount also clears the
	 * two overall byte totals, and containStreamId clears the stream identity and all per-channel
	 * fields. Example: cleanData(false, true) zeros the speeds and the stream block but keeps
	 * totalDownloadedByteCount, such as 5000, so a running total can carry over into the next
	 * stream.
	 */
	public void cleanData( boolean containCount, boolean containStreamId )
	{
    		 this.dhtStarted = 0;
    		 this.totalDownloadConnectionCount   = 0;
    		 this.downloadCount = 0;
    		 this.totalDownloadSpeed  = 0;
    		 this.totalUploadSpeed =  0;
    		 if( containCount )
    		 {
    			 this.totalDownloadedByteCount = 0L;
    			 this.totalUploadedByteCount = 0L;
    	     }
    		 this.peersNum = 0;
    		 this.dhtConnectedNodeNum = 0;
    		 this.dhtCachedNodeNum = 0;
    		 this.dhtTorrentNum = 0;
    		// Strings here are set to the empty string rather than null, so cleared instances all
    		// share one streamId and compare equal to each other. They do not equal a freshly
    		// constructed instance, whose streamId is null.
    		if( containStreamId )
    		{
      		 this.streamId = "";
      		 this.videoStatus =  0;
      		 this.videoName = "";
      		 this.videoTotalDownloadedByte = 0L;
      		 this.videoTotalUploadedByte = 0L;
      		 this.peersTotalDownloadedByte = 0L;
      		 this.peersTotalUploadedByte = 0L;
      		 this.peersIp = "";
      		 this.p2sp = 0L;
      		 this.p2spIp = "";
      		 this.udpTotalDownloadedByte = 0L;
      		 this.udpTotalUploadedByte = 0L;
      		 this.udpIp = "";
      		 this.fileHash = "";
     		}
	}



	public int getDhtCachedNodeNum() {
		return dhtCachedNodeNum;
	}



	public int getDhtConnectedNodeNum() {
		return dhtConnectedNodeNum;
	}



	public int getDhtStarted() {
		return dhtStarted;
	}



	public int getDhtTorrentNum() {
		return dhtTorrentNum;
	}



	public int getDownloadCount() {
		return downloadCount;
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



	public String getP2spIp() {
		return p2spIp;
	}



	public String getPeersIp() {
		return peersIp;
	}



	public int getPeersNum() {
		return peersNum;
	}



	public long getPeersTotalDownloadedByte() {
		return peersTotalDownloadedByte;
	}



	public long getPeersTotalUploadedByte() {
		return peersTotalUploadedByte;
	}



	public int getSeason() {
		return season;
	}



	/**
	 * Returns the key that equals and hashCode use.
	 */
	public String getStreamId() {
		return streamId;
	}



	public int getTotalDownloadConnectionCount() {
		return totalDownloadConnectionCount;
	}



	public int getTotalDownloadSpeed() {
		return totalDownloadSpeed;
	}



	public long getTotalDownloadedByteCount() {
		return totalDownloadedByteCount;
	}



	public int getTotalUploadSpeed() {
		return totalUploadSpeed;
	}



	public long getTotalUploadedByteCount() {
		return totalUploadedByteCount;
	}



	public String getUdpIp() {
		return udpIp;
	}



	public long getUdpTotalDownloadedByte() {
		return udpTotalDownloadedByte;
	}



	public long getUdpTotalUploadedByte() {
		return udpTotalUploadedByte;
	}



	public String getVideoName() {
		return videoName;
	}



	public int getVideoStatus() {
		return videoStatus;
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



	public void setDhtCachedNodeNum(int dhtCachedNodeNum) {
		this.dhtCachedNodeNum = dhtCachedNodeNum;
	}



	public void setDhtConnectedNodeNum(int dhtConnectedNodeNum) {
		this.dhtConnectedNodeNum = dhtConnectedNodeNum;
	}



	public void setDhtStarted(int dhtStarted) {
		this.dhtStarted = dhtStarted;
	}



	public void setDhtTorrentNum(int dhtTorrentNum) {
		this.dhtTorrentNum = dhtTorrentNum;
	}



	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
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



	public void setP2spIp(String p2spIp) {
		this.p2spIp = p2spIp;
	}



	public void setPeersIp(String peersIp) {
		this.peersIp = peersIp;
	}



	public void setPeersNum(int peersNum) {
		this.peersNum = peersNum;
	}



	public void setPeersTotalDownloadedByte(long peersTotalDownloadedByte) {
		this.peersTotalDownloadedByte = peersTotalDownloadedByte;
	}



	public void setPeersTotalUploadedByte(long peersTotalUploadedByte) {
		this.peersTotalUploadedByte = peersTotalUploadedByte;
	}



	public void setSeason(int season) {
		this.season = season;
	}



	/**
	 * Changes the object's equality and hash. Update it before adding the object to a hash-based
	 * collection, not while it is stored there.
	 */
	public void setStreamId(String streamId) {
		this.streamId = streamId;
	}



	public void setTotalDownloadConnectionCount(int totalDownloadConnectionCount) {
		this.totalDownloadConnectionCount = totalDownloadConnectionCount;
	}



	public void setTotalDownloadSpeed(int totalDownloadSpeed) {
		this.totalDownloadSpeed = totalDownloadSpeed;
	}



	public void setTotalDownloadedByteCount(long totalDownloadedByteCount) {
		this.totalDownloadedByteCount = totalDownloadedByteCount;
	}



	public void setTotalUploadSpeed(int totalUploadSpeed) {
		this.totalUploadSpeed = totalUploadSpeed;
	}



	public void setTotalUploadedByteCount(long totalUploadedByteCount) {
		this.totalUploadedByteCount = totalUploadedByteCount;
	}



	public void setUdpIp(String udpIp) {
		this.udpIp = udpIp;
	}



	public void setUdpTotalDownloadedByte(long udpTotalDownloadedByte) {
		this.udpTotalDownloadedByte = udpTotalDownloadedByte;
	}



	public void setUdpTotalUploadedByte(long udpTotalUploadedByte) {
		this.udpTotalUploadedByte = udpTotalUploadedByte;
	}



	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}



	public void setVideoStatus(int videoStatus) {
		this.videoStatus = videoStatus;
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
