/*
 * Path segments that ApiCode.getUrl places between the API root and the endpoint name.
 */
package com.lanletix.net;

public enum ApiDir {
	common, travel, raiders, activity, member, search
}
