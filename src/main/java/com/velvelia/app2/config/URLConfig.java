/*
 * Builds the endpoint strings the app calls and shares by joining host values from App.get with
 * fixed paths. The hosts are read once, when the class initializes, and every derived constant is
 * computed from them in declaration order, so a host must be declared above any constant that uses
 * it. Templates hold positional placeholders that the static builders fill with String.format.
 * List endpoints then get the paging suffix from getPageUrl appended, and none of the builders
 * URL-encode their arguments.
 */
package com.velvelia.app2.config;

import com.dorroren.lookamoyapp.common.App;

public class URLConfig {
	/**
	 * Each host below is captured in a final field at class load, so a value App.get would return
	 * later is not seen by any URL in this class.
	 */
	public final static String HOST_CNTV = App.get("cntv.host");
	public final static String HOST_XMTV = App.get("xmtv.host");
	
	public final static String ESB_HOST = App.get("esb.host");
	public final static String SERVICE_HOST = App.get("service.host");
	public final static String HOST1 = App.get("api.host");
	/**
	 * %1$s is a positional placeholder, so an int id formats as its decimal text;
	 * getNewsDetailUrl(42) yields HOST1 + "/api/Article/42".
	 */
	public final static String NEWS_DETAIL = HOST1 + "/api/Article/%1$s";
	
	
	public final static String NEWS_TYPE = SERVICE_HOST + "/news/type";
	public final static String NEWS_LIST = HOST1 + "/api/Article?categoryID=%1$s";
	
	/**
	 * These service-bus endpoints are exposed only as constants: no builder in this class adds
	 * arguments or paging to them.
	 */
	public final static String VOTE_LIST = ESB_HOST + "/iudp-esb/EsbRs/esb/getContestVoteByPage";
	public final static String VOTE_SEARCH = ESB_HOST + "/iudp-esb/EsbRs/esb/getContestVoteOptionById";
	public final static String VOTE_FILTER = ESB_HOST + "/iudp-esb/EsbRs/esb/getRelContestVoteType";
	public final static String VOTE_INSERT = ESB_HOST + "/iudp-esb/EsbRs/esb/insertContestVoteLog";
	public final static String VOTE_ORDER = ESB_HOST + "/iudp-esb/EsbRs/esb/getContestVoteNumberByPage";
	public final static String VOTE_ORDER_TYPE = ESB_HOST + "/iudp-esb/EsbRs/esb/getContestVoteTypeTitles";
	public final static String VOTE_ITEM_LIST = ESB_HOST + "/iudp-esb/EsbRs/esb/getContestVoteOption";
	public final static String VOTE_DETAIL = ESB_HOST + "/iudp-esb/EsbRs/esb/getContestVoteByDetail";
	public final static String VOTE_ORDER_BY_GROUP = ESB_HOST + "/iudp-esb/EsbRs/esb/getContestVoteNumberByGroup";
	public static final String CMS_DETAIL = ESB_HOST + "/iudp-esb/EsbRs/esb/getXiamenCmsDetailById";
	public static final String USER_LOGIN = ESB_HOST + "/iudp-esb/EsbRs/esb/checkRegisterPortalUser";
	
	public static final String NEWS_BANNER = HOST1 + "/api/Banner?categoryID=%1$s";
	
	public static final String NEWS_SUBJECT_LIST = HOST1 + "/api/topic/%1$s";
	
    public final static String NEWS_VIDEO_URL = HOST_CNTV + "/api/getIpadVideoInfo.do?pid=%1$s&tai=ipad&from=html5";
	
    /**
     * The path is joined to HOST_XMTV without a leading slash, so the separator has to come from
     * the host value itself; the three placeholders are, in order, the id, the page and the page
     * size.
     */
    public final static String TV_VOD_LIST_URL = HOST_XMTV + "video/cmsvlistById?serviceId=velvelia&vmid=%1$s&o=desc&p=%2$s&n=%3$s";
    
    public final static String TV_LIVE_EPG_URL = HOST_XMTV + "epg/epginfo?serviceId=velvelia&c=%1$s&d=%2$s";

    
    public final static String NEWS_CATEGORY = HOST1 + "/api/Category";
	public final static String NEWS_EVENT_LIST = HOST1 + "/api/Event?categoryID=%1$s";
	public final static String NEWS_EVENT_DETAIL = HOST1 + "/api/Event/%1$s";
    public final static String NEWS_EVENT_CONTENT = HOST1 + "/api/Event?eventID=%1$s";
    
