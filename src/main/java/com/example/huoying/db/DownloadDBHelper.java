/*
 * Keeps download tasks, collection flags and local id relations in a FinalDb database called
 * afinal.db. There is one process-wide instance, created from the application context. Most
 * queries are built as SQL where strings, with each string value passed through escapeSql and then
 * wrapped in single quotes. Changes that others must see are published on the default EventBus: a
 * CollEvent after a collection change, and optionally an UpDataEvent after a task's json changes.
 * Lookups differ on no match: getDownloadTask returns an empty DownloadTask, while getTask and
 * getRelationMusicInfo return null.
 */
package com.example.huoying.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.norbenor.net.bean.VideoBean;
import com.norbenor.utils.ListUtils;
import com.norbenor.utils.YLog;
import com.example.huoying.download.DownloadInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.greenrobot.eventbus.EventBus;

public class DownloadDBHelper {
    private static DownloadDBHelper mInstance;
    private FinalDb db;
    private final int DATABASE_VER = 1;//数据库版本

    private DownloadDBHelper() {
    }

    private DownloadDBHelper(Context context) {
        // Using the application context keeps the singleton from holding a shorter-lived context.
        // The listener passed here is the field initialised further down, which only logs on
        // upgrade.
        db = FinalDb.create(context.getApplicationContext(), "afinal.db", false, DATABASE_VER, dbUpdateListener);
    }

