/*
 * Holds the duration part of a shelf item, read from JSON by Jackson. The start and end stay raw
 * strings and are never parsed here. It also carries a day count and a returnable flag. Every
 * field is a boxed type, so any of them is null when its JSON key is missing.
 */
package com.calveto.android.server.model.shelf;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * data structure for representing duration of a shelf book
 * 
 */
public class EPFShelfDuration implements Serializable  
{

	private static final long serialVersionUID = 7497301815612447024L;

	@JsonProperty("starts")
	private String starts;
	
	@JsonProperty("ends")
	private String ends;
	
	/**
	 * Stored exactly as sent. It is not computed from starts and ends.
	 */
	@JsonProperty("days")
	private Integer days;
	
	@JsonProperty("returnable")
	private Boolean returnable;

	public String getEnds() {
		return ends;
	}

	public void setEnds(String ends) {
		this.ends = ends;
	}

	public String getStarts() {
		return starts;
	}

	public void setStarts(String starts) {
		this.starts = starts;
	}

	public Integer getDays() {
		return days;
	}

	public void setDays(Integer days) {
		this.days = days;
	}

	public Boolean getReturnable() {
		return returnable;
	}

	public void setReturnable(Boolean returnable) {
		this.returnable = returnable;
	}
	
	
}  // eof class: EPFShelfDuration
