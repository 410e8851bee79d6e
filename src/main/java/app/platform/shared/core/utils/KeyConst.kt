package app.platform.shared.core.utils

import app.bike.ui.AppConstants

/** The purchase screen's extra keys and browser request code, under the names it uses. */
object KeyConst {
    const val CARD_DEFAULT = AppConstants.CARD_DEFAULT_KEY
    const val CREDIT_CARD = AppConstants.CREDIT_CARD_KEY
    const val CARD_TYPE = AppConstants.CARD_TYPE_KEY
    const val BILLET = AppConstants.BILLET_KEY
    const val EXTRA_TEC_SERVICE = AppConstants.MAX_RETRY_COUNT
}
