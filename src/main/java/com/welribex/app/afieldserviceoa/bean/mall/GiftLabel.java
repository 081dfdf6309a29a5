/*
 * Reads one label text from the LABEL key; it is null when the element has no such key.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A label of a gift (element of a gift's LABEL list), e.g. the pay way it comes with.
 */
public class GiftLabel implements Serializable {

	@SerializedName("LABEL")
	private String label;

	public String getLabel() {
		return label;
	}
}
