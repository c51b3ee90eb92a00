/*
 * Implements PictureSelector's ImageEngine with Glide, with one method for each place an image
 * appears: plain load, preview, folder cover and grid cell. The constructor is private; the
 * companion builds one instance lazily, and both static accessors return that same object. Only
 * the preview path reports progress, through OnImageCompleteCallback, and it chooses between two
 * views by the bitmap's shape.
 */
package com.hl.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import org.hl.libary.log.util.Dip2PixleUtil

/**
 * PictureSelector's image loader, backed by Glide.
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * Preview of one picture: a very tall picture goes into the long-image view at full
     * resolution, any other into the plain image view.
     */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView?,
        callback: OnImageCompleteCallback?
    ) {
        // CustomTarget's no-argument constructor requests the original size, so the bitmap arrives
        // at full resolution.
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onLoadStarted(placeholder: Drawable?) {
                callback?.onShowLoading()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // On failure only the loading indicator is hidden; neither view is changed.
                callback?.onHideLoading()
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback?.onHideLoading()
                // Long means taller than three widths: 1000×3500 is long, and 1000×3000 is not.
                val isLong = resource.height > resource.width * 3
                // Without a long-image view, even a long picture falls back to the plain view.
                if (isLong && longImageView != null) {
                    imageView.visibility = android.view.View.GONE
                    longImageView.visibility = android.view.View.VISIBLE
                    longImageView.setImage(ImageSource.cachedBitmap(resource))
                } else {
                    longImageView?.visibility = android.view.View.GONE
                    imageView.visibility = android.view.View.VISIBLE
                    imageView.setImageBitmap(resource)
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /** Folder cover: a small centre-cropped thumbnail with rounded corners. */
    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // 180×180 is in pixels; CenterCrop runs before RoundedCorners, so the corners are cut on
        // the cropped square.
        Glide.with(context).asBitmap().load(url).override(180, 180)
            .transform(CenterCrop(), RoundedCorners(Dip2PixleUtil.dp2px(context, 4f)))
            .into(imageView)
    }

    /** Grid cell: a centre-cropped thumbnail. */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }

    companion object {
        /**
         * lazy is synchronized by default, so the instance is created once even when first calls
         * run concurrently.
         */
        private val engine: GlideEngine by lazy { GlideEngine() }

        @JvmStatic
        fun createGlideEngine(): GlideEngine = engine

        @JvmStatic
        fun getInstance(): GlideEngine = engine
    }
}
