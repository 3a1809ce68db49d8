/*
 * Keeps every meeting's items in one SQLite table, history, keyed by an autoincrement id and
 * grouped by pid. saveHistory inserts a DataEntity and writes the new row id back into it.
 * queryHistory rebuilds one meeting's items in insertion order. The update helpers change one
 * column, matched by id or by recognition task id. deleteHistory removes the row and the item's
 * file.
 */
package com.kx.meetingsummary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kx.meetingsummary.entity.DataEntity;
import com.yc.basis.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;

/** The items of every meeting, by meeting id (pid). */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Indexed by type minus one, so type 1 maps to the first label and type 4 to the last. Any
     * other type throws ArrayIndexOutOfBoundsException after the row has already been inserted.
     */
    private static final String[] KINDS = {"文字", "图片", "视频", "音频"};

    public DBHelper(Context context) {
        // Version 1. onUpgrade is empty, so raising the version would leave the table as it is.
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // endTime is stored as text, while time holds epoch milliseconds; taskId stays null until
        // the audio is submitted.
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, pid INTEGER, type INTEGER,"
                + " path TEXT, text TEXT, time INTEGER, endTime TEXT, taskId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveHistory(DataEntity entity, int pid) {
        ContentValues values = new ContentValues();
        values.put("pid", pid);
        values.put("type", entity.getType());
        values.put("path", entity.getPath());
        values.put("text", entity.getText());
        values.put("time", entity.getTime());
        values.put("endTime", entity.getEndTime());
        values.put("taskId", entity.getTaskId());
        // insert returns the new row id, or -1 on failure, and that value becomes the entity's id.
        entity.setId((int) getWritableDatabase().insert("history", null, values));
        // Counts the free uses that the VIP gates read.
        SPUtils.saveNumber(KINDS[entity.getType() - 1]);
    }

    public ArrayList<DataEntity> queryHistory(int pid) {
        ArrayList<DataEntity> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, type, path, text, time, endTime, taskId"
                + " FROM history WHERE pid = ? ORDER BY id", new String[]{String.valueOf(pid)})) {
            while (c.moveToNext()) {
                DataEntity e = new DataEntity();
                e.setId(c.getInt(0));
                e.setType(c.getInt(1));
                e.setPath(c.getString(2));
                e.setText(c.getString(3));
                e.setTime(c.getLong(4));
                e.setEndTime(c.getString(5));
                e.setTaskId(c.getString(6));
                list.add(e);
            }
        }
        return list;
    }

    /** Deletes the item and its file. */
    public void deleteHistory(DataEntity entity) {
        // The row is matched by id alone; pid is not checked.
        getWritableDatabase().delete("history", "id = ?", new String[]{String.valueOf(entity.getId())});
        // The result of File.delete is ignored, so a file that is already gone is not an error.
        if (entity.getPath() != null) new File(entity.getPath()).delete();
    }

    public void updateText(int id, String text) {
        update("id = ?", String.valueOf(id), "text", text);
    }

    public void updateTaskId(int id, String taskId) {
        update("id = ?", String.valueOf(id), "taskId", taskId);
    }

    /** Stores the recognised text on the items of task taskId. */
    public void updateTextByTask(String taskId, String text) {
        // Every row sharing this task id gets the text. An unknown id updates nothing.
        update("taskId = ?", taskId, "text", text);
    }

    private void update(String where, String arg, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Matching zero rows is not an error.
        getWritableDatabase().update("history", values, where, new String[]{arg});
    }
}
