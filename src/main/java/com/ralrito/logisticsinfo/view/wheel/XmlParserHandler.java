package com.ralrito.logisticsinfo.view.wheel;

import com.ralrito.logisticsinfo.entity.City;
import com.ralrito.logisticsinfo.entity.District;
import com.ralrito.logisticsinfo.entity.Province;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析省市区资源文件 province_data.xml：
 * {@code <root><province name zipcode><city name zipcode><district name zipcode/></city></province></root>}
 */
public class XmlParserHandler extends DefaultHandler {

	/**
	 * 存储所有的Province对象
	 */
	private List<Province> provinceList = new ArrayList<Province>();

	public List<Province> getDataList() {
		return provinceList;
	}

	/**
	 * The element currently open; nesting must be province > city > district, because an end tag
	 * adds the current child to its open parent.
	 */
	Province province = new Province();
	City city = new City();
	District district = new District();

	public XmlParserHandler() {
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Attributes are read by name, so their order in the XML does not matter. The child lists
		// are plain ArrayLists, since callers insert into them.
		if (qName.equals("province")) {
			province = new Province();
			province.name = attributes.getValue("name");
			province.zipcode = attributes.getValue("zipcode");
			province.citys = new ArrayList<City>();
		} else if (qName.equals("city")) {
			city = new City();
			city.name = attributes.getValue("name");
			city.zipcode = attributes.getValue("zipcode");
			city.districts = new ArrayList<District>();
		} else if (qName.equals("district")) {
			district = new District();
			district.name = attributes.getValue("name");
			district.zipcode = attributes.getValue("zipcode");
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equals("district")) {
			city.districts.add(district);
		} else if (qName.equals("city")) {
			province.citys.add(city);
		} else if (qName.equals("province")) {
			// Provinces are appended in document order, which becomes the wheel order.
			provinceList.add(province);
		}
	}
}
