/*
 * Turns an ad server's XML reply into a RalteVioData using a SAX handler. At the start of the
 * document the handler creates a fresh data object and text buffer, and it collects character text
 * as it arrives. At each closing tag it matches the trimmed text to a setter by the element name,
 * ignoring case, then empties the buffer. The public method returns the data whenever it has
 * enough content or is marked as a no-banner reply, even if parsing failed partway. Otherwise it
 * throws.
 */
package ru.raltevio.android;

import android.util.Log;
import android.util.Xml;

import java.net.URISyntaxException;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class RalteVioXmlParser {
	static final boolean LOCAL_LOGV = false;
	static final String TAG = "AdsXmlParser";

	public static RalteVioData parseAdsData(String str) throws SAXException {
		RalteVioHandler handler = new RalteVioHandler();
		// The parse error is held rather than thrown, so fields filled before the failure can
		// still be returned.
		SAXException ex = null;
		try {
			Xml.parse(str, handler);
			Log.d("HELL", "GOOD PARSE! " + str);
		} catch (Exception e) {
			// Any exception from the parse is wrapped here, including a NumberFormatException
			// raised by Integer.valueOf in endElement for a non-numeric banner size.
			ex = new SAXException("Error parsing RalteVio XML.", e);
		}

		// Null only if startDocument never ran, which leads to the throw below.
		RalteVioData data = handler.getData();
		Log.d("HELL", "DATA:" + data);
		// For example, a reply with a nobanner element but no URLs is still returned, while one
		// with only a timeout fails and throws "not enough data".
		if (data != null && (data.hasEnoughData() || data.isNoBanner())) {
			return data;
		}

		if (ex == null) {
			ex = new SAXException("Received XML has not enough data.");
		}

		throw ex;
	}

	private static class RalteVioHandler extends DefaultHandler {
		private static final String ACTION_EMAIL = "Email";
		private static final String ACTION_GO_TO_MARKET = "GoToMarketAndr";
		private static final String ACTION_OPEN_SPEC_PAGE = "OpenSpecPage";
		private static final String ACTION_PHONE_CALL = "PhoneCall";
		private static final String ANIMATED_IMAGE = "AdImage";
		private static final String BKG_COLOR = "BackgroundColor";
		private static final String CLICK_URL = "AdClickURL";
		private static final String CLOSE_CONTROL = "CloseControl";
		private static final String EXPAND_CONTROL = "ExpandControl";
		private static final String EXP_ANIM_IMAGE  = "ExpandedAdImage";
		private static final String EXP_FLASH = "ExpandedAdFlash";
		private static final String EXP_STAT_IMAGE = "ExpandedAdImageStatic";
		private static final String FLASH = "AdFlash";
		private static final String FSBANNER_HEIGHT = "FSBannerHeight";
		private static final String FSBANNER_WIDTH = "FSBannerWidth";
		private static final String HTML = "HTMLResource";
		private static final String LOAD_CONTROL = "LoadControl";
		private static final String NO_BANNER = "nobanner";
		private static final String ROOT = " root";
		private static final String STATIC_IMAGE = "AdImageStatic";
		private static final String TEXT_COLOR = "TextColor";
		private static final String TIMEOUT = "TimeOut";
		private static final String TIMER_TEXT = "TimerText";
		
		/**
		 * The buffer is cleared only at closing tags, never at opening ones. So in
		 * <a>x<b>y</b></a>, element b receives "xy".
		 */
		private StringBuilder builder;
		private RalteVioData data;

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			super.characters(ch, start, length);
			// SAX may split an element's text into several chunks, and appending joins them.
			builder.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			super.endElement(uri, localName, qName);
			// Trimming removes the whitespace used for indentation, so elements that hold only
			// layout whitespace are skipped by the length check.
			String s = builder.toString().trim();
			Log.v("RESULT", "start");
			try {
				// An element with empty text sets nothing. So a self-closing nobanner tag does not
				// mark the reply, while nobanner with any non-blank text does.
				if (s.length() >= 1 && !localName.equalsIgnoreCase(ROOT)) {

					// Only the first matching name takes effect, and names not in this chain are
					// ignored.
					if (localName.equalsIgnoreCase(NO_BANNER))
						data.setNoBanner(true);
					
					else if (localName.equalsIgnoreCase(FLASH))
						data.setFlashBannerUrl(s);
					
					else if (localName.equalsIgnoreCase(ANIMATED_IMAGE))
						data.setAnimatedBannerUrl(s);
					
					else if (localName.equalsIgnoreCase(STATIC_IMAGE))
						data.setStaticBannerUrl(s);
					
					else if (localName.equalsIgnoreCase(EXP_FLASH))
						data.setExpFlashBannerUrl(s);
					
					else if (localName.equalsIgnoreCase(EXP_ANIM_IMAGE))
						data.setExpAnimatedBannerUrl(s);
					
					else if (localName.equalsIgnoreCase(EXP_STAT_IMAGE))
						data.setExpStaticBannerUrl(s);
					
					else if (localName.equalsIgnoreCase(CLICK_URL))
						data.setClickUrl(s);
					
					else if (localName.equalsIgnoreCase(LOAD_CONTROL))
						data.setLoadControlUrl(s);
					
					else if (localName.equalsIgnoreCase(EXPAND_CONTROL))
						data.setExpandControlUrl(s);
					
					else if (localName.equalsIgnoreCase(CLOSE_CONTROL))
						data.setCloseControlUrl(s);
					
					else if (localName.equalsIgnoreCase(TIMEOUT))
						data.setTimeout(s);
					
					else if (localName.equalsIgnoreCase(TIMER_TEXT))
						data.setTimerText(s);
					
					else if (localName.equalsIgnoreCase(BKG_COLOR))
						data.setBkgColor(s);
					
					else if (localName.equalsIgnoreCase(TEXT_COLOR))
						data.setTextColor(s);
					
					else if (localName.equalsIgnoreCase(HTML))
						data.setHtmlResource(s);
					
					else if (localName.equalsIgnoreCase(FSBANNER_WIDTH))
						data.setFSBannerWidth(Integer.valueOf(s));
					
					else if (localName.equalsIgnoreCase(FSBANNER_HEIGHT))
						data.setFSBannerHeight(Integer.valueOf(s));
					
					else if (localName.equalsIgnoreCase(ACTION_GO_TO_MARKET))
						data.setActionGoToMarket(s);
					
					else if (localName.equalsIgnoreCase(ACTION_PHONE_CALL))
						data.setActionPhoneCall(s);
					
					else if (localName.equalsIgnoreCase(ACTION_EMAIL))
						data.setActionEmail(s);
					
					else if (localName.equalsIgnoreCase(ACTION_OPEN_SPEC_PAGE))
						data.setActionOpenSpecPage(s);
				}

			} catch (URISyntaxException e) {
				// Only this field is lost; parsing continues, and the buffer is still cleared
				// below because the catch is inside the method.
				Log.d("AdsXmlParser", "Ads XML contains malformed url:" + s, e);
			}

			Log.v("RESULT", "end");
			// Clears the buffer so text from this element does not carry over into the next one.
			builder.setLength(0);
		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			// A new data object and buffer are made for each document, so a handler reused for a
			// new parse does not mix in values from the last one.
			data = new RalteVioData();
			builder = new StringBuilder();
		}

		public RalteVioData getData() {
			return data;
		}
	}
}
