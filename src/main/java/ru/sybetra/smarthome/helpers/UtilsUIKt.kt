package ru.sybetra.smarthome.helpers

import android.content.res.Resources

class UtilsUIKt {
    companion object {
        /**
         *Данный метод позволяет расчитать количкство элементов в ячейке в RV при условии, что блоки блоки, например,
         * плитки, имеют равный размер и установленную ширину
         *@param itemWidthDp - ширина элемента (dp)
         */
        fun calculateColumnsForRV(itemWidthDp: Int): Int {
            val displayMetrics = Resources.getSystem().displayMetrics
            // itemWidthDp must give at least 1 px here, otherwise the division below throws.
            val itemWidthPx = (itemWidthDp * displayMetrics.density).toInt()
            val widthPx = displayMetrics.widthPixels
            val columnNumber = widthPx / itemWidthPx

            // Integer division floors, so 1080 px width with 100 dp at density 2.0 gives 1080 /
            // 200 = 5 columns; a too-wide item still gets one column.
            return if (columnNumber == 0) 1 else columnNumber
        }
    }
}
