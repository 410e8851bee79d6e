/*
 * Receives a Photo, appends it to the activity's item list, then inserts it into the card brand
 * adapter and notifies the adapter of that one insertion.
 */
package c.a.a.a.b.b.creditcard;

import app.model.Photo;
import app.bike.adapters.CardBrandAdapter;

import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddCardCallback extends Lambda implements Function1 {
    public final RegisterCardActivity activity;

    @Override
    public Object invoke(Object obj) {
        Photo photo = (Photo) obj;
        if (photo != null) {
            RegisterCardActivity.getItems(this.activity).add(photo);
            RegisterCardActivity registerCardActivity = this.activity;

            CardBrandAdapter cardBrandAdapter = registerCardActivity.adapter;

            if (cardBrandAdapter != null) {
                // The insertion index is the last position of the list that just grew, clamped to
                // zero; for example, two items become three, which gives index 2.
                int size = RegisterCardActivity.getItems(registerCardActivity).size() - 1;

                int i = 0;
                if (size >= 0) {
                    i = size;
                }

                cardBrandAdapter.items.add(i, photo);
                // Only the single new position is reported, after the adapter's list already holds
                // the photo.
                cardBrandAdapter.notifyItemInserted(i);
            } else {
                // An unset adapter throws UninitializedPropertyAccessException, after the photo
                // has already been added to the activity's list.
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            return Unit.INSTANCE;
        }
        // A null photo fails at once with an exception naming the argument.
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }

    public AddCardCallback(RegisterCardActivity registerCardActivity) {
        super(1);
        this.activity = registerCardActivity;
    }
}
