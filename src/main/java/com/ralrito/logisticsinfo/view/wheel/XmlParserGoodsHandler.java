/*
 * SAX handler that builds one GoodsType per goodstype element from its name and code attributes
 * and adds it to a list at the element's end tag. getDataList returns that same list, which is
 * complete once parsing ends.
 */
package com.ralrito.logisticsinfo.view.wheel;

import com.ralrito.logisticsinfo.entity.GoodsType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析货物类型资源文件 goodstype_data.xml：{@code <goodstype name=".." code=".."/>}
 */
public class XmlParserGoodsHandler extends DefaultHandler {

	/**
	 * 存储所有的GoodsType对象
	 */
	private List<GoodsType> goodsTypeList = new ArrayList<GoodsType>();

	public List<GoodsType> getDataList() {
		return goodsTypeList;
	}

	/**
	 * The element being read, replaced at each goodstype start tag so that no two list entries
	 * share an object.
	 */
	GoodsType goodsType = new GoodsType();

	public XmlParserGoodsHandler() {
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Matches on qName, so the tag is compared as written. An absent attribute leaves that
		// field null.
		if (qName.equals("goodstype")) {
			goodsType = new GoodsType();
			goodsType.name = attributes.getValue("name");
			goodsType.code = attributes.getValue("code");
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equals("goodstype")) {
			// Types are appended in document order, which becomes the wheel order.
			goodsTypeList.add(goodsType);
		}
	}
}
