package app.ui.base

/** A card's action on its item, as the map's card pager reports it. */
interface CardActionListener : OnPositionChangedListener {
    fun onCardAction(objectReturn: Any, action: Int)

    override fun onPositionChanged(item: Any, position: Int) = onCardAction(item, position)
}
