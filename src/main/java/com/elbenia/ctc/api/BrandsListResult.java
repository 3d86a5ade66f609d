/*
 * Gson model for a brands-list reply; the annotation keeps the camelCase JSON key.
 */
package com.elbenia.ctc.api;

import com.google.gson.annotations.SerializedName;

public class BrandsListResult {
	@SerializedName("brandsList")
	public String[] brandsList;
	public Boolean message;
	public Boolean status;
}
