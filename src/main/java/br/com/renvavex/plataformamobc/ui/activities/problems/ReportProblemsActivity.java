/*
 * Shows a report screen for one problem category along with a fixed list of four report reasons.
 * onCreate reads the Problem2 passed under "problem" to fill the title. It then builds the reason
 * list and wires it to a ReportProblemAdapter, with this activity as its ViewListener, whose
 * bindView and unbindView do nothing. Views come from findCachedViewById, which stores each lookup
 * in viewCache keyed by resource id.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.Pelotas.bike.R;

import app.resources.ResourceIds;
import app.model.Problem2;
import app.bike.adapters.ReportProblemAdapter;
import c.a.a.a.f.callbacks.ViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class ReportProblemsActivity extends AppCompatActivity implements ViewListener<Problem2> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_problem);
        Bundle extras = getIntent().getExtras();
        // Without extras the title keeps its layout text. With extras but no "problem" entry,
        // problem is null, and null is passed as the format argument.
        if (extras != null) {
            Problem2 problem = extras.getParcelable("problem");
            ((TextView) findCachedViewById(ResourceIds.tv_title)).setText(
                getString(R.string.problemas_com_bicicleta, problem != null ? problem.title : null));
        }

        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ResourceIds.rv_list);
        Button btnAdvance = (Button) findCachedViewById(ResourceIds.btn_advance);
        // The advance button gets the shared listener whose onClick is empty, so taps do nothing.
        btnAdvance.setOnClickListener(EmptyClickListener.noOpListener);
        // Ids 0 to 3 follow display order, and each reason comes from a string resource.
        problems = new ArrayList<>(
            Arrays.asList(
                new Problem2(0, getString(R.string.tarifas_erradas)),
                new Problem2(1, getString(R.string.relogio_marcando_errado)),
                new Problem2(2, getString(R.string.problema_com_meu_saldo)),
                new Problem2(3, getString(R.string.outros))
            )
        );
        adapter = new ReportProblemAdapter(problems, this, this);
        // Draws a line between rows, matching the vertical LinearLayoutManager set below.
        recyclerView.addItemDecoration(
            new DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        );

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // States that the list's own size does not depend on adapter content, so item changes need
        // no full relayout of the RecyclerView.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        ((ImageButton) findCachedViewById(ResourceIds.iv_back)).setOnClickListener(v -> finish());
    }

    @Override
    public void bindView(View view, Problem2 element) {
    }

    @Override
    public void unbindView(View view, Problem2 element) {
    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedViewById(int id) {
        // The map is created lazily. A null result is stored, but because get then returns null,
        // that id is looked up again on later calls.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * onCreate replaces this list before the adapter is built, so the initial empty list is never
     * shown.
     */
    public ArrayList<Problem2> problems = new ArrayList<>();
    public ReportProblemAdapter adapter;
    public HashMap<Integer, View> viewCache;

    // Click listener that does nothing.
    public static final class EmptyClickListener implements View.OnClickListener {
        /**
         * One shared instance serves each button that is given it in this activity.
         */
        public static final EmptyClickListener noOpListener = new EmptyClickListener();

        @Override
        public final void onClick(View view) {
        }
    }

}
