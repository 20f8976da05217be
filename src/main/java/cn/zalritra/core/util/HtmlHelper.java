/*
 * Parses an HTML string into styled text with Html.fromHtml and shows it in the given TextView.
 */
package cn.zalritra.core.util;

import android.text.Html;
import android.widget.TextView;

/**
 *  html 格式助手
 */
public class HtmlHelper {

	public static void setHtml(String html, TextView tv){
		tv.setText(Html.fromHtml(html));
	}
}
