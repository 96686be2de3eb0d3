/*
 * Loads remote images into an ImageView with a tiny blurred preview, and paints a view's
 * background with a horizontal gradient. The image path builds one Glide request for the full
 * image and attaches a second, downscaled and blurred request as its thumbnail, with a drawable
 * shown as placeholder and on error. The gradient path parses hex color strings and forces every
 * color's alpha to one configured opacity.
 */
package com.TorleRix.Mindfulness.utils.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.response.MainCategoryGradient;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class BackgroundImageUtils {

    public static void loadImageWithPreview(ImageView imageView, String imageUrl) {
        // The same URL serves as both the full image and the blurred preview, with
        // goals_background as placeholder and error image.
        loadImageWithPreview(imageView, imageUrl, imageUrl, R.drawable.goals_background);
    }

    public static void loadImageWithPreview(ImageView imageView, String imageUrl, String blurredImageUrl,
                                            @DrawableRes int placeholderId) {
        // The thumbnail request is decoded at only 20x20 pixels and blurred, so it arrives fast
        // and hides the upscaling; it shows until the full image is ready, and the error drawable
        // appears if the full load fails.
        GlideApp.with(imageView.getContext())
                .load(imageUrl)
                .thumbnail(
                        GlideApp.with(imageView.getContext())
                                .load(blurredImageUrl)
                                .override(20, 20)
                                .placeholder(placeholderId)
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(5)))
                )
                .error(placeholderId)
                .into(imageView);
    }

    public static void setupGradient(View viewForGradient, MainCategoryGradient gradientData) {
        int[] colors = new int[gradientData.getBackgroundGradientColors().size()];
        for (int i = 0; i < colors.length; i++) {
            // Color strings are stored without the leading '#', so "FF8800" becomes "#FF8800" and
            // parses to 0xFFFF8800.
            colors[i] = Color.parseColor("#" + gradientData.getBackgroundGradientColors().get(i));
            // Replace the alpha channel with the configured opacity
            colors[i] &= 0x00FFFFFF;
            // The opacity is read as a 0 to 1 fraction: 0.5 gives (int) 127.5 = 127 = 0x7F, so
            // 0xFFFF8800 becomes 0x7FFF8800 after the mask above.
            colors[i] |= (int) (gradientData.getBackgroundOpacity() * 255.0) << 24;
        }
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        viewForGradient.setBackground(gradient);
    }

}
