/*
 * Shows a fixed list of four problem categories and opens the report screen for the one picked.
 * onCreate inflates the layout, builds the list and hands it to a ProblemAdapter together with
 * this activity, which is also that adapter's ViewListener. bindView packs the given Problem2 into
 * an Intent and starts ReportProblemsActivity. Views are fetched through findCachedViewById, which
 * keeps each lookup in viewCache.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.Pelotas.bike.R;

import app.resources.ResourceIds;
import app.model.Problem2;
import app.bike.adapters.ProblemAdapter;
import c.a.a.a.f.callbacks.ViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class ProblemsActivity extends AppCompatActivity implements ViewListener<Problem2> {
    public ProblemAdapter adapter;
    public HashMap<Integer, View> viewCache;
    public ArrayList<Problem2> problems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_problems);
        // Lookups must come after setContentView, because findViewById searches the inflated
        // layout.
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ResourceIds.rv_list);
        Button btnTalkWithAtendent = (Button) findCachedViewById(ResourceIds.btn_talk);
        // The talk-with-attendant button gets the shared listener whose onClick is empty, so taps
        // have no effect.
        btnTalkWithAtendent.setOnClickListener(EmptyClickListener.noOpListener);
        // Ids 0 to 3 follow display order, and each is paired with a localized string resource.
        this.problems = new ArrayList<>(
            Arrays.asList(
                new Problem2(0, getString(R.string.problem_bike)),
                new Problem2(1, getString(R.string.problem_park)),
                new Problem2(2, getString(R.string.problem_app)),
                new Problem2(3, getString(R.string.problem_pay))
            )
        );
        // this is passed twice: once as the activity and once as the ViewListener<Problem2> whose
        // bindView is defined below.
        adapter = new ProblemAdapter(problems, this, this);
        recyclerView.setAdapter(adapter);
        ((ImageButton) findCachedViewById(ResourceIds.iv_back)).setOnClickListener(v -> finish());

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public void bindView(View view, Problem2 problem) {
        Intent intent = new Intent(this, ReportProblemsActivity.class);
        // The key "problem" must match the one ReportProblemsActivity reads with getParcelable.
        intent.putExtra("problem", problem);
        startActivity(intent);
    }

    @Override
    public void unbindView(View view, Problem2 element) {
    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedViewById(int id) {
        // The map is created on first use. A null from findViewById is stored, but get then
        // returns null, so the lookup repeats on the next call.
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

    // Click listener that does nothing.
    public static final class EmptyClickListener implements View.OnClickListener {
        public static final EmptyClickListener noOpListener = new EmptyClickListener();

        @Override
        public final void onClick(View view) {
        }
    }
}
