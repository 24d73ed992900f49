/*
 * Holds process-wide static state that the activities share: the parsed weather data, the raw JSON
 * text, and the selected day with its display label, each behind a static getter and setter.
 */
package slo.matto.weather.usa;

import android.app.Application;

public class application extends Application {
	
	public static ZbraniPodatki getWeatherData() {
		return weatherData;
	}
	public static void setWeatherData(ZbraniPodatki weatherData_set) {
		weatherData = weatherData_set;
	}
	
	private static ZbraniPodatki  weatherData;
	private static String jsonData;
	public static String getJsonData() {
		return jsonData;
	}

	public static void setJsonData(String jsonData) {
		application.jsonData = jsonData;
	}

	/**
	 * Day offset from today; detailsActivity.getDateByDay adds it to the current date, so 0 gives
	 * today and 1 tomorrow.
	 */
	private static int datumIzbran;
	public static int getDatumIzbran() {
		return datumIzbran;
	}

	public static void setDatumIzbran(int datumIzbran) {
		application.datumIzbran = datumIzbran;
	}
	public static String getDatumIzbranString() {
		return datumIzbranString;
	}

	public static void setDatumIzbranString(String datumIzbranString) {
		application.datumIzbranString = datumIzbranString;
	}
	private static String datumIzbranString;
}
