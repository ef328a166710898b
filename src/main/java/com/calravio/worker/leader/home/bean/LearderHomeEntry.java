/*
 * Serializable holder for a single HomeTopBean value, with a fixed serialVersionUID for stable
 * serialization.
 */
package com.calravio.worker.leader.home.bean;

import com.calravio.worker.common.model.HomeTopBean;

import java.io.Serializable;

public class LearderHomeEntry implements Serializable{
	private static final long serialVersionUID = 3585892411337050972L;

	public HomeTopBean homeTopBean;
}
