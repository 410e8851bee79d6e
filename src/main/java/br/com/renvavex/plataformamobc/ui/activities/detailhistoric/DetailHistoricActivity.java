/*
 * Shows the details of one parking record passed in the launching Intent's extras under the key
 * "UsageHistory". The plate, date, hour, price, usage time and activation code go into text views,
 * and the record's type picks a car or bike icon. Views are found through an id-to-view cache that
 * is built lazily, and the back button closes the screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.detailhistoric;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.renvavex.Pelotas.bike.R;

import app.bike.ui.AppConstants;
import app.model.ParkingRecord;
import app.resources.ResourceIds;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class DetailHistoricActivity extends AppCompatActivity {
    /**
     * Maps each boxed view id to the View found for it; the map is created on the first lookup.
     */
    public HashMap _$_findViewCache;
    /**
     * Holds the record read from the extras. It is null when the extras have no parcelable under
     * that key, and then every text view is set to null text.
     */
    public ParkingRecord usageHistory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_historic);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With no extras at all, no field is filled and only the back button gets a listener.
        if (extras != null) {
            AppConstants.INSTANCE.getUsageHistoryKey();
            this.usageHistory = (ParkingRecord) extras.getParcelable("UsageHistory");
            TextView tv_plate = (TextView) _$_findCachedViewById(ResourceIds.tv_plate);
            ParkingRecord parkingRecord = this.usageHistory;
            tv_plate.setText(parkingRecord != null ? parkingRecord.plate : null);
            TextView tv_date = (TextView) _$_findCachedViewById(ResourceIds.tv_date);
            ParkingRecord parkingRecord2 = this.usageHistory;
            tv_date.setText(parkingRecord2 != null ? parkingRecord2.date : null);
            TextView tv_hour = (TextView) _$_findCachedViewById(ResourceIds.tv_hour);
            ParkingRecord parkingRecord3 = this.usageHistory;
            tv_hour.setText(parkingRecord3 != null ? parkingRecord3.time : null);
            TextView tv_price = (TextView) _$_findCachedViewById(ResourceIds.tv_price);
            ParkingRecord parkingRecord4 = this.usageHistory;
            tv_price.setText(parkingRecord4 != null ? parkingRecord4.price : null);
            TextView tv_temp = (TextView) _$_findCachedViewById(ResourceIds.tv_temp);
            ParkingRecord parkingRecord5 = this.usageHistory;
            tv_temp.setText(parkingRecord5 != null ? parkingRecord5.usageTime : null);
            TextView tv_code = (TextView) _$_findCachedViewById(ResourceIds.tv_code);
            ParkingRecord parkingRecord6 = this.usageHistory;
            tv_code.setText(parkingRecord6 != null ? parkingRecord6.activationCode : null);
            ImageView imageView = (ImageView) _$_findCachedViewById(ResourceIds.iv_vehicle);
            ParkingRecord parkingRecord7 = this.usageHistory;
            // Null when either the record or its type field is null.
            Integer num = parkingRecord7 != null ? parkingRecord7.type : null;
            if (num != null) {
                int intValue = num.intValue();
                // Vehicle type 1 is a bike; everything else shows the car icon
                imageView.setImageResource((intValue == 0 || intValue != 1) ? R.drawable.ic_car_black : R.drawable.ic_nav_bike);
            } else {
                // A missing type, including a missing record, throws a NullPointerException here,
                // so onCreate stops before the back button gets its listener.
                Intrinsics.throwNpe();
                throw null;
            }
        }
        ((ImageButton) _$_findCachedViewById(ResourceIds.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DetailHistoricActivity.this.finish();
            }
        });
    }

    /**
     * Calls findViewById only on the first request for an id and serves later requests from the
     * map. For example, the first tv_plate lookup stores the TextView and the second returns it
     * without a search. A null result is stored too, but get then returns null again, so that id
     * is searched again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
