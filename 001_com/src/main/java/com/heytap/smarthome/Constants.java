package com.heytap.smarthome;

/**
 * App-wide constants: intent extra keys, the linked texts of the privacy statements (string
 * resources, also the ids their click listeners get), brands with account binding.
 */
public class Constants {

    /** Linked texts of the privacy statements: string resources, passed back to the click listener. */
    public static final int TEXT_ID_MORE_USER_POLICY = R.string.privacy_policy_more_user_policy;
    public static final int TEXT_ID_PERSONAL_INFO_POLICY = R.string.personal_info_protection_policy;
    public static final int TEXT_ID_USER_EXPERIENCE = R.string.user_experience_plan;
    public static final int TEXT_ID_DATA_SUBJECT_RIGHTS_PLATFORM = R.string.data_subject_rights_platform;
    /** The two links of the withdraw-consent statement. */
    public static final int STATEMENT_LINK_PRIMARY = TEXT_ID_DATA_SUBJECT_RIGHTS_PLATFORM;
    /**
     * These equal the text ids of the data-subject-rights platform and the personal-info policy,
     * so a listener comparing a clicked id against either name gets a match.
     */
    public static final int STATEMENT_LINK_SECONDARY = TEXT_ID_PERSONAL_INFO_POLICY;

    /** How long (ms) a snackbar of the load/empty views stays. */
    public static final int SHOW_TIME_SNACKBAR = 3000;

    /**
     * Intent extra keys. Sender and receiver must use the same constant, since an extra under a
     * different key simply reads as absent.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_WINDOW_TITLE = "extra_window_title";
    public static final String EXTRA_HAS_STATUS_BAR = "extra_has_status_bar";
    public static final String EXTRA_SHOW_ACTIONBAR = "extra_show_actionbar";
    public static final String EXTRA_OPTION_FLAG = "extra_option_flag";
    public static final String EXTRA_DEVICE_UUID = "extra_device_uuid";
    public static final String EXTRA_KEY_URL = "extra_key_url";
    public static final String EXTRA_KEY_HASSTATUSBAR = "extra_key_hasstatusbar";
    public static final String EXTRA_KEY_SUPPORT_ZOOM = "extra_key_support_zoom";
    /**
     * This key has no extra_ prefix; the extra is stored under the plain string homeId.
     */
    public static final String EXTRA_KEY_HOME_ID = "homeId";
    public static final String EXTRA_KEY_ADD_STYLE = "extra_key_add_style";
    public static final String EXTRA_KEY_SUPPORT_L2 = "extra_key_support_l";
    public static final String EXTRA_KEY_SUPPORT_VENDORIE = "extra_key_support_vendorie";
    public static final String EXTRA_KEY_HAS_VENDORIE = "extra_key_has_vendorie";
    public static final String EXTRA_KEY_SYSTEM_HALF_MULTI_DEVICE = "extra_key_system_half_multi_device";
    public static final String EXTRA_KEY_MATTER_DEVICE_NAME = "extra_key_matter_device_name";
    public static final String EXTRA_KEY_MATTER_DEVICE_ID = "extra_key_matter_device_id";
    public static final String EXTRA_KEY_MATTER_NODE_ID = "extra_key_matter_node_id";
    public static final String EXTRA_KEY_MATTER_DEVICE_RCAC = "extra_key_matter_device_rcac";
    public static final String EXTRA_KEY_MATTER_DEVICE_RCACPK = "extra_key_matter_device_rcacpk";

    /** Brands whose accounts can be bound to the HeyTap account. */
    public enum BrandName {
        /**
         * The constant is lower case, so name() and toString() give the brand exactly as written
         * here.
         */
        midea
    }

    /**
     * Holds only static constants and is never instantiated.
     */
    private Constants() {
    }
}
