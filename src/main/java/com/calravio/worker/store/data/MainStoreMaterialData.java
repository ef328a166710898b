/*
 * Supplies a canned product-list response as one JSON string constant: a numeric code, a message,
 * and a data object whose list array holds material entries. Every entry carries the same name,
 * type, site, unit, colour, brand, category, model, texture, packing, count and pricing values.
 * The entries differ only in id and use_stage, and use_stage rises from 1 to 6 in list order.
 * Nothing in the file parses or filters the text, so any reader receives the raw string.
 */
package com.calravio.worker.store.data;

/**
 * This class is only a holder for the constant below. It declares no constructor, so Java gives it
 * a public no-argument one, but no instance is needed because the field is static and its value is
 * inlined into any class that reads it, which must then be recompiled after an edit.
 */
public class MainStoreMaterialData {

	/**
	 * Values that look numeric, such as quantity, count, price, promotions_price, promotions_start
	 * and promotions_end, are JSON strings, while code and force are JSON numbers, so a reader
	 * binding to typed fields must accept quoted numbers. The id 1000000002 repeats on a run of
	 * consecutive entries, all with use_stage 3, and a map keyed by id would keep only one of
	 * them. Non-ASCII text and the × sign survive only if the source is compiled in its saved
	 * encoding. Keep a comma after every entry except the last, or the string stops being valid
	 * JSON.
	 */
	public static final String MAINSTOREMATERIALDATA = "{\n" + 
			"    \"code\": 0,\n" + 
			"    \"msg\": \"获取商品列表成功\",\n" + 
			"    \"data\": {\n" + 
			"        \"list\": [\n" + 
			"            {\n" + 
			"                \"id\": \"1000000000\",\n" + 
			"                \"name\": \"热水管-S3.2dn20×2.8\",\n" + 
			"                \"type\": \"1\",\n" + 
			"                \"site_id\": \"1\",\n" + 
			"                \"quantity\": \"4\",\n" + 
			"                \"unit_name\": \"米\",\n" + 
			"                \"color_name\": \"橘红色\",\n" + 
			"                \"brand_name\": \"天力\",\n" + 
			"                \"category_id\": \"29\",\n" + 
			"                \"category_name\": \"PPR管\",\n" + 
			"                \"model\": \"dn20×2.8\",\n" + 
			"                \"origin_place\": \"\",\n" + 
			"                \"texture\": \"PPR\",\n" + 
			"                \"packing\": \"30根/包\",\n" + 
			"                \"bar_code\": \"\",\n" + 
			"                \"quality_period\": \"0\",\n" + 
			"                \"count\": \"10\",\n" + 
			"                \"price\": \"120\",\n" + 
			"                \"promotions_price\": \"120\",\n" + 
			"                \"promotions_start\": \"0\",\n" + 
			"                \"promotions_end\": \"0\",\n" + 
			"                \"status\": \"1\",\n" + 
			"                \"use_stage\": \"1\",\n" + 
			"                \"img_path\": \"\",\n" + 
			"                \"force\": 1\n" + 
			"            },\n" + 
			"            {\n" + 
			"                \"id\": \"1000000001\",\n" + 
			"                \"name\": \"热水管-S3.2dn20×2.8\",\n" + 
			"                \"type\": \"1\",\n" + 
			"                \"site_id\": \"1\",\n" + 
			"                \"quantity\": \"4\",\n" + 
			"                \"unit_name\": \"米\",\n" + 
			"                \"color_name\": \"橘红色\",\n" + 
			"                \"brand_name\": \"天力\",\n" + 
			"                \"category_id\": \"29\",\n" + 
			"                \"category_name\": \"PPR管\",\n" + 
			"                \"model\": \"dn20×2.8\",\n" + 
			"                \"origin_place\": \"\",\n" + 
			"                \"texture\": \"PPR\",\n" + 
			"                \"packing\": \"30根/包\",\n" + 
			"                \"bar_code\": \"\",\n" + 
			"                \"quality_period\": \"0\",\n" + 
			"                \"count\": \"10\",\n" + 
			"                \"price\": \"120\",\n" + 
			"                \"promotions_price\": \"120\",\n" + 
			"                \"promotions_start\": \"0\",\n" + 
			"                \"promotions_end\": \"0\",\n" + 
			"                \"status\": \"1\",\n" + 
			"                \"use_stage\": \"2\",\n" + 
			"                \"img_path\": \"\",\n" + 
			"                \"force\": 1\n" + 
			"            },\n" + 
			"            {\n" + 
			"                \"id\": \"1000000002\",\n" + 
			"                \"name\": \"热水管-S3.2dn20×2.8\",\n" + 
			"                \"type\": \"1\",\n" + 
			"                \"site_id\": \"1\",\n" + 
			"                \"quantity\": \"4\",\n" + 
			"                \"unit_name\": \"米\",\n" + 
			"                \"color_name\": \"橘红色\",\n" + 
			"                \"brand_name\": \"天力\",\n" + 
			"                \"category_id\": \"29\",\n" + 
			"                \"category_name\": \"PPR管\",\n" + 
			"                \"model\": \"dn20×2.8\",\n" + 
			"                \"origin_place\": \"\",\n" + 
			"                \"texture\": \"PPR\",\n" + 
			"                \"packing\": \"30根/包\",\n" + 
			"                \"bar_code\": \"\",\n" + 
			"                \"quality_period\": \"0\",\n" + 
			"                \"count\": \"10\",\n" + 
			"                \"price\": \"120\",\n" + 
			"                \"promotions_price\": \"120\",\n" + 
			"                \"promotions_start\": \"0\",\n" + 
			"                \"promotions_end\": \"0\",\n" + 
			"                \"status\": \"1\",\n" + 
			"                \"use_stage\": \"3\",\n" + 
			"                \"img_path\": \"\",\n" + 
			"                \"force\": 1\n" + 
			"            },\n" + 
			"            {\n" + 
			"                \"id\": \"1000000002\",\n" + 
			"                \"name\": \"热水管-S3.2dn20×2.8\",\n" + 
			"                \"type\": \"1\",\n" + 
			"                \"site_id\": \"1\",\n" + 
			"                \"quantity\": \"4\",\n" + 
			"                \"unit_name\": \"米\",\n" + 
			"                \"color_name\": \"橘红色\",\n" + 
			"                \"brand_name\": \"天力\",\n" + 
			"                \"category_id\": \"29\",\n" + 
			"                \"category_name\": \"PPR管\",\n" + 
			"                \"model\": \"dn20×2.8\",\n" + 
			"                \"origin_place\": \"\",\n" + 
			"                \"texture\": \"PPR\",\n" + 
			"                \"packing\": \"30根/包\",\n" + 
			"                \"bar_code\": \"\",\n" + 
			"                \"quality_period\": \"0\",\n" + 
			"                \"count\": \"10\",\n" + 
			"                \"price\": \"120\",\n" + 
			"                \"promotions_price\": \"120\",\n" + 
			"                \"promotions_start\": \"0\",\n" + 
			"                \"promotions_end\": \"0\",\n" + 
			"                \"status\": \"1\",\n" + 
			"                \"use_stage\": \"3\",\n" + 
			"                \"img_path\": \"\",\n" + 
			"                \"force\": 1\n" + 
			"            },\n" + 
			"            {\n" + 
			"                \"id\": \"1000000002\",\n" + 
			"                \"name\": \"热水管-S3.2dn20×2.8\",\n" + 
			"                \"type\": \"1\",\n" + 
			"                \"site_id\": \"1\",\n" + 
			"                \"quantity\": \"4\",\n" + 
			"                \"unit_name\": \"米\",\n" + 
			"                \"color_name\": \"橘红色\",\n" + 
			"                \"brand_name\": \"天力\",\n" + 
			"                \"category_id\": \"29\",\n" + 
			"                \"category_name\": \"PPR管\",\n" + 
			"                \"model\": \"dn20×2.8\",\n" + 
			"                \"origin_place\": \"\",\n" + 
			"                \"texture\": \"PPR\",\n" + 
			"                \"packing\": \"30根/包\",\n" + 
			"                \"bar_code\": \"\",\n" + 
			"                \"quality_period\": \"0\",\n" + 
			"                \"count\": \"10\",\n" + 
			"                \"price\": \"120\",\n" + 
			"                \"promotions_price\": \"120\",\n" + 
			"                \"promotions_start\": \"0\",\n" + 
			"                \"promotions_end\": \"0\",\n" + 
			"                \"status\": \"1\",\n" + 
			"                \"use_stage\": \"3\",\n" + 
			"                \"img_path\": \"\",\n" + 
			"                \"force\": 1\n" + 
			"            },\n" + 
			"            {\n" + 
			"                \"id\": \"1000000002\",\n" + 
			"                \"name\": \"热水管-S3.2dn20×2.8\",\n" + 
			"                \"type\": \"1\",\n" + 
			"                \"site_id\": \"1\",\n" + 
			"                \"quantity\": \"4\",\n" + 
			"                \"unit_name\": \"米\",\n" + 
			"                \"color_name\": \"橘红色\",\n" + 
			"                \"brand_name\": \"天力\",\n" + 
			"                \"category_id\": \"29\",\n" + 
			"                \"category_name\": \"PPR管\",\n" + 
			"                \"model\": \"dn20×2.8\",\n" + 
			"                \"origin_place\": \"\",\n" + 
			"                \"texture\": \"PPR\",\n" + 
			"                \"packing\": \"30根/包\",\n" + 
			"                \"bar_code\": \"\",\n" + 
			"                \"quality_period\": \"0\",\n" + 
			"                \"count\": \"10\",\n" + 
			"                \"price\": \"120\",\n" + 
			"                \"promotions_price\": \"120\",\n" + 
			"                \"promotions_start\": \"0\",\n" + 
			"                \"promotions_end\": \"0\",\n" + 
			"                \"status\": \"1\",\n" + 
			"                \"use_stage\": \"3\",\n" + 
			"                \"img_path\": \"\",\n" + 
			"                \"force\": 1\n" + 
			"            },\n" + 
			"            {\n" + 
			"                \"id\": \"1000000002\",\n" + 
			"                \"name\": \"热水管-S3.2dn20×2.8\",\n" + 
			"                \"type\": \"1\",\n" + 
			"                \"site_id\": \"1\",\n" + 
			"                \"quantity\": \"4\",\n" + 
			"                \"unit_name\": \"米\",\n" + 
			"                \"color_name\": \"橘红色\",\n" + 
			"                \"brand_name\": \"天力\",\n" + 
			"                \"category_id\": \"29\",\n" + 
			"                \"category_name\": \"PPR管\",\n" + 
			"                \"model\": \"dn20×2.8\",\n" + 
			"                \"origin_place\": \"\",\n" + 
			"                \"texture\": \"PPR\",\n" + 
			"                \"packing\": \"30根/包\",\n" + 
			"                \"bar_code\": \"\",\n" + 
			"                \"quality_period\": \"0\",\n" + 
			"                \"count\": \"10\",\n" + 
			"                \"price\": \"120\",\n" + 
			"                \"promotions_price\": \"120\",\n" + 
			"                \"promotions_start\": \"0\",\n" + 
			"                \"promotions_end\": \"0\",\n" + 
			"                \"status\": \"1\",\n" + 
			"                \"use_stage\": \"3\",\n" + 
			"                \"img_path\": \"\",\n" + 
			"                \"force\": 1\n" + 
			"            },\n" + 
			"            {\n" + 
			"                \"id\": \"1000000002\",\n" + 
			"                \"name\": \"热水管-S3.2dn20×2.8\",\n" + 
			"                \"type\": \"1\",\n" + 
			"                \"site_id\": \"1\",\n" + 
			"                \"quantity\": \"4\",\n" + 
			"                \"unit_name\": \"米\",\n" + 
			"                \"color_name\": \"橘红色\",\n" + 
			"                \"brand_name\": \"天力\",\n" + 
			"                \"category_id\": \"29\",\n" + 
			"                \"category_name\": \"PPR管\",\n" + 
			"                \"model\": \"dn20×2.8\",\n" + 
			"                \"origin_place\": \"\",\n" + 
			"                \"texture\": \"PPR\",\n" + 
			"                \"packing\": \"30根/包\",\n" + 
			"                \"bar_code\": \"\",\n" + 
			"                \"quality_period\": \"0\",\n" + 
			"                \"count\": \"10\",\n" + 
			"                \"price\": \"120\",\n" + 
			"                \"promotions_price\": \"120\",\n" + 
			"                \"promotions_start\": \"0\",\n" + 
			"                \"promotions_end\": \"0\",\n" + 
			"                \"status\": \"1\",\n" + 
			"                \"use_stage\": \"3\",\n" + 
			"                \"img_path\": \"\",\n" + 
			"                \"force\": 1\n" + 
			"            },\n" + 
			"            {\n" + 
			"                \"id\": \"1000000002\",\n" + 
			"                \"name\": \"热水管-S3.2dn20×2.8\",\n" + 
			"                \"type\": \"1\",\n" + 
			"                \"site_id\": \"1\",\n" + 
			"                \"quantity\": \"4\",\n" + 
			"                \"unit_name\": \"米\",\n" + 
			"                \"color_name\": \"橘红色\",\n" + 
			"                \"brand_name\": \"天力\",\n" + 
			"                \"category_id\": \"29\",\n" + 
			"                \"category_name\": \"PPR管\",\n" + 
			"                \"model\": \"dn20×2.8\",\n" + 
			"                \"origin_place\": \"\",\n" + 
			"                \"texture\": \"PPR\",\n" + 
			"                \"packing\": \"30根/包\",\n" + 
			"                \"bar_code\": \"\",\n" + 
			"                \"quality_period\": \"0\",\n" + 
			"                \"count\": \"10\",\n" + 
			"                \"price\": \"120\",\n" + 
			"                \"promotions_price\": \"120\",\n" + 
			"                \"promotions_start\": \"0\",\n" + 
			"                \"promotions_end\": \"0\",\n" + 
			"                \"status\": \"1\",\n" + 
			"                \"use_stage\": \"3\",\n" + 
			"                \"img_path\": \"\",\n" + 
			"                \"force\": 1\n" + 
			"            },\n" + 
			"            {\n" + 
			"                \"id\": \"1000000002\",\n" + 
			"                \"name\": \"热水管-S3.2dn20×2.8\",\n" + 
			"                \"type\": \"1\",\n" + 
			"                \"site_id\": \"1\",\n" + 
			"                \"quantity\": \"4\",\n" + 
			"                \"unit_name\": \"米\",\n" + 
			"                \"color_name\": \"橘红色\",\n" + 
			"                \"brand_name\": \"天力\",\n" + 
			"                \"category_id\": \"29\",\n" + 
			"                \"category_name\": \"PPR管\",\n" + 
			"                \"model\": \"dn20×2.8\",\n" + 
			"                \"origin_place\": \"\",\n" + 
			"                \"texture\": \"PPR\",\n" + 
			"                \"packing\": \"30根/包\",\n" + 
			"                \"bar_code\": \"\",\n" + 
			"                \"quality_period\": \"0\",\n" + 
			"                \"count\": \"10\",\n" + 
			"                \"price\": \"120\",\n" + 
			"                \"promotions_price\": \"120\",\n" + 
			"                \"promotions_start\": \"0\",\n" + 
			"                \"promotions_end\": \"0\",\n" + 
			"                \"status\": \"1\",\n" + 
			"                \"use_stage\": \"3\",\n" + 
			"                \"img_path\": \"\",\n" + 
			"                \"force\": 1\n" + 
			"            },\n" + 
			"            {\n" + 
			"                \"id\": \"1000000003\",\n" + 
			"                \"name\": \"热水管-S3.2dn20×2.8\",\n" + 
			"                \"type\": \"1\",\n" + 
			"                \"site_id\": \"1\",\n" + 
			"                \"quantity\": \"4\",\n" + 
			"                \"unit_name\": \"米\",\n" + 
			"                \"color_name\": \"橘红色\",\n" + 
			"                \"brand_name\": \"天力\",\n" + 
			"                \"category_id\": \"29\",\n" + 
			"                \"category_name\": \"PPR管\",\n" + 
			"                \"model\": \"dn20×2.8\",\n" + 
			"                \"origin_place\": \"\",\n" + 
			"                \"texture\": \"PPR\",\n" + 
			"                \"packing\": \"30根/包\",\n" + 
			"                \"bar_code\": \"\",\n" + 
			"                \"quality_period\": \"0\",\n" + 
			"                \"count\": \"10\",\n" + 
			"                \"price\": \"120\",\n" + 
			"                \"promotions_price\": \"120\",\n" + 
			"                \"promotions_start\": \"0\",\n" + 
			"                \"promotions_end\": \"0\",\n" + 
			"                \"status\": \"1\",\n" + 
			"                \"use_stage\": \"4\",\n" + 
			"                \"img_path\": \"\",\n" + 
			"                \"force\": 1\n" + 
			"            },\n" + 
			"            {\n" + 
			"                \"id\": \"1000000004\",\n" + 
			"                \"name\": \"热水管-S3.2dn20×2.8\",\n" + 
			"                \"type\": \"1\",\n" + 
			"                \"site_id\": \"1\",\n" + 
			"                \"quantity\": \"4\",\n" + 
			"                \"unit_name\": \"米\",\n" + 
			"                \"color_name\": \"橘红色\",\n" + 
			"                \"brand_name\": \"天力\",\n" + 
			"                \"category_id\": \"29\",\n" + 
			"                \"category_name\": \"PPR管\",\n" + 
			"                \"model\": \"dn20×2.8\",\n" + 
			"                \"origin_place\": \"\",\n" + 
			"                \"texture\": \"PPR\",\n" + 
			"                \"packing\": \"30根/包\",\n" + 
			"                \"bar_code\": \"\",\n" + 
			"                \"quality_period\": \"0\",\n" + 
			"                \"count\": \"10\",\n" + 
			"                \"price\": \"120\",\n" + 
			"                \"promotions_price\": \"120\",\n" + 
			"                \"promotions_start\": \"0\",\n" + 
			"                \"promotions_end\": \"0\",\n" + 
			"                \"status\": \"1\",\n" + 
			"                \"use_stage\": \"5\",\n" + 
			"                \"img_path\": \"\",\n" + 
			"                \"force\": 1\n" + 
			"            },\n" + 
			"            {\n" + 
			"                \"id\": \"1000000005\",\n" + 
			"                \"name\": \"热水管-S3.2dn20×2.8\",\n" + 
			"                \"type\": \"1\",\n" + 
			"                \"site_id\": \"1\",\n" + 
			"                \"quantity\": \"4\",\n" + 
			"                \"unit_name\": \"米\",\n" + 
			"                \"color_name\": \"橘红色\",\n" + 
			"                \"brand_name\": \"天力\",\n" + 
			"                \"category_id\": \"29\",\n" + 
			"                \"category_name\": \"PPR管\",\n" + 
			"                \"model\": \"dn20×2.8\",\n" + 
			"                \"origin_place\": \"\",\n" + 
			"                \"texture\": \"PPR\",\n" + 
			"                \"packing\": \"30根/包\",\n" + 
			"                \"bar_code\": \"\",\n" + 
			"                \"quality_period\": \"0\",\n" + 
			"                \"count\": \"10\",\n" + 
			"                \"price\": \"120\",\n" + 
			"                \"promotions_price\": \"120\",\n" + 
			"                \"promotions_start\": \"0\",\n" + 
			"                \"promotions_end\": \"0\",\n" + 
			"                \"status\": \"1\",\n" + 
			"                \"use_stage\": \"6\",\n" + 
			"                \"img_path\": \"\",\n" + 
			"                \"force\": 1\n" + 
			"            }\n" + 
			"        ]\n" + 
			"    }\n" + 
			"}";
}
