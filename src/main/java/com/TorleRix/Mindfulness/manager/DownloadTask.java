/*
 * Downloads one module's audio on an AsyncTask into "<moduleObjectId>.tmp" in AudioFileManager's
 * directory and renames it to "<moduleObjectId>.mp3" once the stream ends. onPreExecute may cancel
 * the task before any network work. doInBackground streams the body in chunks of up to 1024 bytes
 * and publishes progress after each one, and onPostExecute then reports success or failure.
 * Listeners get results only as MainThreadBus events: DownloadAudioEvent for progress, and
 * DownloadFinishEvent.OnDone or OnError for the outcome. The flags and counters are written on the
 * background thread and read on the main thread in the AsyncTask callbacks.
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

public class DownloadTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = "Download Task";
    private String moduleObjectId;
    private String downloadUrl = "";
    private String downloadFileName = "";
    /**
     * Running total of bytes written, sent with fileLength in every progress event. For example,
     * 2,500 bytes arriving as 1024, 1024 and 452 give three events reading 1024, 2048 and 2500.
     */
    private int dowloadedBytes = 0;
    private int fileLength = 0;
    private File outputFile = null;

    private boolean isError = false;
    private boolean isFinish = false;
    private String errorMessage;

    public DownloadTask(String moduleObjectId, String downloadUrl) {
        this.downloadUrl = downloadUrl;
        this.moduleObjectId = moduleObjectId;
        this.downloadFileName = moduleObjectId;
        Log.e(TAG, downloadFileName);
    }

    @Override
    protected void onPreExecute() {
        Context context = App.getInstance();

        // A cancelled AsyncTask skips onPostExecute, so the mobile-data error is posted directly
        // here rather than through isError.
        if (!PreferenceUtils.getInstance().getSettingsIsMobileDataAllowed() && NetworkUtils.isMobileDataEnabled(context)) {
            errorMessage = context.getString(R.string.toast_mobile_data_disabled);
            MainThreadBus.getInstance().post(new DownloadFinishEvent.OnError(errorMessage));
            cancel(true);
        }

        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (isFinish) {
            // onPostExecute runs on the main thread, so this Handler posts the done event there
            // about 500 ms later.
            new Handler().postDelayed(() -> {
                MainThreadBus.getInstance().post(new DownloadFinishEvent.OnDone(new DownloadFinishModel(Uri.fromFile(outputFile), moduleObjectId)));
                isFinish = false;
            }, 500);
        } else if (isError && errorMessage != null) {
            MainThreadBus.getInstance().post(new DownloadFinishEvent.OnError(errorMessage));
            isError = false;
        }
    }

    @Override
    protected Void doInBackground(Void... params) {

        int count;
        FileOutputStream output = null;
        InputStream input = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(downloadUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            // a non-200 response is only logged, the body is still saved
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage());
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            fileLength = connection.getContentLength();


            // download the file

            outputFile = AudioFileManager.getInstance().createFile(downloadFileName + AudioFileManager.TEMPORARY_EXTENSION);

            // Removes a leftover temporary file from an earlier attempt so the new download starts
            // from an empty file.
            if (outputFile.exists()) {
                outputFile.delete();
            }
            outputFile.createNewFile();
            Log.e(TAG, "File Created...." + fileLength);

            output = new FileOutputStream(outputFile);
            input = connection.getInputStream();

            byte data[] = new byte[1024];




            dowloadedBytes = 0;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
                dowloadedBytes += count;

                publishProgress();

                // The check runs after each chunk. Returning here still runs the finally block,
                // and because the task is cancelled neither a done nor an error event follows.
                if (isCancelled()) {
                    // cancelled download leaves no file behind
                    outputFile.delete();
                    outputFile = null;
                    return null;
                }
            }

            // Temporary file is downloaded completely, rename it to permanent
            File finalFile = AudioFileManager.getInstance().createFile(downloadFileName + AudioFileManager.DEFAULT_EXTENSION);
            // Only a fully streamed file gets the .mp3 name that AudioFileManager.isDownloaded and
            // getFileUrl look for.
            outputFile.renameTo(finalFile);
            outputFile = finalFile;

            isFinish = true;

        } catch (Exception e) {
            isError = true;
            errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
            // Posts one more progress event with the counts reached before the failure, then
            // removes the partial temporary file.
            publishProgress();

            if (outputFile != null){
                outputFile.delete();
            }

            outputFile = null;

            Log.e(TAG, "Download Error Exception " + e.getMessage());

        } finally {
            // Runs on success, failure and cancellation alike: it flushes and closes the file,
            // closes the response stream, then disconnects.
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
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

        MainThreadBus.getInstance().post(new DownloadAudioEvent(new DownloadAudioModel(dowloadedBytes, fileLength)));
    }

}
