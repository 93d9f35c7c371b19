package com.vivo.mobilead.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.jm.ads.StringCipher;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 可以记录的事件仓库.
 */
public class EventStore {

    /**
     * 数据库帮助类.
     */
    private  DatabaseHelper helper;

    private  HandlerThread thread;

    private  Handler handler;

    private SQLiteDatabase database;

    private static volatile EventStore instance;

    private AtomicInteger openCount = new AtomicInteger();


    /**
     * 数据库查询事件的sql语句.
     *
     * @return Cursor 查询事件
     */
    private Cursor queryEvents(SQLiteDatabase database) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(StringCipher.decrypt("", ""))
                .append(StringCipher.decrypt("", ""));
        return database.query(StringCipher.decrypt("",
                ""), null, buffer.toString(), null, null,
                null, null);
    }

    public static EventStore getInstance() {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        return instance;
    }


    /**
     * 数据库查询，增删等操作前必须调用.
     *
     * @return 数据库操作对象
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (helper == null) {
            VADLog.w(StringCipher.decrypt("",
                    ""), StringCipher.decrypt("",
                    ""));
            return null;
        }
        if (openCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    /**
     * 将事件记录转换成 ContentValues.
     *
     * @param record 事件记录
     * @return ContentValues {@link ContentValues}
     */
    private ContentValues toContentValues(EventRecord record) {
        ContentValues values = new ContentValues();
        values.put(StringCipher.decrypt("", ""), record.getUrl());
        values.put(StringCipher.decrypt("", ""),
                record.getType());
        values.put(StringCipher.decrypt("", ""),
                record.getTimestamp());
        values.put(StringCipher.decrypt("", ""),
                record.getRetryCount());
        values.put(StringCipher.decrypt("", ""), record.getReferer());
        values.put(StringCipher.decrypt("", ""), record.getAdId());
        values.put(StringCipher.decrypt("", ""), record.getPkgName());
        values.put(StringCipher.decrypt("", ""), record.getErrorCode());
        values.put(StringCipher.decrypt("", ""), record.getStatus());
        if (!TextUtils.isEmpty(record.getContent())) {
            values.put(StringCipher.decrypt("", ""), record.getContent());
        }
        return values;
    }

    /**
     * 数据库操作后必须关闭.
     */
    private synchronized void closeDatabase() {
        if (helper == null) {
            VADLog.w(StringCipher.decrypt("",
                    ""), StringCipher.decrypt("",
                    ""));
            return;
        }
        if (database == null) {
            VADLog.w(StringCipher.decrypt("",
                    ""), StringCipher.decrypt("",
                    ""));
            openCount.decrementAndGet();
            return;
        }
        if (openCount.decrementAndGet() == 0) {
            database.close();
            database = null;
        }
    }


    /**
     * 初始化数据库帮助类.
     */
    public synchronized void init(Context context) {
        helper = new DatabaseHelper(context.getApplicationContext());
        thread = new HandlerThread(StringCipher.decrypt("",
                ""));
        thread.start();
        handler = new Handler(thread.getLooper());
    }


    /**
     * 将一条事件记录插入到数据库.
     *
     * @param record 事件记录
     */
    public void insert(final EventRecord record) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                VADLog.w(StringCipher.decrypt("", ""), StringCipher.decrypt("",
                        "") + System.currentTimeMillis());
                if (record == null)
                    return;
                long rowId;
                try {
                    VADLog.w(StringCipher.decrypt("", ""), StringCipher.decrypt(""
                                                                     +
                                    "",
                            "") + record.getUrl() +
                            StringCipher.decrypt("", "") + record.getReferer() +
                            StringCipher.decrypt("", "") + record.getContent());
                    rowId = openDatabase().insert(StringCipher.decrypt("",
                            ""), null, toContentValues(record));
                    record.setRowId(rowId);
                    VADLog.w(StringCipher.decrypt("", ""), StringCipher.decrypt("", "") + System
                            .currentTimeMillis());
                } catch (Exception e) {
                    VADLog.e(StringCipher.decrypt("", ""),
                            StringCipher.decrypt("" + ""
                                    + "", "") +
                                    e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }


    /**
     * 从数据库读取有关的事件记录.
     *
     * @return 事件记录列表
     */
    public List<EventRecord> loadEvents() {
        List<EventRecord> events = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryEvents(openDatabase());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(cursor.getColumnIndexOrThrow(StringCipher.decrypt("", "")));
                    if (retryCount < 0)
                        retryCount = 5;
                    retryCount += 1;
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(StringCipher.decrypt("", "")));
                    String url = cursor.getString(cursor.getColumnIndexOrThrow(StringCipher.decrypt("", "")));
                    String referer = cursor.getString(cursor.getColumnIndexOrThrow(StringCipher.decrypt("", "")));
                    long time = cursor.getLong(cursor.getColumnIndexOrThrow(StringCipher.decrypt("", "")));
                    int type = cursor.getInt(cursor.getColumnIndexOrThrow(StringCipher.decrypt("", "")));
                    String adId = cursor.getString(cursor.getColumnIndexOrThrow(StringCipher.decrypt("", "")));
                    String pkgName = cursor.getString(cursor.getColumnIndexOrThrow(StringCipher.decrypt("", "")));
                    String content = cursor.getString(cursor.getColumnIndexOrThrow(StringCipher.decrypt("", "")));
                    int errorCode = cursor.getInt(cursor.getColumnIndexOrThrow(StringCipher.decrypt("", "")));
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(StringCipher.decrypt("", "")));
                    EventRecord record = new EventRecord(url, referer, time, type, retryCount, id);
                    record.setAdId(adId);
                    record.setPkgName(pkgName);
                    record.setContent(content);
                    record.setErrorCode(errorCode);
                    record.setStatus(status);
                    events.add(record);

                }
            } else {
                VADLog.e(StringCipher.decrypt("", ""),
                        StringCipher.decrypt("",
                                ""));
            }
        } catch (Exception e) {
            VADLog.e(StringCipher.decrypt("", ""),
                    StringCipher.decrypt(""
                                             + "", ""), e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                VADLog.e(StringCipher.decrypt("", ""),
                        StringCipher.decrypt(""
                                                 + "", ""),
                        e);
            }
            closeDatabase();
        }

        VADLog.d(StringCipher.decrypt("", ""),
                StringCipher.decrypt("",
                        "") + events.size());
        return events;
    }


    /**
     * 更新事件记录的重试次数.
     *
     * @param record 事件记录
     */
    public void updateStatus(final EventRecord record) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (record == null)
                    return;
                try {
                    VADLog.d(StringCipher.decrypt("", ""),
                            StringCipher.decrypt("",
                                    "") + record.getUrl() + StringCipher.decrypt("", "") + record.getReferer() + StringCipher.decrypt("", "") + record.getRowId() + StringCipher.decrypt("", "") + record.getRetryCount());
                    SQLiteDatabase db = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringCipher.decrypt("", ""),
                            record.getRetryCount());
                    String whereClause = StringCipher.decrypt("",
                            "") + record.getRowId();
                    int rows = db.update(StringCipher.decrypt("",
                            ""), values,
                            whereClause, null);
                    VADLog.d(StringCipher.decrypt("", ""),
                            StringCipher.decrypt("", "") + record.getRowId() + StringCipher.decrypt("", "") + (rows > 0));
                } catch (Exception e) {
                    VADLog.e(StringCipher.decrypt("", ""),
                            StringCipher.decrypt("", "") + e);
                } finally {
                    closeDatabase();
                }
            }
        });

    }

    /**
     * 删除一条事件.
     *
     * @param record 事件记录
     */
    public void deleteEvent(final EventRecord record) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (record == null)
                    return;
                try {
                    VADLog.d(StringCipher.decrypt("", ""),
                            StringCipher.decrypt("",
                                    "") + record.getUrl() + StringCipher.decrypt("", "") + record.getReferer() + StringCipher.decrypt("", "") + record.getRowId() + StringCipher.decrypt("", "") + record.getRetryCount());
                    SQLiteDatabase db = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringCipher.decrypt("", ""), 2);
                    String whereClause = StringCipher.decrypt("",
                            "") + record.getRowId();
                    int rows = db.delete(StringCipher.decrypt("",
                            ""), whereClause, null);
                    VADLog.d(StringCipher.decrypt("", ""),
                            StringCipher.decrypt("", "") + record.getRowId() + StringCipher.decrypt("", "") + (rows > 0));
                } catch (Exception e) {
                    VADLog.e(StringCipher.decrypt("", ""),
                            StringCipher.decrypt(""
                                                         + "",
                                    "") + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

}
