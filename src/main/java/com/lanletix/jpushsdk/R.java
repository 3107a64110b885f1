package com.lanletix.jpushsdk;

public final class R {
	public static final class string {
		public static final int alias_hint = 2131165216;
		public static final int error_alias_empty = 2131165217;
		public static final int error_network = 2131165218;
		public static final int error_style_empty = 2131165219;
		public static final int error_tag_empty = 2131165220;
		public static final int error_tag_gs_empty = 2131165221;
		public static final int hello = 2131165223;
		public static final int logining = 2131165224;
		public static final int setting_su = 2131165228;
		public static final int style_hint = 2131165229;
		public static final int tag_hint = 2131165230;

	}

	public static final class style {

		public static final int push_alias = 2131296375;
		public static final int push_style = 2131296376;
		public static final int push_tag = 2131296377;

	}

	public static final class layout {

		/**
		 * Push interface notification layout
		 */
		public static final int customer_notitfication_layout = 2130968639;

		public static final int customer_notitfication_layout_one = 2130968640;

		/**
		 * Rich push interface web view layout
		 */
		public static final int jpush_webview_layout = 2130968673;

		public static final int main = 2130968682;
		public static final int push_set_dialog = 2130968694;
		public static final int set_push_time = 2130968701;
	}

	public static final class id {

		public static final int setStyle1 = 2131493236;
		public static final int setStyle2 = 2131493237;
		public static final int msg_rec = 2131493212;

		/**
		 * Push interface notification control
		 */
		public static final int m_icon = 2131493120;
		/**
		 * Push interface notification control
		 */
		public static final int m_text = 2131493122;
		public static final int m_title = 2131493121;

		/**
		 * Push interface notification control
		 */
		public static final int icon = 2131492947;

		/**
		 * Rich push interface action bar
		 */
		public static final int actionbarLayoutId = 2131493184;
		public static final int imgRichpushBtnBack = 2131493185;
		public static final int tvRichpushTitle = 2131493187;

		/**
		 * Rich push interface web view
		 */
		public static final int fullWebView = 2131493188;
		public static final int imgView = 2131493186;

		public static final int title = 2131492948;

		public static final int tv_appkey = 2131493205;
		public static final int tv_imei = 2131493207;
		public static final int tv_package = 2131493206;
		public static final int tv_version = 2131493208;

		public static final int setting = 2131493213;
		public static final int init = 2131493209;

		public static final int text = 2131493119;
		public static final int layout_root = 2131493231;
		public static final int resumePush = 2131493211;

		public static final int stopPush = 2131493210;

		public static final int et_tag = 2131493232;

		public static final int bt_tag = 2131493233;
		public static final int et_alias = 2131493234;
		public static final int bt_alias = 2131493235;

		public static final int bu_setTime = 2131493238;

		public static final int cb_monday = 2131493246;
		public static final int cb_tuesday = 2131493247;
		public static final int cb_wednesday = 2131493248;
		public static final int cb_thursday = 2131493249;
		public static final int cb_friday = 2131493250;
		public static final int cb_saturday = 2131493251;
		public static final int cb_sunday = 2131493252;
		public static final int start_time = 2131493253;
		public static final int end_time = 2131493254;

	}

	public static final class drawable {

		public static final int corners_bg = 2130837650;
		public static final int bottom_bg = 2130837622;
		public static final int top_bg = 2130837756;

		/**
		 * Rich push interface action bar
		 */
		public static final int ic_richpush_actionbar_back = 2130837703;
		public static final int ic_richpush_actionbar_divider = 2130837704;

		public static final int stripes = 2130837750;

		public static final int tiledstripes = 2130837755;

		public static final int border_bg = 2130837621;

		public static final int richpush_btn_selector = 2130837745;

		public static final int jpush_notification_icon = 2130837739;

	}

}
