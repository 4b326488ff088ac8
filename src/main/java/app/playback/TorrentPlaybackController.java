/*
 * Turns a chosen episode from the ContentInfo catalogue into a playable address and hands it to
 * the player through notifySourceChanged. The first step is play, which stores the DataSource,
 * resets, and calls playEpisode. playEpisode finds the episode entry by title, builds a
 * DramaViewInfo and picks a URL through resolvePlayUrl. URLs ending in .torrent go through
 * resolveTorrent, which uses a cached seed file or downloads one, and then startTorrentStream.
 * That method starts a P2PTrans stream in the background, sets up trackers and HTTP seeds, and
 * falls back to playTorrentAsHttp when the stream cannot start. Other http URLs go straight to
 * playHttpUrl, and the episode-navigation methods change the shared dataSource and call play
 * again.
 */
package app.playback;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.tordarel.DLBT.DLBT_DOWNLOAD_STATE;
import cn.tordarel.DLBT.DOWNLOADER_INFO;
import cn.tordarel.p2ptrans.P2PTrans;
import cn.tordarel.utils.common.DLString;
import cn.tordarel.utils.common.DLUtils;
import cn.tordarel.utils.common.Debuger;
import cn.tordarel.utils.common.Utils;

import com.ev.player.model.DramaViewInfo;
import com.hjq.toast.ToastUtils;
import com.kk.taurus.playerbase.entity.ContentInfo;
import com.kk.taurus.playerbase.entity.DataSource;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import app.async.AsyncExecutor;
import app.bitmap.AppConfig;
import app.database.DaoProvider;
import app.image.DownloadListener;
import app.image.FileDownloadTask;
import app.log.Logger;
import app.network.Config;
import app.player.PlaybackController;
import prefs.PrefUtil;
import app.task.AsyncStreamTask;
import app.utils.FileMd5Utils;
import app.utils.StringUtils;
import app.utils.TorrentCache;

public class TorrentPlaybackController extends PlaybackController {
    public Context context;
    public ContentInfo contentInfo;
    public Timer timer;
    /**
     * The source most recently passed to play. playEpisode writes the extra map onto this field,
     * not onto its source argument, and the navigation methods read and change it, so play must
     * have run first.
     */
    public DataSource dataSource;
    /**
     * Rebuilt by playEpisode for each resolved episode, then filled with stream id and hash and
     * stored by saveDramaInfo, either on a worker thread or in the HTTP fallback.
     */
    public DramaViewInfo dramaInfo;


    /**
     * Used as the debug-log tag when a viewing record is inserted.
     */
    public static String logTag="a";

    /**
     * contentInfo may be null, in which case playEpisode does nothing. The context serves the
     * cache directory, toasts, preferences and the database.
     */
    public TorrentPlaybackController(ContentInfo contentInfo,Context mContext){
        this.contentInfo=contentInfo;
        this.context=mContext;
    }

