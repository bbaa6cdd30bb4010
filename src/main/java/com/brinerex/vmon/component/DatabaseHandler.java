/*
 * SQLite store of services per account, with at most one row for each non-null (serviceId,
 * account) pair. Each method opens the database, runs one query or change, and closes it again.
 * Callers only create a handler and call it. Rows are read back as ServiceAPI.ResultEntity, the
 * same type the server returns, so local and remote lists can be handled alike.
 */
package com.brinerex.vmon.component;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brinerex.vmon.modules.main.domain.ServiceAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * The services each account has added on this device.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String TABLE = "service";

    public DatabaseHandler(Context context) {
        // Schema version is 1. onCreate runs only when the database file does not exist yet.
        super(context, "services.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because of the UNIQUE pair, a second insert of the same service for the same account is
        // rejected, and addService reports that as -1.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, serviceId INTEGER,"
                + " title TEXT, icon TEXT, url TEXT, type INTEGER, typeName TEXT, account TEXT,"
                + " UNIQUE (serviceId, account))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<ServiceAPI.ResultEntity> getServicesByTypeAndAccount(int type, String account) {
        List<ServiceAPI.ResultEntity> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Ordering by _id returns services in the order they were added. Only rows matching both
        // type and account are read.
        Cursor c = db.query(TABLE, new String[]{"serviceId", "title", "icon", "url", "type", "typeName"},
                "type = ? AND account = ?", new String[]{String.valueOf(type), account}, null, null, "_id");
        while (c.moveToNext()) {
            ServiceAPI.ResultEntity s = new ServiceAPI.ResultEntity();
            // serviceId may be NULL in the table, so it is checked before getInt, and the entity
            // keeps null instead of a number.
            s.id = c.isNull(0) ? null : c.getInt(0);
            s.title = c.getString(1);
            s.icon = c.getString(2);
            s.url = c.getString(3);
            s.type = c.getInt(4);
            s.typeName = c.getString(5);
            list.add(s);
        }
        // The cursor and database are closed before returning. The entities already hold the
        // values they were given.
        c.close();
        db.close();
        return list;
    }

    /** The new row's id, or -1 when the account already holds the service. */
    public long addService(ServiceAPI.ResultEntity service, String account) {
        ContentValues v = new ContentValues();
        // When service.id is null, NULL is stored. UNIQUE does not treat NULLs as equal, so such
        // rows can repeat for one account.
        v.put("serviceId", service.id);
        v.put("title", service.title);
        v.put("icon", service.icon);
        v.put("url", service.url);
        v.put("type", service.type);
        v.put("typeName", service.typeName);
        v.put("account", account);
        SQLiteDatabase db = getWritableDatabase();
        // insert returns -1 instead of throwing when the unique constraint is hit.
        long id = db.insert(TABLE, null, v);
        db.close();
        return id;
    }

    public void deleteServiceByAccount(ServiceAPI.ResultEntity service, String account) {
        SQLiteDatabase db = getWritableDatabase();
        // Matches on serviceId and account only, not on type. A null id becomes the string "null"
        // and matches no row.
        db.delete(TABLE, "serviceId = ? AND account = ?", new String[]{String.valueOf(service.id), account});
        db.close();
    }
}
