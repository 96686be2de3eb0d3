/*
 * Downloads one video over HTTP GET on a background thread and reports progress and the outcome as
 * events on the main-thread bus. onPreExecute may refuse the job when mobile data is disallowed.
 * doInBackground streams the body into a ".tmp" file in the VideoFileManager directory, then
 * renames it to the ".mov" name that VideoFileManager.isDownloaded looks for, so a partial file
 * never counts as downloaded. The fields are written on the worker thread and read back in
 * onProgressUpdate and onPostExecute, which AsyncTask runs on the main thread.
 */
package com.TorleRix.Mindfulness.manager;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.TorleRix.Mindfulness.App;
import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.logic.DownloadAudioEvent;
import com.TorleRix.Mindfulness.event.logic.DownloadFinishEvent;
import com.TorleRix.Mindfulness.event.model.DownloadAudioModel;
import com.TorleRix.Mindfulness.event.model.DownloadFinishModel;
import com.TorleRix.Mindfulness.utils.hardware.NetworkUtils;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadVideoTask extends AsyncTask<Void, Void, Void>
{
    private static final String TAG = "Download Video Task";
    private String downloadUrl = "", downloadFileName = "";
    /**
     * Byte counters copied into each progress event; if an exception occurs before the response
     * headers are read, the progress event posted from the catch carries 0 for both.
     */
    private int dowloadedBytes = 0, fileLength = 0;
    private File outputFile = null;
    /**
     * Outcome flags set by doInBackground and read by onPostExecute; each is reset after its event
     * is posted.
     */
    private boolean isError = false, isFinish = false;
    private String errorMessage ;
    private String moduleObjectId;
    /**
     * The module object id doubles as the base file name, so one module maps to exactly one temp
     * name and one final name.
     */
    public DownloadVideoTask(String moduleObjectId, String downloadUrl) {
        this.downloadUrl = downloadUrl;
        this.moduleObjectId = moduleObjectId;
        downloadFileName = moduleObjectId;
        Log.e(TAG, downloadFileName);
    }
    protected void onPreExecute(){
        Context context = App.getInstance();
        // Refuses the download when the settings forbid mobile data and mobile data is on. A task
        // cancelled here gets onCancelled instead of onPostExecute, so the error event is posted
        // here.
        if(!PreferenceUtils.getInstance().getSettingsIsMobileDataAllowed() && NetworkUtils.isMobileDataEnabled(context)){
            errorMessage = context.getString(R.string.toast_mobile_data_disabled);
            MainThreadBus.getInstance().post(new DownloadFinishEvent.OnError(errorMessage));
            this.cancel(true);
        }
        super.onPreExecute();
    }
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if(isFinish){

            // Delays the done event by 500 ms through a Handler bound to the main thread's looper;
            // the event carries a file Uri of the renamed ".mov" file and the module id.
            new Handler().postDelayed(() -> {
                MainThreadBus.getInstance().post(new DownloadFinishEvent.OnDone(new DownloadFinishModel(Uri.fromFile(outputFile),moduleObjectId)));
                isFinish = false;
            },500);

        }else if(isError && errorMessage!=null){
            // Posted for a caught exception; one without a message is described by its class.
            MainThreadBus.getInstance().post(new DownloadFinishEvent.OnError(errorMessage));

            isError = false;
        }
    }

    @Override
    protected Void doInBackground(Void... params) {



        FileOutputStream fileOutput = null;
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(downloadUrl);
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            // log when the server does not answer HTTP 200 OK
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "Server returned HTTP " + urlConnection.getResponseCode()
                        + " " + urlConnection.getResponseMessage());
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            fileLength = urlConnection.getContentLength();


            // The temp name differs from the final one, and any leftover temp file from an earlier
            // attempt is deleted and recreated empty.
            outputFile = VideoFileManager.getInstance().createFile(downloadFileName+VideoFileManager.TEMPORARY_EXTENSION);
            if(outputFile.exists())
                outputFile.delete();


            outputFile.createNewFile();

            Log.e(TAG,"File Created........."+fileLength);
            fileOutput = new FileOutputStream(outputFile);


            inputStream = urlConnection.getInputStream();

            // Each read returns at most 1024 bytes; for example, a 3000-byte body read in full
            // chunks gives progress events at 1024, 2048 and 3000 bytes.
            byte[] buffer = new byte[1024];
            dowloadedBytes = 0;



            while (true) {
                int bufferLength = inputStream.read(buffer);
                if (bufferLength == -1) {
                    // download completed
                    break;
                }

                // writing buffer to file
                fileOutput.write(buffer, 0, bufferLength);

                // accumulate downloaded bytes
                dowloadedBytes += bufferLength;

                // publish downloaded bytes amount to display in UI
                publishProgress();

                // Cancellation is polled after every chunk. The partial temp file is removed and
                // the early return skips the rename; AsyncTask then calls onCancelled rather than
                // onPostExecute, so neither a done nor an error event is posted.
                if (isCancelled()) {
                    outputFile.delete();
                    outputFile = null;
                    return null;
                }
            }
            File newFileName = VideoFileManager.getInstance().createFile(downloadFileName+VideoFileManager.DEFAULT_EXTENSION);
            outputFile.renameTo(newFileName);
            // outputFile now names the final ".mov" file, which is the Uri that onPostExecute
            // posts.
            outputFile = newFileName;
            isFinish = true;

        } catch (Exception e) {
            isError = true;
            errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
            // Posts a progress event with the counters as they stood when the exception was
            // thrown, before onPostExecute posts the error event.
            publishProgress();
            if(outputFile!=null)
                outputFile.delete();
            outputFile = null;
            Log.e(TAG, "Download Error Exception " + e.getMessage());
        }
        finally {
            // Runs on every path, including the early cancel return; the streams are closed first
            // and the connection is disconnected last.
            try {
                if (fileOutput != null) {
                    fileOutput.flush();
                    fileOutput.close();
                }
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        // Reads the current counters on each call; AsyncTask delivers progress updates on the main
        // thread, so the event is posted from there.
        MainThreadBus.getInstance().post(new DownloadAudioEvent(
                new DownloadAudioModel(dowloadedBytes, fileLength)));
    }
}
