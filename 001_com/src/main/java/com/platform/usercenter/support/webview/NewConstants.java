/*
 * Defines shared constants for account request flows: numeric result and message codes, request
 * codes, intent extra keys, request-type markers, and broadcast and activity action names. Literal
 * values are compile-time constants that the compiler copies into every class using them, so those
 * classes must be rebuilt when a literal changes. Values obtained from the constant provider are
 * ordinary static fields, computed once in declaration order when this class is first initialized.
 */
package com.platform.usercenter.support.webview;

import com.platform.usercenter.heytap.UCHeyTapConstantProvider;

public class NewConstants {
  /**
   * The same package string also appears in PackageNameProvider.CLOUT_PKG_NAMES, so isOcloudPkg
   * returns true for it.
   */
  public static final String ACTION_PKG_NAME_CLOUD = "com.nearme.ocloud";
  /**
   * Result codes sit in the 3000xxxx range above REQ_BASE_CODE in three groups: 30001001 to
   * 30001007, 30001101 to 30001102, and 30003040 to 30003044. Every value is distinct, so a new
   * code must avoid all of them.
   */
  public static final int REQ_OCCUPY = 30001005;
  public static final int REQ_APK_NOT_EXIST = 30001007;
  public static final int REQ_EXCEPTION = 30001006;
  public static final int REQ_CANCLE = 30001004;
  public static final int REQ_AIDL_TIMEOUT = 30001003;
  public static final int REQ_FAILED = 30001002;
  public static final int REQ_SUCCESS = 30001001;
  public static final int REQ_PARAM_ERROR = 30001102;
  public static final int REQ_SERVICE_NOT_EXIST = 30001101;
  public static final int REQ_TOKEN_NOT_EXIST = 30003040;
  public static final int REQ_LOW_VERSION_SDK = 30003041;
  public static final int REQ_NO_SUPPORT_ACCOUNT = 30003044;
  public static final int REQ_NONE_ACCOUNT = 30003042;
  public static final int REQ_USERCENTER_NOT_EXIST = 30003043;
  /**
   * Declared after the literal codes but before MSG_WHAT_FOR_REQ_REGITSER, which reads it by
   * simple name; moving it below that field would be an illegal forward reference and fail to
   * compile.
   */
  public static final int REQ_BASE_CODE = 30000000;
  /**
   * Evaluates to 30000000 + 1000 = 30001000, one below REQ_SUCCESS (30001001), so it does not
   * collide with any result code; it stays a compile-time constant because both operands are.
   */
  public static final int MSG_WHAT_FOR_REQ_REGITSER = REQ_BASE_CODE + 1000;
  /**
   * Lies outside the 3000xxxx range used by the result codes, so it cannot be confused with one of
   * them.
   */
  public static final int MSG_RESULT_FOR_REQ_BINDINFO = 40001000;
  public static final int REQUESTCODE_USERCENTER_QUICK_REGISTER = 170;
  public static final int REQUESTCODE_USERCENTER_BINDINFO = 171;
  public static final String REQ_NEARME_CLOUD_APP_CODE = "2011";
  public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY =
      "extra_broadcast_action_userentity_key";
  public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY_NEEDCALLBACK = "extra_broadcast_action_userentity_key_need_callback";
  public static final String EXTRA_ACTION_APPINFO_KEY = "extra_action_appinfo_key";
  public static final String EXTRA_ACTION_LOGINTICKET_KEY = "extra_action_loginTicket_key";
  public static final String EXTRA_ACTION_GAMECENTER_NAME_LIST_KEY = "extra_action_gamecenter_name_list_key";
  public static final String EXTRA_ACTION_CLOUD_LOGIN_FLAG_KEY = "extra_action_cloud_login_flag_key";
  public static final String EXTRA_ACTION_AUTO_LOGIN_KEY = "extra_action_auto_login_key";
  public static final String EXTRA_ACTION_VIP_LOGIN_NEXT_KEY = "extra_action_vip_login_next_key";
  public static final String EXTRA_REQUEST_TYPE_KEY = "extra_request_type_key";
  public static final String EXTRA_REQUEST_TYPE_RESIGNIN_VALIDATE_MESSENGER_KEY = "extra_request_type_validate_messenger_key";
  public static final String EXTRA_REQUEST_TYPE_SWITCH_NAME_KEY = "extra_request_type_switch_name_key";
  public static final String EXTRA_ACTION_ACCOUNT_NAME_KEY = "AccountName";
  public static final String BROADCAST_EXTERNAL_ACCOUNT_SYNC_LOGIN_RESULT = "com.usercenter.action.broadcast.EXTERNAL_ACCOUNT_SYNC_LOGIN_RESULT";