    /**
     * The seed file name is the MD5 of "tfile|" plus u, with ".torrent" appended, so the same u
     * always maps to the same cached file and a repeat play skips the download. A blank u returns
     * without posting any player event.
     */
    public final void resolveTorrent(String u, DataSource source, ContentInfo.CliList clilist) {// //播放DL
        if(!StringUtils.isEmptyTrimmed(u)){
            final String torrentName=FileMd5Utils.md5OfString("tfile|"+u)+".torrent";
            Debuger.printfError("SuperDownloadManager",torrentName);
            final String path=TorrentCache.getSeedFilePath(context,torrentName);
            if(!StringUtils.isEmptyTrimmed(path)){
                Config.logMessage("Dl种子存在，startPlayTorrent");
                startTorrentStream(path,source,clilist);
            }else {
                Config.logMessage("种子不存在，准备下载");
                // The seed folder is the app cache path joined with TorrentCache.seedDir. If
                // mkdirs fails, this is only logged and the download is still attempted into that
                // folder.
                String torrentFolder=context.getCacheDir().getPath()+TorrentCache.seedDir;

                File f1 = new File(torrentFolder);
                if (!f1.exists()) {
                    try {
                        f1.mkdirs();
                        Config.logMessage("创建种子文件夹："+f1.getAbsolutePath());
                    }catch (Exception e) {
                        Config.logMessage("创建种子文件夹失败："+e.getMessage());
                    }
                }

                // FileDownloadTask receives u, the folder path and the seed name, in that order. Its
                // callbacks decide between streaming, switching to the CDN URL, or reporting an
                // error.
                new FileDownloadTask(context,new DownloadListener() {
                    @Override
                    public void onSuccess(String path) {
                        //播放DownLoader
                        final String path1=TorrentCache.getSeedFilePath(context,torrentName);
                        // The path handed to onSuccess is not used; the cache is queried again by
                        // torrentName. An empty lookup only shows a toast and posts no player
                        // event.
                        if(!StringUtils.isEmptyTrimmed(path1)){
                            startTorrentStream(path1,source,clilist);
                        }else{
                            ToastUtils.show("path is null,please go back and try again");
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show("download tor is failed "+error);
                        CrashReport.postCatchedException(new Throwable("种子下载失败,u="+u+error));
                        final String url=u;
                        String cdnBestUrl=clilist.getCdnbesturl();
                        Config.logMessage("step cdnbestrul="+cdnBestUrl);
                        if(!StringUtils.isBlankOrNull(cdnBestUrl)){
                            if(cdnBestUrl.endsWith(".torrent")){
                                postPlayerEvent(-2,null);
                                reportPlayError("other:"+cdnBestUrl+",url="+url);
                            }else if(cdnBestUrl.startsWith("http")){
                                source.setData(cdnBestUrl);
                                notifySourceChanged(source);
                            }
                        }else {
                            postPlayerEvent(-2,null);
                            reportPlayError("重试3次下载失败"+url);
                        }
                    }
                }).execute(u,f1.getAbsolutePath(),torrentName);

            }
        }
    }

    /**
     * Records the URL of the first connection returned for streamId in Config.sessionId, but only
     * while sessionId is still blank. Once it is set, later loop iterations and later calls leave
     * it unchanged. An empty streamId skips the query entirely.
     */
    public final void collectConnectionUrls(int serverPort, final String streamId) {
        if(!TextUtils.isEmpty(streamId)){
            List<P2PTrans.DLConnection> conns=P2PTrans.getHttpConnectionsResult(serverPort,streamId).getConnections();
            if(conns!=null){
                int conCount=conns.size();
                for(int i=0;i<conCount;i++){
                    if(StringUtils.isEmptyTrimmed(Config.sessionId)){
                        Config.sessionId=conns.get(i).getUrl();
                    }
                }
            }
        }
    }

    /**
     * With a title, the video name is the title and the episode is the playing position, except
     * that a position equal to the title, or equal to "play", becomes "0". For example, title
     * "Show" with position "E03" gives episode "E03", while position "Show" gives "0". Without a
     * title, the data string becomes the name and the episode is "0". A null source, or empty
     * title and data, leaves dramaViewInfo unchanged.
     */
    public final void fillDramaInfo(DataSource source,DramaViewInfo dramaViewInfo){

        if(source!=null){
            String title = source.getTitle();
            String data=null;
            if(!TextUtils.isEmpty(title)){
                dramaViewInfo.setVideoName(title);
                data=source.getPlayingPos();

                if(title.equals(data)||"play".equals(data)){
                    dramaViewInfo.setEpisode("0");
                }else{
                    dramaViewInfo.setEpisode(data);
                }
            }else {
                data = source.getData();
                if (!TextUtils.isEmpty(data)) {
                    dramaViewInfo.setVideoName(data);
                    dramaViewInfo.setEpisode("0");
                }
            }
        }
    }

    /**
     * Mutates the given record before inserting it through the repository built from the
     * application context. It runs on a worker thread in the torrent path and on the calling
     * thread in playTorrentAsHttp.
     */
    public final void saveDramaInfo(DramaViewInfo dramaInfo,String streamId,String infoHash){
        dramaInfo.setFileHash(infoHash);
        dramaInfo.setStreamId(streamId);

        DaoProvider.getDramaViewRepository(context.getApplicationContext()).insert(dramaInfo);
        Debuger.printfError(logTag, "插数据库  插入数据为-----"+dramaInfo.toString());
    }

    /**
     * The local play address is computed and written into source before any background work, so
     * source already holds it when the stream starts. The p2pSource argument is used only when
     * Config.useHttpSource is set; otherwise the two-argument overloads are used throughout.
     */
    public final void startTorrentStream(final String torrentPath, final DataSource source, ContentInfo.CliList clilist) {
        Debuger.printfError("startPlayTorrent",torrentPath);
        // The record of this episode, taken now: playEpisode rebuilds the field for the next one.
        final DramaViewInfo episodeInfo = dramaInfo;

        final String p2pSource=Config.useHttpSource?clilist.getHttpsource():"";
        Config.logMessage("p2p 地址 "+p2pSource);
        final String localAddr = !StringUtils.isEmptyTrimmed(p2pSource)?P2PTrans.getTorrentPlayPath(DLString.serverPort,torrentPath,p2pSource):P2PTrans.getTorrentPlayPath(DLString.serverPort,torrentPath);
        source.setData(localAddr);
        // The Boolean returned by doInIOThread alone selects the onPostExecute branch: true plays
        // the local stream, false switches to HTTP.
        AsyncExecutor.execute(new AsyncStreamTask<String,Boolean>(localAddr) {

            @Override
            public Boolean doInIOThread(String p) {
                // Every stream on the server port is stopped before the new one starts, so
                // switching episodes does not leave the previous stream running alongside.
                final String stopResult=P2PTrans.stopAllStream(DLString.serverPort);
                P2PTrans.StartStreamResult sres=null;

                MyApplication.getInstance().setHttpSource(true);
                Debuger.printfError("stopStream",stopResult);
                if(!StringUtils.isEmptyTrimmed(p2pSource)) {
                    sres = P2PTrans.startStream(torrentPath, "tfile", DLString.serverPort,p2pSource);
                }else {
                    sres=P2PTrans.startStream(torrentPath,"tfile", DLString.serverPort);
                }

                // Only a non-null result with code 0 and stream info counts as started; anything
                // else returns false and leads to the HTTP fallback.
                if(sres==null||sres.getCode()!=0||sres.getStream()==null){
                    Config.logMessage("DL startStream 启动任务失败 result="+sres);
                    return false;
                }else{

                    final String streamId=sres.getStream().getId();

                    Config.logMessage("DL startStream 启动任务成功 result="+sres+",streamId="+streamId);

                    //查询stream信息
                    P2PTrans.StartStreamResult singleStream=P2PTrans.getStreamInfo(DLString.serverPort,streamId);
                    // Continues only when the stream info query returns code 0 and stream info;
                    // otherwise control falls through to the final return false.
                    if (singleStream != null && singleStream.getCode()==0 && singleStream.getStream() != null) {
                        String handle=singleStream.getStream().getHandle();
                        final long allCnt=singleStream.getStream().getTotalBytes();
                        DLUtils dlUtils = new DLUtils();
                        // The stream's total byte count is passed to checkNeedSize together with
                        // the seed path. A false result stops this stream and the HTTP stream and
                        // returns false, which onPostExecute treats as too little storage.
                        if(dlUtils.checkNeedSize(torrentPath,allCnt)){
                            source.setStreamId(streamId);
                            MyApplication.getInstance().setCurrentUrl(streamId);

                            Config.logMessage("handle:" + (TextUtils.isEmpty(handle) ? 0 : handle) + "文件大小: " + Utils.getDisplayFileSize(allCnt));

                            // An empty handle string gives 0; otherwise it is parsed as a long and
                            // stored on the source as the downloader handle that the tracker and
                            // HTTP-seed calls target.
                            final long downloaderHandle = TextUtils.isEmpty(handle) ? 0 : Long.parseLong(handle);
                            source.sethDownloader(downloaderHandle);

                            String trackerUrl = clilist.getTracker();
                            // String.replace changes every occurrence of "http" in the tracker
                            // string, not just the scheme.
                            if (trackerUrl != null && AppConfig.dlTrackerHttps) {
                                trackerUrl = trackerUrl.replace("http", "https");
                            }
                            if (!StringUtils.isEmptyTrimmed(trackerUrl)) {
                                // When paramMap maps the tracker host, the host text is replaced
                                // and every "https" is turned back into "http". For example, a
                                // tracker with scheme https and host H, where H maps to M, ends up
                                // with scheme http and host M.
                                String tracker = Config.paramMap.get(AppConfig.dlTracker);
                                if (!TextUtils.isEmpty(tracker)) {
                                    trackerUrl = trackerUrl.replace(AppConfig.dlTracker, tracker).replace("https", "http"); //https无法替换Http
                                }
                                // All existing trackers are removed first, so only the configured
                                // ones remain. A pipe-separated string such as "A|B" is split and
                                // each part added, giving two add calls, each with 2 as the last
                                // argument.
                                MyApplication.getInstance().tordarelBT.DLBT_DownloaderRemoveAllTracker(downloaderHandle);
                                Config.logMessage("trackerUrl:" + trackerUrl);
                                if(trackerUrl.contains("|")){
                                    String[] tracks=trackerUrl.split("\\|");
                                    int len=tracks.length;
                                    for(int t=0;t<len;t++){
                                        MyApplication.getInstance().tordarelBT.DLBT_DownloaderAddTracker(downloaderHandle,tracks[t],2);
                                        Debuger.printfError("trackerUrl",tracks[t]);
                                    }
                                }else {
                                    Debuger.printfError("trackerUrl",trackerUrl);
                                    MyApplication.getInstance().tordarelBT.DLBT_DownloaderAddTracker(downloaderHandle, trackerUrl, 2);
                                }

                                // The final tracker string is saved in preferences under the seed
                                // file path.
                                PrefUtil.put(context,torrentPath,trackerUrl);
                            }


                            /**
                             * 保存播放记录
                             */
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    // Fetching the downloader info and inserting the record happen
                                    // on their own thread. Any exception, including a null info,
                                    // is printed and the record skipped, without affecting the
                                    // playback result.
                                    try {
                                        DOWNLOADER_INFO dlInfo = MyApplication.getInstance().tordarelBT.DLBT_GetDownloaderInfo(downloaderHandle);
                                        saveDramaInfo(episodeInfo, streamId, dlInfo.infoHash);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                            // When the episode has an HTTP source, the stream's current HTTP
                            // connections are replaced by that source.
                            String otherUrl = clilist.getHttpsource();
                            if (!StringUtils.isEmptyTrimmed(otherUrl)) {
                                updateHttpConnections(DLString.serverPort, streamId, otherUrl, downloaderHandle);
                            }
                            // Reads the stream id from the dataSource field, which play set,
                            // rather than from the source argument.
                            collectConnectionUrls(DLString.serverPort, dataSource.getStreamId());


                            return true;
                        }else{
                            // Stops both this stream and the HTTP stream on the port before
                            // reporting failure.
                            P2PTrans.stopStreamByStreamId(DLString.serverPort, streamId);
                            Debuger.printfError("jiji"+P2PTrans.stopHttpStream(DLString.serverPort));
                            return false;
                        }


                    }

                }

                // Reached when the stream info query did not return code 0.
                return false;
            }

            @Override
            public void onPostExecute(Boolean success) {
                // Every false result goes to playTorrentAsHttp using the episode's httpsource, and
                // the storage toast is shown.
                if(!success){
                    Config.logMessage("空间不够，http播放");
                    playTorrentAsHttp(torrentPath,source,clilist);
                    Toast.makeText(context,"Espaço de armazenamento insuficiente no celular para reproduzir vídeos",Toast.LENGTH_LONG).show();
                }else{
                    //初始化信息
                    P2PTrans.StartStreamResult sres=P2PTrans.getStreamInfo(DLString.serverPort,source.getStreamId());
                    Logger.d("Test play %s", "丢Dl地址给播放器");
                    // The stream info is queried again here only to log the BT download state; a
                    // null result or stream is skipped.
                    if (sres!=null){
                        P2PTrans.StreamInfo streamInfo=sres.getStream();
                        if (streamInfo!=null){
                            Logger.d("Test play %s %s", "Dl任务状态", DLBT_DOWNLOAD_STATE.fromInteger(streamInfo.getBtStatus())+"");
                        }
                    }
                    Config.logMessage("init完成，开始DL播放");

                    // Notifies the player with the source whose data is the local stream address
                    // that was set before the background step.
                    notifySourceChanged(source);

                    MyApplication.getInstance().markStartTime();
                }
                // Sharing the seed path starts on a new thread after either branch has run.
                new Thread(()->{ share(torrentPath);}).start();
            }

            // Passes the context and seed path to DLUtils.startShare.
            private void share(String p){
                DLUtils dlUtils = new DLUtils();
                dlUtils.startShare(context,p);
            }
        });
    }

    /**
     * Builds a local address from the seed path and the episode's httpsource. The stream id is the
     * MD5 of httpsource and is also stored as the file hash in the viewing record. The record is
     * saved synchronously before the player is notified.
     */
    public final void playTorrentAsHttp(final String torrentPath, final DataSource source,ContentInfo.CliList clilist) {
        final String localAddr=P2PTrans.getTorrentPlayHttpPath(DLString.serverPort,torrentPath,clilist.getHttpsource());
        final String streamId= FileMd5Utils.md5OfString(clilist.getHttpsource());
        source.setStreamId(streamId);
        MyApplication.getInstance().setCurrentUrl(streamId);
        saveDramaInfo(dramaInfo,streamId,streamId);
        Debuger.printfError("url-->"+localAddr);
        source.setData(localAddr);
        notifySourceChanged(source);
    }

    /**
     * Accepts only indexes from 0 to size minus 1. For example, with 3 entries, index 3 returns
     * false. The entry's title becomes the playing position, the start resets to 0, and play
     * re-resolves everything from that title.
     */
    public boolean playCliByIndex(int index) {
        List<ContentInfo.CliList> list = dataSource.getCliListList();
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            if (index >= 0 && index < size) {
                ContentInfo.CliList clicked = list.get(index);
                dataSource.setPlayingCli(clicked);
                dataSource.setPlayingPos(clicked.getTitle());
                dataSource.setStartPos(0);
                play(dataSource);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a message from the MAC, the stored network IP (default "und"), the formatted current
     * time, the given error and the platform, and posts it to CrashReport as a caught exception.
     * Any exception while building or posting it is printed and swallowed.
     */
    public final void reportPlayError(String strError){
        try {
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日 HH:mm:ss");
            Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
            String curtTime = formatter.format(curDate);
            String ip = (String) PrefUtil.get(context,DLString.networkIP,"und");
            CrashReport.postCatchedException(new Throwable("详情M v=20261201,m="+ Config.DeviceInfo.mac+",ip="+ip+",t="+curtTime+",u="+strError+",p="+ AppConfig.platform));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is assigned before reset and playEpisode because playEpisode writes extras onto
     * the field, and later asynchronous steps read it.
     */
    @Override
    public void play(DataSource dataSource) {
        this.dataSource = dataSource;
        reset();
        playEpisode(dataSource.getPlayingPos(), dataSource);
    }

    /**
     * A second call finds timer null and only reassigns null.
     */
    @Override
    public void cancel() {
        if(null!=timer){
            timer.cancel();
        }
        timer=null;
    }

    /**
     * Only the timer is cancelled here; no P2PTrans stream is stopped.
     */
    @Override
    public void destroy() {
        cancel();
    }

    /**
     * Removes every HTTP download URL currently reported for the stream from the downloader
     * taskId. It then sets the per-HTTP session limit to 2 and adds otherUrl twice. An empty
     * streamId does nothing.
     */
    public final void updateHttpConnections(int serverPort, String streamId, String otherUrl, long taskId) {
        if(!TextUtils.isEmpty(streamId)){

            List<P2PTrans.DLConnection> conns=P2PTrans.getHttpConnectionsResult(serverPort,streamId).getConnections();
            if(conns!=null){
                for(int i=0,j=conns.size();i<j;i++){
                    MyApplication.getInstance().tordarelBT.DLBT_DownloaderRemoveHttpDownload(taskId,conns.get(i).getUrl());
                    Debuger.printfError("connsInfo","remove conns:"+i+": "+conns.get(i).getUrl());
                }
            }

            MyApplication.getInstance().tordarelBT.DLBT_DownloaderSetMaxSessionPerHttp(taskId,2);
            for(int i=0;i<2;i++){
                MyApplication.getInstance().tordarelBT.DLBT_DownloaderAddHttpDownload(taskId,otherUrl);
            }

        }
    }

    /**
     * data is the title of the episode to play. The episode is searched for in three places: first
     * in the source's current list, second in every Data list of contentInfo, and third in
     * contentInfo.getData. The "utc" extra is the current time in milliseconds plus
     * Config.lastTime, as a string; for example, 1000 plus an offset of 50 gives "1050".
     */
    public void playEpisode(String data, DataSource source) {
        if (contentInfo != null) {
            String currentTime = String.valueOf(System.currentTimeMillis() + Config.lastTime);
            HashMap<String, String> extraMap = new HashMap<>();
            extraMap.put("mac", Config.DeviceInfo.mac);
            extraMap.put("utc", currentTime);
            extraMap.put("hostmain", "ev");
            dataSource.setExtra(extraMap);

            ContentInfo.Data dl_playing = null;
            ContentInfo.CliList pl_playing = null;

            List<ContentInfo.CliList> oldList = source.getCliListList();
            if (oldList!=null) {
                for (ContentInfo.CliList cl : oldList) {
                    if (cl != null) {
                        if (data.equals(cl.getTitle())) {
                            pl_playing = cl;
                            List<ContentInfo.Data> mallData = contentInfo.getDataList();
                            if (mallData != null) {
                                for (ContentInfo.Data dataItem : mallData) {
                                    if (dataItem != null) {
                                        List<ContentInfo.CliList> dl = dataItem.getList();
                                        // Reference comparison: only the very list object owned by
                                        // a Data entry matches. A copied list with equal contents
                                        // leaves dl_playing null and, later, the getData fallback.
                                        if (dl == oldList) {
                                            dl_playing = dataItem;
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }

            List<ContentInfo.CliList> cliList;
            if (pl_playing == null&&contentInfo.getDataList()!=null) {
                List<ContentInfo.Data> mallData = contentInfo.getDataList();
                for (ContentInfo.Data dataItem : mallData) {
                    if (dataItem != null&&dataItem.getList()!=null) {
                        List<ContentInfo.CliList> dl = dataItem.getList();
                        for(ContentInfo.CliList cl:dl){
                            if (cl != null&&data.equals(cl.getTitle())) {
                                dl_playing = dataItem;
                                pl_playing=cl;
                                break;
                            }
                        }
                    }
                    if(pl_playing!=null){
                        break;
                    }
                }
            }

            // When no Data entry owns the episode, the single Data of contentInfo is used.
            if(dl_playing==null){
                dl_playing=contentInfo.getData();
            }

            // With no Data at all, the method returns without posting any player event.
            if (dl_playing == null) {
                return;
            }

            if ((cliList=dl_playing.getList())!=null && !cliList.isEmpty())
            {


                // A last search by title within the chosen Data's list covers the case where
                // getData was the fallback.
                if (pl_playing == null) {
                    for (ContentInfo.CliList bean : cliList) {
                        if (bean.getTitle().equals(data)) {
                            pl_playing = bean;
                            break;
                        }
                    }
                }

                // Error event -1 means the title was not found; -2 is used elsewhere for a missing
                // or empty URL.
                if(pl_playing == null){
                    postPlayerEvent(-1,null);
                    return;
                }

                // A fresh record is created per resolution, with season and video id taken from
                // the owning Data and name and episode from fillDramaInfo.
                dramaInfo=new DramaViewInfo();
                dramaInfo.setSeason(String.valueOf(dl_playing.getSeasons()));
                dramaInfo.setVideoid(String.valueOf(dl_playing.getVideoid()));
                fillDramaInfo(source,dramaInfo);

                // The source's episode list becomes the resolved Data's list, which the navigation
                // methods and playCliByIndex then work on.
                source.setCliListList(cliList);

                String httpUrl=resolvePlayUrl(pl_playing,source);


                // A publish id is set only when the Data has subtitles; otherwise it is cleared so
                // the previous episode's id does not carry over.
                List<ContentInfo.SubTitle> st = dl_playing.getSubtitle();
                if (st != null && !st.isEmpty()) {
                    source.setPublishid(pl_playing.getPublishid());
                } else {
                    source.setPublishid(null);
                }

                Config.logMessage("now_httpUrl " + httpUrl);
                // An empty URL reports an error, a .torrent suffix takes the torrent path, and a
                // value starting with http plays directly. Any other value ends with no player
                // event.
                if (TextUtils.isEmpty(httpUrl)) {
                    postPlayerEvent(-2,null);
                    Config.logMessage("播放地址为空(url is empty)");
                    reportPlayError("播放地址为空(url is empty)");
                } else if (httpUrl.endsWith(".torrent")) {

                    // When Config.hostMappingEnabled is set and paramMap maps the URL's host, every
                    // occurrence of that host text is replaced. The episode's httpsource is
                    // rewritten the same way, but only when it ends in .pgenc.
                    if(Config.hostMappingEnabled){
                        String host = Uri.parse(httpUrl).getHost();
                        String tracker = Config.paramMap.get(host);
                        if (!TextUtils.isEmpty(tracker)) {
                            httpUrl = httpUrl.replace(host, tracker);
                        }

                        String originalUrl = pl_playing.getHttpsource();
                        if (!TextUtils.isEmpty(originalUrl)) {
                            host = Uri.parse(originalUrl).getHost();
                            tracker = Config.paramMap.get(host);
                            if (!TextUtils.isEmpty(tracker) && originalUrl.endsWith(".pgenc")) {
                                pl_playing.setHttpsource(originalUrl.replace(host, tracker));
                            }
                        }
                    }
                    playTorrentUrl(httpUrl,source,pl_playing);
                } else if (httpUrl.startsWith("http")) {
                    // For .ts, .mkv, .mp4 and .flv URLs, the host is swapped only when the mapped
                    // value passes isIpv4Address. Every branch ends in playHttpUrl.
                    if(Config.hostMappingEnabled&&(httpUrl.endsWith(".ts")||httpUrl.endsWith(".mkv")||httpUrl.endsWith(".mp4")||httpUrl.endsWith(".flv"))){
                        String host = Uri.parse(httpUrl).getHost();
                        String ip = Config.paramMap.get(host);
                        if (!TextUtils.isEmpty(ip)&&isIpv4Address(ip)) {
                            httpUrl = httpUrl.replace(host, ip);
                            playHttpUrl(httpUrl,source);
                        }else{
                            playHttpUrl(httpUrl, source);
                        }
                    }else{
                        playHttpUrl(httpUrl, source);
                    }
                }
            } else {
                // Reached when the resolved Data's list is null or empty.
                postPlayerEvent(-2,null);
                Config.logMessage("播放地址为空");
                reportPlayError("没有返回播放地址，播放list为空");
            }
        }
    }

    /**
     * Prefers dlurl, then url, then cdnbesturl, with whitespace-only values counted as empty. For
     * example, dlurl "  " with url "x.mp4" gives "x.mp4". otherUrl is always set to the entry's
     * url, and the result may still be empty.
     */
    public final String resolvePlayUrl(ContentInfo.CliList pl_playing, DataSource source) {
        String httpUrl=pl_playing.getDlurl();
        source.setOtherUrl(pl_playing.getUrl());

        if (StringUtils.isEmptyTrimmed(httpUrl)) {
            httpUrl = pl_playing.getUrl();
        }

        if (StringUtils.isEmptyTrimmed(httpUrl)) {
            httpUrl=pl_playing.getCdnbesturl();
        }

        Debuger.printfError("url-->"+httpUrl);
        return httpUrl;
    }

    public final boolean isIpv4Address(String ip) {
        if (!TextUtils.isEmpty(ip) && ip.length() >= 7 && ip.length() <= 15) {
            String[] split = ip.split("\\.");
            if (split != null && split.length == 4) {
                return true;
            }
        }

        return false;
    }

    /**
     * The play type is set after resolveTorrent returns, while the seed download or stream start
     * it began continues asynchronously.
     */
    public final void playTorrentUrl(String httpUrl, DataSource source,ContentInfo.CliList pl_playing) {
        Config.logMessage("step:播放Dl:" +httpUrl);
        resolveTorrent(httpUrl,source,pl_playing);
        source.setPlayType("DL");
    }

    /**
     * Clears the downloader handle and stream id so values from an earlier torrent episode do not
     * stay on the source. The start time is marked after notifying.
     */
    public final void playHttpUrl(String httpUrl,DataSource source) {
        Config.logMessage("播放Http:" + httpUrl);
        source.setData(httpUrl);

        source.sethDownloader(0);
        source.setStreamId(null);
        source.setPlayType("http");
        notifySourceChanged(source);
        MyApplication.getInstance().markStartTime();
    }

    /**
     * The current entry is found by identity with the playing cli, by URL equality with data, or
     * by title, and the first match wins. After torrent playback or a rewritten URL, data no
     * longer equals the entry's url, so the cli or title must carry the match.
     */
    public boolean playPreviousEpisode() {
        String currentPos = dataSource != null ? dataSource.getPlayingPos() : null;
        String currentUrl = dataSource != null ? dataSource.getData() : null;
        ContentInfo.CliList currentCli = dataSource != null ? dataSource.getPlayingCli() : null;
        List<ContentInfo.CliList> currentList = dataSource != null ? dataSource.getCliListList() : null;

        if (currentList != null && !currentList.isEmpty()) {
            int size = currentList.size();
            int playingPosition = -1;
            for (int i = 0; i < size; i++) {
                ContentInfo.CliList item = currentList.get(i);
                if (item == null) {
                    continue;
                }
                if (item == currentCli
                        || (currentUrl != null && currentUrl.equals(item.getUrl()))
                        || (currentPos != null && currentPos.equals(item.getTitle()))) {
                    playingPosition = i;
                    break;
                }
            }

            // Position 0, or no match at all, falls through to the search across contentInfo's
            // Data lists.
            if (playingPosition > 0) {
                ContentInfo.CliList previous = currentList.get(playingPosition - 1);
                dataSource.setPlayingCli(previous);
                dataSource.setPlayingPos(previous.getTitle());
                // Setting data is not decisive, because play re-resolves the episode from the
                // title and overwrites it.
                dataSource.setData(previous.getUrl());
                dataSource.setStartPos(0);
                play(dataSource);
                return true;
            }
        }

        if (contentInfo != null && contentInfo.getDataList() != null) {
            List<ContentInfo.Data> dataList = contentInfo.getDataList();
            for (int d = 0; d < dataList.size(); d++) {
                ContentInfo.Data dataItem = dataList.get(d);
                if (dataItem == null || dataItem.getList() == null) {
                    continue;
                }
                List<ContentInfo.CliList> episodes = dataItem.getList();
                for (int e = 0; e < episodes.size(); e++) {
                    ContentInfo.CliList episode = episodes.get(e);
                    if (episode == null) {
                        continue;
                    }
                    boolean matched = episode == currentCli
                            || (currentUrl != null && currentUrl.equals(episode.getUrl()))
                            || (currentPos != null && currentPos.equals(episode.getTitle()));
                    if (!matched) {
                        continue;
                    }

                    if (e > 0) {
                        ContentInfo.CliList previous = episodes.get(e - 1);
                        dataSource.setPlayingCli(previous);
                        dataSource.setPlayingPos(previous.getTitle());
                        dataSource.setData(previous.getUrl());
                        dataSource.setStartPos(0);
                        play(dataSource);
                        return true;
                    }

                    // At the first episode of a Data, the method moves to the last episode of the
                    // previous Data. For example, with lists [A1, A2] and [B1], going back from B1
                    // plays A2. A match at the very first episode keeps scanning and ends with
                    // false.
                    if (d > 0) {
                        ContentInfo.Data previousData = dataList.get(d - 1);
                        if (previousData != null && previousData.getList() != null && !previousData.getList().isEmpty()) {
                            ContentInfo.CliList previous = previousData.getList().get(previousData.getList().size() - 1);
                            dataSource.setPlayingCli(previous);
                            dataSource.setPlayingPos(previous.getTitle());
                            dataSource.setData(previous.getUrl());
                            dataSource.setStartPos(0);
                            play(dataSource);
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Mirrors playPreviousEpisode with the same three-way match. With lists [A1, A2] and [B1],
     * going forward from A2 plays B1, and going forward from the last episode of the last Data
     * returns false.
     */
    public boolean playNextEpisode() {
        String currentPos = dataSource != null ? dataSource.getPlayingPos() : null;
        String currentUrl = dataSource != null ? dataSource.getData() : null;
        ContentInfo.CliList currentCli = dataSource != null ? dataSource.getPlayingCli() : null;
        List<ContentInfo.CliList> currentList = dataSource != null ? dataSource.getCliListList() : null;

        if (currentList != null && !currentList.isEmpty()) {
            int size = currentList.size();
            int playingPosition = -1;
            for (int i = 0; i < size; i++) {
                ContentInfo.CliList item = currentList.get(i);
                if (item == null) {
                    continue;
                }
                if (item == currentCli
                        || (currentUrl != null && currentUrl.equals(item.getUrl()))
                        || (currentPos != null && currentPos.equals(item.getTitle()))) {
                    playingPosition = i;
                    break;
                }
            }

            // Requires a match that is not the last entry of the current list.
            if (playingPosition != -1 && playingPosition < size - 1) {
                ContentInfo.CliList next = currentList.get(playingPosition + 1);
                dataSource.setPlayingCli(next);
                dataSource.setPlayingPos(next.getTitle());
                dataSource.setData(next.getUrl());
                dataSource.setStartPos(0);
                play(dataSource);
                return true;
            }
        }

        if (contentInfo != null && contentInfo.getDataList() != null) {
            List<ContentInfo.Data> dataList = contentInfo.getDataList();
            for (int d = 0; d < dataList.size(); d++) {
                ContentInfo.Data dataItem = dataList.get(d);
                if (dataItem == null || dataItem.getList() == null) {
                    continue;
                }
                List<ContentInfo.CliList> episodes = dataItem.getList();
                for (int e = 0; e < episodes.size(); e++) {
                    ContentInfo.CliList episode = episodes.get(e);
                    if (episode == null) {
                        continue;
                    }
                    boolean matched = episode == currentCli
                            || (currentUrl != null && currentUrl.equals(episode.getUrl()))
                            || (currentPos != null && currentPos.equals(episode.getTitle()));
                    if (!matched) {
                        continue;
                    }

                    if (e + 1 < episodes.size()) {
                        ContentInfo.CliList next = episodes.get(e + 1);
                        dataSource.setPlayingCli(next);
                        dataSource.setPlayingPos(next.getTitle());
                        dataSource.setData(next.getUrl());
                        dataSource.setStartPos(0);
                        play(dataSource);
                        return true;
                    }

                    // Moves to the first episode of the next Data. A null or empty next Data keeps
                    // the scan going, which ends with false.
                    if (d + 1 < dataList.size()) {
                        ContentInfo.Data nextData = dataList.get(d + 1);
                        if (nextData != null && nextData.getList() != null && !nextData.getList().isEmpty()) {
                            ContentInfo.CliList next = nextData.getList().get(0);
                            dataSource.setPlayingCli(next);
                            dataSource.setPlayingPos(next.getTitle());
                            dataSource.setData(next.getUrl());
                            dataSource.setStartPos(0);
                            play(dataSource);
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }


}
