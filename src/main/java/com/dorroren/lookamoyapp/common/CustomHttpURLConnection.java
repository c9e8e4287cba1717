package com.dorroren.lookamoyapp.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP helpers; each public method returns "" on any exception, so a failed request looks
 * the same as an empty response.
 */
public class CustomHttpURLConnection {
	private static final String BOUNDARY = "*****LookAmoyApp*****";
	private static final String CRLF = "\r\n";
	private static final String HYPHENS = "--";
	// connectTimeout
	private static final int CONNECT_TIMEOUT = 5000;
	// readTimeout
	private static final int READ_TIMEOUT = 10000;
	
	/**
	 * Call from a background thread; this blocks for up to 5 s to connect and 10 s per read.
	 */
	public static String getByHttpURLConnection(String strUrl){
		String result = "";
		try{
			// 创建get请求对象
			HttpURLConnection conn = createHttpURLConnectionForGet(strUrl);
			// 取得服务器返回结果
			result = parseResult(conn);
		}catch(Exception e){
		}
		return result;
	}
	
	/**
	 * 解析返回结果
	 * @param conn
	 * @return
	 * @throws IOException
	 */
	private static String parseResult(HttpURLConnection conn) throws IOException{
		// HttpURLConnection throws here for error statuses such as 404 or 500, so callers receive
		// "" for those responses; the connection is let go either way.
		try {
			InputStream is = conn.getInputStream();
			//进行中文转码utf-8
			String result = StreamUtils.parseString(is);
			is.close();
			return result;
		} finally {
			conn.disconnect();
		}
	}
	
	/**
	 * 组装get请求对象
	 * @param strUrl
	 * @return
	 * @throws Exception
	 */
	private static HttpURLConnection createHttpURLConnectionForGet(String strUrl) throws Exception{
		URL url = new URL(strUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 设定连接的延迟时间
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		// 设定 读数据超时
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setRequestProperty("accept", "*/*");
		conn.setDoInput(true);
		return conn;
	}
	
	public static String postByHttpURLConnection(String strUrl, String postContent){
		String result = "";
		try{
			// 创建post请求对象
			HttpURLConnection conn = createHttpURLConnectionForPost(strUrl);
			// 设置post请求对象参数
			OutputStream os = conn.getOutputStream();
			// getBytes() uses the platform default charset, which is UTF-8 on Android.
			os.write(postContent.getBytes());
			os.flush();
			os.close();
			// 取得服务器处理结果
			result = parseResult(conn);
		}catch(Exception e){
		}
		return result;
	}
	
	public static String postByHttpURLConnectionJson(String strUrl, String postContent){
		String result = "";
		try{
			// 创建post请求对象
			HttpURLConnection conn = createHttpURLConnectionForPostJson(strUrl);
			// 设置post请求对象参数
			OutputStream os = conn.getOutputStream();
			os.write(postContent.getBytes());
			os.flush();
			os.close();
			// 取得服务器处理结果
			result = parseResult(conn);
		}catch(Exception e){
		}
		return result;
	}
	
	/**
	 * 组装post请求对象
	 * @param strUrl
	 * @return
	 * @throws Exception
	 */
	private static HttpURLConnection createHttpURLConnectionForPost(String strUrl) throws Exception{
		// Reuses the GET setup, so POST gets the same timeouts and accept header. setDoOutput must
		// precede getOutputStream.
		HttpURLConnection conn = createHttpURLConnectionForGet(strUrl);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setUseCaches(false);
		return conn;
	}
	
	/**
	 * 组装post请求对象, json传数据
	 * @param strUrl
	 * @return
	 * @throws Exception
	 */
	private static HttpURLConnection createHttpURLConnectionForPostJson(String strUrl) throws Exception{
		HttpURLConnection conn = createHttpURLConnectionForGet(strUrl);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		// Only this variant labels its body; the form variant sets no Content-Type.
		conn.setRequestProperty("Content-Type", "application/json");

		conn.setUseCaches(false);
		return conn;
	}
	
}
