/*
 * Opens evpad.db; a new file gets every table of DaoMaster.
 */
package dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dao.DaoMaster;

public class DbOpenHelper extends DaoMaster.OpenHelper {
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
