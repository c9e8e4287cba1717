/*
 * Turns parameter maps into request data and passes them to CustomHttpURLConnection, which returns
 * the response body or an empty string on any failure. GET and form POST share buildParamStr,
 * which writes each non-null entry as an encoded key=value pair joined by &. JSON POST serializes
 * the map with org.json. postAndGetByHttpURLConnectionWithJson puts one map in the query string
 * and sends the other through JsonUtils as a JSON body.
 */
package com.dorroren.lookamoyapp.common;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {
	private static final String QUESTION_MARK = "?";
	private static final String AND_MARK = "&";
	private static final String EQUAL_MARK = "=";
	
	public static String getByHttpURLConnection(String strUrl, Map<String, Object> paramsMap){
		return CustomHttpURLConnection.getByHttpURLConnection(buildReqUrl(strUrl, paramsMap));
	}
	
	public static String postByHttpURLConnection(String strUrl, Map<String, Object> paramsMap){
		// The body is the same key=value&... string that a GET would append to the URL. No
		// Content-Type header is set for it in this path.
		String postContent = buildParamStr(paramsMap);
		return CustomHttpURLConnection.postByHttpURLConnection(strUrl, postContent);
	}
	
	public static String postByHttpURLConnectionWithJson(String strUrl, Map<String, Object> paramsMap){
		// A null or empty map yields an empty body, not "{}".
		String postContent = buildParamJson(paramsMap);
		return CustomHttpURLConnection.postByHttpURLConnectionJson(strUrl, postContent);
	}
	
	public static String postAndGetByHttpURLConnectionWithJson(String strUrl, Map<String, Object> getParamsMap, Map<String, Object> postParamsMap){
		String strUrlWithPostParams = buildReqUrl(strUrl, getParamsMap);
		String postContent =  JsonUtils.toJson(postParamsMap);
		return CustomHttpURLConnection.postByHttpURLConnectionJson(strUrlWithPostParams, postContent);
	}
	
	/**
	 * 构建请求的url参数
	 * @param strUrl
	 * @return
	 */
	public static String buildReqUrl(String strUrl, Map<String, Object> paramsMap){
		String paramStr = buildParamStr(paramsMap);
		// Blank parameters leave the URL unchanged.
		if(StringUtils.isNotBlank(paramStr)){
			// There are three cases. With no "?", the code appends "?params". With a "?" and an
			// "=" anywhere in the URL, it appends "&params". With a "?" and no "=", such as "x?",
			// it appends the params directly. For example, "x?p=1" with {q:2} becomes "x?p=1&q=2".
			if(!strUrl.contains(QUESTION_MARK)){
				strUrl += QUESTION_MARK + paramStr;
			}else{
				if(strUrl.contains(EQUAL_MARK)){
					strUrl += AND_MARK + paramStr;
				}else{
					strUrl += paramStr;
				}
			}
		}
		return strUrl;
	}
	
	/**
	 * 构建get请求的请求参数
	 * @param paramsMap
	 * @return
	 */
	private static String buildParamStr(Map<String, Object> paramsMap){
		String paramStr = "";
		if(paramsMap != null && !paramsMap.isEmpty()){
			for(Map.Entry<String, Object> entry : paramsMap.entrySet()){
				// Entries with null values are dropped, so {a:1, b:null} gives "a=1". Pairs follow
				// the map's iteration order.
				if(entry.getValue() != null){
					paramStr += buildParamPair(entry) + AND_MARK;
				}
			}
		}
		if(StringUtils.isNotBlank(paramStr)){
			// Strips the trailing & that the loop leaves after the last pair.
			paramStr = paramStr.substring(0, paramStr.length()-1);
		}
		return paramStr;
	}
	
	/**
	 * 构建post请求的请求参数
	 * @param paramsMap
	 * @return
	 */
	private static String buildParamJson(Map<String, Object> paramsMap){
		String paramStr = "";
		if(paramsMap != null && !paramsMap.isEmpty()){
			 // Unlike buildParamStr, this path applies no Date formatting to values.
			 JSONObject jsonObject= new JSONObject(paramsMap);
			 paramStr = jsonObject.toString();
		}
		return paramStr;
	}
	
	/**
	 * 构建get，post请求的请求参数
	 * @param entry
	 * @return
	 */
	private static String buildParamPair(Map.Entry<String, Object> entry) {
		Object value = entry.getValue();
		if(value instanceof java.util.Date){
			// Date values become "yyyy-MM-dd HH:mm:ss" before they are encoded.
			value = (DateUtils.formatSqlDateTime((Date)value));
		}
		// Only the value goes through StringUtils.encodeUTF8; the key is inserted as it is.
		return String.format("%s=%s", entry.getKey(), StringUtils.encodeUTF8(value.toString()));
	}
}
