/*
 * Keeps author draft chapters in the author_menu table. Each row holds the id, the edit time used
 * for ordering, and the whole AuthorMenu as Gson JSON. Writes go through toValues and reads parse
 * the json column back. syncMenuList deletes local rows whose ids are missing from the server
 * list. All calls share the database that DbHelper opens.
 */
package com.ralnelin.reader.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.ralnelin.reader.been.AuthorHome;
import com.ralnelin.reader.been.AuthorMenu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 作者草稿章节的本地存储（SQLite）
 */
public class AuthorMenuDao {

    /**
     * editTime gets its own column so the latest draft can be found with ORDER BY without parsing
     * any JSON.
     */
    private static ContentValues toValues(AuthorMenu menu) {
        ContentValues values = new ContentValues();
        values.put("id", menu.getId());
        values.put("editTime", menu.getEditTime());
        values.put("json", new Gson().toJson(menu));
        return values;
    }

    /**
     * 保存草稿，已有同 id 的草稿时覆盖
     */
    public static void save(Context context, AuthorMenu menu) {
        // CONFLICT_REPLACE deletes any row with the same primary key id, then inserts this one.
        DbHelper.getDatabase(context).insertWithOnConflict("author_menu", null, toValues(menu), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void update(Context context, AuthorMenu menu) {
        // Changes only an existing row; if no row has this id, nothing is written.
        DbHelper.getDatabase(context).update("author_menu", toValues(menu), "id = ?", new String[]{menu.getId()});
    }

    public static void delete(Context context, AuthorMenu menu) {
        DbHelper.getDatabase(context).delete("author_menu", "id = ?", new String[]{menu.getId()});
    }

    public static AuthorMenu find(Context context, String id) {
        return queryMenu(context, "SELECT json FROM author_menu WHERE id = ?", new String[]{id});
    }

    /**
     * 最近编辑的草稿，没有草稿时为 null
     */
    public static AuthorMenu getLatestMenu(Context context) {
        // When several drafts share the same edit time, SQLite returns any one of them.
        return queryMenu(context, "SELECT json FROM author_menu ORDER BY editTime DESC LIMIT 1", null);
    }

    private static AuthorMenu queryMenu(Context context, String sql, String[] args) {
        Cursor cursor = DbHelper.getDatabase(context).rawQuery(sql, args);
        try {
            // Only the first row is read. Column index 0 is json, because each query selects only
            // that column.
            if (cursor.moveToFirst()) {
                return new Gson().fromJson(cursor.getString(0), AuthorMenu.class);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 删除服务器草稿列表中已没有的本地草稿
     */
    public static void syncMenuList(Context context, List<AuthorMenu> menus) {
        // An empty server list makes every local draft be deleted.
        Set<String> ids = new HashSet<>();
        for (AuthorMenu menu : menus) {
            ids.add(menu.getId());
        }
        SQLiteDatabase db = DbHelper.getDatabase(context);
        List<String> localIds = new ArrayList<>();
        // All ids are collected and the cursor closed before any delete runs, so rows are not
        // removed while the cursor is still reading.
        Cursor cursor = db.rawQuery("SELECT id FROM author_menu", null);
        try {
            while (cursor.moveToNext()) {
                localIds.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String id : localIds) {
            if (!ids.contains(id)) {
                db.delete("author_menu", "id = ?", new String[]{id});
            }
        }
    }

    /**
     * 在作品列表中找到草稿所属的作品
     */
    public static AuthorHome findHome(Context context, List<AuthorHome> homes, String bookId) {
        for (AuthorHome home : homes) {
            // bookId must not be null; a home whose bookId is null never matches.
            if (bookId.equals(home.bookId)) {
                return home;
            }
        }
        return null;
    }
}
