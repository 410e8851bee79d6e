package app.ui.map

import o.a.a.b
import o.a.a.g

/**
 * Neither type acts on the event; any other type value is ignored as well.
 */
class MapEventListener(private val type: Int) : g.j{

    override fun a(marker: o.a.a.g, infoWindow: b){
        when(type){
            0 -> {}
            1 -> {}
        }
    }

    companion object{
        val DEFAULT_LISTENER = MapEventListener(0)
        val ALTERNATE_LISTENER = MapEventListener(1)
    }

}
