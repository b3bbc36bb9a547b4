/*
 * Stand-in for com.handsome.ip.IPLocation of an outside IP-location library that no registry
 * serves: a plain holder of the country and area found for an IP address.
 */
package com.handsome.ip;

public class IPLocation {

	private String country;

	private String area;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
