/*
 * SAX handler that builds a day, hour and minute tree from nested elements, taking each element's
 * first attribute as its value. startElement opens a fresh node, endElement attaches the finished
 * node to its parent, and getDataList returns the collected days after parsing.
 */
package com.ralrito.logisticsinfo.view.wheel;

import com.ralrito.logisticsinfo.entity.Day;
import com.ralrito.logisticsinfo.entity.Hour;
import com.ralrito.logisticsinfo.entity.Minute;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析XML时间资源文件
 */
public class XmlParserCarTimeHandler extends DefaultHandler {

	/**
	 * 存储所有的Day对象
	 */
	private List<Day> days = new ArrayList<Day>();

	public List<Day> getDataList() {
		return days;
	}

	/**
	 * Current nodes shared between startElement and endElement; each is replaced when its element
	 * opens and linked when it closes.
	 */
	Day day = new Day();
	Hour hour = new Hour();
	Minute minute = new Minute();

	public XmlParserCarTimeHandler() {
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName.equals("day")) {
			day = new Day();
			day.day = attributes.getValue(0);
			day.hours = new ArrayList<Hour>();
		} else if (qName.equals("hour")) {
			hour = new Hour();
			hour.hour = attributes.getValue(0);
			hour.minutes = new ArrayList<Minute>();
		} else if (qName.equals("minute")) {
			minute = new Minute();
			minute.minute = attributes.getValue(0);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// A minute joins the hour opened most recently, and an hour the most recent day, so the
		// nesting in the XML decides ownership.
		if (qName.equals("minute")) {
			hour.minutes.add(minute);
		} else if (qName.equals("hour")) {
			day.hours.add(hour);
		} else if (qName.equals("day")) {
			days.add(day);
		}
	}
}
