/*
 * Keeps the torrent cache within disk limits and reseeds cached torrents. checkNeedSize first
 * trims old seeds through checkFileSize. It then checks free external storage with isEnough and,
 * if space is short, deletes further seeds one at a time until there is enough. Each seed is
 * paired with a cache file named by the MD5 of "tfile|" plus the seed path, and a seed is deleted
 * only after its cache file is. startShare restarts every cached torrent except the one being
 * watched as an upload-only stream and records each one in shareIds.
 */
package cn.tordarel.utils.common;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Pair;

import app.network.Config;
import app.utils.FileUtil;
import app.utils.FileMd5Utils;
import app.utils.TorrentCache;

import cn.tordarel.p2ptrans.P2PTrans;

import com.calvemex.android.iptv.arb.film.MyApplication;

import prefs.PrefUtil;
import util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DLUtils {
	/**
	 * Pairs of stream id and downloader handle for streams started by startShare. The list is
	 * created on first use and only appended to, so repeated calls accumulate entries.
	 */
	List<Pair<String, Long>> shareIds = null;

	/**
	 * Trims seeds on every call whatever the free space is, and always skips the seed at
	 * withoutpath. Every path ends in true, even after an exception.
	 */
	private boolean checkFileSize(String withoutpath) {
		try {
			try {
				List<File> lst = TorrentCache.listFilesSortedByTime(
						MyApplication.getInstance().getCacheDir()
								+ TorrentCache.seedDir);

				if (lst != null && !lst.isEmpty()) {
					File file_remove = null;
					for (File f : lst) {
						// Matches by exact path string, so withoutpath must have the same form as
						// the paths the listing returns.
						if (f.getPath().equals(withoutpath)) {
							file_remove = f;
							break;
						}
					}

					if (null != file_remove) {
						Debuger.printfError(file_remove.toString());
						lst.remove(file_remove);
					}
				}

				if (lst != null && !lst.isEmpty()) {
					Debuger.printfError(lst.toString());
					int length = lst.size();
					// 保留最新的两个种子
					int remove = 2;
					if (length > remove) {
						// Deletes the first length minus two entries: with five seeds, indices 0
						// to 2 are removed and indices 3 and 4 stay.
						int length_2 = length - remove;
						for (int i = 0; i < length_2; i++) {
							File file = lst.get(i);
							String seedPath = file.getPath();
							// The cache file name comes from the full seed path, so the path must
							// match the one used when the torrent was cached.
							String path = FileMd5Utils.md5OfString("tfile|" + seedPath);

							boolean ret = FileUtil.deleteFile(MyApplication
									.getInstance().getCacheDir()
									+ TorrentCache.cacheDir + "/" + path);

							// A seed whose cache file could not be deleted is kept, so it stays
							// paired with its data.
							if (ret) {

								Debuger.printfError("tfile", "资源原件删除成功");

								boolean isok = FileUtil.deleteSeed(seedPath);
								if (isok) {
									Debuger.printfError("tfile", "种子删除成功");
								}
							}
						}
					}
				}
				return true;
			} catch (Exception e) {
				Config.logMessage("disk--> checkFileSize exception-->"
						+ e.getMessage());
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return true;
	}

	/**
	 * Succeeds only when free space on external storage is at least the movie size plus 1 GiB.
	 * Returns false when that storage is not mounted.
	 */
	private boolean isEnough(long movie_1) {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {// 如果外部存储可用

			File sdcardDir = Environment.getExternalStorageDirectory();// 得到sdcard目录
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSizeLong();// 得到每个block的大小
			long blockCount = sf.getAvailableBlocksLong();// 可使用的block的数量

			long current = blockSize * blockCount;// 得到当前可用的空间大小
			Config.logMessage("disk--> current="
					+ android.text.format.Formatter.formatFileSize(
							MyApplication.getInstance(), current));
			Config.logMessage("disk--> movie_1="
					+ android.text.format.Formatter.formatFileSize(
							MyApplication.getInstance(), movie_1));
			// Adds a 1 GiB margin. With 4 GiB free, a 2.5 GiB movie needs 3.5 GiB and passes,
			// while a 3.5 GiB movie needs 4.5 GiB and fails.
			movie_1 += (1024 * 1024 * 1024);
			Config.logMessage("disk--> movie_2="
					+ android.text.format.Formatter.formatFileSize(
							MyApplication.getInstance(), movie_1));

			if (current < movie_1) {
				Config.logMessage("disk--> false");
				return false;
			} else {
				Config.logMessage("disk--> true");
				return true;
			}

		}
		return false;
	}

	/**
	 * 确定磁盘是否够用 不够删除老文件
	 * 
	 * @param withoutpath
	 *            :当前播放文件种子
	 * @param movie_size
	 *            :当前播放的文件大小
	 */
	public boolean checkNeedSize(String withoutpath, long movie_size) {
		// The two-seed trim runs before free space is measured, so the first isEnough check
		// already sees its effect.
		checkFileSize(withoutpath);
		if (isEnough(movie_size)) {
			return true;
		} else {
			List<File> lst = TorrentCache.listFilesSortedByTime(MyApplication
					.getInstance().getCacheDir()
					+ TorrentCache.seedDir);

			if (lst != null && !lst.isEmpty()) {
				File file_remove = null;
				for (File f : lst) {
					if (f.getPath().equals(withoutpath)) {
						file_remove = f;
						break;
					}
				}

				if (null != file_remove) {
					lst.remove(file_remove);
				}
			}

			if (lst != null && !lst.isEmpty()) {
				// Unlike checkFileSize, this pass may delete every seed except the current one. It
				// stops as soon as isEnough succeeds after a successful deletion.
				for (File lst_id : lst) {

					String seedPath = lst_id.getPath();
					String path = FileMd5Utils.md5OfString("tfile|" + seedPath);

					boolean ret = FileUtil.deleteFile(MyApplication
							.getInstance().getCacheDir()
							+ TorrentCache.cacheDir + "/" + path);
					if (ret) {

						Debuger.printfError("tfile", "资源原件删除成功");

						boolean isok = FileUtil.deleteSeed(seedPath);
						if (isok) {
							Debuger.printfError("tfile", "种子删除成功");
						}

						if (isEnough(movie_size)) {
							break;
						}
					}

				}
				// The result is always a fresh isEnough check, so deletions that did not free
				// enough space still return false.
				return isEnough(movie_size);// 再判断磁盘空间
			}
		}
		return isEnough(movie_size);

	}

	public void startShare(Context context, String currentWatchId) {
		List<String> ids = TorrentCache.listTorrentFiles(context);
		if (ids != null && !ids.isEmpty()) {
			if (!StringUtil.isEmpty(currentWatchId)) {
				// Removing the current id keeps the stream being watched from being restarted
				// here.
				ids.remove(currentWatchId);
			}
			if (!ids.isEmpty())
				for (String id : ids) {
					P2PTrans.StartStreamResult result = P2PTrans.startStream(
							id, "tfile",
							DLString.serverPort);
					if (result != null
							&& (result == null || result.getCode() == 0)) { // 成功
						// Tracker list stored in preferences under the torrent id, possibly
						// several joined by '|'. When it is present, it replaces all trackers on
						// the handle.
						String trackers = (String) PrefUtil.get(context, id,
								null);
						String handle = result.getStream() == null ? null : result.getStream().getHandle();
						// An empty handle becomes 0, and that value is used for the tracker calls
						// and stored in shareIds.
						long mHandle = TextUtils.isEmpty(handle) ? 0 : Long
								.parseLong(handle);

						if (!StringUtil.isEmpty(trackers)) {
							MyApplication.getInstance().tordarelBT
									.DLBT_DownloaderRemoveAllTracker(mHandle);
							if (trackers.contains("|")) {
								String[] trackerUrls = trackers.split("\\|");
								for (int i = 0; i < trackerUrls.length; i++) {
									String trackerUrl = trackerUrls[i];
									MyApplication.getInstance().tordarelBT
											.DLBT_DownloaderAddTracker(mHandle,
													trackerUrl, 2);
									Debuger.printfError("trackerUrl",
											trackerUrl);
								}
							} else {
								Debuger.printfError("trackerUrl", trackers);
								MyApplication.getInstance().tordarelBT
										.DLBT_DownloaderAddTracker(mHandle,
												trackers, 2);
							}

						}

						P2PTrans.StreamInfo stream = result.getStream();
						if (stream != null) {
							String streamId = stream.getId();
							if (null == shareIds) {
								shareIds = new ArrayList<Pair<String, Long>>();
							}
							if (!TextUtils.isEmpty(streamId)) {
								// Switches the stream to upload-only. The returned flag is only
								// logged, and the pair is recorded either way.
								boolean flag = P2PTrans.isSetOnlyUpload(
										DLString.serverPort, streamId, true);
								shareIds.add(new Pair<String, Long>(streamId,
										mHandle));
								Debuger.printfError("setOnlyUpload:", " " + flag + "  "
										+ streamId + " " + id);
							}
						}
					} else {
						Debuger.printfError("failed", "p2p failed");
					}
				}
		}

	}

}