    /**
     * From here the vote family on HOST1 has a builder for each entry, unlike the service-bus vote
     * constants above.
     */
    public static final String VOTE_LIST_URL = HOST1 + "/api/vote?type=A";
    
    public static final String VOTE_DETAIL_URL = HOST1 + "/api/vote/%1$s";
    
    public static final String VOTEITEM_DETAIL_URL = HOST1 + "/api/voteItem/%1$s?deviceID=%2$s";
    
    public static final String VOTE_FILTER_URL = HOST1 + "/api/VoteGroup/%1$s";
    
    public static final String VOTE_ITEM_URL = HOST1 + "/api/VoteItem?voteID=%1$s&deviceID=%2$s";
    
    public static final String VOTE_INSERT_URL = HOST1 + "/api/vote?userName=%1$s&data=%2$s";
    
    public static final String VOTE_ORDER_URL = HOST1 + "/api/vote?voteID=%1$s";
    
    public static final String BANNER_URL = HOST1 + "/api/banner?categoryID=%1$s";
    
    /**
     * The dummy "?1=1" gives the URL a query string, so the "&pageIndex=..." suffix from
     * getPageUrl yields a well-formed query; getLiveVideoUrl(2) gives HOST1 +
     * "/api/LiveVideo?1=1&pageIndex=2&pageSize=10".
     */
    public static final String LIVE_VIDEO_URL = HOST1 + "/api/LiveVideo?1=1";
    
    public static final String LIVE_DETAIL = HOST1 + "/api/livevideo/%1$s";
    
    public static final String VOD_VIDEO_URL = HOST1 + "/api/Video?1=1";
    
    public static final String VOD_DETAIL = HOST1 + "/api/video/%1$s";
    
    public static final String AD_BANNER = ESB_HOST + "/iudp-esb/EsbRs/esb/getXmBannerAdList";
    
    public static final String LOGIN_USER_URL = HOST1 + "/Token";
    
    /**
     * Ends in "data=", so getRegisterCaptchaUrl only has to append the value.
     */
    public static final String REGISTER_CAPTCHA_URL = HOST1 + "/api/account/register?data=";
    
    public static final String ACCOUNT_INFO_URL = HOST1 + "/api/account?userName=";
    
    /**
     * Uses sequential %s rather than positional placeholders, so the argument order must be
     * username first, then field.
     */
    public static final String ACCOUNT_INFO_UPDATE_URL = HOST1 + "/api/account?userName=%s&field=%s";
    
    public static final String REGISTER_URL = HOST1 + "/api/account/register";
    
    public static final String FORGOT_PWD_URL = HOST1 + "/api/account/forgot";
    
    public static final String ACCOUNT_PWD_URL = HOST1 + "/api/account/ChangePassword";
    
    public static final String SHARE_HOST = App.get("share.host");
    
    public static final String SHARE_VOTE_DETAIL_URL = SHARE_HOST + "/vote/%1$s";
    
    /**
     * The two placeholders sit side by side, so the second argument is glued straight after the
     * vote id and has to carry its own leading "&" if it adds a parameter.
     */
    public static final String SHARE_VOTE_ORDER_URL = SHARE_HOST + "/vote/?voteID=%1$s%2$s";
    
    public static final String SHARE_VOTE_TOTAL_ORDER_URL = SHARE_HOST + "/vote/?voteID=%1$s&type=item";
    
    public static final String SHARE_VOTE_ITEM_URL = SHARE_HOST + "/voteItem/%1$s";
    
    public static final String SHARE_TOPIC_URL = SHARE_HOST + "/topic/%1$s";
    
    public static final String SHARE_ARTICLE_URL = SHARE_HOST + "/article/%1$s";
    
    public static final String SHARE_EVENT_URL = SHARE_HOST + "/event/%1$s";
    
    public static final String SHARE_VOD_URL = SHARE_HOST + "/video/%1$s";
    
    public static final String APP_SHARE_URL = SHARE_HOST + "/about/share";
    
    public static final String APP_LOGO_URL = SHARE_HOST + "/images/logo.png";
    
    public static final String AGREEMENT_URL = SHARE_HOST + "/about/agreement";
    
    public static final String ADVERT = SERVICE_HOST + "/advert/info";
    
    public static final String USER_FEEDBACK = HOST1 + "/api/feedback";
    
    public static final String USER_UPLOAD_AVATAR_URL = HOST1 + "/api/account/faceIcon";
    
