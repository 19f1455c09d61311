/*
 * Keeps widget rows in the SQLite database widgets.db, in one Widget table keyed by WidgetId.
 * insert writes a row and get reads one back, and WidgetProvider reads these rows to draw each
 * widget.
 */
package com.appyet.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The home-screen widgets and the module each one shows.
 */
public class WidgetStore extends SQLiteOpenHelper {

    public WidgetStore(Context context) {
        super(context, "widgets.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Widget (WidgetId INTEGER PRIMARY KEY, ModuleId INTEGER NOT NULL, Position INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(Widget widget) {
        ContentValues values = new ContentValues();
        values.put("WidgetId", widget.getWidgetId());
        values.put("ModuleId", widget.getModuleId());
        values.put("Position", widget.getPosition());
        // CONFLICT_REPLACE overwrites the row for an existing WidgetId instead of failing, so each
        // widget id keeps at most one row.
        getWritableDatabase().insertWithOnConflict("Widget", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored widget, or null. */
    public Widget get(long widgetId) {
        // Try-with-resources closes the cursor on every path, including the null return.
        try (Cursor cursor = getReadableDatabase().query("Widget", new String[] { "ModuleId", "Position" },
                "WidgetId = ?", new String[] { String.valueOf(widgetId) }, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Widget widget = new Widget();
            widget.setWidgetId(widgetId);
            // Columns are read by their index in the projection, where 0 is ModuleId and 1 is
            // Position.
            widget.setModuleId(cursor.getLong(0));
            widget.setPosition(cursor.getLong(1));
            return widget;
        }
    }
}
