package com.syririx.cph.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syririx.cph.dao.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Release open helper. Unlike DaoMaster.DevOpenHelper it never drops tables on upgrade, so stored
 * sessions, history and messages survive an app update.
 */
public class ProdOpenHelper extends DaoMaster.OpenHelper {

    public ProdOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Schema version 1 is the only version so far, so there is nothing to migrate.
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + ", keeping all tables");
    }
}
