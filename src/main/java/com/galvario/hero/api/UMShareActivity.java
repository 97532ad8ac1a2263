/*
 * Runs one share started by UMShareApi.openShare. It reads the intent extras and picks a single
 * platform from the requested bits masked by those initialized. It sets up WeChat with the click
 * URL when needed and loads content and image into the shared static controller. If the platform
 * is neither WeChat target and isn't yet authenticated, it authorizes through OAuth, then posts.
 * Each SDK callback outcome reports back through UMShareApi.sendShareCallback and finishes the
 * activity; early exits for an unknown platform or a missing WeChat click URL only log and finish.
 * onActivityResult forwards SSO results so the OAuth step can complete.
 */
package com.galvario.hero.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthHelper;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

public class UMShareActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(UMShareApi.TAG, "UMShareActivity -- onCreate");
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        final String uid = bundle.getString("uid");
        byte targetPlatforms = bundle.getByte("platform");
        final String content = bundle.getString("content");
        final String imgUrl = bundle.getString("imgUrl");
        final String clickUrl = bundle.getString("clickUrl");
        final boolean autoShare = bundle.getBoolean("autoShare");

        //检测目标分享平台
        SHARE_MEDIA targetPlatform = SHARE_MEDIA.NULL;
        // The masked value must equal exactly one flag. With platformsInited 5 (Sina plus WeChat
        // session), a request of 1 gives SINA, but a request of 5 gives 5, matches no branch and
        // leaves NULL. A request for a platform not passed to initApi masks to 0 and also leaves
        // NULL.
        if ((targetPlatforms & UMShareApi.platformsInited) == UMShareApi.SharePlatform.SinaWeibo.byteValue) {
            targetPlatform = SHARE_MEDIA.SINA;
        } else if ((targetPlatforms & UMShareApi.platformsInited) == UMShareApi.SharePlatform.TencentWeibo.byteValue) {
            targetPlatform = SHARE_MEDIA.TENCENT;
        } else if ((targetPlatforms & UMShareApi.platformsInited) == UMShareApi.SharePlatform.WechatSession.byteValue) {
            targetPlatform = SHARE_MEDIA.WEIXIN;
        } else if ((targetPlatforms & UMShareApi.platformsInited) == UMShareApi.SharePlatform.WechatTimeline.byteValue) {
            targetPlatform = SHARE_MEDIA.WEIXIN_CIRCLE;

        }

        // Finishing here sends no callback to Unity.
        if (targetPlatform == SHARE_MEDIA.NULL) {
            Log.d(UMShareApi.TAG, "Failed To Open UMShare, Target Platform Not Initialized");
            finish();
        } else {
            final SHARE_MEDIA fPlatform = targetPlatform;

            //初始化微信
            if (fPlatform == SHARE_MEDIA.WEIXIN) {
                // Both WeChat targets need clickUrl as their link; without it the activity ends
                // with no callback.
                if (UMShareApi.isNullOrEmpty(clickUrl)) {
                    Log.d(UMShareApi.TAG, "Failed To WeChat, ClickUrl Cannot Be Empty");
                    finish();
                    return;
                }
                UMShareApi.mController.getConfig().supportWXPlatform(this, UMShareApi.wechatId, clickUrl);
            }

            //初始化微信朋友圈
            if (fPlatform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (UMShareApi.isNullOrEmpty(clickUrl)) {
                    Log.d(UMShareApi.TAG, "Failed To WeChat, ClickUrl Cannot Be Empty");
                    finish();
                    return;
                }
                UMShareApi.mController.getConfig().supportWXCirclePlatform(this, UMShareApi.wechatId, clickUrl);
            }

            //设置分享内容
            if (!UMShareApi.isNullOrEmpty(content)) {
                UMShareApi.mController.setShareContent(content);
            } else {
                UMShareApi.mController.setShareContent("");
            }
            //设置分享图片
            if (!UMShareApi.isNullOrEmpty(imgUrl)) {
                UMShareApi.mController.setShareImage(new UMImage(this, imgUrl));
            } else {
                UMShareApi.mController.setShareImage(null);
            }

            Log.d(UMShareApi.TAG, "Share Content " + content);
            Log.d(UMShareApi.TAG, "Share Image " + imgUrl);
            Log.d(UMShareApi.TAG, "Share Redirect " + clickUrl);

            //判断是否授权
            if (fPlatform == SHARE_MEDIA.WEIXIN ||
                    fPlatform == SHARE_MEDIA.WEIXIN_CIRCLE ||
                    OauthHelper.isAuthenticated(this, fPlatform)) {

                // WeChat targets skip the OAuth check; the weibo platforms post at once only when
                // OauthHelper reports an existing authorization.
                postShare(uid, fPlatform, autoShare);

            } else {

                // Otherwise authorization runs first: success continues to postShare, while an
                // error or cancel reports failure and finishes. The SSO part of this flow returns
                // through onActivityResult.
                UMShareApi.mController.doOauthVerify(UMShareActivity.this, fPlatform, new SocializeListeners.UMAuthListener() {

                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onError(SocializeException e, SHARE_MEDIA platform) {
                        UMShareApi.sendShareCallback(uid, fPlatform, false);
                        finish();
                    }

                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                        postShare(uid, fPlatform, autoShare);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        UMShareApi.sendShareCallback(uid, fPlatform, false);
                        finish();
                    }
                });
            }


        }
    }

    private void postShare(final String uid, final SHARE_MEDIA fPlatform, boolean autoShare) {
        // autoShare selects directShare instead of postShare. Both report success only for code
        // 200, so any other code sends Result 0, and the activity finishes after the callback.
        if (autoShare) {
            UMShareApi.mController.directShare(UMShareActivity.this, fPlatform, new SocializeListeners.SnsPostListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                    UMShareApi.sendShareCallback(uid, fPlatform, eCode == 200);
                    finish();
                }
            });
        } else {
            UMShareApi.mController.postShare(UMShareActivity.this, fPlatform, new SocializeListeners.SnsPostListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                    UMShareApi.sendShareCallback(uid, fPlatform, eCode == 200);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up the SSO handler registered for this request code (Sina or Tencent, set in
        // UMShareApi.initApi) and passes the result to it; results with no handler are ignored.
        UMSsoHandler ssoHandler = UMShareApi.mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


}
