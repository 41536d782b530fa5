package com.britetra.brandzmate.Helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.britetra.brandzmate.Models.Channel;

/**
 * Keeps the channels that were opened, one row per channel id.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "channels.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE channels (id INTEGER PRIMARY KEY, name TEXT, image TEXT, link TEXT, category INTEGER, views TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces the row with the same id, so a channel opened again is stored once.
     */
    public void updateChannel(Channel channel) {
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO channels (id, name, image, link, category, views) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{channel.getId(), channel.getChannelName(), channel.getDrawable(), channel.getLink(), channel.getCategory(), channel.getViews()});
        close();
    }
}
