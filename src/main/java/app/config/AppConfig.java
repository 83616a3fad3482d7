package app.config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * App配置
 */

public class AppConfig {

    /** 广告SDK应用ID */
    public static String appId = "YOUR_APP_ID";

    /** 奖励视频广告位ID列表 */
    public static ArrayList<String> adUnitIds = new ArrayList<String>(Arrays.asList("YOUR_AD_UNIT_ID"));
}
