package br.com.renvavex.plataformamobc.ui.activities.adapter

import android.app.Activity
import app.bike.adapters.ItemsPagerAdapter
import app.prefs.AppPreferences
import app.prefs.PreferenceStore
import app.ui.base.CardActionListener
import app.ui.map.MapFragment

/** The map's card pager. */
typealias CardAdapter = ItemsPagerAdapter

fun CardAdapter(activity: Activity, fragment: MapFragment, preferences: PreferenceStore, listener: CardActionListener) =
    ItemsPagerAdapter(activity, fragment, preferences as AppPreferences, listener)

/** The pager position of the card showing the item. */
fun ItemsPagerAdapter.positionOf(item: Any) = indexOfItem(item)
