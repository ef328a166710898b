/*
 * Profile details of the current user (bank, identity, region, rates, score, pictures), cached
 * statically and in its own file as User is, but without touching the token.
 */
package com.calravio.worker.common.model;

import com.beldaria.library.BaseApplication;
import com.beldaria.library.network.BaseResponse;
import com.beldaria.library.util.Utils;

import java.io.Serializable;

public class UserDetail extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 2581479350674493852L;

    private final static String USER_DETAIL_FILE_NAME = "_user_detail_file_name_";
    private static UserDetail mUser;

    public String bankCard;
    public String regionId;
    public String bankCardPic;
    public String signedRate;
    public String openingBank;
    public String income;
    public String idNumber;
    public String staffName;
    public String regionName;
    public String idPic;
    public int starScore;

    public String staffPic;
    public String userTypeId;
    public String unreadMsg;


    /**
     * Makes this object the shared cached copy, then writes it to its own file.
     */
    public void save() {
        mUser = this;
        Utils.saveOjbToFile(BaseApplication.getContext(), USER_DETAIL_FILE_NAME, mUser);
    }

    /**
     * Reads the file only while the cache is null; if nothing is loaded the result stays null, so
     * callers must check it.
     */
    public static UserDetail getUser() {
        if (mUser == null) {
            Object obj = Utils.getOjbFromFile(BaseApplication.getContext(), USER_DETAIL_FILE_NAME);
            if (obj != null) {
                mUser = (UserDetail) obj;
            }
        }
        return mUser;
    }
}
