/*
 * Extends NavigationActivity with a dialog that starts either a gallery pick or a camera capture
 * and hands the chosen image's Uri to the subclass's openImage. getPhoto stores the camera target
 * in cameraUri and sets picking once an app has launched. onActivityResult consumes the first
 * matching result and clears picking. Both values are saved and restored with the instance state,
 * so a result that arrives after the activity is recreated still resolves.
 */
package com.TorleRix.Mindfulness.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.ui.activity.navigation.NavigationActivity;

import java.io.File;

/**
 * Adds the profile photo choice to the navigation host: a picture from the gallery or the camera
 * is handed to openImage, and "remove" reaches the current screen as result 10002.
 */
public abstract class PhotoPickerActivity extends NavigationActivity {

    private static final int REQUEST_GALLERY = 10011;
    private static final int REQUEST_CAMERA = 10012;
    /**
     * Handed to the fragment as its request code, with RESULT_OK as the result code.
     */
    private static final int RESULT_REMOVE_PHOTO = 10002;
    private static final String STATE_CAMERA_URI = "photo_picker_camera_uri";
    private static final String STATE_PICKING = "photo_picker_picking";

    /**
     * The location the camera app is asked to write to; a camera result is read from here, not
     * from the returned Intent.
     */
    private Uri cameraUri;
    /**
     * Set while a picker is open; MainActivity hands each result to super twice, and only the first
     * one may count.
     */
    private boolean picking;

    protected abstract void openImage(Uri data);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
        outState.putBoolean(STATE_PICKING, picking);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        picking = savedInstanceState.getBoolean(STATE_PICKING, false);
    }

    /**
     * For a user who has a photo: gallery, camera or remove.
     */
    public void showPickerDialog() {
        showOptions(R.array.photo_picker_options_remove);
    }

    /**
     * For a user without a photo: gallery or camera.
     */
    public void showPickerDialog2() {
        showOptions(R.array.photo_picker_options);
    }

    private void showOptions(int items) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.photo_picker_title)
                .setItems(items, (dialog, which) -> {
                    // Index 0 opens the gallery and index 1 the camera; index 2 is handled as
                    // remove and starts no picker.
                    if (which == 2) {
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment);
                        if (fragment != null) {
                            // Only the fragment in main_fragment hears of this, with a null
                            // Intent; with no such fragment the choice does nothing.
                            fragment.onActivityResult(RESULT_REMOVE_PHOTO, Activity.RESULT_OK, null);
                        }
                    } else {
                        getPhoto(which == 1);
                    }
                })
                .show();
    }

    public void getPhoto(boolean fromCamera) {
        Intent intent;
        if (!fromCamera) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        } else {
            // The path is fixed, so each capture replaces the previous one; mkdirs creates the
            // photos folder the first time.
            File file = new File(getCacheDir(), "photos/profile_photo.jpg");
            file.getParentFile().mkdirs();
            // FileProvider gives the camera app a content Uri; the authority must match a provider
            // declared for this package, or getUriForFile throws.
            cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        try {
            startActivityForResult(intent, fromCamera ? REQUEST_CAMERA : REQUEST_GALLERY);
            // Set only after the launch succeeds; when no app can handle the Intent a toast is
            // shown and picking keeps its old value.
            picking = true;
        } catch (ActivityNotFoundException e) {
            showToast(R.string.photo_picker_no_app);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!picking || (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA)) {
            return;
        }
        // Cleared before resultCode is checked, so a cancelled pick also ends picking, and a
        // second delivery of the same result returns early.
        picking = false;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A gallery result with a null Intent gives a null uri, and then openImage is not called.
        Uri uri = requestCode == REQUEST_CAMERA ? cameraUri : (data != null ? data.getData() : null);
        if (uri != null) {
            openImage(uri);
        }
    }
}
