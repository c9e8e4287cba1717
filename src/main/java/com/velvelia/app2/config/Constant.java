/*
 * Defines integer codes for news kinds and for channel types 1 to 18, and a nine-colour ARGB
 * palette. getChannelitem fills in a Channel from its type code: main icon, fallback icon, target
 * Activity, background colour and click Runnable. It writes these into the same Channel object it
 * receives. Type codes without a case make it throw. String tags for channel, collection and
 * play-history data close the class.
 */
package com.velvelia.app2.config;

import com.dorroren.lookamoyapp.education.ClassListActivity;
import com.dorroren.lookamoyapp.education.EducationInfoActivity;
import com.dorroren.lookamoyapp.education.EducationMainActivity;
import com.dorroren.lookamoyapp.numphone.NumPhoneActivity;
import com.dorroren.lookamoyapp.traffic.TrafficStatusActivity;
import com.velvelia.app2.R;
import com.velvelia.app2.db.table.Channel;
import com.velvelia.app2.views.ChannelActivity;
import com.velvelia.app2.views.find.ReportActivity;
import com.velvelia.app2.views.find.VoteActivity;

/**
 * 常量
 */
public class Constant
{
	/************************  module_news ***************************/
	public static final String MODULE_NEWS = "news";

	//精选的新闻类型
	//多图
	public static final int NEWS_TYPE_MULT = 1 ;
	//专题
	public static final int NEWS_TYPE_TOPIC = 2 ;
	//条图
	public static final int NEWS_TYPE_PIC = 3;
	//视频
	public static final int NEWS_TYPE_VIDEO = 4;

	/************************  module_vod ***************************/
	public static final String MODULE_VOD = "vod";

	/************************  channel ***************************/

	//频道对应的常量类型
	//精选
	public static final int JINGXUAN =1;
	//教育
	public static final int EDUCATION = 2;
	//直播
	public static final int LIVETV = 3;
	//广播
	public static final int RADIO = 4;
	//举报
	public static final int REPORT = 5;
	//订阅视频
	public static final int ORDERVIDEO = 6;
	//交通出行
	public static final int TRAFFIC = 7;
	//路况
	public static final int ROADCONDITION = 8;
	//优惠购物
	public static final int DISCOUNT = 9 ;
	//电子门票
	public static final int DISTICKET = 10 ;
	//天气
	public static final int WEATHER = 11;
	//游学研教
	public static final int GAME = 12;
	//投票
	public static final int VOTE = 13;
	//活动发布
	public static final int ACTIVITY = 14;
	//频道定制
	public static final int CUSTOMIZE = 15;
	//数字号码助手
	public static final int NUMBER_ASSISTANT = 16;
	//在线课堂
	public static final int ONLINE_CLASS = 17;

	/**
	 * The type codes must stay distinct: getChannelitem switches on them, and duplicate case
	 * labels would not compile.
	 */
	public static final int EDUCATION_INFO = 18;

	/*区分频道的颜色*/
	public static final int[] color = { 0xFF6877F6, 0xFFEEB889, 0xFF65D09F,
            0xFFB6E455, 0xFF48C9FA, 0xFFFD83E8, 0xFF3586B8, 0xFFEBCC5C,
            0xFFCCCCCC };

