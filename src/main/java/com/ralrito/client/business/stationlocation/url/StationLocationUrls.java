/*
 * Paths below the server root for the location lookup and the open-service change, each starting
 * with a slash.
 */
package com.ralrito.client.business.stationlocation.url;

import com.ralrito.client.base.AbstractUrls;

public class StationLocationUrls extends AbstractUrls {
    public static final String STATION_LOCATION_URL = "/mobile/stationLocation/findLocation.do";
    public static final String OPEN_SERVICE_URL = "/mobile/stationLocation/modifyOpenLocation.do";
}
