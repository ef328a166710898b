/*
 * Response model for one rating with star level, comment and author fields; data nests more of the
 * same type.
 */
package com.calravio.worker.common.model;

import com.beldaria.library.network.BaseResponse;

import java.util.List;

public class Evaluate extends BaseResponse {

    public int starLevel;
    public String comment;
    public String nickname;
    public String userPic;

    public String createDate;

    public List<Evaluate> data;
}
