/*
 * Deletes the app's database file, starts SQLView and checks that the file is back with rows in
 * Estaciones, showing that opening that screen copies the bundled database.
 */
package com.alrolio.mimappss;

import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SQLViewTest {

	@Test
	public void openingSqlViewCopiesTheDatabaseFromTheAssets() throws Exception {
		File db = new File("/data/data/com.alrolio.mimappss/databases/busesBogotaV2.db");
		TestApp.reset();
		db.delete();
		Robolectric.buildActivity(SQLView.class).setup();
		assertTrue(db.exists());
		// The copy is opened read-only so the check leaves it as found.
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = copy.rawQuery("SELECT COUNT(*) FROM Estaciones", null);
		c.moveToFirst();
		assertTrue(c.getInt(0) > 0);
		copy.close();
	}
}