  /**
   * Request-type markers written in hex: 0xAAAA is 43690, 0xDDDD is 56797, 0xBBBB is 48059 and the
   * deprecated 0xCCCC is 52428. All four are distinct, so keep the deprecated value out of any new
   * type.
   */
  public static final int REQUSET_TYPE_REQTOKEN = 0xAAAA;
  public static final int REQUSET_TYPE_CHOOSE_REQTOKEN = 0xDDDD;
  public static final int REQUSET_TYPE_REQRESIGNIN = 0xBBBB;
  @Deprecated
  public static final int REQUSET_TYPE_REQSWITCH_ACCOUNT = 0xCCCC;

  // 走webview的Contants。
  public static final String BROADCAST_USERCENTER_CHANGE_AVATAR = UCHeyTapConstantProvider.getAvatarChange();
  /**
   * This field and the other provider-backed values are not compile-time constants: they cannot
   * serve as switch case labels, and an exception thrown by the provider during initialization
   * makes the whole class fail to load with ExceptionInInitializerError.
   */
  public static final String EXTRA_BROADCAST_USERCENTER_CHANGE_AVATAR = UCHeyTapConstantProvider.getAvatarData();

  public static final String EXTRA_BROADCAST_USERCENTER_LOGIN_DATA = UCHeyTapConstantProvider.getLoginData();
  public static final String EXTRA_BROADCAST_USERCENTER_AESCODER_KEY = UCHeyTapConstantProvider.getAescoderKey();
  public static final String EXTRA_BROADCAST_USERCENTER_CLEAN_DATA = UCHeyTapConstantProvider.getCleanData();

  public static final String BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME =  UCHeyTapConstantProvider.getModifyName();
  /**
   * Literal extra keys listed with the rename action above; unlike that action they do not depend
   * on the provider.
   */
  public static final String EXTRA_BROADCAST_MODIFY_NEW_USERNAME = "UserName";
  public static final String EXTRA_BROADCAST_MODIFY_OLD_USERNAME = "OldUserName";

  public static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT_COMPONENT_SAFE =  UCHeyTapConstantProvider.getIntentAccountLogout();
  public static final String BROADCAST_USERCENTER_ACCOUNT_LOGIN_COMPONENT_SAFE =  UCHeyTapConstantProvider.getIntentAccountLogin();
  public static final String BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME_COMPONENT_SAFE =  UCHeyTapConstantProvider.getIntentModifyName();

  public static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT =  UCHeyTapConstantProvider.getAccountLogout();
  public static final String BROADCAST_USERCENTER_ACCOUNT_LOGIN =  UCHeyTapConstantProvider.getAccountLogin();

  public static final String ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY =  UCHeyTapConstantProvider.getAtionOpenInterface();
  public static final String EXTRA_RESULT_USERCENTER_QUICK_REGISTER =  UCHeyTapConstantProvider.getQuickregisterResult();
  public static final String EXTRA_REQUSTCODE_QUICK_REGISTER_KEY =  UCHeyTapConstantProvider.getQuickregisterReqcodeKey();
  public static final String EXTRA_REQUEST_BIND_MESSENGER_KEY =  UCHeyTapConstantProvider.getRequestBindMessengerKey();
  public static final String EXTRA_RESULT_USERCENTER_BIND_INFO =  UCHeyTapConstantProvider.getBindInfo();
  public static final String ACTION_USERCENTER_VIP_LOGIN_ACTIVITY =  UCHeyTapConstantProvider.getAtionVipLogin();
  public static final String ACTION_USERCENTER_FUC_ACTIVITY =  UCHeyTapConstantProvider.getFunctionNavigation();
  /**
   * Action names in this group mix literals and provider values, so only the literal ones are
   * fixed at compile time.
   */
  public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "com.usercenter.action.activity.vip.main";
  public static final String ACTION_FROM_PUSH = "com.usercenter.action.activity.FROM_PUSH";
  public static final String ACTION_FRAGMENT_PAGE_GUIDE =  UCHeyTapConstantProvider.getSetfragmentpage();
  public static final String ACTION_FRAGMENT_PAGE_GUIDE_HTOS3 = "com.usercenter.action.bootreg.OcloudPage";

  /**
   * Both keys here hold the same text as their field names.
   */
  public static final String VALEDATE_TYPE_FETCH_ONLINE_DEVICE_CODE =
      "VALEDATE_TYPE_FETCH_ONLINE_DEVICE_CODE";
  public static final String EXTRA_VALEDATE_TYPE = "EXTRA_VALEDATE_TYPE";

  public static final String  EXTRA_BROADCAST_USERCENTER_ACCOUNTSDK_KEY =  UCHeyTapConstantProvider.getAccountsdkKey();
}
