/*
 * Carries the order being built between the order screens and the database as one mutable object.
 * The same field set repeats for each end of the trip: a street and coordinates, then detail, name
 * and phone. After them come the order's date, type, month, day, time and goods. Nothing here
 * checks or converts a value. Coordinates, distance and price stay strings exactly as set, so
 * parsing is left to the code that reads them.
 */
package com.zalvanor.ojeksyari;

/**
 * The order being put together: the eighteen columns of the pesanan table, plus the distance and
 * price that the server gives. Every field starts as "", since the screens call toString() on them.
 */
public class Pesanan {

    /**
     * The start street, shown and edited in Mapaddress's address box when posisi is awal.
     */
    String dari = "";
    /**
     * Longitude is declared before latitude; Mapaddress fills each from the map camera as the text
     * of a double.
     */
    String awallon = "";
    /**
     * Mapaddress treats an empty value here as "start not yet picked" and falls back to the last
     * GPS fix.
     */
    String awallat = "";
    String awaldetail = "";
    String awalnama = "";
    String awalhp = "";
    /**
     * The end street, the counterpart of dari when posisi is akhir.
     */
    String tujuan = "";
    String akhirlon = "";
    /**
     * Empty until an end point is picked, the same test Mapaddress applies to awallat.
     */
    String akhirlat = "";
    String akhirdetail = "";
    String akhirnama = "";
    String akhirhp = "";
    String datepesan = "";
    String tipepesan = "";
    String bulan = "";
    String tglpesan = "";
    String timepesan = "";
    String barang = "";
    /**
     * Kept as received; no unit or number format is imposed here.
     */
    String jarak = "";
    String harga = "";

    public String getDari() {
        return dari;
    }

    public void setDari(String dari) {
        this.dari = dari;
    }

    public String getAwallon() {
        return awallon;
    }

    public void setAwallon(String awallon) {
        this.awallon = awallon;
    }

    public String getAwallat() {
        return awallat;
    }

    public void setAwallat(String awallat) {
        this.awallat = awallat;
    }

    public String getAwaldetail() {
        return awaldetail;
    }

    public void setAwaldetail(String awaldetail) {
        this.awaldetail = awaldetail;
    }

    public String getAwalnama() {
        return awalnama;
    }

    public void setAwalnama(String awalnama) {
        this.awalnama = awalnama;
    }

    public String getAwalhp() {
        return awalhp;
    }

    public void setAwalhp(String awalhp) {
        this.awalhp = awalhp;
    }

    public String getTujuan() {
        return tujuan;
    }

    public void setTujuan(String tujuan) {
        this.tujuan = tujuan;
    }

    public String getAkhirlon() {
        return akhirlon;
    }

    public void setAkhirlon(String akhirlon) {
        this.akhirlon = akhirlon;
    }

    public String getAkhirlat() {
        return akhirlat;
    }

    public void setAkhirlat(String akhirlat) {
        this.akhirlat = akhirlat;
    }

    public String getAkhirdetail() {
        return akhirdetail;
    }

    public void setAkhirdetail(String akhirdetail) {
        this.akhirdetail = akhirdetail;
    }

    public String getAkhirnama() {
        return akhirnama;
    }

    public void setAkhirnama(String akhirnama) {
        this.akhirnama = akhirnama;
    }

    public String getAkhirhp() {
        return akhirhp;
    }

    public void setAkhirhp(String akhirhp) {
        this.akhirhp = akhirhp;
    }

    public String getDatepesan() {
        return datepesan;
    }

    public void setDatepesan(String datepesan) {
        this.datepesan = datepesan;
    }

    public String getTipepesan() {
        return tipepesan;
    }

    public void setTipepesan(String tipepesan) {
        this.tipepesan = tipepesan;
    }

    public String getBulan() {
        return bulan;
    }

    public void setBulan(String bulan) {
        this.bulan = bulan;
    }

    public String getTglpesan() {
        return tglpesan;
    }

    public void setTglpesan(String tglpesan) {
        this.tglpesan = tglpesan;
    }

    public String getTimepesan() {
        return timepesan;
    }

    public void setTimepesan(String timepesan) {
        this.timepesan = timepesan;
    }

    /**
     * Lower-case b in getbarang and setbarang, unlike the other accessors, so callers must use
     * these exact names.
     */
    public String getbarang() {
        return barang;
    }

    public void setbarang(String barang) {
        this.barang = barang;
    }

    public String getJarak() {
        return jarak;
    }

    public void setJarak(String jarak) {
        this.jarak = jarak;
    }

    public String getHarga() {
        return harga;
    }

    public void setHarga(String harga) {
        this.harga = harga;
    }
}
