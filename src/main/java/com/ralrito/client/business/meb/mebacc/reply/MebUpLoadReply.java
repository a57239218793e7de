/*
 * Carries the result of an upload as a list of picture entries, each held in a raw HashMap.
 */
package com.ralrito.client.business.meb.mebacc.reply;

import com.ralrito.client.base.AbstractReply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MebUpLoadReply extends AbstractReply {
	
	
	/**
	 * Starts as an empty list, so getPicList returns non-null unless setPicList is given null. The
	 * raw HashMap type means entry keys and values are unchecked.
	 */
	private List<HashMap> picList = new ArrayList<HashMap>();

	public List<HashMap> getPicList() {
		return picList;
	}

	public void setPicList(List<HashMap> picList) {
		this.picList = picList;
	}
	
}
