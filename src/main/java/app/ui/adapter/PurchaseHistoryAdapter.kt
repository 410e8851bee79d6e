/*
 * Backs an expandable list in which each group is a purchase header row showing date and price,
 * and each group has exactly one detail child. The group count follows headers. The child for a
 * group is found by looking its header up in children, so childPosition never affects which data
 * is shown. Rows are reused when a convertView is supplied and inflated otherwise.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

import app.resources.ResourceIds

import app.model.PurchaseHistory

import br.com.renvavex.Pelotas.bike.R

class PurchaseHistoryAdapter(
    private val context: Context,
    @JvmField val headers: ArrayList<PurchaseHistory>,
    @JvmField val children: HashMap<PurchaseHistory, PurchaseHistory>
) : BaseExpandableListAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getChild(groupPosition: Int, childPosititon: Int): Any {
        // childPosition is ignored because every group has one child. The lookup relies on
        // PurchaseHistory equality, and !! throws if a header has no entry in the map.
        return children[headers[groupPosition]]!!
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // IDs are plain positions, which matches hasStableIds returning false.
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View? {
        val  historyPurchase= getChild(groupPosition, childPosition) as PurchaseHistory

        var view = convertView

        if (view == null) {
            view = inflater.inflate(R.layout.item_purchases_history_expandable, parent, false)
        }

        view?.findViewById<TextView>(ResourceIds.tv_schedule)?.text = historyPurchase.time
        view?.findViewById<TextView>(ResourceIds.tv_price)?.text = historyPurchase.price
        view?.findViewById<TextView>(ResourceIds.tv_type)?.text = historyPurchase.type
        // With one child per group, isLastChild is true for every child row, so each row gets this
        // padding. setPadding is in pixels and also resets left, top and right to 0.
        if(isLastChild) {
            view?.setPadding(0,0,0,30)
        }

        return view
    }

    /**
     * This fixed count must stay in step with getChild, which can only return a single entry per
     * group.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    override fun getGroup(groupPosition: Int): Any {
        return headers[groupPosition]
    }

    override fun getGroupCount(): Int {
        return headers.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View? {
        val header = getGroup(groupPosition) as PurchaseHistory

        var view = convertView

        if (view == null) {
            view = inflater.inflate(R.layout.item_purchases_history, parent, false)
        }

        view?.findViewById<TextView>(ResourceIds.tv_date)?.text = header.date
        // The header's price is shown in the tv_cad view.
        view?.findViewById<TextView>(ResourceIds.tv_cad)?.text = header.price
        return view
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
