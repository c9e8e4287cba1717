/*
 * Stand-in for Baidu speech synthesis' SpeechError (a speech SDK not served by any registry): what
 * onError would carry. The stand-in engine never fails, so nothing makes one.
 */
package com.baidu.speechsynthesizer.publicutility;

public class SpeechError {
}
