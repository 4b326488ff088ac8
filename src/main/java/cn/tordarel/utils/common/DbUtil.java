/*
 * Caches JSON strings keyed by code and optionid in two places: a file under the app cache
 * directory and a JsonTxt table in the VodCache SQLite database. SaveJsonTxt always writes the
 * file, and also writes the table for strings under 1,048,576 characters. GetJsonTxt reads the
 * file first and falls back to the table. Each method opens the database into the shared db field
 * and closes it again, so a caller must not hold db across these calls. DelJsonTxt empties both
 * stores.
 */
package cn.tordarel.utils.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.network.Config;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.ev.player.model.VodProgram;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DbUtil extends SQLiteOpenHelper {
	private static final String name = "VodCache";
	private static final int version = 5;// 数据库版本
	public SQLiteDatabase db;
	private Context mContext;
	public boolean debug = false;

	public String AllListJSONID = "100";
	public String AUTHJSONID = "101";

	public DbUtil(Context context) {
		super(context, name, null, version);
		mContext = context;
	}

	private File getJsonCacheFile(String code, String optionid) {
		// Falls back to the application instance when no context was given. Returns null if
		// neither exists, and callers then skip the file cache.
		Context ctx = (mContext != null) ? mContext : MyApplication.getInstance();
		if (ctx == null) return null;
		File dir = new File(ctx.getCacheDir(), "json_cache");
		if (!dir.exists()) dir.mkdirs();
		String fileName = code + "_" + optionid;
		// 过滤非法文件名字符
		fileName = fileName.replaceAll("[^a-zA-Z0-9_\\-]", "_");
		return new File(dir, fileName + ".json");
	}

	public void DelJsonTxt() {
		// 删除文件缓存
		try {
			Context ctx = (mContext != null) ? mContext : MyApplication.getInstance();
			if (ctx != null) {
				File dir = new File(ctx.getCacheDir(), "json_cache");
				if (dir.exists() && dir.isDirectory()) {
					File[] files = dir.listFiles();
					if (files != null) {
						for (File f : files) {
							// Only entries directly inside json_cache are deleted; the directory
							// itself stays.
							f.delete();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 删除数据库缓存
		try {
			db = getReadableDatabase();
			db.execSQL("DELETE FROM JsonTxt");
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<VodProgram> GetAllMovieFavo() {
		List<VodProgram> vodpros = new ArrayList<VodProgram>();
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.rawQuery(
					"Select * from MovieFavo"
					, new String[] { }
					);
			while(cursor.moveToNext()) {
				// Rows with null or empty dataJson are skipped. Any exception ends the scan and
				// returns the programs read so far.
				String json = cursor.getString(cursor.getColumnIndex("dataJson"));
				if (json != null && !json.equals(""))
				{
					Gson gson = new Gson();
					VodProgram p = gson.fromJson(json, new TypeToken<VodProgram>(){}.getType());
					vodpros.add(p);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) try { cursor.close(); } catch (Exception e) {}
			if (db != null) try { db.close(); } catch (Exception e) {}
		}
		return vodpros;
	}

	public String GetJsonTxt(String code, String optionid) {
		// 1. 优先尝试从文件缓存获取
		try {
			File file = getJsonCacheFile(code, optionid);
			if (file != null && file.exists() && file.length() > 0) {
				java.io.FileInputStream fis = new java.io.FileInputStream(file);
				// Reads the whole file into one buffer sized from its length. The loop repeats
				// because a single read may return fewer bytes than asked.
				int length = (int) file.length();
				byte[] buffer = new byte[length];
				int offset = 0;
				int numRead = 0;
				// 确保读取完整文件
				while (offset < buffer.length && (numRead = fis.read(buffer, offset, buffer.length - offset)) >= 0) {
					offset += numRead;
				}
				fis.close();
				String res = new String(buffer, "UTF-8");
				// An empty decoded string falls through to the database lookup.
				if (!TextUtils.isEmpty(res)) {
					return res;
				}
			}
		} catch (Exception e) {
			Config.logMessage("File GetJsonTxt failed:" + e.getMessage());
		}

		// 2. 文件缓存不可用时，尝试从数据库获取
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.rawQuery(
					"Select json from JsonTxt where code=? and optionid=?"
					, new String[] {
						code,optionid
					}
			);
			if(cursor.moveToFirst()) {
				// The unique(code, optionid) constraint means at most one row can match.
				return cursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) try { cursor.close(); } catch (Exception e) {}
			if (db != null) try { db.close(); } catch (Exception e) {}
		}
		return null;
	}

	public void SaveJsonTxt(String code, String optionid, String json) {
		if (json == null)
			return;

		// 1. 优先保存到文件缓存
		try {
			File file = getJsonCacheFile(code, optionid);
			if (file != null) {
				java.io.FileOutputStream fos = new java.io.FileOutputStream(file);
				fos.write(json.getBytes("UTF-8"));
				fos.close();
			}
		} catch (Exception e) {
			Config.logMessage("File SaveJsonTxt failed:" + e.getMessage());
		}

		// 2. 如果数据量较小(<1MB)，同时保存到数据库
		if (json.length() < 1024 * 1024) {
			try {
				db = getReadableDatabase();
				// REPLACE relies on the unique(code, optionid) constraint to overwrite an older
				// row instead of adding a second one.
				db.execSQL("REPLACE INTO JsonTxt(code ,optionid, json) values(?,?,?)"
						, new Object[] {
						code, optionid, json }
				);
				db.close();
			} catch (Exception e) {
				Config.logMessage("Insert failed:" + e.getMessage());
			}
		}
	}

	public SQLiteDatabase getDb() {
		return getReadableDatabase();
	}

	/**
	 * 数据库初始化的时候才创建表, 当要新加表的话必须设置新的Version
	 *
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL( "CREATE TABLE IF NOT EXISTS JsonTxt (id integer primary key autoincrement, code varchar(255), optionid varchar(255), json text, unique(code, optionid))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops JsonList and then reruns onCreate. That creates JsonTxt only if it is missing, so
		// existing JsonTxt rows survive a version change.
		db.execSQL("DROP TABLE IF EXISTS JsonList");
		this.onCreate(db);
	}

}
