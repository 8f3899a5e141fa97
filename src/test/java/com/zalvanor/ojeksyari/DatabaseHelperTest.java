/*
 * Checks DatabaseHelper's single-row tables, using a fresh helper in each test. The remember call
 * and each create call replace their table's row, and updates change only an existing row. Reads
 * with no row give empty strings, and clearDb empties the rows while leaving the tables usable.
 */
package com.zalvanor.ojeksyari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local store's rules: one row a table, updates need that row, clearDb keeps the tables. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private DatabaseHelper db;

    @Before
    public void open() {
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void eachTableKeepsOneRowAndTheLatestCallWins() {
        // Two remember calls leave only the second login, so getLogin reflects the second call's
        // phone and islogin values.
        db.remember("0811", "one", "yes", "yes");
        db.remember("0812", "two", "yes", "no");
        assertEquals("0812", db.getLogin().getAsString("phone"));
        assertEquals("no", db.getLogin().getAsString("islogin"));

        // A new order row starts as an immediate order in the first month; calling createpesanan
        // again discards the saved start street, which then reads back as null.
        db.createpesanan();
        Pesanan pesanan = db.getAllpesanan();
        assertEquals("Pesan Sekarang", pesanan.getTipepesan());
        assertEquals("Januari", pesanan.getBulan());
        pesanan.setDari("Jl. Merdeka");
        db.updatepesanan(pesanan);
        db.createpesanan();
        assertEquals(null, db.getAllpesanan().getDari());
    }

    @Test
    public void anUpdateWithoutARowStoresNothing() {
        Profile profile = new Profile();
        profile.setRc_name("Siti");
        profile.setRc_credit("50000");
        // No profile row exists yet, so this update is dropped and the name reads back as an empty
        // string, not null.
        db.updateprofile(profile);
        assertEquals("", db.getProfile().getRc_name());

        db.createprofile();
        db.updateprofile(profile);
        assertEquals("Siti", db.getProfile().getRc_name());
        assertEquals("50000", db.getProfile().getRc_credit());

        // The order table also has no row here, so the destination stays "".
        Pesanan pesanan = new Pesanan();
        pesanan.setTujuan("Jl. Thamrin");
        db.updatepesanan(pesanan);
        assertEquals("", db.getAllpesanan().getTujuan());
    }

    @Test
    public void settingReadsJarakMinAsAnIntAndZeroWhenUnset() {
        // A created setting row has no jarak_min, which reads back as int 0.
        db.createsetting();
        assertEquals(0, db.getAllsetting().getJarak_min());
        Setting setting = new Setting();
        setting.setJarak_min(3);
        setting.setTarif_km("2000");
        db.updatesetting(setting);
        assertEquals(3, db.getAllsetting().getJarak_min());
        assertEquals("2000", db.getAllsetting().getTarif_km());
    }

    @Test
    public void clearDbEmptiesEveryTableButKeepsThem() {
        db.remember("0811", "one", "yes", "yes");
        db.createpesanan();
        db.createprofile();
        db.createsetting();
        db.clearDb();
        // After clearDb the login read has no columns, and the order read falls back to empty
        // strings.
        assertTrue(db.getLogin().size() == 0);
        assertEquals("", db.getAllpesanan().getTipepesan());
        // The no-argument remember and createpesanan still work, which shows the tables themselves
        // survived.
        db.remember();
        db.createpesanan();
        assertEquals("Pesan Sekarang", db.getAllpesanan().getTipepesan());
    }
}
