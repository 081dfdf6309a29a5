/*
 * Holds an address, coordinates kept as strings, and an area id and name.
 */
package com.welribex.app.afieldserviceoa.bean;

public class HelpInfoMapInfo extends BaseInfo{


		public String address;
		public String lon;
		public String lat;
		public String areaId;
		public String areaName;
}
