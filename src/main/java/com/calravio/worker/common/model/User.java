/*
 * Logged-in user holding the access token and role id, cached in a static field and mirrored in a
 * file. save stores the instance in both places and passes the token to Token, getUser reads the
 * file only on a cache miss, and clearUser resets all three stores. One static map translates role
 * ids to display names and back.
 */
package com.calravio.worker.common.model;

import android.text.TextUtils;

import com.beldaria.library.BaseApplication;
import com.beldaria.library.network.BaseResponse;
import com.beldaria.library.network.Token;
import com.beldaria.library.util.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class User extends BaseResponse implements Serializable {
    private static final long serialVersionUID = -3253458628192541646L;

    private final static String USER_FILE_NAME = "_user_file_name_";
    /**
     * Shared in-memory copy; null until save runs or a file load succeeds.
     */
    private static User mUser;

    public String accessToken;
    public String userTypeId;

    public final static String USER_TYPE_SERVICE = "2";//服务  //测量师
    public final static String USER_TYPE_LEADER = "3";//组长
    public final static String USER_TYPE_WORKER = "4";//工人师傅
    public final static String USER_TYPE_APPROVING = "888";//审核中


    /**
     * Display names at indexes 0, 1 and 2 for the service, leader and worker ids; the static map
     * and getRoleNameIndex depend on this order.
     */
    private static String[] mRoleNames = new String[]{"测量师", "组长", "工人师傅"};
    /**
     * Holds both directions in one map, ids to names and names to ids, which works because no id
     * string equals a role name.
     */
    private static Map<String, String> userRole;

    static {
        userRole = new HashMap<>();
        userRole.put(User.USER_TYPE_APPROVING, "审核中");
        userRole.put(User.USER_TYPE_LEADER, mRoleNames[1]);
        userRole.put(User.USER_TYPE_WORKER, mRoleNames[2]);
        userRole.put(User.USER_TYPE_SERVICE, mRoleNames[0]);

        userRole.put(mRoleNames[0], USER_TYPE_SERVICE);
        userRole.put(mRoleNames[1], USER_TYPE_LEADER);
        userRole.put(mRoleNames[2], USER_TYPE_WORKER);
    }

    public void save() {
        mUser = this;
        Utils.saveOjbToFile(BaseApplication.getContext(), USER_FILE_NAME, mUser);
        Token.saveToken(accessToken);

    }

    /**
     * While the cache is null, each call reads the file again; a null result leaves the cache
     * null, and the cast expects the file to hold a User.
     */
    public static User getUser() {
        if (mUser == null) {
            Object obj = Utils.getOjbFromFile(BaseApplication.getContext(), USER_FILE_NAME);
            if (obj != null) {
                mUser = (User) obj;
            }
        }
        return mUser;
    }

    public static boolean isLogin() {
        // getUser has already filled mUser when it returns non-null, so mUser is read directly; an
        // empty token counts as logged out.
        return getUser() != null && !TextUtils.isEmpty(mUser.accessToken);
    }

    /**
     * Resets every store that save writes, memory, file and token, so later getUser calls do not
     * see the old cached user.
     */
    public static void clearUser() {
        mUser = null;
        Utils.saveOjbToFile(BaseApplication.getContext(), USER_FILE_NAME, null);
        Token.saveToken(null);
    }

    public static String getRoleName(String roleId) {
        return userRole.get(roleId);
    }

    public static String getRoleId(String roleName) {
        return userRole.get(roleName);
    }

    public static String[] getRoleNames() {
        return mRoleNames;
    }

    /**
     * Position in mRoleNames, e.g. the worker name gives 2; empty names, unknown names and the
     * approving label all give -1.
     */
    public static int getRoleNameIndex(String roleName) {

        if (TextUtils.isEmpty(roleName)) {
            return -1;
        }

        for (int i = 0; i < mRoleNames.length; i++) {
            if (roleName.equals(mRoleNames[i])) {
                return i;
            }
        }
        return -1;
    }
}
