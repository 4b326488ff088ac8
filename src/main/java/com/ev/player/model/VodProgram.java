/*
 * One programme of the catalogue: what a screen passes to the player (extra intent_param1), the
 * JSON of a history row, and a favourite row of the VOD_PROGRAM table (id, sid, name, logo,
 * language, isdspwd; the other fields are not stored).
 */
package com.ev.player.model;

import java.io.Serializable;

public class VodProgram implements Serializable {
	private static final long serialVersionUID = 1L;

	Long id;
	String sid;
	String name;
	String logo;
	String language;
	String isdspwd;
	String status;
	int fasttype;
	String languagenew;
	String titletype;

	public VodProgram(Long id, String sid, String name, String logo, String language, String isdspwd) {
		this.id = id;
		this.sid = sid;
		this.name = name;
		this.logo = logo;
		this.language = language;
		this.isdspwd = isdspwd;
	}
	/** A search result: the fourth value is kept as the language. */
	public VodProgram(String sid, String name, String logo, String language) {
		this(null, sid, name, logo, language, null);
	}
	public VodProgram() {
	}
	public Long getId() {
		return id;
	}
	public String getSid() {
		return sid;
	}
	public String getName() {
		return name;
	}
	public String getLogo() {
		return logo;
	}
	public String getLanguage() {
		return language;
	}
	public String getIsdspwd() {
		return isdspwd;
	}
	public String getStatus() {
		return status;
	}
	public int getFasttype() {
		return fasttype;
	}
	public String getLanguagenew() {
		return languagenew;
	}
	public String getTitletype() {
		return titletype;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public void setIsdspwd(String isdspwd) {
		this.isdspwd = isdspwd;
	}
}
