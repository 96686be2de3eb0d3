/*
 * Registers the app's Glide module; its empty body keeps Glide's default configuration.
 */
package com.TorleRix.Mindfulness.utils.ui;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class CustomGlideModule extends AppGlideModule {}
