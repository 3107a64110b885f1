/*
 * Names the server endpoints and builds their URLs. getUrl joins the API root, a directory from
 * ApiDir and the constant's own name, while the getPublic helpers build page links under the
 * public root. Both roots come from the api.root system property, which is read once when the enum
 * is initialised.
 */
package com.lanletix.net;

public enum ApiCode {
/**
 * @formatter:off
 */

	qiniuUploadToken, registerSmsCode, checkRegisterCode, register, loginSmsCode, refreshSession, checkLoginCode, authLogin, bind, bindSmsCode, feedback, getArea, dayactive,

	ls, add, detail,
	unzanPic, addReply, zanPic, addReview, addShare,
	join, joincancel, delete, joinlist, close,

	broken, resume, home, myRaiders, myTravel, myRelated, myActivity, myJoinActivity, editInfo,clearRelated,getGift;

	// ***********************  API ROOT	************************/

	static String ROOT = System.getProperty("api.root", "https://api.app.example/");
	static String API_ROOT = ROOT + "api/v1/";
	static String PUBLIC_ROOT = ROOT + "public/";

	/**
	 * For example, getUrl(ApiDir.member, ApiCode.home) gives API_ROOT followed by "member/home".
	 */
	public static String getUrl(ApiDir dir, ApiCode name) {
		return API_ROOT + dir.toString() + "/" + name;
	}

	public static String getPublicTravelUrl(String id) {
		return PUBLIC_ROOT + "travel/detail/" + id;
	}

	public static String getPublicStrateUrl(int id) {
		return PUBLIC_ROOT + "raiders/detail/" + id;
	}
	
	public static String getPublicMenberPointUrl(String mid) {
		return PUBLIC_ROOT + "member/group/" + mid;
	}
	
	public static String getPublicDateUrl(int id) {
		return PUBLIC_ROOT + "activity/detail/" + id;
	}
}
