package com.calravio.worker.surveyor.bean;

import com.calravio.worker.common.model.OrderType;

/**
 * type is the status code as a string, compared directly with orderStatus strings.
 */
public enum SurveyorOrderType implements OrderType {

	Stay("2", "待接"),
	Accecpt("3", "已接"),
	Survey("4", "已量房"),
	Appoint("5", "已签约"),
	Working("7", "施工中"),
	StayCheck("8", "待验收"),
	Completed("9", "竣工"),
	NoAppoint("10", "未签约"),
	InvalidType("-1", "");

	public String type;
	public String name;

	private SurveyorOrderType(String type, String name) {
		this.type = type;
		this.name = name;
	}

	/**
	 * Looks up by display name or by status code; a null or unknown value yields InvalidType.
	 */
	public static SurveyorOrderType getOrderType(String name) {
		SurveyorOrderType orderType = InvalidType;
		for (SurveyorOrderType item : values()) {
			if (item.name.equals(name) || item.type.equals(name)) {
				orderType = item;
			}
		}
		return orderType;
	}
}
