/*
 * Holds app-wide constants and shared mutable state as static fields. These cover result codes,
 * paging and request settings, intent keys, TTS states, article tab ids and names, phone menu
 * category codes and screen metrics. BASE_URL, BASE_SERVER_URL and BASE_WEB_URL are built from the
 * "server.url" key through App.get during class initialization, so the first use that initializes
 * Constants also loads App's resource bundle. The non-final fields, such as userId, pageNum, the
 * id strings and the screen sizes, are plain static variables shared across the whole process.
 */
package com.dorroren.lookamoyapp.common;

public class Constants {

	/** 返回值
	 */
	public static final int LOADING_SUCCESS = 101;
	/**
	 * Loading result codes: LOADING_INFO is 100, LOADING_SUCCESS 101 and SEARCH_CONDITION_SUCCESS
	 * 103. LOADING_FAIL is -1 and OVER_TIME is 0.
	 */
	public static final int LOADING_FAIL = -1;
	public static final int LOADING_INFO = 100;
	public static final int OVER_TIME = 0;
	public static final int SEARCH_CONDITION_SUCCESS = 103;
	public static final String PAGE_SIZE = "20";
	public static final String APP_KEY = "00001";
	public static final String VERSION = "1.0";
	public static final int BANNER_DELAYED_TIME = 3000;
	
	/** userId
	 */
	public static String userId = "";
	
	/** IntentKey
	 */
	public static final String REQUEST_CODE = "RequestCode";
	
	/**
	 * Values for the request code, from 0 for DEFAULT to 1 for MY_ORDER_FORM.
	 */
	public static final class request_code {
		public static final int DEFAULT = 0;
		public static final int MY_ORDER_FORM = 1;

	}
	
	/** TTS  **/
	public final static int TTS_PLAY = -1;
	/**
	 * The TTS states are PLAY -1, PAUSE 1 and FINISH 2, so no state uses 0.
	 */
	public final static int TTS_PAUSE = 1;
	public final static int TTS_FINISH = 2;
	
	/**
	 * 第几页
	 */
	public static int pageNum = 1;
	
	/** 常量
	 */	
	private final static String BASE_PACKAGE = Constants.class.getPackage().getName()+".";

	/** 通用url
	 */	
	public static final String BASE_URL = App.get("server.url");
	
	/** 通用服务端url
	 */	
	public static final String BASE_SERVER_URL = App.get("server.url")+"ws/";
	
	/** 网页端url
	 */	
	public static final String BASE_WEB_URL = App.get("server.url")+"cms/";
	
	/** 课程id
	 */	
	public static String courseId = "";
	
	/** 年级id
	 */	
	public static String gradeId = "";
	
	/** 学校id
	 */	
	public static String schoolId = "";
	
	/** 课程类型id
	 */	
	public static String lessionTypeId = "";
	
	/** 学习类型id(tag_ids)
	 */	
	public static String tagIds = "";
	
	/** 图片格式.jpg
	 */
	public static final String JPG_SUFFIX = ".jpg";
	
	/** 屏幕宽
	 */
	public static int screenWidth = 0;
	
	/** 屏幕高
	 */
	public static int screenHeight = 0;
	
	/**
	 * 图片宽高比
	 **/
	public static double widthScale = 0;

	
	
	/** 文章板块固定常量
	 */
	public static final class education_tab {
		
		/**
		 * Each article_type class pairs an id string with a display name. The three ids differ
		 * only in their final digit, 001 to 003.
		 */
		public static final class article_type1 {
			/** 文章板块id1
			 */
			public static final String articleTypeId = "articleType001";
			/** 文章板块名称1
			 */
			public static final String articleTypeName = "校园动态";
		}
		
		public static final class article_type2 {
			/** 文章板块id2
			 */
			public static final String articleTypeId = "articleType002";
			/** 文章板块名称2
			 */
			public static final String articleTypeName = "招生信息";
		}
		
		public static final class article_type3 {
			/** 文章板块id3
			 */
			public static final String articleTypeId = "articleType003";
			/** 文章板块名称3
			 */
			public static final String articleTypeName = "渠道采访";
		}
	}
	
	/**
	 * The phone menu category codes run consecutively from 1001 for government hotlines to 1015
	 * for takeout, one code per category.
	 */
	public static final class num_phone_menu {
		
		/**
		 * 政府服务类热线
		 */
		public static final int GOVERNMENT_TEL = 1001;
		
		/**
		 * 急救类热线
		 */
		public static final int RESCUE_TEL = 1002;
		
		/**
		 * 社会生活类
		 */
		public static final int SOCIAL_TEL = 1003;
		
		/**
		 * 媒体机构类
		 */
		public static final int MEDIA_TEL = 1004;
		
		/**
		 * 医疗机构类
		 */
		public static final int MEDICAL_TEL = 1005;
		
		/**
		 * 银行服务类
		 */
		public static final int BANK_TEL = 1006;
		
		/**
		 * 投诉建议类
		 */
		public static final int COMPLAINT_TEL = 1007;
		
		/**
		 * 铁路客运类
		 */
		public static final int RAILWAY_TEL = 1008;
		
		/**
		 * 通信服务类
		 */
		public static final int COMMUNICATION_TEL = 1009;
		
		/**
		 * 快递寄递类
		 */
		public static final int EXPRESS_TEL = 1010;
		
		/**
		 * 购物保修类
		 */
		public static final int SHOPPING_TEL = 1011;
		
		/**
		 * 售后服务类
		 */
		public static final int AFTERSALE_TEL = 1012;
		
		/**
		 * 图书馆美术馆类
		 */
		public static final int LIBRARY_TEL = 1013;
		
		/**
		 * 博物馆展览类
		 */
		public static final int MUSEUM_TEL = 1014;
		
		/**
		 * 餐饮外卖类
		 */
		public static final int TAKEOUT_TEL = 1015;
		
	}
}
