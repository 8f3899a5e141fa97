/*
 * Keeps a local SQLite store for the app's login, order (pesanan), profile and setting data. Each
 * of the four tables is meant to hold a single row. The create* methods empty a table and insert
 * one placeholder row. The update* methods then overwrite every row in that table, and the get*
 * methods copy row values into a new model object. Writes go through the db field, which the
 * constructor opens, while reads call getReadableDatabase() each time.
 */
package com.zalvanor.ojeksyari;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 7;

    // Database Name
    private static final String DATABASE_NAME = "ojesy";

    /**
     * Shared writable handle, set once in the constructor and used by every write method below, so
     * the helper must be constructed before any of them runs.
     */
    SQLiteDatabase db;

    // Table Create Statements
    private static final String CREATE_TABLE_LOGIN = "CREATE TABLE "
            + "login" + "(" + "phone" + " TEXT, " + "password" + " TEXT,"
            + "save" + " TEXT, " + "islogin" + " TEXT)";

    /**
     * Start (awal) and end (akhir) points are each stored as longitude, latitude, detail, name and
     * phone text columns, followed by date, type, month, day, time and goods fields.
     */
    private static final String CREATE_TABLE_PESANAN = "CREATE TABLE "

            + "pesanan" + "(" + "dari" + " TEXT," + "awallon" + " TEXT,"
            + "awallat" + " TEXT," + "awaldetail" + " TEXT," + "awalnama"
            + " TEXT, " + "awalhp" + " TEXT," + "tujuan" + " TEXT,"
            + "akhirlon" + " TEXT," + "akhirlat" + " TEXT," + "akhirdetail"
            + " TEXT," + "akhirnama" + " TEXT, " + "akhirhp" + " TEXT, "
            + "datepesan" + " TEXT, " + "tipepesan" + " TEXT, " + "bulan"
            + " TEXT, " + "tglpesan" + " TEXT, " + "timepesan" + " TEXT, "
            + "barang" + " TEXT)";

    private static final String CREATE_TABLE_PROFILE = "CREATE TABLE "

            + "profile" + "(" + "rc_id" + " TEXT," + "rc_name" + " TEXT,"
            + "rc_handphone" + " TEXT," + "rc_email" + " TEXT,"
            + "rc_password" + " TEXT," + "rc_credit" + " TEXT,"
            + "rc_gcmid" + " TEXT," + "rc_img" + " TEXT)";


    /**
     * Only jarak_min is declared as an int column, which is why getAllsetting reads it with getInt
     * while every other column in this file is read as a string.
     */
    private static final String CREATE_TABLE_SETTING = "CREATE TABLE "
            + "setting" + "(" + "jarak_min_rider" + " TEXT," + "tarif_awal"
            + " TEXT," + "tarif_km" + " TEXT," + "tarif_min"
            + " TEXT," + "jarak_min" + " int)";

    /**
     * Opening the writable database here makes SQLiteOpenHelper run onCreate on a fresh database
     * file, or onUpgrade when the stored version differs from DATABASE_VERSION, before the handle
     * is stored in db.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table starts empty; createpesanan, createprofile and createsetting must run before
        // the matching update method has a row to change.
        db.execSQL(CREATE_TABLE_LOGIN);
        db.execSQL(CREATE_TABLE_PESANAN);
        db.execSQL(CREATE_TABLE_PROFILE);
        db.execSQL(CREATE_TABLE_SETTING);

    }

    /**
     * Every version change, up or down-numbered as reported here, discards all stored login,
     * order, profile and setting data and rebuilds empty tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + "login");
        db.execSQL("DROP TABLE IF EXISTS " + "pesanan");
        db.execSQL("DROP TABLE IF EXISTS " + "profile");
        db.execSQL("DROP TABLE IF EXISTS " + "setting");

        // create new tables
        onCreate(db);
    }

    /**
     * Tables are only dropped here, not recreated. onCreate runs again only when the database file
     * is new or the version changes, so later reads or writes against these tables need one of
     * those first.
     */
    public void dropDb() {
        db.execSQL("DROP TABLE IF EXISTS " + "login");
        db.execSQL("DROP TABLE IF EXISTS " + "pesanan");
        db.execSQL("DROP TABLE IF EXISTS " + "profile");
        db.execSQL("DROP TABLE IF EXISTS " + "setting");
    }

    /**
     * Removes all rows but keeps the schema. Afterwards the update methods match zero rows until
     * the create methods insert a row again.
     */
    public void clearDb() {
        db.delete("login", null, null);
        db.delete("pesanan", null, null);
        db.delete("profile", null, null);
        db.delete("setting", null, null);

    }

    public void remember(String phone, String password, String save,
                         String islogin) {
        // Clearing first keeps the login table to a single row, so getLogin sees only these
        // values.
        db.delete("login", null, null);
        // values are bound as text, a null argument is stored as "null"
        db.execSQL("INSERT INTO " + "login" + " (" + "phone" + ","
                + "password" + "," + "save" + "," + "islogin" + ") VALUES "
                + "(?,?,?,?);", new Object[]{String.valueOf(phone),
                String.valueOf(password), String.valueOf(save),
                String.valueOf(islogin)});

    }

    /**
     * Logs out by emptying the login table; getLogin will then return an empty ContentValues.
     */
    public void remember() {
        db.delete("login", null, null);
    }



    /**
     * Resets the order table to exactly one row so that updatepesanan, which has no WHERE clause,
     * has a row to overwrite.
     */
    public void createpesanan() {
        db.delete("pesanan", null, null);
        // Most columns start NULL, but tipepesan, bulan, tglpesan and timepesan get fixed text.
        // Calling getAllpesanan right after this yields tipepesan "Pesan Sekarang", bulan
        // "Januari", tglpesan "a", timepesan "a" and null everywhere else.
        db.execSQL("INSERT INTO " + "pesanan" + " (" + "dari" + "," + "awallon"
                + "," + "awallat" + "," + "awaldetail" + "," + "awalnama" + ","
                + "awalhp" + "," + "tujuan" + "," + "akhirlon" + ","
                + "akhirlat" + "," + "akhirdetail" + "," + "akhirnama" + ","
                + "akhirhp" + "," + "datepesan" + "," + "tipepesan" + ","
                + "bulan" + "," + "tglpesan" + "," + "timepesan" + ","
                + "barang" + ") VALUES (" + "NULL, " + "NULL, " + "NULL, "
                + "NULL, " + "NULL, " + "NULL, " + "NULL, " + "NULL, "
                + "NULL, " + "NULL, " + "NULL, " + "NULL," + "NULL," + "'"
                + "Pesan Sekarang" + "'," + "'" + "Januari" + "', " + "'" + "a"
                + "','" + "a" + "'," + "NULL);");

    }

    /**
     * Resets the profile table to one all-NULL row, the row that updateprofile later overwrites.
     */
    public void createprofile() {
        db.delete("profile", null, null);
        db.execSQL("INSERT INTO " + "profile" + " (" + "rc_id" + ","
                + "rc_name" + "," + "rc_handphone" + "," + "rc_email" + ","
                + "rc_password" + "," + "rc_credit" + "," + "rc_gcmid" + ","
                + "rc_img" + ") VALUES (" + "NULL," + "NULL," + "NULL,"
                + "NULL," + "NULL," + "NULL," + "NULL," + "NULL);");

    }

    /**
     * Resets the setting table to one all-NULL row, including the int column jarak_min.
     */
    public void createsetting() {
        db.delete("setting", null, null);
        db.execSQL("INSERT INTO " + "setting" + " (" + "jarak_min_rider "
                + "," + "tarif_awal " + "," + "tarif_km " + "," + "tarif_min"
                + "," + "jarak_min " + ") VALUES (" + "null," + "null,"
                + "null," + "null," + "null);");

    }



    /**
     * Copies every field of the given order into the table, including null fields, so a partially
     * filled Pesanan blanks the columns it leaves unset.
     */
    public void updatepesanan(Pesanan pesanan) {

        ContentValues updateValues = new ContentValues();
        updateValues.put("dari", pesanan.getDari());
        updateValues.put("awallon", pesanan.getAwallon());
        updateValues.put("awallat", pesanan.getAwallat());
        updateValues.put("awaldetail", pesanan.getAwaldetail());
        updateValues.put("awalnama", pesanan.getAwalnama());
        updateValues.put("awalhp", pesanan.getAwalhp());
        updateValues.put("tujuan", pesanan.getTujuan());
        updateValues.put("akhirlon", pesanan.getAkhirlon());
        updateValues.put("akhirlat", pesanan.getAkhirlat());
        updateValues.put("akhirdetail", pesanan.getAkhirdetail());
        updateValues.put("akhirnama", pesanan.getAkhirnama());
        updateValues.put("akhirhp", pesanan.getAkhirhp());
        updateValues.put("datepesan", pesanan.getDatepesan());
        updateValues.put("tipepesan", pesanan.getTipepesan());
        updateValues.put("bulan", pesanan.getBulan());
        updateValues.put("tglpesan", pesanan.getTglpesan());
        updateValues.put("timepesan", pesanan.getTimepesan());
        updateValues.put("barang", pesanan.getbarang());

        // A null WHERE clause updates all rows. With the single row from createpesanan this
        // replaces that row; on an empty table nothing is written and no row is added.
        db.update("pesanan", updateValues, null, null);

    }

    /**
     * Writes all eight profile fields over every row in the table. Nothing is inserted, so
     * createprofile must have run first.
     */
    public void updateprofile(Profile profile) {

        ContentValues updateValues = new ContentValues();
        updateValues.put("rc_id", profile.getRc_id());
        updateValues.put("rc_name", profile.getRc_name());
        updateValues.put("rc_handphone", profile.getRc_handphone());
        updateValues.put("rc_email", profile.getRc_email());
        updateValues.put("rc_password", profile.getRc_password());
        updateValues.put("rc_credit", profile.getRc_credit());
        updateValues.put("rc_gcmid", profile.getRc_gcmid());
        updateValues.put("rc_img", profile.getRc_img());
        System.out.println("mau update : " + profile.getRc_id());
        // As with the other updates, the missing WHERE clause means the one placeholder row is
        // replaced, and an empty table stays empty.
        db.update("profile", updateValues, null, null);

    }

    /**
     * Overwrites the single settings row. The trailing spaces in some keys match the spelling used
     * by createsetting.
     */
    public void updatesetting(Setting setting) {

        ContentValues updateValues = new ContentValues();
        updateValues.put("jarak_min_rider ", setting.getJarak_min_rider());
        updateValues.put("tarif_awal ", setting.getTarif_awal());
        updateValues.put("tarif_km ", setting.getTarif_km());
        updateValues.put("tarif_min", setting.getTarif_min());
        updateValues.put("jarak_min", setting.getJarak_min());

        // Affects zero rows unless createsetting or an earlier insert left a row in the table.
        db.update("setting", updateValues, null, null);

    }

    /**
     * Returns the stored credentials as a ContentValues keyed by column name. When the table is
     * empty, no key is present at all, so callers must expect missing keys rather than null
     * values.
     */
    public ContentValues getLogin() {

        ContentValues login = new ContentValues();

        String selectQuery = "SELECT  * FROM " + "login";

        // This local handle shadows the field; getReadableDatabase normally returns the same open
        // database that the constructor already opened.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // If several rows exist, each pass overwrites the same four keys, so the last row read is
        // returned.
        if (c != null && c.moveToFirst()) {
            do {
                login.put("phone",
                        c.getString(c.getColumnIndex("phone")));
                login.put("password",
                        c.getString(c.getColumnIndex("password")));
                login.put("save",
                        c.getString(c.getColumnIndex("save")));
                login.put("islogin",
                        c.getString(c.getColumnIndex("islogin")));
            } while (c.moveToNext());
        }
        c.close();
        return login;

    }

    /**
     * Builds one Pesanan from the order table. An empty table yields a Pesanan with only the
     * defaults of its no-argument constructor.
     */
    public Pesanan getAllpesanan() {

        Pesanan pesanan = new Pesanan();


        String selectQuery = "SELECT  * FROM " + "pesanan" + " ";

        SQLiteDatabase db = this.getReadableDatabase();
        // Unlike getLogin and getProfile, the cursor is used without a null check.
        Cursor c = db.rawQuery(selectQuery, null);

        // the last row read wins
        if (c.moveToFirst()) {
            do {


                pesanan.setDari(c.getString(c.getColumnIndex("dari")));
                pesanan.setAwallon(c.getString(c.getColumnIndex("awallon")));
                pesanan.setAwallat(c.getString(c.getColumnIndex("awallat")));
                pesanan.setAwaldetail(c.getString(c.getColumnIndex("awaldetail")));
                pesanan.setAwalnama(c.getString(c.getColumnIndex("awalnama")));
                pesanan.setAwalhp(c.getString(c.getColumnIndex("awalhp")));
                pesanan.setTujuan(c.getString(c.getColumnIndex("tujuan")));
                pesanan.setAkhirlon(c.getString(c.getColumnIndex("akhirlon")));
                pesanan.setAkhirlat(c.getString(c.getColumnIndex("akhirlat")));
                pesanan.setAkhirdetail(c.getString(c.getColumnIndex("akhirdetail")));
                pesanan.setAkhirnama(c.getString(c.getColumnIndex("akhirnama")));
                pesanan.setAkhirhp(c.getString(c.getColumnIndex("akhirhp")));
                pesanan.setDatepesan(c.getString(c.getColumnIndex("datepesan")));
                pesanan.setTipepesan(c.getString(c.getColumnIndex("tipepesan")));
                pesanan.setBulan(c.getString(c.getColumnIndex("bulan")));
                pesanan.setTglpesan(c.getString(c.getColumnIndex("tglpesan")));
                pesanan.setTimepesan(c.getString(c.getColumnIndex("timepesan")));
                pesanan.setbarang(c.getString(c.getColumnIndex("barang")));

            } while (c.moveToNext());
        }
        c.close();

        return pesanan;

    }

    /**
     * Builds one Setting from the settings table. An empty table yields a Setting that none of
     * these setters have touched.
     */
    public Setting getAllsetting() {

        Setting setting = new Setting();


        String selectQuery = "SELECT  * FROM " + "setting" + " ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // the last row read wins
        if (c.moveToFirst()) {
            do {

                setting.setJarak_min_rider(c.getString(c.getColumnIndex("jarak_min_rider")));
                setting.setTarif_awal(c.getString(c.getColumnIndex("tarif_awal")));
                setting.setTarif_km(c.getString(c.getColumnIndex("tarif_km")));
                setting.setTarif_min(c.getString(c.getColumnIndex("tarif_min")));
                // jarak_min is read as an int, matching its column type.
                setting.setJarak_min(c.getInt(c.getColumnIndex("jarak_min")));


            } while (c.moveToNext());
        }
        c.close();

        return setting;

    }

    /**
     * Builds one Profile from the profile table, keeping the values of the last row read. An empty
     * table yields a new Profile with no setters called.
     */
    public Profile getProfile() {
        Profile profile = new Profile();

        String selectQuery = "SELECT  * FROM " + "profile" + " ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // Every column is read as a string, including rc_credit, so any numeric use of it is left
        // to the caller.
        if (c != null && c.moveToFirst()) {
            do {
                profile.setRc_id(c.getString(c.getColumnIndex("rc_id")));
                profile.setRc_name(c.getString(c.getColumnIndex("rc_name")));
                profile.setRc_handphone(c.getString(c.getColumnIndex("rc_handphone")));
                profile.setRc_email(c.getString(c.getColumnIndex("rc_email")));
                profile.setRc_password(c.getString(c.getColumnIndex("rc_password")));
                profile.setRc_credit(c.getString(c.getColumnIndex("rc_credit")));
                profile.setRc_gcmid(c.getString(c.getColumnIndex("rc_gcmid")));
                profile.setRc_img(c.getString(c.getColumnIndex("rc_img")));
            } while (c.moveToNext());
        }
        c.close();

        return profile;
    }

}
