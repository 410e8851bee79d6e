/*
 * Exposes three fixed string keys both as static methods and through a Kotlin-style Companion
 * object whose getters return the same literals.
 */
package app.bike.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BarcodeKeys {

    public static final String barcodeNameKey() {
        return "barcode_name";
    }

    public static final String isLightenedKey() {
        return "is_lightened";
    }

    public static final String textKey() {
        return "text";
    }

    // Métodos para acessar as chaves
    public static final class Companion {
        /**
         * The marker is ignored; the only instance built here is the static Companion field,
         * created with null.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        public final String getBarcodeNameKey() {
            // The static call's result is discarded and the literal is returned directly, so a
            // renamed key must be changed in both places.
            BarcodeKeys.barcodeNameKey();
            return "barcode_name";
        }

        public final String getTextKey() {
            BarcodeKeys.textKey();
            return "text";
        }

        public final String getIsLightenedKey() {
            BarcodeKeys.isLightenedKey();
            return "is_lightened";
        }
    }

    // Campo estático de companhia, usado como o objeto companion
    public static final BarcodeKeys.Companion Companion = new BarcodeKeys.Companion(null);
}
