package app.ui.base

/**
 * The map camera's events, as the map screen reports them. Nothing in the app subscribes to them,
 * so a reported event changes nothing.
 */
class CameraEvents {

    fun onCameraMoveStarted() {
    }

    companion object {
        val instance = CameraEvents()
    }
}
