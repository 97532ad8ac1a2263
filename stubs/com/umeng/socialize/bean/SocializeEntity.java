/* Stand-in for the Umeng social share SDK, which no registry serves: only what the share bridge calls. */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMImage;

/** What a share posts. */
public class SocializeEntity {
	public String content;
	public UMImage image;
}
