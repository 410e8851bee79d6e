package app.bike.ui;

// Enum para representar diferentes regiões
public enum Region {
    RECIFE("recife"),
    RIO_BRANCO("riobranco"),
    SAO_JOSE("saojosedoscampos"),
    SANTOS("santos"),
    PELOTAS("pelotas");

    /**
     * Lowercase codes with no separators; SAO_JOSE, for example, uses saojosedoscampos.
     */
    public final String code;

    // Construtor privado para inicializar o código da região
    Region(String code) {
        this.code = code;
    }

}
