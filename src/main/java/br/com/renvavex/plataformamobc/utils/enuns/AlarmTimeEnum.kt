package br.com.renvavex.plataformamobc.utils.enuns

/**
 * Minutes before a parking ends that the alarm picker offers; NEVER is "0".
 */
enum class AlarmTimeEnum(val label: String) {
    FIVE("5"),
    TEN("10"),
    FIFTEEN("15"),
    TWENTY("20"),
    TWENTY_FIVE("25"),
    NEVER("0")
}
