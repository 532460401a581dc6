/*
 * Turns a list of categories and their entries into one flat row list, made of a title per
 * category and, when the category is expanded, its entries. setData drops empty categories and
 * rebuilds; a title tap flips the category's isExpanded and rebuilds the rows again. Every row is
 * a plain TextView, sized by its view type.
 */
package ru.sybetra.smarthome.services.favorites.adapters

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.services.favorites.helpers.CategoryItem

/**
 * The favourites screen's list: a title row for each category that has items, its items under it
 * while the category is expanded. A tap on a title folds or unfolds its category; a tap on an item
 * runs its action.
 */
class FavouriteAdapter : RecyclerView.Adapter<FavouriteAdapter.RowHolder>() {

    /**
     * A favourite as the list shows it: its text and the action its tap runs.
     */
    class Entry(val title: String, val onClick: () -> Unit)

    /**
     * A row is either a category title or one of its entries; getItemViewType and onBindViewHolder
     * branch on this.
     */
    private sealed interface Row {
        class Title(val category: CategoryItem) : Row
        class Item(val entry: Entry) : Row
    }

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * categories holds the input; rows is derived from it by rebuild and is what the RecyclerView
     * sees.
     */
    private var categories: List<Pair<CategoryItem, List<Entry>>> = emptyList()
    private var rows: List<Row> = emptyList()

    fun setData(data: List<Pair<CategoryItem, List<Entry>>>) {
        /**
         * Empty categories are dropped, so no title ever stands without items.
         */
        categories = data.filter { it.second.isNotEmpty() }
        rebuild()
    }

    private fun rebuild() {
        // For example, A expanded with 2 entries and B collapsed with 3 give 4 rows: title A, its
        // 2 items, then title B.
        rows = categories.flatMap { (category, entries) ->
            listOf<Row>(Row.Title(category)) + if (category.isExpanded) entries.map { Row.Item(it) } else emptyList()
        }
        // Rows appear and disappear on each rebuild, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = if (rows[position] is Row.Title) TITLE else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (viewType == TITLE) 18f else 16f)
        }
        return RowHolder(text)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.Title -> {
                holder.text.text = row.category.title
                holder.text.setOnClickListener {
                    // The expanded state is kept on the CategoryItem itself, so it lasts only as
                    // long as the objects passed to setData.
                    row.category.isExpanded = !row.category.isExpanded
                    rebuild()
                }
            }
            is Row.Item -> {
                holder.text.text = row.entry.title
                holder.text.setOnClickListener { row.entry.onClick() }
            }
        }
    }

    override fun getItemCount(): Int = rows.size

    private companion object {
        const val TITLE = 0
        const val ITEM = 1
    }
}
