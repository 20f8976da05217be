/*
 * Base for parsing request XML: parse creates a fresh PayRequestParams and a pull parser over the
 * stored string, then lets the subclass's parseXml fill in the params.
 */
package com.talterex.pay.sdk.xml;

import android.util.Xml;

import com.talterex.pay.sdk.bean.PayRequestParams;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析请求参数Xml的抽象类
 * 
 */
public abstract class XmlParser {
	private String xml;

	public XmlParser(String xml) {
		this.xml = xml;
	}

	/**
	 * Each call builds new objects, so the same instance can be parsed again. Malformed XML
	 * surfaces as XmlPullParserException or IOException.
	 */
	public PayRequestParams parse() throws IOException, XmlPullParserException {
		PayRequestParams params = new PayRequestParams();
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(new StringReader(xml));
		parseXml(pullParser, params);

		return params;
	}

	/**
	 * Implementations receive the parser at START_DOCUMENT, before any call to next, and advance
	 * it themselves.
	 */
	protected abstract void parseXml(XmlPullParser parser, PayRequestParams params) throws IOException, XmlPullParserException;

}
