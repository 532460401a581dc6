package ru.sybetra.smarthome.helpers.extension

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** The context of the holder's item view. */
fun RecyclerView.ViewHolder.context(): Context = itemView.context

/** A colour resource resolved against the holder's context (and so its theme). */
@ColorInt
fun RecyclerView.ViewHolder.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context(), id)
