/*
 * Holds the shared state for Umeng social sharing from Unity. initApi records the enabled
 * platforms, the app key and the WeChat id, and builds the static controller. openShare checks its
 * input and starts UMShareActivity with the share data as extras, and sendShareCallback turns a
 * result into JSON for Unity. initApi must complete with a non-zero platform mask before
 * openShare, because the activity reads mController, wechatId and platformsInited.
 */
package com.galvario.hero.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.unity3d.player.UnityPlayer;

/**
 * U+友盟分享SDK
 */
public class UMShareApi {

    /**
     * Bit flags combined with |, so Sina plus WeChat timeline is 1 | 8 = 9; None (0) is rejected
     * by initApi.
     */
    public enum SharePlatform {

        None(0),
        SinaWeibo(1),
        TencentWeibo(2),
        WechatSession(4),
        WechatTimeline(8);

        public final int byteValue;

        SharePlatform(int byteValue) {
            this.byteValue = byteValue;
        }
    }


    public static UMSocialService mController;

    public static final String TAG = "UMShareApi";

    public static String messageReceiver;
    public static String functionName;
    /**
     * Mask set by initApi and ANDed with each request in UMShareActivity to choose the platform.
     */
    public static int platformsInited;
    public static String wechatId;

    private static Activity getUnityActivity() {
        return UnityPlayer.currentActivity;
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 初始化
     *
     * @param platforms App所需支持的平台，多个平台以 | 方式
     * @param umkey     友盟分享注册的key
     * @param wcid      微信ID
     */
    public static void initApi(byte platforms, String umkey, String wcid) {
        // A zero mask returns before anything is assigned, so mController and the other fields
        // keep their previous values, which are null on first use.
        if (platforms == SharePlatform.None.byteValue) {
            Log.d(TAG, "Failed To Init UMShare, Target Platforms = NONE");
            return;
        }
        platformsInited = platforms;
        SocializeConstants.APPKEY = umkey;
        wechatId = wcid;
        mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        // Only the weibo platforms get SSO handlers here; WeChat is configured per share in
        // UMShareActivity because it needs the click URL.
        if ((SharePlatform.SinaWeibo.byteValue & platforms) == SharePlatform.SinaWeibo.byteValue) {
            mController.getConfig().setSsoHandler(new SinaSsoHandler());
        }
        if ((SharePlatform.TencentWeibo.byteValue & platforms) == SharePlatform.TencentWeibo.byteValue) {
            mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
        }
    }

    /**
     * 打开分享窗口，由UMShareActivity完成分享。
     *
     * @param uid       分享所属用户
     * @param platform  需要分享的平台
     * @param content   分享内容
     * @param imgUrl    分享图片
     * @param clickUrl  内容点击跳转链接
     * @param autoShare 是否直接分享，不弹出编辑框
     */
    public static void openShare(String uid, byte platform, String content, String imgUrl, String clickUrl, boolean autoShare) {

        //内容与图片同时为空无法分享
        if (isNullOrEmpty(content) && isNullOrEmpty(imgUrl)) {
            // Whitespace-only strings count as empty here, and this return sends no callback to
            // Unity.
            Log.d(TAG, "Failed To WeChat, Content and ImgUrl Cannot Be Empty At Same Time");
            return;
        }

        // platform goes in as a byte extra, matching getByte in UMShareActivity, and the intent is
        // started from the Unity activity.
        Intent intent = new Intent(getUnityActivity(), UMShareActivity.class);

        intent.putExtra("uid", uid);
        intent.putExtra("platform", platform);
        intent.putExtra("content", content);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("clickUrl", clickUrl);
        intent.putExtra("autoShare", autoShare);

        Log.d(TAG, "Start UMShareActivity");
        getUnityActivity().startActivity(intent);
    }

    // 分享结果回执
    public static void sendShareCallback(String uid, SHARE_MEDIA platform, boolean result) {

        String targetPlatform;
        // Maps SDK platforms to the names Unity receives; any other value becomes "NONE".
        switch (platform) {
            case SINA:
                targetPlatform = "SINA_WEIBO";
                break;
            case TENCENT:
                targetPlatform = "TENCENT_WEIBO";
                break;
            case WEIXIN:
                targetPlatform = "WECHAT_SESSION";
                break;
            case WEIXIN_CIRCLE:
                targetPlatform = "WECHAT_TIMELINE";
                break;
            default:
                targetPlatform = "NONE";
        }

        // For uid "u1", WEIXIN and success this gives
        // {"Uid":"u1","TargetPlatform":"WECHAT_SESSION","Result":1}, with uid inserted as given.
        String data = String.format("{\"Uid\":\"%s\",\"TargetPlatform\":\"%s\",\"Result\":%d}", uid, targetPlatform, result ? 1 : 0);

        // Uses messageReceiver and functionName as they stand at the moment of the call.
        UnityPlayer.UnitySendMessage(messageReceiver, functionName, data);
        Log.d(TAG, data);
    }
}