    public static final String VERSION_URL = HOST1 + "/api/version";
    
 
    /**
     * Default page size used by getPageUrl(int); getNewsListUrl takes its size from
     * Config.ListConfig instead.
     */
    public final static int  PAGE_SIZE=10;
    
    
   /**
    * Starts with "&", so it can only be appended to a URL that already has a "?" query; the
    * arguments are the page number, then the page size.
    */
   private static String PAGE_URL= "&pageIndex=%1$s&pageSize=%2$s";
   
	/**
     * 获取分页的接口链接,默认page_size
     * *
     */
    public static String getPageUrl(int pageNo){
    	// getPageUrl(3) returns "&pageIndex=3&pageSize=10".
    	return  String.format(PAGE_URL, pageNo,PAGE_SIZE);
    }

    /**
     *  获取分页的接口链接,自定义page_size
     * *
     */
    public static String getPageUrl(int pageNo,int pageSize){
    	return  String.format(PAGE_URL, pageNo,pageSize);
    }
    
	/**
	 * @param vsid 视频id
	 * @param pageNo 页码
	 * @param pageSize 每页大小
	 */
	public static String getVodListUrl(String vsid,int pageNo,int pageSize) {
		// A null vsid formats as the text "null", because String.format renders null arguments
		// that way.
		return String.format(URLConfig.TV_VOD_LIST_URL, vsid,pageNo,pageSize);
	}
    
	/**
	 * @param channelId 频道id
	 * @param epgDate 日期
	 */
	public static String getLiveEpgUrl(String channelId,String epgDate) {
		return String.format(URLConfig.TV_LIVE_EPG_URL, channelId,epgDate);
	}
    
	public static String getVoteListUrl(int pageNo) {
		// VOTE_LIST_URL already carries "?type=A", so the paging suffix joins as extra parameters.
		return URLConfig.VOTE_LIST_URL + getPageUrl(pageNo);
	}
	
	public static String getVoteDetailUrl(String voteId) {
		return String.format(URLConfig.VOTE_DETAIL_URL, voteId);
	}
	
	public static String getFilterVoteGroupUrl(String groupid) {
		return String.format(URLConfig.VOTE_FILTER_URL, groupid);
	}
	
	public static String getVoteItemListUrl(int pageNo, String voteID, String deviceid, String filter) {
		// The filter goes in verbatim between the device id and the paging suffix, so a non-empty
		// filter must begin with "&"; with an empty filter, page 1, vote "7" and device "d", the
		// result is HOST1 + "/api/VoteItem?voteID=7&deviceID=d&pageIndex=1&pageSize=10".
		return String.format(URLConfig.VOTE_ITEM_URL, voteID, deviceid) + filter  + getPageUrl(pageNo) ;
	}
	
	public static String getVoteInsertUrl(String username ,String data) {
		return String.format(URLConfig.VOTE_INSERT_URL ,username, data);
	}
	
	public static String getVoteOrderUrl(int pageNo,String voteid, String data) {
		// As with the item list, data is inserted raw after the vote id and before paging, so any
		// extra parameter it holds needs its own "&".
		return String.format(URLConfig.VOTE_ORDER_URL, voteid) + data + getPageUrl(pageNo);
	}
	
	public static String getVoteItemDetailUrl(String itemId, String deviceId) {
		return String.format(URLConfig.VOTEITEM_DETAIL_URL, itemId, deviceId);
	}
    
    /**
     * 获取新闻列表Url
     * *
     */
    public static String getNewsListUrl(int categoryId ,int pageNo){
    	
    	// The page size comes from Config.ListConfig.PAGE_SIZE, not from this class's PAGE_SIZE,
    	// so the two can differ.
    	return String.format(NEWS_LIST, categoryId) + getPageUrl(pageNo,Config.ListConfig.PAGE_SIZE);
    }
    
    /**
     * 获取新闻详情Url
     * *
     */
    public static String getNewsDetailUrl(int newsId){
    	return String.format(NEWS_DETAIL, newsId);
    }
    
    /**
     * 获取新闻BannerUrl
     * *
     */
    public static String getNewsBannerUrl(int categoryId){
    	return String.format(NEWS_BANNER, categoryId);
    }
    
     /**
     * 获取新闻活动Url
     * *
     */
    public static String getNewsEventUrl(int categoryId){
    	return String.format(NEWS_EVENT_LIST, categoryId);
    }
    
      /**
     * 获取活动详情Url
     * *
     */
    public static String getEventDetailUrl(int eventId){
	return String.format(NEWS_EVENT_DETAIL, eventId);
    }
    
