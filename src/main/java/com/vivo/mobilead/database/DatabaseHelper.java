package com.vivo.mobilead.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jm.ads.StringCipher;
import com.vivo.mobilead.util.VADLog;

/**
 * 数据库帮助类.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        this(context.getApplicationContext(), StringCipher.decrypt("EQEZV1YFDkRZAxsLUxcRCQ==",
                "gho89uk*8"));
    }

    public DatabaseHelper(Context context, String name) {
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            db.execSQL(StringCipher.decrypt("IzogaBkhKmh0IkgmfhkwM2NrMztPTlADBHVKAhgASk"
                    + "0qHlhU", "gho89uk*8"));
        } catch (Exception e) {
            VADLog.e(StringCipher.decrypt("IyonXVUFDlg=",
                    "gho89uk*8"), StringCipher.decrypt("AxoASHgZB35ZBQQKFhdbRwpdFRoASgNV",
                    "gho89uk*8") + e);
        }
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL(StringCipher.decrypt("JDoqeW0wS355JSQqGHAzS2R3M0gqYHAmP3kYEQEZV2YHDlpX"
                + "FRwwTUsZSwJRA0gmdm0wLG9qRzg9cXQ0OXMYLC02GHggP2VxKSs9fXQwJX4UEhoDGG0wM34UBAcASB"
                + "kDClhbDwkdYwtFNgZbFQ0OTFwqH0NVAkgjd3cyR1hdFiELGG0wM34UFwcccV1VP29gM0QDXU8QBwp"
                + "RCRxDTFEcGU5nFQ0fV0sBS0NWE0QdXVgGBEQYMy03bBUHDlpXFRwwXlUUDApOBhoMUFgHMBtlSxoKT"
                + "EsMNF5RCg1PcXchLm19NUFU", "gho89uk*8"));
    }

    /*
     * this method will only be called if a database does not exist on the device.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        VADLog.i(StringCipher.decrypt("IyonXVUFDlg=",
                "gho89uk*8"), StringCipher.decrypt("CAYsSlwUH08QNDkjUU0QL0tMBgoOS1xVD0gR",
                "gho89uk*8"));
        try {
            createTables(db);
        } catch (Exception e) {
            VADLog.e(StringCipher.decrypt("IyonXVUFDlg=",
                    "gho89uk*8"), StringCipher.decrypt("CAYsSlwUH08YIhAMXUkBAkVWSUZB",
                    "gho89uk*8") + e);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        VADLog.i(StringCipher.decrypt("IyonXVUFDlg=",
                "gho89uk*8"), StringCipher.decrypt("CAYrV04bDFhZAw1PTlwHGENXCUgJSlYYSw==",
                "gho89uk*8") + oldVersion + StringCipher.decrypt("RxwAGA==", "gho89uk*8") +
                newVersion);
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        VADLog.i(StringCipher.decrypt("IyonXVUFDlg=",
                "gho89uk*8"), StringCipher.decrypt("CAY6SF4HCk5dRx4KSkocBEQYARoAVRk=",
                "gho89uk*8") + oldVersion + StringCipher.decrypt("RxwAGA==", "gho89uk*8") +
                newVersion);
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }
}
