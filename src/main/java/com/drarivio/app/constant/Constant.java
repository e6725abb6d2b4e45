/*
 * Holds app-wide constants: a developer-mode flag, intent extra keys, key names for stored values,
 * and a fixed list of image URLs.
 */
package com.drarivio.app.constant;

import java.util.ArrayList;

/**
 * Configuration constants.
 */
public class Constant {
	/**
	 * Configuration constants.
	 */
	public static class Config {
		public static final boolean DEVELOPER_MODE =false;
	}

	public static class Extra {
		public static final String FRAGMENT_INDEX = "com.nostra13.example.universalimageloader.FRAGMENT_INDEX";
		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
	}

	/**
	 * Builds a new list on every call, so a caller may change the result without affecting later
	 * calls; it always holds the same four URLs in the order they are added.
	 */
	public static ArrayList<String> getImageAll(){
		ArrayList<String> imageUrls = new ArrayList<>();

		imageUrls.add("http://www.app-host.example/attached/image/20160529/20160529190140_8091.jpg");
		imageUrls.add("http://www.app-host.example/attached/image/20160529/20160529235723_6211.jpg");
		imageUrls.add("http://www.app-host.example/attached/image/20160530/20160530175430_6750.jpg");
		imageUrls.add("http://www.app-host.example/attached/image/20160531/20160531164854_3240.jpg");

		return imageUrls;
	}
	public static String APPURL = "appurl";
	public static String TOKEN = "accesstokoen";
	public static String PHONE = "phone";
}
