package unnamed;

import android.view.View;

import app.model.CreditCard;
import app.ui.adapter.CardAdapter;

/**
 * A tap on a card row. Action 0 is the remove icon (onCardClicked, which asks to remove the card);
 * action 1 is the card itself (onCardRemoveClicked, which picks it).
 */
public final class CardItemClickListener implements View.OnClickListener {
    private final int action;
    private final CardAdapter.CardViewHolder holder;
    private final CreditCard card;

    public CardItemClickListener(int action, CardAdapter.CardViewHolder holder, CreditCard card) {
        this.action = action;
        this.holder = holder;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        CardAdapter.CardListener listener = holder.getAdapter().listener;
        if (action == 0) {
            listener.onCardClicked(card);
        } else {
            listener.onCardRemoveClicked(card);
        }
    }
}
