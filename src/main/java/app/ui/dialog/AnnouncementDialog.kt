package app.ui.dialog

/** The stored announcement popup. */
typealias AnnouncementDialog = PopupFragment
