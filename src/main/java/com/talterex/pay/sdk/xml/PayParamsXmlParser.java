/*
 * Walks the request XML with a pull parser and copies the text of each recognised element into
 * PayRequestParams. Tag names match without regard to case, and all other elements and events are
 * skipped. A MergeInfo element is also read as a JSON array, and its PayAmount entries are summed
 * into the params' pay amount.
 */
package com.talterex.pay.sdk.xml;

import com.talterex.pay.sdk.bean.PayRequestParams;

import java.io.IOException;
import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析请求参数xml，封装成<code>PayRequestParams</code>
 * 
 */
public class PayParamsXmlParser extends XmlParser {

	public PayParamsXmlParser(String xml) {
		super(xml);
	}

	@Override
	protected void parseXml(XmlPullParser parser, PayRequestParams params) throws IOException, XmlPullParserException {
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {

			switch (eventType) {
			case XmlPullParser.START_TAG:
				// PayType is tested in its own if, ahead of the else-if chain. After nextText the
				// parser sits on the end tag, whose name still reads PayType, so no later branch
				// matches.
				if ("PayType".equalsIgnoreCase(parser.getName())) {
					params.setPayType(parser.nextText());
				}
				if ("PayTypes".equalsIgnoreCase(parser.getName())) {
					params.setPayTypes(parser.nextText());
				} else if ("AccountCode".equalsIgnoreCase(parser.getName())) {
					params.setAccountCode(parser.nextText());
				} else if ("TransactionId".equalsIgnoreCase(parser.getName())) {
					params.setTransactionId(parser.nextText());
				} else if ("OrderId".equalsIgnoreCase(parser.getName())) {
					params.setOrderId(parser.nextText());
				} else if ("PayAmount".equalsIgnoreCase(parser.getName())) {
					params.setPayAmount(parser.nextText());
				} else if ("TransactionDate".equalsIgnoreCase(parser.getName())) {
					params.setTransactionDate(parser.nextText());
				} else if ("PayInfo".equalsIgnoreCase(parser.getName())) {
					params.setPayInfo(parser.nextText());
				} else if ("OriginId".equalsIgnoreCase(parser.getName())) {
					params.setOriginId(parser.nextText());
				} else if ("Version".equalsIgnoreCase(parser.getName())) {
					params.setVersion(parser.nextText());
				} else if ("PayNotifyIntURL".equalsIgnoreCase(parser.getName())) {
					params.setReturnUrl(parser.nextText());
				} else if ("MergeInfo".equalsIgnoreCase(parser.getName())) {
					params.setMergerInfo(parser.nextText());
					// BigDecimal.valueOf keeps the decimal digits exact: entries "1.10" and "2.20"
					// add to 3.3 and are stored as "3.3", where plain double addition gives
					// 3.3000000000000003. This total replaces any PayAmount set earlier, and a
					// PayAmount tag that comes after MergeInfo replaces it in turn.
					BigDecimal totalAmount = BigDecimal.ZERO;
					try {
						JSONArray info = new JSONArray(params.getMergerInfo());
						for (int i = 0; i < info.length(); i++) {
							double payAmount = Double.parseDouble(info.getJSONObject(i).getString("PayAmount"));
							totalAmount = totalAmount.add(BigDecimal.valueOf(payAmount));
						}
						params.setPayAmount(totalAmount.doubleValue() + "");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if ("DiscountInfo".equalsIgnoreCase(parser.getName())) {
					params.setDiscountInfo(parser.nextText());
				}
				break;
			}
			// next moves past each event, including the end tag that nextText leaves the parser
			// on.
			eventType = parser.next();
		}
	}
}
