package app.bike.adapters;

import android.view.View;

import app.model.BikeView;
import c.a.a.a.f.model.ActionCode;

/**
 * The bike and ticket card buttons: sends the card's item with the action of the button, by index.
 * 0 is the limit card's unlock (release outside the allowed area), 1 the pass card's buy, 2 the
 * ticket card's unlock, 3 the active card's give back, 4 the active card's unlock (Bluetooth) and 5
 * the limit card's give back.
 */
public final class BikeClickListener implements View.OnClickListener {
    public final int index;
    public final BikeView bikeView;
    public final Object item;

    public BikeClickListener(int index, BikeView bikeView, Object item) {
        this.index = index;
        this.bikeView = bikeView;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        int action;
        switch (index) {
            case 0:
                action = ActionCode.UNLOCK_OUTSIDE.code;
                break;
            case 1:
                action = ActionCode.BUY_PASS.code;
                break;
            case 2:
                action = ActionCode.UNLOCK.code;
                break;
            case 4:
                action = ActionCode.UNLOCK_BLUETOOTH.code;
                break;
            default:
                action = ActionCode.FINISH.code;
                break;
        }
        bikeView.buttonCallback.onPositionChanged(item, action);
    }
}
