package com.drarivio.app.constant;

/**
 * Configuration Properties
 */
public class PropertiConf {
	/**
	 * APK stored path
	 */
	public static final String APKPATH = "/drarivio/";
}
