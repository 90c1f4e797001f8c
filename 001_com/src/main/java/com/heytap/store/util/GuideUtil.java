/*
 * Reads and writes new-user guide flags and a comment task id through SpUtil, each under its own
 * fixed key.
 */
package com.heytap.store.util;

/**
 * 新手引导
 */
public class GuideUtil {

    private static final String DETAIL_ACTIVITY_NEVER_GUIDE_KEY = "detail_activity_never_guide";
    private static final String NEVER_SHOW_COMMENT_TASK_COMPLETE_KEY = "never_show_comment_task_complete";
    private static final String NEW_USER_COMMENT_TASK_ID_KEY = "new_user_comment_task_id";

    /**
     * defValue is returned when the key was never written.
     */
    public static boolean getDetailActivityNeverGuide(boolean defValue) {
        return SpUtil.getBoolean(DETAIL_ACTIVITY_NEVER_GUIDE_KEY, defValue);
    }

    public static boolean getNeverShowCommentTaskComplete(boolean defValue) {
        return SpUtil.getBoolean(NEVER_SHOW_COMMENT_TASK_COMPLETE_KEY, defValue);
    }

    /**
     * Despite its name, this writes value under the task-id key and returns SpUtil.putInt's
     * boolean result.
     */
    public static boolean getNewUserCommentTaskId(int value) {
        return SpUtil.putInt(NEW_USER_COMMENT_TASK_ID_KEY, value);
    }
}
