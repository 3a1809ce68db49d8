/*
 * Stores the meeting list as one JSON array string under "list", and the next id under "nextId",
 * in the "meetings" preferences. get parses the whole array every time it is called. add reads the
 * list, appends the new meeting, rewrites the entire array and increments the counter.
 */
package com.kx.meetingsummary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.kx.meetingsummary.entity.OneEntity;
import com.yc.basis.http.BasisInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The meetings, kept as JSON in SharedPreferences. */
public class SpFile {
    private static SharedPreferences sp() {
        return BasisInfo.context.getSharedPreferences("meetings", Context.MODE_PRIVATE);
    }

    public static ArrayList<OneEntity> get() {
        ArrayList<OneEntity> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(sp().getString("list", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new OneEntity(o.getInt("id"), o.getString("name"), o.getLong("time")));
            }
        } catch (JSONException e) {
            // Stored JSON that fails to parse raises an unchecked exception instead of yielding an
            // empty list.
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** Saves a new meeting named name and returns it. */
    public static OneEntity add(String name) {
        ArrayList<OneEntity> list = get();
        // Ids start at 1 and grow by one per add, so they stay unique even when names repeat.
        int id = sp().getInt("nextId", 1);
        OneEntity entity = new OneEntity(id, name, System.currentTimeMillis());
        list.add(entity);
        JSONArray array = new JSONArray();
        try {
            for (OneEntity e : list) {
                array.put(new JSONObject().put("id", e.id).put("name", e.name).put("time", e.time));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Both keys are written in one edit, so the list and the counter are saved together.
        sp().edit().putString("list", array.toString()).putInt("nextId", id + 1).apply();
        return entity;
    }
}
