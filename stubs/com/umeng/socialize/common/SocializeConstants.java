/* Stand-in for the Umeng social share SDK, which no registry serves: only what the share bridge calls. */
package com.umeng.socialize.common;

public class SocializeConstants {
	public static String APPKEY;
}
