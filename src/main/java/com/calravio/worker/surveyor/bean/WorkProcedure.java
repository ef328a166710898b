/*
 * Response bean for one construction step: its name, content, date, pictures and items. data nests
 * a list of the same type, and constructionDate starts as an empty string instead of null.
 */
package com.calravio.worker.surveyor.bean;

import com.beldaria.library.network.BaseResponse;

import java.util.List;

public class WorkProcedure extends BaseResponse {
	public String logId;

	public String procedureName;

	public String procedureContent;

	public List<String> constructionPics;

	public List<String> constructionItems;

	public List<WorkProcedure> data;

	public String constructionDate = "";



}
