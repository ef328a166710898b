package com.calravio.worker.store.application;

import com.calravio.worker.common.model.User;

public class UserRole {
    /**
     * Maps the current user's type id to a role code; unknown types give 0.
     */
    public static int getUser_role() {
    	int user_role ;
		// Calling equals on the constant makes a null userTypeId fall through to 0 instead of
		// throwing.
		if (User.USER_TYPE_SERVICE.equals(User.getUser().userTypeId)) {
			user_role = 3;
		} else if (User.USER_TYPE_LEADER.equals(User.getUser().userTypeId)) {
			user_role = 1;
		} else {
			user_role = 0;
		}
		return user_role;
	}

}
