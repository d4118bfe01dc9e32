/*
 * An SQLite helper for one table, GameInfo, with rows made of a unique game index, an added-time
 * string and a status. The code writes status '0' when a row is inserted and '1' when it is
 * marked. Each public method opens the database, runs one statement and closes it. Errors are
 * printed and swallowed, so the query methods then return an empty or partial list. The db field
 * holds whichever connection was opened last.
 */
package app.launcher;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bx.launcher.model.GameDB;

import java.util.ArrayList;
import java.util.List;

public class GameDatabase extends SQLiteOpenHelper {
    public SQLiteDatabase db;


    public GameDatabase(Context context) {
        super(context, "stvtec2024", null, 1);
    }

    public void insertGame(String gameIndex, String date) {
        try {
            db = getReadableDatabase();
            // REPLACE uses the UNIQUE gameindex. Inserting an existing index deletes the old row
            // and adds a new one with a new id and status '0', so a marked game becomes pending
            // again.
            db.execSQL("REPLACE INTO GameInfo(gameindex, addtime, status) values(?,?,'0')", new String[]{gameIndex, date});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteGame(String gameIndex) {
        try {
            db = getReadableDatabase();
            db.execSQL("delete from GameInfo where gameindex = ?", new String[]{gameIndex});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file is first created.
        String sql = "CREATE TABLE IF NOT EXISTS GameInfo (id integer primary key autoincrement, gameindex varchar(255) UNIQUE, addtime varchar(255), status varchar(255))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public List<GameDB> queryGamesByDay(boolean onlyPending, String day) {
        List<GameDB> list = new ArrayList<>();
        try {
            db = getReadableDatabase();
            Cursor cursor = null;
            if(onlyPending){
                // The day is matched as a substring, so a yyyy-MM-dd day matches any addtime that
                // contains it, such as a full timestamp on that day.
                cursor = db.rawQuery("Select id,gameindex,addtime from GameInfo where status='0' and addtime like ?", new String[]{"%" + day + "%"});
            }else{
                cursor = db.rawQuery("Select id,gameindex,addtime from GameInfo where addtime like ?", new String[]{"%" + day + "%"});
            }
            if (cursor.moveToFirst()) {
                do {
                    list.add(new GameDB(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the same rows as queryGamesByDay. Only the argument order and the order of the WHERE
     * terms differ.
     */
    public List<GameDB> queryPendingGames(String day, boolean onlyPending) {
        List<GameDB> list = new ArrayList<>();
        try {
            db = getReadableDatabase();
            Cursor cursor = null;
            if(onlyPending){
                cursor = db.rawQuery("Select id,gameindex,addtime from GameInfo where addtime like ? and status='0'", new String[]{"%" + day + "%"});
            }else{
                cursor = db.rawQuery("Select id,gameindex,addtime from GameInfo where addtime like ?", new String[]{"%" + day + "%"});
            }
            if (cursor.moveToFirst()) {
                do {
                    list.add(new GameDB(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void deleteGamesExceptDate(String day) {
        try {
            db = getReadableDatabase();
            // Keeps the rows whose addtime contains the day. Rows with a NULL addtime are also
            // kept, because NOT LIKE on NULL is not true.
            db.execSQL("delete from GameInfo where addtime not like ?", new String[]{"%" + day + "%"});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void markGameNotified(int id) {
        try {
            db = getReadableDatabase();
            // id is the primary key, so at most one row changes. An unknown id changes nothing and
            // raises no error.
            db.execSQL("update GameInfo set status = '1' where id = " + id, new String[]{});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
