/*
 * Opens the SQLite file through SQLiteOpenHelper and defines the highscores schema; its table and
 * column constants are the names HighDao queries with.
 */
package DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Connect extends SQLiteOpenHelper{

	public static final String TABLE_HIGH = "highscores";
	public static final String COLUMN_NAME = "_name";
	public static final String COLUMN_POINTS = "points";
	public static final String COLUMN_REACHED = "reached";
	public static final String COLUMN_TRYS = "try";
	public static final String COLUMN_TIME = "time";
	public static final String COLUMN_LEVEL = "level";

	/**
	 * Raising this makes onUpgrade run on existing installs, which drops the table and every
	 * stored score.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "highscores.db ";

	/**
	 * The composite primary key allows one row per name per level.
	 */
	private static final String DATABASE_CREATE =
		" create table " + TABLE_HIGH + " ( "
		+ COLUMN_NAME + " varchar(48) NOT NULL" + " , "
		+ COLUMN_POINTS + " REAL not null" + " ,"
		+ COLUMN_LEVEL + " INTEGER NOT NULL" + ","
		+ COLUMN_TRYS + " INTEGER,"
		+ COLUMN_REACHED + " INTEGER ,"
		+ COLUMN_TIME + " INTEGER,"
		+"PRIMARY KEY("+COLUMN_NAME+","+COLUMN_LEVEL+")"
		+ ");";

	public Connect(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);	
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Existing rows are discarded, not migrated; onCreate then rebuilds the table empty.
		db.execSQL(" DROP TABLE IF EXISTS " + TABLE_HIGH);
		onCreate(db);		
	}


}
