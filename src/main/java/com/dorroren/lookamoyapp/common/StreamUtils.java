/*
 * Reads whole streams into memory. parseString decodes an InputStream as UTF-8 text, and
 * buildFileBytes copies a file's contents into a byte array. Both swallow exceptions and return
 * what they hold at that point: parseString returns the text read so far, and buildFileBytes
 * returns null.
 */
package com.dorroren.lookamoyapp.common;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {
	
	/**
	 * inputStream转字符串（UTF-8）
	 * @return
	 */
	public static String parseString(InputStream stream){
		String result = "";
		try {
			InputStreamReader inReader = new InputStreamReader(stream, "UTF-8");
			BufferedReader buffer = new BufferedReader(inReader);
			// readLine strips line terminators and the loop adds none back, so "a\nb" comes back
			// as "ab".
			for (String strLine = buffer.readLine(); strLine != null; strLine = buffer.readLine()) {
				result += strLine;
			}
			// Closing the reader also closes the stream that was passed in.
			inReader.close();
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 从文件绝对路径生成byte[]
	 * @param fileAbsolutePath
	 * @return
	 */
	public static byte[] buildFileBytes(String fileAbsolutePath){
		byte[] byteDatas = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			FileInputStream fis = new FileInputStream(fileAbsolutePath);
			
			byte[] buffer = new byte[8*1024];
			int count;
			// read returns -1 at the end of the file, and each pass writes only the count bytes
			// actually read. A 20 KB file therefore takes reads of 8, 8 and 4 KB before -1.
			while ((count = fis.read(buffer)) != -1) {
				baos.write(buffer, 0, count);
			}
			fis.close();
			byteDatas = baos.toByteArray();
			baos.close();
		} catch (Exception e) {
		}
		return byteDatas;
	}
}
