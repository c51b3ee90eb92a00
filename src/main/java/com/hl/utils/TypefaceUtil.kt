/*
 * Sets the typeface of TextViews by role. Body text, labels, buttons and headings get system faces
 * built once. Numbers and digit separators get a face loaded from the app's assets on first use
 * and then cached. Every public setter does nothing when the TextView is null, and each alias only
 * forwards to one of the five role setters, so changing a role setter changes every alias with it.
 */
package com.hl.utils

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

/**
 * The app's type roles. Numbers use the DIN face from assets/fonts/DINAlternateBold.ttf when the
 * app ships it, else condensed bold sans-serif; the other roles use the system sans-serif family.
 */
object TypefaceUtil {

    private const val NUMBER_FONT = "fonts/DINAlternateBold.ttf"

    /**
     * Cached number face: null until the first number call, then it holds either the asset face or
     * the fallback, so a missing font file is looked up only once per process.
     */
    private var numberFace: Typeface? = null

    private val textFace: Typeface = Typeface.create("sans-serif", Typeface.NORMAL)
    private val mediumFace: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    private val titleFace: Typeface = Typeface.create("sans-serif", Typeface.BOLD)

    /**
     * Returns the cache when it is set. Otherwise it tries the asset, and a null context or any
     * exception from loading it (such as a missing file) gives null, which falls through the elvis
     * to condensed bold sans-serif.
     */
    private fun numberFace(context: Context?): Typeface {
        numberFace?.let { return it }
        val face = try {
            context?.let { Typeface.createFromAsset(it.applicationContext.assets, NUMBER_FONT) }
        } catch (e: Exception) {
            null
        } ?: Typeface.create("sans-serif-condensed", Typeface.BOLD)
        numberFace = face
        return face
    }

    /** Body text. */
    @JvmStatic
    fun setTypeface(context: Context?, textView: TextView?) {
        textView?.typeface = textFace
    }

    @JvmStatic
    fun applyTypeface(context: Context?, textView: TextView?) = setTypeface(context, textView)

    @JvmStatic
    fun setTextFont(context: Context?, textView: TextView?) = setTypeface(context, textView)

    /** Digits: balances, amounts, counts, account numbers. */
    @JvmStatic
    fun setNumberTypeface(context: Context?, textView: TextView?) {
        // The ?. assignment skips the right side when textView is null, so when the caller passes
        // no context, numberFace gets the view's own context instead.
        textView?.typeface = numberFace(context ?: textView?.context)
    }

    @JvmStatic
    fun applyAmountTypeface(context: Context?, textView: TextView?) = setNumberTypeface(context, textView)

    /** The separators between digit groups use the digits' face. */
    @JvmStatic
    fun setSeparatorTypeface(context: Context?, textView: TextView?) = setNumberTypeface(context, textView)

    /** Small captions next to numbers. */
    @JvmStatic
    fun setLabelTypeface(context: Context?, textView: TextView?) {
        textView?.typeface = mediumFace
    }

    /** Headings. */
    @JvmStatic
    fun setTitleTypeface(context: Context?, textView: TextView?) {
        textView?.typeface = titleFace
    }

    @JvmStatic
    fun setTitleFont(context: Context?, textView: TextView?) = setTitleTypeface(context, textView)

    @JvmStatic
    fun applyTitleTypeface(context: Context?, textView: TextView?) = setTitleTypeface(context, textView)

    @JvmStatic
    fun applyTitleFont(context: Context?, textView: TextView?) = setTitleTypeface(context, textView)

    /** Button captions. */
    @JvmStatic
    fun setButtonTypeface(context: Context?, textView: TextView?) {
        textView?.typeface = mediumFace
    }

    @JvmStatic
    fun applyButtonTypeface(context: Context?, textView: TextView?) = setButtonTypeface(context, textView)

    @JvmStatic
    fun applyButtonFont(context: Context?, textView: TextView?) = setButtonTypeface(context, textView)
}