    public static DownloadDBHelper getInstance(Context context) {
        // The instance is built on the first call only. Context arguments on later calls are
        // ignored.
        if (mInstance == null) {
            mInstance = new DownloadDBHelper(context);
        }
        return mInstance;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public void insert(DownloadTask task) {
        try {
            // Inserting is tried first. If save throws SQLiteException, the task is updated
            // instead. Errors from either step are only printed, never rethrown.
            db.save(task);
        } catch (SQLiteException e) {
            e.printStackTrace();
            try {
                db.update(task);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public DownloadTask getTask(String songId) {
        List<DownloadTask> result = db.findAllByWhere(DownloadTask.class, "songId = '" + escapeSql(songId) + "'");
        // When several rows share a songId, only the first one returned is used.
        if (result != null && result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    public List<DownloadTask> getAllTaskByColumnID(String columnId){
        // Defaults to ascending order, so the clause becomes "fileIndex asc".
        return getAllTaskByColumnID(columnId,true);
    }
    public List<DownloadTask> getAllTaskByColumnID(String columnId,boolean fileIndexAsc) {
        return db.findAllByWhere(DownloadTask.class, "columnId = '" + escapeSql(columnId) + "'", "fileIndex"+(fileIndexAsc?" asc":" desc"));
    }


    public void update(DownloadTask task) {
        // Matches rows on id alone, so rows with that id are updated whatever their type.
        db.update(task, "id = '" + escapeSql(task.getId()) + "'");
        addColumn(task);
    }

    private void addColumn(DownloadTask task){
        if (TextUtils.isEmpty(task.getId())){
            return;
        }
        updateColumnNumSize(task,true);
    }

    private void updateColumnNumSize(DownloadTask task,boolean isColumn){
        return;
    }

    public void delete(DownloadTask task) {
        // Like update, this deletes by id without checking type.
        db.deleteByWhere(DownloadTask.class, "id = '" + escapeSql(task.getId()) + "'");
    }

    public List<DownloadTask> getAllTasks() {
        return db.findAll(DownloadTask.class);
    }

    public void saveTasks(List<DownloadTask> taskInfos) {
        // Each task goes straight to update, without the save-then-update fallback used by
        // insert(DownloadTask).
        for (DownloadTask task : taskInfos) {
            db.update(task);
        }
    }

    public void insert(DownloadInfo info) {
        // Info without an id is skipped. The remaining fields are copied over, with the file name
        // stored as name, and saved through insert(DownloadTask).
        if (TextUtils.isEmpty(info.getId())) {
            return;
        }
        DownloadTask task = new DownloadTask();
        task.setType(info.getType());
        task.setJson(info.getJson());
        task.setName(info.getFileName());
        task.setId(info.getId());
        insert(task);
    }

    FinalDb.DbUpdateListener dbUpdateListener = new FinalDb.DbUpdateListener() {
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                YLog.i("===onUpgrade  oldVersion:" + oldVersion + " newVersion:" + newVersion);
                 
            } catch (Exception e) {

            }
        }
    };

    public List<DownloadTask> getAllTasksByFilter(int type, String searchText) {
        // Example: type 2 and search "ab" give "type = 2 and id is not null and name like '%ab%'".
        // Only quotes in the search text are doubled.
        String filter = "type = " + type + " " + "and id is not null";
        if (!TextUtils.isEmpty(searchText)) {
            filter += " and name like '%" + escapeSql(searchText) + "%'";
        }
        return db.findAllByWhere(DownloadTask.class, filter);
    }

    public List<DownloadTask> getAllCollTasksByFilter(int type, String searchText) {
        try {
            // Uses the same search clause as getAllTasksByFilter, but limited to rows with isColl
            // = 1. Any failure yields an empty list rather than null.
            String filter = "type = " + type + " " + "and isColl = 1";
            if (!TextUtils.isEmpty(searchText)) {
                filter += " and name like '%" + escapeSql(searchText) + "%'";
            }
            return db.findAllByWhere(DownloadTask.class, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public DownloadTask getDownloadTask(int type, String id) {
        try {
            List<DownloadTask> downloadTaskList = db.findAllByWhere(DownloadTask.class, "type = " + type + " and id = '" + escapeSql(id) + "'");
            if (ListUtils.isValid(downloadTaskList)) {
                return downloadTaskList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns a new blank task rather than null, so callers such as changeColl and
        // changeFilename can use the result without a null check.
        return new DownloadTask();
    }

    public void changeColl(int type, String id, boolean coll) {
        DownloadTask downloadTask = getDownloadTask(type, id);
        // When the flag already has the requested value, nothing is written and no event is
        // posted.
        if (coll == downloadTask.isColl()) {
            return;
        }
        downloadTask.setColl(coll);
        updateDownloadTask(type, id, downloadTask);
        CollEvent collEvent = new CollEvent();
        collEvent.setTask(downloadTask);
        EventBus.getDefault().post(collEvent);
    }

    public void changeFilename(int type, VideoBean videoBean, boolean sendMessage) {
        String id = videoBean.getId();
        DownloadTask downloadTask = getDownloadTask(type, id);
        // Only the json column gets new content: the VideoBean is serialised with Gson, and the
        // task's name field is not touched. The event is built every time but posted only when
        // sendMessage is true.
        downloadTask.setJson(new Gson().toJson(videoBean));
        updateDownloadTask(type, id, downloadTask);
        UpDataEvent upDataEvent = new UpDataEvent();
        upDataEvent.setId(id);
        upDataEvent.setType(type);
        if (sendMessage) {
            EventBus.getDefault().post(upDataEvent);
        }
    }

    private void updateDownloadTask(int type, String id, DownloadTask downloadTask) {
        db.update(downloadTask, "type = " + type + " and id = '" + escapeSql(id) + "'");
    }

    public void delete(int type, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // Skips an empty id so the delete never runs with a blank id value.
        db.deleteByWhere(DownloadTask.class, "type = " + type + " and id = '" + escapeSql(id) + "'");
    }

    public void delete_all(int type, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // Runs the same where clause as delete(int, String).
        db.deleteByWhere(DownloadTask.class, "type = " + type + " and id = '" + escapeSql(id) + "'");
    }

    public void updateLocalRelation(String id, int type, String id2, int type2) {
        LocalRelation localRelation = new LocalRelation();
        localRelation.setId(id);
        localRelation.setType(type);
        localRelation.setId2(id2);
        localRelation.setType2(type2);


        String relatedId = null;
        try {
            // Any exception, including a missing row, leaves relatedId null, and the relation is
            // then saved as new rather than updated.
            relatedId = db.findDbModelBySQL("select id2 from 'localRelation3' where id = '" + escapeSql(id) + "' and type = " + type + " limit 1").getString("id2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The relation is updated when a matching row already has an id2, and saved as new
        // otherwise. SQLiteException from either call is only printed.
        try {
            if (!TextUtils.isEmpty(relatedId)) {
                db.update(localRelation);
            } else {
                db.save(localRelation);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public DownloadTask getRelationMusicInfo(String id, int type) {
        String relatedId = null;
        try {
            // The relation lookup works as in updateLocalRelation: id2 comes from localRelation3
            // for the given id and type, and any exception leaves relatedId null.
            relatedId = db.findDbModelBySQL("select id2 from 'localRelation3' where id = '" + escapeSql(id) + "' and type = " + type + " limit 1").getString("id2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(relatedId)) {
            // The related id is looked up only among rows with type 1. If there is no relation or
            // no matching row, the method returns null.
            List<DownloadTask> downloadTaskList = db.findAllByWhere(DownloadTask.class, "type = 1 and id = '" + escapeSql(relatedId) + "'");
            if (ListUtils.isValid(downloadTaskList)) {
                return downloadTaskList.get(0);
            }
        }

        return null;
    }

    public void checkDownloadInfo(DownloadInfo downloadInfo) {
        try {
            // A row is inserted only when none exists for this type and id, so calling this again
            // does not add duplicates.
            List<DownloadTask> downloadTaskList = db.findAllByWhere(DownloadTask.class, "type = " + downloadInfo.getType() + " and id = '" + escapeSql(downloadInfo.getId()) + "'");
            if (ListUtils.isValid(downloadTaskList)) {
                return;
            }
            insert(downloadInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
