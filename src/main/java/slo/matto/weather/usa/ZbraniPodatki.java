/*
 * Groups four lists of Podatki with four string values in one mutable container. Every field
 * starts null and is filled only through its setter, so callers must check for null before reading
 * or iterating.
 */
package slo.matto.weather.usa;

import java.util.ArrayList;

public class ZbraniPodatki {
	String kraj,drzava,enote_temp,enote_veter_hitrost;
	ArrayList<Podatki> danes,jutri,pojutrisnjem,obeti;
	
	
	public String getEnote_temp() {
		return enote_temp;
	}
	/**
	 * Stores the value as given, with no check of its form.
	 */
	public void setEnote_temp(String enote_temp) {
		this.enote_temp = enote_temp;
	}
	public String getEnote_veter_hitrost() {
		return enote_veter_hitrost;
	}
	public void setEnote_veter_hitrost(String enote_veter_hitrost) {
		this.enote_veter_hitrost = enote_veter_hitrost;
	}
	public String getDrzava() {
		return drzava;
	}
	public void setDrzava(String drzava) {
		this.drzava = drzava;
	}
	public String getKraj() {
		return kraj;
	}
	public void setKraj(String kraj) {
		this.kraj = kraj;
	}
	public ArrayList<Podatki> getDanes() {
		return danes;
	}
	/**
	 * Keeps the list reference itself, so later changes through the caller's reference or through
	 * getDanes show up in this object.
	 */
	public void setDanes(ArrayList<Podatki> danes) {
		this.danes = danes;
	}
	public ArrayList<Podatki> getJutri() {
		return jutri;
	}
	public void setJutri(ArrayList<Podatki> jutri) {
		this.jutri = jutri;
	}
	public ArrayList<Podatki> getPojutrisnjem() {
		return pojutrisnjem;
	}
	public void setPojutrisnjem(ArrayList<Podatki> pojutrisnjem) {
		this.pojutrisnjem = pojutrisnjem;
	}
	public ArrayList<Podatki> getObeti() {
		return obeti;
	}
	public void setObeti(ArrayList<Podatki> obeti) {
		this.obeti = obeti;
	}	
	
	

}
