/* Stand-in for the Umeng social share SDK, which no registry serves: only what the share bridge calls. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	NULL, SINA, TENCENT, WEIXIN, WEIXIN_CIRCLE
}
