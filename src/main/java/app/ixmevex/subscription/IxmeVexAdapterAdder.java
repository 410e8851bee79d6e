/*
 * A one-argument Kotlin function bound to an IxmeVexActivity. For each BikeRate it receives, it
 * appends the rate to the activity's rate list and then inserts it into the adapter at the index
 * that matches the rate's new position. A null rate, a null adapter or a null list on the second
 * read throws instead of inserting.
 */
package app.ixmevex.subscription;

import app.bike.adapters.IxmeVexAdapter;
import app.model.BikeRate;
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.IxmeVexActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IxmeVexAdapterAdder extends Lambda<Unit> implements Function1<BikeRate, Unit> {
    public final IxmeVexActivity activity;

    public IxmeVexAdapterAdder(IxmeVexActivity ixmeVexActivity) {
        super(1);
        this.activity = ixmeVexActivity;
    }

    @Override
    public Unit invoke(BikeRate bikeRate) {
        BikeRate bikeRate2 = bikeRate;
        if (bikeRate2 == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        // A null list is skipped here, but the second read below then throws through throwNpe,
        // after the adapter check.
        List<BikeRate> bikeRates = IxmeVexActivity.getBikeRates(this.activity);
        if (bikeRates != null) {
            bikeRates.add(bikeRate2);
        }
        IxmeVexActivity ixmeVexActivity = this.activity;
        IxmeVexAdapter adapter = ixmeVexActivity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        List<BikeRate> bikeRates2 = IxmeVexActivity.getBikeRates(ixmeVexActivity);
        if (bikeRates2 != null) {
            // The index is the new last position in the activity list: with 3 rates after the add
            // it is 2. adapter.items must already hold at least that many entries, or add throws
            // IndexOutOfBoundsException.
            int size = bikeRates2.size() - 1;
            if (size < 0) {
                size = 0;
            }
            adapter.items.add(size, bikeRate2);
            // Reports only that one inserted position to the adapter's observers.
            adapter.notifyItemInserted(size);
            return Unit.INSTANCE;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
