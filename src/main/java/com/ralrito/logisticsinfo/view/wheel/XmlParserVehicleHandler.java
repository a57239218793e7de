/*
 * SAX handler that builds a list of vehicle types, each holding its vehicle lengths. startElement
 * creates the current node from the first two attributes, endElement adds a finished length to the
 * current type and a finished type to the list, and getDataList returns that list after parsing.
 */
package com.ralrito.logisticsinfo.view.wheel;

import com.ralrito.logisticsinfo.entity.VehicleLength;
import com.ralrito.logisticsinfo.entity.VehicleType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParserVehicleHandler extends DefaultHandler {

    /**
     * 存储所有的VehicleType对象
     */
    private List<VehicleType> vehicleTypeList = new ArrayList<VehicleType>();
    public  List<VehicleType> getDataList(){
        return vehicleTypeList;
    }
    /**
     * Current type and length shared across callbacks; an opening element replaces them, a closing
     * element links them.
     */
    VehicleType vehicleType=new VehicleType();
    VehicleLength vehicleLength=new VehicleLength();

    public XmlParserVehicleHandler() {
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        if(qName.equals("vehicletype")) {
            vehicleType = new VehicleType();
            // Attributes are read by position, so the name or length must come first and the code
            // second in each element.
            vehicleType.vehicleName=attributes.getValue(0);
            vehicleType.code=attributes.getValue(1);
            vehicleType.vehicleLengths = new ArrayList<VehicleLength>();
        }else if(qName.equals("vehiclelength")){
            vehicleLength=new VehicleLength();
            vehicleLength.vehicleLength=attributes.getValue(0);
            vehicleLength.code=attributes.getValue(1);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {

    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Element names are matched exactly on qName, so case matters and other elements are
        // ignored.
        if(qName.equals("vehiclelength")) {
            vehicleType.vehicleLengths.add(vehicleLength);
        } else if(qName.equals("vehicletype")) {
            vehicleTypeList.add(vehicleType);
        }
    }
}
