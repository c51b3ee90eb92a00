/*
 * Builds Android state-dependent drawables and color lists through chained builders.
 * BuilderGradient turns a fill or gradient, corner radii, stroke and size into a GradientDrawable.
 * BuilderStateList uses it to make per-state drawables from colors, or takes ready drawables, then
 * registers them in a StateListDrawable. BuilderColorStateList pairs five colors with state sets
 * for a ColorStateList. In both state builders the first matching state set wins, so the order in
 * which entries are added decides priority.
 */
package org.hl.libary.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

import org.hl.libary.utils.ext.Negative

class SelectorFactory {

    class BuilderColorStateList {
        private var colors: IntArray = intArrayOf()
        /**
         * Five state sets matched to colors by index; only colorList fills them, so build relies
         * on colorList being called first.
         */
        private var states = arrayOfNulls<IntArray?>(5)

        fun colorList(
            normal: Int,
            selected: Int = normal,
            pressed: Int = normal,
            enable: Int = normal,
            focused: Int = normal,
            unable: Int = normal
        ) = apply {
            // Order must match the state rows below: index 0 selected through 4 unable. The first
            // row whose set matches the view wins, so a view that is both pressed and enabled gets
            // pressed, not enable.
            colors = intArrayOf(selected, pressed, focused, enable, unable)
            states[0] = intArrayOf(android.R.attr.state_selected)
            states[1] = intArrayOf(android.R.attr.state_pressed)
            states[2] = intArrayOf(android.R.attr.state_focused)
            states[3] = intArrayOf(android.R.attr.state_enabled)
            // An empty set matches every state, so this last row is the fallback: a disabled view
            // that is not selected, pressed or focused gets unable.
            states[4] = intArrayOf()
        }

        fun build() = ColorStateList(states, colors)

    }

    class BuilderStateList {

        var normalDrawable: Drawable? = null
        var selectedDrawable: Drawable? = null
        var pressedDrawable: Drawable? = null
        var unableDrawable: Drawable? = null

        /**
         * Stroke values are kept only when widthStroke is above 0, so the defaults give a plain
         * fill with square corners and no stroke.
         */
        private fun createGradientDrawable(
            argb: Int,
            radius: Float = 0f,
            widthStroke: Int = 0,
            colorStroke: Int = 0
        ) = BuilderGradient().color(argb).radii(radius).stroke(colorStroke, widthStroke).build()


        /**
         * A color overload and a drawable overload for the same state overwrite each other; the
         * last call wins.
         */
        @JvmOverloads
        fun normal(
            color: Int,
            radius: Float = 0f,
            widthStroke: Int = 0,
            colorStroke: Int = 0
        ) = apply {
            normalDrawable = createGradientDrawable(color, radius, widthStroke, colorStroke)
        }

        @JvmOverloads
        fun pressed(
            color: Int,
            radius: Float = 0f,
            widthStroke: Int = 0,
            colorStroke: Int = 0
        ) = apply {
            pressedDrawable = createGradientDrawable(color, radius, widthStroke, colorStroke)
        }

        @JvmOverloads
        fun selected(
            color: Int,
            radius: Float = 0f,
            widthStroke: Int = 0,
            colorStroke: Int = 0
        ) = apply {
            selectedDrawable = createGradientDrawable(color, radius, widthStroke, colorStroke)
        }

        @JvmOverloads
        fun unable(
            color: Int,
            radius: Float = 0f,
            widthStroke: Int = 0,
            colorStroke: Int = 0
        ) = apply {
            unableDrawable = createGradientDrawable(color, radius, widthStroke, colorStroke)
        }


        fun normal(
            normalDrawable: Drawable
        ) = apply {
            this.normalDrawable = normalDrawable
        }

        fun pressed(
            pressedDrawable: Drawable
        ) = apply {
            this.pressedDrawable = pressedDrawable
        }

        fun selected(
            selectedDrawable: Drawable
        ) = apply {
            this.selectedDrawable = selectedDrawable
        }

        fun unable(
            unableDrawable: Drawable
        ) = apply {
            this.unableDrawable = unableDrawable
        }

