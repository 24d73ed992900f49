/*
 * Holds one set of values as plain mutable state: package-private fields read and written through
 * getters and setters that store and return values as given, with no checks or conversion. Some
 * fields start as empty strings or zero, and the rest start as null. The constructor sets nothing,
 * so each getter returns its field's default until the matching setter runs, and setters can be
 * called in any order.
 */
package slo.matto.weather.usa;

public class Podatki {
	/**
	 * None of these eleven fields has an initializer, so each getter returns null until its setter
	 * is called.
	 */
	String datum, vremeOpis, temperaturaMin, temperaturaMax, oblacnost, pritisk, dezja, ura, url,mesto,drzava;
	/**
	 * These start as empty strings rather than null, so callers can concatenate or test length on
	 * them before any setter runs.
	 */
	String dan="", vreme="",vremeSlika="",temperatura="",vlaznost="",veterHitrost="",veterSmer="";
	/**
	 * pressure and pritisk are separate fields with separate accessors, so setting one leaves the
	 * other unchanged; both, like temperatura2, start null.
	 */
	String pressure,temperatura2;
	String cas_string="";
	long unix_timestamp=0;
	/**
	 * Zero is the default for both unix_timestamp and vremeCode, so a stored 0 cannot be told
	 * apart from a value never set.
	 */
	int vremeCode=0;
	
	public String getPressure() {
		return pressure;
	}

	public void setPressure(String pressure) {
		this.pressure = pressure;
	}
	
	/**
	 * Package-private, so only classes in slo.matto.weather.usa can create instances.
	 */
	Podatki(){
		
	}

	public int getVremeCode() {
		return vremeCode;
	}

	public void setVremeCode(int vremeCode) {
		this.vremeCode = vremeCode;
	}

	public String getCas_string() {
		return cas_string;
	}

	public void setCas_string(String cas_string) {
		this.cas_string = cas_string;
	}

	public long getUnix_timestamp() {
		return unix_timestamp;
	}

	/**
	 * Accepts any long, including negative values, without checking.
	 */
	public void setUnix_timestamp(long unix_timestamp) {
		this.unix_timestamp = unix_timestamp;
	}

	public String getVlaznost() {
		return vlaznost;
	}

	public void setVlaznost(String vlaznost) {
		this.vlaznost = vlaznost;
	}

	public String getVremeSlika() {
		return vremeSlika;
	}

	public void setVremeSlika(String vremeSlika) {
		this.vremeSlika = vremeSlika;
	}

	public String getDan() {
		return dan;
	}

	public void setDan(String dan) {
		this.dan = dan;
	}

	public String getVreme() {
		return vreme;
	}

	public void setVreme(String vreme) {
		this.vreme = vreme;
	}

	public String getTemperatura() {
		return temperatura;
	}

	public void setTemperatura(String temperatura) {
		this.temperatura = temperatura;
	}

	public String getVeterHitrost() {
		return veterHitrost;
	}

	public void setVeterHitrost(String veterHitrost) {
		this.veterHitrost = veterHitrost;
	}

	public String getVeterSmer() {
		return veterSmer;
	}
	
	public String getTemperatura2() {
		return temperatura2;
	}

	public void setTemperatura2(String temperatura2) {
		this.temperatura2 = temperatura2;
	}
	
	public void setVeterSmer(String veterSmer) {
		this.veterSmer = veterSmer;
	}

	public String getMesto() {
		return mesto;
	}
	public void setMesto(String mesto) {
		this.mesto = mesto;
	}
	public String getDrzava() {
		return drzava;
	}
	public void setDrzava(String drzava) {
		this.drzava = drzava;
	}
	public String getDatum() {
		return datum;
	}
	public void setDatum(String datum) {
		this.datum = datum;
	}
	public String getVremeOpis() {
		return vremeOpis;
	}
	public void setVremeOpis(String vremeOpis) {
		this.vremeOpis = vremeOpis;
	}
	public String getTemperaturaMin() {
		return temperaturaMin;
	}
	public void setTemperaturaMin(String temperaturaMin) {
		this.temperaturaMin = temperaturaMin;
	}
	public String getTemperaturaMax() {
		return temperaturaMax;
	}
	public void setTemperaturaMax(String temperaturaMax) {
		this.temperaturaMax = temperaturaMax;
	}
	public String getOblacnost() {
		return oblacnost;
	}
	public void setOblacnost(String oblacnost) {
		this.oblacnost = oblacnost;
	}
	public String getPritisk() {
		return pritisk;
	}
	public void setPritisk(String pritisk) {
		this.pritisk = pritisk;
	}
	public String getDezja() {
		return dezja;
	}
	public void setDezja(String dezja) {
		this.dezja = dezja;
	}
	public String getUra() {
		return ura;
	}
	public void setUra(String ura) {
		this.ura = ura;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
		
	
	

}
