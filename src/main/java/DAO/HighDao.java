/*
 * Reads and writes the highscores table defined by Connect, one Highscore per nick. Callers must
 * call open() before add, remove, removeAll, getAll or getPointsNick, since database stays null
 * until then, and call close() afterwards; Aplicacao wraps each call that way. add queries for an
 * existing row before inserting, so a nick already present is refused rather than overwritten.
 */
package DAO;

import Business.Highscore;

import DB.Connect;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class HighDao {

	private SQLiteDatabase database;
	private Connect sqliteOpenHelper;

	/**
	 * Projection order matters: getPointsNick selects columns[1], which is the points column.
	 */
	private String columns[] = { Connect.COLUMN_NAME ,Connect.COLUMN_POINTS ,Connect.COLUMN_LEVEL,Connect.COLUMN_TRYS,Connect.COLUMN_REACHED,Connect.COLUMN_TIME};
	
	public HighDao(Context context) {
		sqliteOpenHelper = new Connect(context);
	}
	
	public void open() throws SQLException{
		// The first call creates or upgrades the database file through Connect's onCreate or
		// onUpgrade.
		database = sqliteOpenHelper.getWritableDatabase();
	}
	
	public void close() throws SQLException{
		sqliteOpenHelper.close();
	}
	
	public boolean add(Highscore highscore) {
		
		boolean ok = false;
		ContentValues values = new ContentValues();
		
		values.put(Connect.COLUMN_NAME, highscore.getActorId());
		values.put(Connect.COLUMN_POINTS, highscore.getPoints());
		values.put(Connect.COLUMN_LEVEL, 1);
		values.put(Connect.COLUMN_TRYS, 1);
		values.put(Connect.COLUMN_REACHED, 1);
		values.put(Connect.COLUMN_TIME, 1);
		
		
		//Se já existe esse nick, não insere nada
		//Retornar false;
		
		Cursor cursor = database.query(Connect.TABLE_HIGH, columns, "_name=? AND level=?", new String[]{highscore.getActorId(),"1"}, null, null, null);
		// A row for this nick at level 1 makes moveToFirst true; negating it leaves ok true only
		// when the nick is free, and only then does the insert run.
		ok = cursor.moveToFirst();
		cursor.close();
		ok = !ok;
		if (ok){
			database.insert(Connect.TABLE_HIGH, null, values);
		}
		return ok;
	}
	
	public void remove(String nick){
		
		// Deletes every row with that name, whatever its level.
		database.delete(Connect.TABLE_HIGH, Connect.COLUMN_NAME+"=?", new String[]{nick});
	}
	
	public void removeAll(){
		database.execSQL("delete from "+Connect.TABLE_HIGH);
	}
	
	public List<Highscore> getAll(int level){
		
		List<Highscore> res = new ArrayList<Highscore>();
		Cursor cursor = database.query(Connect.TABLE_HIGH, columns, "level=?", new String[]{""+level}, null, null, Connect.COLUMN_POINTS+" DESC");	
		cursor.moveToFirst();
		
		cursor.close();
		return null;
	}
	
	public int getPointsNick(String nick){
			
		Cursor cursor = database.query(Connect.TABLE_HIGH, new String[]{columns[1]}, "_name=?", new String[]{nick}, null, null, null);	
		
		// Returns 0 when no row matches the nick; when several rows match, the first one found is
		// used.
		int points = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return points;
	}
	
	
}
