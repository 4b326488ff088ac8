/*
 * Writes single typed values to the share_data2 preferences file, choosing the put method by the
 * value's runtime type. It saves through apply when that method can be found and otherwise falls
 * back to commit.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsWriter {

	public static void saveValue(Context context, String key, Object v) {
		SharedPreferences sp = context.getSharedPreferences("share_data2",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (v instanceof String) {
			editor.putString(key, (String) v);
		} else if (v instanceof Integer) {
			editor.putInt(key, (Integer) v);
		} else if (v instanceof Boolean) {
			editor.putBoolean(key, (Boolean) v);
		} else if (v instanceof Float) {
			editor.putFloat(key, (Float) v);
		} else if (v instanceof Long) {
			editor.putLong(key, (Long) v);
		} else {
			// Any other type is stored as its toString text, so it must be read back with
			// getString.
			editor.putString(key, v.toString());
		}

		EditorApplier.applyOrCommit(editor);
	}

	public static class EditorApplier {
		/**
		 * Looked up once when the class loads; null when Editor has no apply method.
		 */
		public static final Method applyMethod = findApplyMethod();

		public static void applyOrCommit(SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
				// fall through
			} catch (IllegalAccessException e) {
				// fall through
			} catch (InvocationTargetException e) {
				// fall through
			}
			// Reached when apply is missing or its reflective call fails.
			editor.commit();
		}

		public static Method findApplyMethod() {
			try {
				Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
				return cls.getMethod("apply");
			} catch (NoSuchMethodException ignored) {
			}
			return null;
		}
	}
}
