/*
 * Mutable static SDK and channel identifiers used when building and tagging play URLs.
 */
package com.nornezo.config;

/**
 * 配置
 *
 */
public class Constants {

	public static String SDK_VERSION="4.1";
	public static String CHANNEL_NAME="djxf";
	public static String CHANNEL_CODE="10060";
	public static String USER_AGENT_NAME="djxf2";

}
