/*
 * Shared constants for the chat module: build-specific IM app and account IDs, chat-partner flags,
 * gender codes, cancel modes and quick-reply storage keys.
 */
package cn.cytevex.imcommonlibrary.constant;

public class IMConstants {
  private static final int DEBUG_IM_SDK_APP_ID = 0;
  private static final int DEBUG_IM_ACCOUNT_TYPE = 0;

  private static final int IM_SDK_APP_ID = 0;
  private static final int IM_ACCOUNT_TYPE = 0;

  /**
   * Returns the debug constant when isDebug is true and the release one otherwise;
   * getTIMAccountType makes the same choice.
   */
  public static int getTIMSdkAppId(boolean isDebug) {
    return isDebug ? DEBUG_IM_SDK_APP_ID : IM_SDK_APP_ID;
  }

  public static int getTIMAccountType(boolean isDebug) {
    return isDebug ? DEBUG_IM_ACCOUNT_TYPE : IM_ACCOUNT_TYPE;
  }

  /**
   * UNKNOWN lies outside the known range of partner flags (0 to 2), so it can mark a flag that is
   * not set.
   */
  public static final int WITH_FLAG_UNKNOWN = -1;
  public static final int WITH_FLAG_CYTEVEX = 0;  //PEPPA客服
  public static final int WITH_FLAG_DRIVER = 1;  //司机
  public static final int WITH_FLAG_CUSTOM = 2; //普通用户

  public static final String IM_IMAGE_LOADER_CACHE_PATH = "CYTEVEX_IM/ImageLoader/";
  public static final String CYTEVEX_CHAT_ID = "cytevex";

  public static final int GENDER_UNKNOWN = 0;
  public static final int GENDER_MALE = 1;
  public static final int GENDER_FEMALE = 2;

  //年龄标签
  public static String TAG_PROFILE_CUSTOM_AGE = "Tag_Profile_Custom_Age";

  public static final int CANCEL_DEFAULT = 1;
  public static final int CANCEL_UP = 2;

  //快捷回复相关
  public static final int QUICK_MESSAGE_MAX_NUM = 5;
  /**
   * The file name and the preference key for stored quick replies; at most QUICK_MESSAGE_MAX_NUM
   * of them are kept.
   */
  public static final String QUICK_MESSAGE_FILE_PATH = "quick_message.txt";
  public static final String QUICK_MESSAGE_NUM = "quick_message_num";
}
