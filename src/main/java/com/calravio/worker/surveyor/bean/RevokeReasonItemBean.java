/*
 * One selectable reason in a list, with its id, display text and a selection flag.
 */
package com.calravio.worker.surveyor.bean;

import java.io.Serializable;

public class RevokeReasonItemBean implements Serializable {
	private static final long serialVersionUID = -6533500227029462469L;
	
	public String id;
	public String info;
	public boolean isSelected;
}
