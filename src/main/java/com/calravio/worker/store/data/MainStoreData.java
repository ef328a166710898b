/*
 * Holds one canned JSON response as a single compile-time string constant. The response has a
 * result code and a message, followed by three order arrays: alreadyWorking, working and an empty
 * unconstructedOrders. Nothing here parses or serves the text, so any reader receives the raw
 * string and must parse it itself.
 */
package com.calravio.worker.store.data;

/**
 * 假数据
 */
public class MainStoreData {
	
	/**
	 * The pieces are joined with + and carry embedded \n, so the compiler folds them into one
	 * pretty-printed constant; classes reading a static final constant inline it and must be
	 * recompiled after an edit. code is the string "1", not a number. alreadyWorking has seven
	 * entries, the first six identical, all with orderStatus 2 and a digit string in
	 * appointedTime. The five working entries share one orderNumber, have orderStatus 3 and hold
	 * text day labels in appointedTime, so readers of that field meet both forms. projectName is
	 * null everywhere.
	 */
	public static final String MAINSTOREDATA = "{\n" + 
			"    \"code\": \"1\",\n" + 
			"    \"msg\": \"成功\",\n" + 
			"    \"alreadyWorking\": [\n" + 
			"        {\n" + 
			"            \"orderNumber\": \"660612124527099\",\n" + 
			"            \"linkMan\": \"testuser\",\n" + 
			"            \"regionName\": \"北京市东城区\",\n" + 
			"            \"projectName\": null,\n" + 
			"            \"orderStatus\": 2,\n" + 
			"            \"appointedTime\": \"1472194477000\"\n" + 
			"        },\n" + 
			"        {\n" + 
			"            \"orderNumber\": \"660612124527099\",\n" + 
			"            \"linkMan\": \"testuser\",\n" + 
			"            \"regionName\": \"北京市东城区\",\n" + 
			"            \"projectName\": null,\n" + 
			"            \"orderStatus\": 2,\n" + 
			"            \"appointedTime\": \"1472194477000\"\n" + 
			"        },\n" + 
			"        {\n" + 
			"            \"orderNumber\": \"660612124527099\",\n" + 
			"            \"linkMan\": \"testuser\",\n" + 
			"            \"regionName\": \"北京市东城区\",\n" + 
			"            \"projectName\": null,\n" + 
			"            \"orderStatus\": 2,\n" + 
			"            \"appointedTime\": \"1472194477000\"\n" + 
			"        },\n" + 
			"        {\n" + 
			"            \"orderNumber\": \"660612124527099\",\n" + 
			"            \"linkMan\": \"testuser\",\n" + 
			"            \"regionName\": \"北京市东城区\",\n" + 
			"            \"projectName\": null,\n" + 
			"            \"orderStatus\": 2,\n" + 
			"            \"appointedTime\": \"1472194477000\"\n" + 
			"        },\n" + 
			"        {\n" + 
			"            \"orderNumber\": \"660612124527099\",\n" + 
			"            \"linkMan\": \"testuser\",\n" + 
			"            \"regionName\": \"北京市东城区\",\n" + 
			"            \"projectName\": null,\n" + 
			"            \"orderStatus\": 2,\n" + 
			"            \"appointedTime\": \"1472194477000\"\n" + 
			"        },\n" + 
			"        {\n" + 
			"            \"orderNumber\": \"660612124527099\",\n" + 
			"            \"linkMan\": \"testuser\",\n" + 
			"            \"regionName\": \"北京市东城区\",\n" + 
			"            \"projectName\": null,\n" + 
			"            \"orderStatus\": 2,\n" + 
			"            \"appointedTime\": \"1472194477000\"\n" + 
			"        },\n" + 
			"        {\n" + 
			"            \"orderNumber\": \"260709091522278\",\n" + 
			"            \"linkMan\": \"王五\",\n" + 
			"            \"regionName\": \"北京市大兴区示例路1号\",\n" + 
			"            \"projectName\": null,\n" + 
			"            \"orderStatus\": 2,\n" + 
			"            \"appointedTime\": \"1472194477000\"\n" + 
			"        }\n" + 
			"    ],\n" + 
			"    \"working\": [\n" + 
			"        {\n" + 
			"            \"orderNumber\": \"260621110122168\",\n" + 
			"            \"linkMan\": \"赵六\",\n" + 
			"            \"regionName\": \"北京市朝阳区示例路2号示例小区\",\n" + 
			"            \"projectName\": null,\n" + 
			"            \"orderStatus\": 3,\n" + 
			"            \"appointedTime\": \"第一天\"\n" + 
			"        },\n" + 
			"        {\n" + 
			"            \"orderNumber\": \"260621110122168\",\n" + 
			"            \"linkMan\": \"赵六\",\n" + 
			"            \"regionName\": \"北京市朝阳区示例路2号示例小区\",\n" + 
			"            \"projectName\": null,\n" + 
			"            \"orderStatus\": 3,\n" + 
			"            \"appointedTime\": \"第二天\"\n" + 
			"        },\n" + 
			"        {\n" + 
			"            \"orderNumber\": \"260621110122168\",\n" + 
			"            \"linkMan\": \"赵六\",\n" + 
			"            \"regionName\": \"北京市朝阳区示例路2号示例小区\",\n" + 
			"            \"projectName\": null,\n" + 
			"            \"orderStatus\": 3,\n" + 
			"            \"appointedTime\": \"第三天\"\n" + 
			"        },\n" + 
			"        {\n" + 
			"            \"orderNumber\": \"260621110122168\",\n" + 
			"            \"linkMan\": \"赵六\",\n" + 
			"            \"regionName\": \"北京市朝阳区示例路2号示例小区\",\n" + 
			"            \"projectName\": null,\n" + 
			"            \"orderStatus\": 3,\n" + 
			"            \"appointedTime\": \"第四天\"\n" + 
			"        },\n" + 
			"        {\n" + 
			"            \"orderNumber\": \"260621110122168\",\n" + 
			"            \"linkMan\": \"赵六\",\n" + 
			"            \"regionName\": \"北京市朝阳区示例路2号示例小区\",\n" + 
			"            \"projectName\": null,\n" + 
			"            \"orderStatus\": 3,\n" + 
			"            \"appointedTime\": \"第五天\"\n" + 
			"        }\n" + 
			"    ],\n" + 
			"    \"unconstructedOrders\": []\n" + 
			"}";

}