	 /**
    * 获取活动分类内容Url
    * *
    */
    public static String getNewsEventContentUrl(int eventId , int pageNo){
    	
    	// The event id fills the eventID query parameter, and the default-size paging follows it.
    	return String.format(NEWS_EVENT_CONTENT, eventId) + getPageUrl(pageNo);
    }
    
    
    /**
     * 获取新闻专题Url
     * *
     */
    public static String getNewsTopicUrl(int newsId){
    	return String.format(NEWS_SUBJECT_LIST, newsId);
    }
    
    
    /**
     * 获取新闻视频接口链接 Url
     * *
     */
    public static String getNewsVideoUrl(String guid){
    	// guid is the pid parameter; the fixed tai and from parameters follow it.
    	return String.format(URLConfig.NEWS_VIDEO_URL, guid);
    }
	
	public static String getBannerUrl(int categoryID) {
    	return String.format(URLConfig.BANNER_URL, categoryID);
	}
	
	public static String getLiveVideoUrl(int pageNo) {
    	return URLConfig.LIVE_VIDEO_URL + getPageUrl(pageNo);
	}
	
	public static String getLiveDetailUrl(int liveId) {
    	return String.format(URLConfig.LIVE_DETAIL, liveId);
	}
	
	public static String getVodVideoUrl(int pageNo) {
    	return URLConfig.VOD_VIDEO_URL + getPageUrl(pageNo);
	}
	
	public static String getVodDetailUrl(int vodId) {
    	return String.format(URLConfig.VOD_DETAIL, vodId);
	}
	
	public static String getUserLoginUrl() {
		// Returns the constant unchanged; the token request itself is built elsewhere.
		return URLConfig.LOGIN_USER_URL;
	}
	
	public static String getRegisterCaptchaUrl(String data) {
		// The value is appended as-is after "data=", so callers must encode any reserved
		// characters themselves.
		return REGISTER_CAPTCHA_URL + data;
	}
	
	public static String getAccountInfoUrl(String username) {
		// Plain concatenation after "userName=": an empty username yields a query with an empty
		// value, and a null one yields "null".
		return ACCOUNT_INFO_URL + username;
	}
	
	public static String getAccountInfoUpdateUrl(String username, String field) {
		return String.format(ACCOUNT_INFO_UPDATE_URL, username, field);
	}
	
	public static String getForgotPwdCaptchaUrl(String data) {
		// FORGOT_PWD_URL has no query string, so "?data=" is added here rather than stored in the
		// constant.
		return FORGOT_PWD_URL + "?data=" + data;
	}
	
	public static String getShareVoteDetailUrl(String voteId) {
		return String.format(URLConfig.SHARE_VOTE_DETAIL_URL, voteId);
	}
	
	public static String getShareVoteOrderUrl(String voteId) {
		// This single-argument overload always targets the item-ranking share page, because its
		// template fixes type=item after the vote id.
		return String.format(URLConfig.SHARE_VOTE_TOTAL_ORDER_URL, voteId);
	}
	
	public static String getShareVoteOrderUrl(String voteId, String category) {
		// The category is passed straight into the second placeholder. With category
		// "&type=group", vote "5" yields SHARE_HOST + "/vote/?voteID=5&type=group".
		return String.format(URLConfig.SHARE_VOTE_ORDER_URL, voteId, category);
	}
	
	public static String getShareVoteItemUrl(String voteItemId) {
		return String.format(URLConfig.SHARE_VOTE_ITEM_URL, voteItemId);
	}
	
	public static String getShareTopicUrl(int topicId) {
		return String.format(URLConfig.SHARE_TOPIC_URL, topicId);
	}
	
	public static String getShareArticleUrl(int articleId) {
		return String.format(URLConfig.SHARE_ARTICLE_URL, articleId);
	}
	
	public static String getShareEventUrl(int eventId) {
		return String.format(URLConfig.SHARE_EVENT_URL, eventId);
	}
	
	public static String getShareVODUrl(String videoId) {
		// Unlike the other share builders, this one takes the video id as a String, so it is
		// inserted as given.
		return String.format(URLConfig.SHARE_VOD_URL, videoId);
	}
	
	public static String getAppShareUrl() {
		// These last getters return fixed SHARE_HOST pages and take no arguments.
		return URLConfig.APP_SHARE_URL;
	}
	
	public static String getAppShareLogoUrl() {
		return URLConfig.APP_LOGO_URL;
	}
	
	public static String getAgreementUrl() {
		return URLConfig.AGREEMENT_URL;
	}
	
}
