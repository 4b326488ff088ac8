/*
 * One watched programme in the MODEL_HISTORY table: subcatid is the programme's sid, json the
 * VodProgram as JSON, playIndex and playPos where playback stopped, updateTime when.
 */
package com.ev.player.model;

public class Model_history {

	/**
	 * The id is boxed, so a history row can hold null before it is stored.
	 */
	Long id;
	String subcatid;
	/**
	 * The episode index is text while the position is an int, so the two need different handling
	 * when compared or restored.
	 */
	String playIndex;
	int playPos;
	String cid;
	/**
	 * This holds the whole VodProgram serialized as text; parse it to get the programme object
	 * back.
	 */
	String json;
	String ispsd;
	/**
	 * A long holds values beyond 2,147,483,647, such as millisecond timestamps, without overflow.
	 */
	long updateTime;

	/**
	 * The arguments follow the field order, so one call fills a complete row; nothing is
	 * validated.
	 */
	public Model_history(Long id, String subcatid, String playIndex, int playPos, String cid,
			String json, String ispsd, long updateTime) {
		this.id = id;
		this.subcatid = subcatid;
		this.playIndex = playIndex;
		this.playPos = playPos;
		this.cid = cid;
		this.json = json;
		this.ispsd = ispsd;
		this.updateTime = updateTime;
	}
	/**
	 * This leaves the object fields null and the numbers at 0 until the setters fill them.
	 */
	public Model_history() {
	}
	public Long getId() {
		return id;
	}
	public String getSubcatid() {
		return subcatid;
	}
	public String getPlayIndex() {
		return playIndex;
	}
	public int getPlayPos() {
		return playPos;
	}
	public String getCid() {
		return cid;
	}
	public String getJson() {
		return json;
	}
	public String getIspsd() {
		return ispsd;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setSubcatid(String subcatid) {
		this.subcatid = subcatid;
	}
	public void setPlayIndex(String playIndex) {
		this.playIndex = playIndex;
	}
	public void setPlayPos(int playPos) {
		this.playPos = playPos;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setJson(String json) {
		this.json = json;
	}
	public void setIspsd(String ispsd) {
		this.ispsd = ispsd;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
