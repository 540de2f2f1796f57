package com.brirarel.util;

import com.brirarel.MyApplication;
import com.ncodders.brirarel.R;

/**
 * Backend URLs, built on the server address in the server_url string resource. They are read at
 * class load, so MyApplication.appContext must be set before ApiEndpoints is first touched.
 */
public class ApiEndpoints {

    private static final String SERVER_URL = MyApplication.appContext.getString(R.string.server_url);

    public static final String LOGIN = SERVER_URL + "login";
    public static final String PROFILE_URL = SERVER_URL + "profile";
    public static final String STORY_LIST = SERVER_URL + "story_list";
    public static final String LIKE_URL = SERVER_URL + "like";
    public static final String ADD_STORY_VIEW = SERVER_URL + "add_story_view";
    public static final String COMMENT_LIST = SERVER_URL + "comment_list";
    public static final String ADD_COMMENT = SERVER_URL + "add_comment";
    public static final String PRIVACY_POLICY_URL = SERVER_URL + "privacy_policy";
}
