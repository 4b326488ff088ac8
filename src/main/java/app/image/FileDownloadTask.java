/*
 * Downloads a URL to a local file on a background thread and reports the outcome to a
 * DownloadListener. doInBackground streams the body to disk in 1 KB chunks and publishes percent
 * progress. On any exception it stores a shortened message in errorMessage and deletes the partial
 * file; onPostExecute later reads that field.
 */
package app.image;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.bitmap.AppConfig;
import app.network.Config;

public class FileDownloadTask extends AsyncTask<String, Integer, Boolean> {

    public DownloadListener listener;
    /**
     * Stays "" unless a download fails; becomes null when the thrown exception has no message.
     */
    public String errorMessage="";

    public FileDownloadTask(Context context,DownloadListener listener){
        this.listener=listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Boolean doInBackground(String... params) {
        // params must hold the source URL, target directory and file name in that order; fewer
        // entries throw before the try block, so no cleanup runs.
        String urls= params[0];
        String savePthStr= params[1];
        String filename= params[2];
        try {
            URL url = new URL(urls);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            String dateNow= String.valueOf(System.currentTimeMillis());
            urlConnection.setRequestProperty("utcTime", dateNow);
            urlConnection.setRequestProperty("appid", AppConfig.appId);
            urlConnection.connect();
            int contentLength = urlConnection.getContentLength();
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            File targetFile = new File(savePthStr, filename);
            OutputStream out = new FileOutputStream(targetFile);
            byte[] data = new byte[1024];//1k
            long total = 0;
            int len;
            while ((len = in.read(data)) != -1) {
                total += len;
                // Percent is bytes so far times 100 over the reported content length, e.g. 512 of
                // 2048 bytes gives 25.
                if (contentLength > 0) publishProgress((int) (total * 100 / contentLength));
                out.write(data, 0, len);
            }
            out.flush();
            out.close();
            in.close();
            Config.logMessage("step:down file ok "+targetFile.getAbsolutePath());
            return true;

        } catch (Exception e) {
            errorMessage=e.getMessage();
            Config.logMessage("step:down file exception "+errorMessage);
            if (errorMessage != null) {
                // Drops up to the first 12 characters: a 20-character message keeps its last 8,
                // and one of 12 or fewer becomes empty.
                int maxCount=errorMessage.length();
                if(maxCount>12){
                    maxCount=12;
                }
                errorMessage= errorMessage.substring(maxCount);
            }
            Config.logMessage("step:torrent download exception "+errorMessage);
            File targetFile = new File(savePthStr, filename);
            // Removes whatever was partly written, so a failure leaves no file at the target path.
            if (targetFile.isFile() && targetFile.exists()) {
                targetFile.delete();
            }

        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Success always passes an empty string; failure passes errorMessage, which can be null.
        if(listener!=null){
            if(aBoolean.booleanValue()){
                listener.onSuccess("");
            }else{
                listener.onFailure(errorMessage);
            }
        }

    }


}
