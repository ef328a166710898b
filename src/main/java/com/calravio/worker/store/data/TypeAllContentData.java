/*
 * Holds a fixed JSON document, kept as one Java string constant, shaped like a service reply: a
 * top-level code of 0, a msg of OK, and data.list holding a two-level category tree. Each list
 * entry carries a numeric category_id and a category_name. An entry may also carry a children
 * array whose entries have the same two fields and no further nesting. Entries 71, 84 and 104 have
 * no children key at all rather than an empty array. Key order differs between entries, which JSON
 * parsing ignores. Nothing here parses the text, so a consumer must parse it as JSON to walk the
 * tree.
 */
package com.calravio.worker.store.data;

/**
 * Has only a static constant and no methods, so the value is reachable without an instance. The
 * text is built by concatenating literals, which the compiler folds into a single compile-time
 * constant string.
 */
public class TypeAllContentData {
    /**
     * The Unicode escape sequences are turned into characters when the source is compiled, so the
     * runtime string holds those characters, not backslash text. The &amp; and &middot; sequences
     * stay as literal entity text inside the names. Every category_id in the tree is distinct, but
     * ids are not in order, and a child id can exceed its parent's: parent 48 has children 89 and
     * 90. Names can repeat, for example children 32 and 89 under parent 48 carry the same name, as
     * do 45 and its parent 54, so lookups should key on the id.
     */
    public static final String TYPEALLCONTENTDATA = "{\n" +
            "    \"code\": 0,\n" +
            "    \"msg\": \"OK\",\n" +
            "    \"data\": {\n" +
            "        \"list\": [\n" +
            "            {\n" +
            "                \"children\": [\n" +
            "                    {\n" +
            "                        \"category_id\": 29,\n" +
            "                        \"category_name\": \"\u7ed9\u6c34\u7ba1&amp;\u7ba1\u4ef6\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 30,\n" +
            "                        \"category_name\": \"\u6c34\u5de5\u8f85\u6599\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"category_id\": 47,\n" +
            "                \"category_name\": \"\u6c34\u6599\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"children\": [\n" +
            "                    {\n" +
            "                        \"category_id\": 31,\n" +
            "                        \"category_name\": \"\u7535\u7ebf&amp;\u5f31\u7535\u7ebf\u7f06\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 32,\n" +
            "                        \"category_name\": \"\u7a7f\u7ebf\u7ba1\u53ca\u914d\u4ef6\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 33,\n" +
            "                        \"category_name\": \"\u7535\u5de5\u8f85\u6599\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 89,\n" +
            "                        \"category_name\": \"\u7a7f\u7ebf\u7ba1\u53ca\u914d\u4ef6\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 90,\n" +
            "                        \"category_name\": \"\u7535\u5de5\u8f85\u6599\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"category_id\": 48,\n" +
            "                \"category_name\": \"\u7535\u6599\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"children\": [\n" +
            "                    {\n" +
            "                        \"category_id\": 34,\n" +
            "                        \"category_name\": \"\u5185\u5899\u6d82\u6599\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 35,\n" +
            "                        \"category_name\": \"\u9632\u6c34\u6d82\u6599\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"category_id\": 49,\n" +
            "                \"category_name\": \"\u6d82\u6599\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"children\": [\n" +
            "                    {\n" +
            "                        \"category_id\": 36,\n" +
            "                        \"category_name\": \"\u7c89\u65991\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"category_id\": 50,\n" +
            "                \"category_name\": \"\u818f\u7c89\u7c7b\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"children\": [\n" +
            "                    {\n" +
            "                        \"category_id\": 37,\n" +
            "                        \"category_name\": \"\u80f6\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 97,\n" +
            "                        \"category_name\": \"\u80f6\u7c98\u5242&middot;\u9632\u6c34\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 98,\n" +
            "                        \"category_name\": \"\u74e6\u5de5\u8f85\u6599\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"category_id\": 51,\n" +
            "                \"category_name\": \"\u80f6\u7c98\u5242\u7c7b\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"children\": [\n" +
            "                    {\n" +
            "                        \"category_id\": 38,\n" +
            "                        \"category_name\": \"\u77f3\u818f\u677f\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 39,\n" +
            "                        \"category_name\": \"\u8f7b\u94a2\u9f99\u9aa8\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 40,\n" +
            "                        \"category_name\": \"\u9f99\u9aa8\u914d\u4ef6\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"category_id\": 52,\n" +
            "                \"category_name\": \"\u8f7b\u94a2\u9f99\u9aa8\u77f3\u818f\u677f\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"children\": [\n" +
            "                    {\n" +
            "                        \"category_id\": 41,\n" +
            "                        \"category_name\": \"\u6b27\u677e\u677f\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 42,\n" +
            "                        \"category_name\": \"\u5965\u677e\u677f\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 43,\n" +
            "                        \"category_name\": \"\u5927\u82af\u677f\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 57,\n" +
            "                        \"category_name\": \"\u9ea6\u79f8\u677f\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"category_id\": 53,\n" +
            "                \"category_name\": \"\u677f\u6750\u7c7b\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"children\": [\n" +
            "                    {\n" +
            "                        \"category_id\": 45,\n" +
            "                        \"category_name\": \"\u8f85\u6599\u5c0f\u6599\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"category_id\": 54,\n" +
            "                \"category_name\": \"\u8f85\u6599\u5c0f\u6599\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"children\": [\n" +
            "                    {\n" +
            "                        \"category_id\": 46,\n" +
            "                        \"category_name\": \"\u6807\u51c6\u5de5\u7a0b\"\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"category_id\": 55,\n" +
            "                \"category_name\": \"\u6807\u51c6\u5de5\u7a0b\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"category_id\": 71,\n" +
            "                \"category_name\": \"\u6c34\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"category_id\": 72,\n" +
            "                \"category_name\": \"xzfsfgv\",\n" +
            "                \"children\": [\n" +
            "                    {\n" +
            "                        \"category_id\": 73,\n" +
            "                        \"category_name\": \"sfgr\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"category_id\": 84,\n" +
            "                \"category_name\": \"\u4e8c\u7ea7\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"category_id\": 86,\n" +
            "                \"category_name\": \"\u6c34\u6599\u7c7b\",\n" +
            "                \"children\": [\n" +
            "                    {\n" +
            "                        \"category_id\": 87,\n" +
            "                        \"category_name\": \"\u7ed9\u6c34\u7ba1\u53ca\u7ba1\u4ef6\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"category_id\": 91,\n" +
            "                \"category_name\": \"\u677f\u6750&amp;\u9f99\u9aa8\u7c7b\",\n" +
            "                \"children\": [\n" +
            "                    {\n" +
            "                        \"category_id\": 92,\n" +
            "                        \"category_name\": \"\u677f\u6750\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 93,\n" +
            "                        \"category_name\": \"\u8f7b\u94a2\u9f99\u9aa8&amp;\u914d\u4ef6\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 94,\n" +
            "                        \"category_name\": \"\u6728\u9f99\u9aa8\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 95,\n" +
            "                        \"category_name\": \"\u77f3\u818f\u7ebf\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 96,\n" +
            "                        \"category_name\": \"\u6728\u5de5\u8f85\u6599\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"category_id\": 99,\n" +
            "                \"category_name\": \"\u6d82\u6599&amp;\u818f\u7c89\u7c7b\",\n" +
            "                \"children\": [\n" +
            "                    {\n" +
            "                        \"category_id\": 100,\n" +
            "                        \"category_name\": \"\u4e73\u80f6\u6f06\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 101,\n" +
            "                        \"category_name\": \"\u818f\u7c89\u817b\u5b50\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"category_id\": 102,\n" +
            "                        \"category_name\": \"\u6cb9\u5de5\u8f85\u6599\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"category_id\": 104,\n" +
            "                \"category_name\": \"\u5730\u677f\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"category_id\": 107,\n" +
            "                \"category_name\": \"\u5730\u7816\",\n" +
            "                \"children\": [\n" +
            "                    {\n" +
            "                        \"category_id\": 108,\n" +
            "                        \"category_name\": \"\u6728\u5e95\u677f\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "}";
}
