/*
 * Immutable event: both values are fixed by the constructor and there are no setters, so a
 * receiver checks getType() and must allow a null getData().
 */
package com.welribex.app.afieldserviceoa.bean;

/**
 * EventBus event of the mall and account screens: receivers tell events apart by type; data is
 * the text the poster sends along ("" or null in every present poster).
 */
public class EventBusInfo {

	private EventBusType type;
	private String data;

	public EventBusInfo(EventBusType type, String data) {
		this.type = type;
		this.data = data;
	}

	public EventBusType getType() {
		return type;
	}

	public String getData() {
		return data;
	}
}
