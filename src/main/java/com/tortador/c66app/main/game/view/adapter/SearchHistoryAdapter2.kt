/*
 * Supplies a list of history strings to an AdapterView, creating or reusing a row view per string.
 * Its filter lets every item through whatever the typed constraint is, then asks the view to
 * redraw from the current items. Rows keep a holder in the view tag so recycled views skip
 * findViewById.
 */
package com.tortador.c66app.main.game.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.tortador.c66app.R

class SearchHistoryAdapter2 : BaseAdapter(), Filterable {

    /**
     * The list can be replaced or changed from outside. getCount reads its size on each call, so
     * callers should notify after changing it.
     */
    var items: MutableList<String> = mutableListOf()

    override fun getItem(position: Int): String {
        return items[position]
    }

    /**
     * The id is simply the position, so ids are not tied to the strings.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return items.count()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * The constraint is ignored, so the result always holds the whole list with its full
             * count. Filter runs this method off the UI thread.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                results.values = items
                results.count = items.count()
                return results
            }

            /**
             * The results are not read; this only refreshes the view from items.
             */
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                notifyDataSetChanged()
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var rootView = convertView
        // Only a fresh view is inflated and tagged with a holder; a reused view keeps its existing
        // tag.
        if (rootView == null) {
            rootView = View.inflate(parent?.context, R.layout.item_search_history, null)
            val textView: TextView = rootView.findViewById(R.id.tv_content)
            rootView.tag = HistoryViewHolder(textView)
        }

        val vh = rootView.tag
        // The type check means a view carrying some other tag is returned without its text being
        // set.
        if (vh is HistoryViewHolder) {
            vh.textView?.text = items[position]
        }

        return rootView!!
    }

    inner class HistoryViewHolder(tv: TextView) {
        val textView: TextView

        init {
            textView = tv
        }
    }
}
