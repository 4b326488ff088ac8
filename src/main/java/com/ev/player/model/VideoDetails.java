/*
 * Holds a JSON string together with an sid. Both are public fields that also have accessors, and
 * equality is by identity only.
 */
package com.ev.player.model;

public class VideoDetails
{
	
	Long id;
	
	public String json;
	
	public String sid;
	
	
	
	public VideoDetails(Long id, String json, String sid) {
		super();
		this.id = id;
		this.json = json;
		this.sid = sid;
	}
	public VideoDetails() {
		super();
	}
	public Long getId() {
		return id;
	}
	public String getJson() {
		return json;
	}
	public String getSid() {
		return sid;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setJson(String json) {
		this.json = json;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	
}