	/**
	 * Mutates and returns the same Channel object. Fields a case does not set keep their earlier
	 * values: CUSTOMIZE sets no unusedrawable, and TRAFFIC sets no mactivity. A null item throws
	 * NullPointerException at the switch.
	 */
	public static Channel getChannelitem(Channel item){
		switch (item.type){
			case  CUSTOMIZE:
				item.drawable = R.drawable.ic_subcribe ;
				item.mactivity = ChannelActivity.class ;
				break;
			case  REPORT:
				item.drawable = R.drawable.ic_report ;
				item.unusedrawable = R.drawable.ic_subcribe ;
				item.mactivity = ReportActivity.class ;
				break;
			case VOTE:
				item.drawable = R.drawable.ic_vote ;
				item.unusedrawable = R.drawable.ic_subcribe ;
				item.mactivity = VoteActivity.class ;
				break;
			case EDUCATION://教育
				item.drawable = R.drawable.ic_education ;
				item.unusedrawable =R.drawable.ic_subcribe ;
				item.mactivity = EducationMainActivity.class ;
				item.runnable = new Runnable() {
					@Override
					public void run() {
					}
				};
				break;
			case EDUCATION_INFO://教育咨询
				item.drawable = R.drawable.ic_education_info ;
				item.mactivity = EducationInfoActivity.class ;
				break;
			case NUMBER_ASSISTANT://号码助手
				item.drawable = R.drawable.num_assistant ;
				// Copies the main icon, so both icons are num_assistant.
				item.unusedrawable = item.drawable ;
				item.mactivity = NumPhoneActivity.class ;
				item.runnable = new Runnable() {
					@Override
					public void run() {
					}
				};
				break;
			// Unlike ROADCONDITION, this case assigns no Activity, so mactivity keeps its prior
			// value.
			case TRAFFIC://交通
				item.drawable = R.drawable.ic_bus ;
				item.unusedrawable =R.drawable.ic_subcribe ;
				item.runnable = new Runnable() {
					@Override
					public void run() {
					}
				};
				break;
			case ROADCONDITION://路况
				item.drawable = R.drawable.ic_traffic ;
				item.unusedrawable =R.drawable.ic_subcribe ;
				item.mactivity = TrafficStatusActivity.class ;
				item.runnable = new Runnable() {
					@Override
					public void run() {
					}
				};
				break;
			case GAME://游戏
				item.drawable = R.drawable.ic_subcribe ;
				item.unusedrawable =R.drawable.ic_subcribe ;
				// Index 2 of the palette, 0xFF65D09F; valid indexes are 0 to 8.
				item.bgcolor = color[2] ;
				item.runnable = new Runnable() {
					@Override
					public void run() {
					}
				};
				break;
			case DISCOUNT://优惠票务
				item.drawable = R.drawable.ic_discount ;
				item.unusedrawable =R.drawable.ic_subcribe ;
				item.runnable = new Runnable() {
					@Override
					public void run() {
					}
				};
				break;
			case DISTICKET://电子门票
				item.drawable = R.drawable.ic_disticket ;
				item.unusedrawable =R.drawable.ic_subcribe ;
				// Index 6 of the palette, 0xFF3586B8.
				item.bgcolor = color[6] ;
				item.runnable = new Runnable() {
					@Override
					public void run() {
					}
				};
				break;
			// Reuses the EDUCATION icon but sets no fallback icon or Runnable.
			case ONLINE_CLASS://在线课堂
				item.drawable = R.drawable.ic_education ;
				item.mactivity = ClassListActivity.class ;
				break;
			// JINGXUAN falls through to ACTIVITY, so both get the same icons and Runnable.
			case JINGXUAN:
			case ACTIVITY://活动
				item.drawable = R.drawable.ic_subcribe ;
				item.unusedrawable =R.drawable.ic_subcribe ;
				item.runnable = new Runnable() {
					@Override
					public void run() {
					}
				};
				break;
			case WEATHER://天气
				item.drawable = R.drawable.ic_weather ;
				item.unusedrawable =R.drawable.ic_subcribe ;
				item.runnable = new Runnable() {
					@Override
					public void run() {
					}
				};
				break;
			default:
				// LIVETV (3), RADIO (4) and ORDERVIDEO (6) have no case, so items of those types
				// throw here as well.
				throw new IllegalStateException("Unknown  drawable id." ) ;
		}
		return item ;
	}

	/**
	 * Plain string tags, separate from the integer channel type codes above.
	 */
	public static final String CHANNEL = "channel";
	public static final String COLLECTION = "collect";
	public static final String PLAY_HISTORY = "play_history";
	public static final String AFTER_PLAY = "after_play";


}
