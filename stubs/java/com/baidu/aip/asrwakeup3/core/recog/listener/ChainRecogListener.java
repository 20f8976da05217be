/**
 * Stand-in for the Baidu ASR sample core's ChainRecogListener (not served): the recognition
 * listener handed to the recognizer; the stand-in recognizer never recognizes, so it hears nothing.
 */
package com.baidu.aip.asrwakeup3.core.recog.listener;

public class ChainRecogListener {
}
