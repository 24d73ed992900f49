package slo.matto.weather.usa;

/**
 * A place found by the location helpers in Control: state, town, latitude and longitude.
 */
public class lokacija {
	private String drzava, mesto;
	private double latitude, longitude;

	public void setDrzava(String drzava) {
		this.drzava = drzava;
	}
	public void setMesto(String mesto) {
		this.mesto = mesto;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
