/*
 * Holds tariff values as plain fields with accessors. Four of them are strings starting as "", and
 * jarak_min is an int.
 */
package com.zalvanor.ojeksyari;

/**
 * The tariff settings row of the setting table.
 */
public class Setting {

    String jarak_min_rider = "";
    String tarif_awal = "";
    String tarif_km = "";
    String tarif_min = "";
    /**
     * The only numeric field; unset, it reads as 0 rather than "".
     */
    int jarak_min;

    public String getJarak_min_rider() {
        return jarak_min_rider;
    }

    public void setJarak_min_rider(String jarak_min_rider) {
        this.jarak_min_rider = jarak_min_rider;
    }

    public String getTarif_awal() {
        return tarif_awal;
    }

    public void setTarif_awal(String tarif_awal) {
        this.tarif_awal = tarif_awal;
    }

    public String getTarif_km() {
        return tarif_km;
    }

    public void setTarif_km(String tarif_km) {
        this.tarif_km = tarif_km;
    }

    public String getTarif_min() {
        return tarif_min;
    }

    public void setTarif_min(String tarif_min) {
        this.tarif_min = tarif_min;
    }

    public int getJarak_min() {
        return jarak_min;
    }

    public void setJarak_min(int jarak_min) {
        this.jarak_min = jarak_min;
    }
}
