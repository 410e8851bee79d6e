/*
 * Declares the active-vehicle presenter contract over ActivedVehicleView, plus a singleton holding
 * a fixed tag.
 */
package c.a.a.a.b.b.activevehicle;

import app.ui.base2.ItemCallback;

public interface ActivedVehicleContract extends ItemCallback<ActivedVehicleView> {

    final class ModelTag {

        public static final ModelTag INSTANCE = new ModelTag();

        /**
         * Returns the same text that the observer's onError uses as its log tag.
         */
        public final String getTag() {
            return "ActivedVehicleModel";
        }
    }

    ModelTag TAG = ModelTag.INSTANCE;
}