        /**
         * Each state is added only if its drawable is set; the first entry matching the view is
         * drawn, so selected outranks pressed, which outranks enabled.
         */
        fun build(): Drawable {
            val stateListDrawable = StateListDrawable()

            (selectedDrawable ?: null)?.let {
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), it)
            }

            (pressedDrawable ?: null)?.let {
                stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), it)
            }
            (normalDrawable ?: null)?.let {
                stateListDrawable.addState(intArrayOf(android.R.attr.state_enabled), it)
            }
            (unableDrawable ?: null)?.let {
                // The empty set matches anything, so unable becomes the fallback for views
                // matching none of the sets above.
                stateListDrawable.addState(intArrayOf(), it)
            }
            // When Negative(unableDrawable).data is null, normalDrawable is also registered under
            // the empty set and acts as the fallback instead.
            if (Negative(unableDrawable).data == null) {
                (normalDrawable ?: null)?.let {
                    stateListDrawable.addState(intArrayOf(), it)
                }
            }
            return stateListDrawable
        }
    }

    class BuilderGradient {
        private var color: Int = 0
        /**
         * 0 is GradientDrawable.RECTANGLE.
         */
        private var shape: Int = 0
        private var topLeft: Float = 0f
        private var topRight: Float = 0f
        private var bottomLeft: Float = 0f
        private var bottomRight: Float = 0f
        private var widthStroke: Int = 0
        private var colorStroke: Int = 0
        /**
         * -1 means no intrinsic size; see build.
         */
        private var mWidth = -1
        private var mHeight = -1
        private var mGradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT
        /**
         * When non-empty, build draws a gradient and ignores color.
         */
        private var mGradientColors: IntArray = IntArray(0)

        /**
         * A null argument keeps the current value.
         */
        fun gradientOrientation(gradientOrientation: GradientDrawable.Orientation?) = apply {
            gradientOrientation?.let { mGradientOrientation = gradientOrientation }
        }

        fun gradientColors(gradientColors: IntArray?) = apply {
            gradientColors?.let { mGradientColors = gradientColors }
        }

        fun color(argb: Int) = apply {
            this.color = argb
        }

        fun shape(shape: Int) = apply {
            this.shape = shape
        }

        /**
         * Omitted corners copy earlier ones: radii(8f) sets all four to 8; radii(8f, 4f) gives
         * topRight 4 and the other three 8.
         */
        @JvmOverloads
        fun radii(topLeft: Float, topRight: Float = topLeft, bottomRight: Float = topLeft, bottomLeft: Float = bottomRight) = apply {
            this.topLeft = topLeft
            this.topRight = topRight
            this.bottomLeft = bottomLeft
            this.bottomRight = bottomRight
        }

        fun radius(radius: Float) = apply {
            radii(radius)
        }

        /** Radius in whole pixels, e.g. from dp2px or a dimension. */
        fun radius(radius: Int) = radius(radius.toFloat())

        /**
         * A width of 0 or less leaves any earlier stroke unchanged.
         */
        fun stroke(color: Int, width: Int) = apply {
            if (width > 0) {
                this.widthStroke = width
                this.colorStroke = color
            }
        }

        fun size(width: Int, height: Int) = apply {
            this.mWidth = width
            this.mHeight = height
        }


        fun build(): Drawable {
            val gradientDrawable: GradientDrawable = if (mGradientColors.isNotEmpty()) {
                GradientDrawable(mGradientOrientation, mGradientColors)
            } else {
                GradientDrawable().also { it.setColor(color) }
            }
            gradientDrawable.shape = shape
            if (widthStroke > 0) {
                gradientDrawable.setStroke(widthStroke, colorStroke)
            }
            // Each corner takes an x and a y radius, in the order top-left, top-right,
            // bottom-right, bottom-left.
            gradientDrawable.cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
            // Both sides must be positive, so the default -1 leaves the size unset.
            if (mWidth > 0 && mHeight > 0) {
                gradientDrawable.setSize(mWidth, mHeight)
            }
            return gradientDrawable
        }
    }
}
