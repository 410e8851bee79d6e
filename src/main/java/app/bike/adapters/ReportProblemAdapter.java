/*
 * Shows each Problem2 as a checkbox labelled with its title, and reports every tap on a checkbox,
 * with its row view and Problem2, to the ViewListener given at construction. Holders find the
 * checkbox once. onBindViewHolder sets its label and a new ReportProblemClickListener, which
 * reaches clickAdapter through getParentAdapter when tapped. Binding sets only the label and the
 * listener, never the checked state.
 */
package app.bike.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import app.model.Problem2;
import c.a.a.a.f.callbacks.Bindable;
import c.a.a.a.f.callbacks.ViewListener;

import br.com.renvavex.Pelotas.bike.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ReportProblemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Bindable<Problem2> {
    /**
     * Read by ReportProblemClickListener at the moment of each tap, so reassigning it affects rows
     * already on screen.
     */
    public ViewListener<Problem2> clickAdapter;
    public final Context context;
    public ArrayList<Problem2> items;

    public final class ReportProblemHolder extends RecyclerView.ViewHolder {
        public final AppCompatCheckBox checkBox;

        public ReportProblemHolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.checkNotNullParameter(null, "itemView");
                throw null;
            }
            this.checkBox = (AppCompatCheckBox) view.findViewById(ResourceIds.chk_report_problem);
        }

        /** The adapter that created this holder. */
        public final ReportProblemAdapter getParentAdapter() {
            return ReportProblemAdapter.this;
        }
    }

    public ReportProblemAdapter(ArrayList<Problem2> arrayList, Context context2, ViewListener<Problem2> viewListener) {
        if (arrayList == null) {
            Intrinsics.checkNotNullParameter(null, "list");
            throw null;
        } else if (context2 == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (viewListener != null) {
            this.items = arrayList;
            this.context = context2;
            this.clickAdapter = viewListener;
        } else {
            Intrinsics.checkNotNullParameter(null, "onClickAdapter");
            throw null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup != null) {
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_report_problem, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "view");
            return new ReportProblemHolder(inflate);
        }
        Intrinsics.checkNotNullParameter(null, "parent");
        throw null;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ReportProblemHolder reportProblemHolder = (ReportProblemHolder) viewHolder;
        if (reportProblemHolder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        // A null element fails the not-null check that follows instead of showing an empty
        // checkbox.
        Problem2 problem2 = this.items.get(i);
        Intrinsics.checkExpressionValueIsNotNull((Object) problem2, "this.list[position]");
        Problem2 problem22 = problem2;
        AppCompatCheckBox appCompatCheckBox = reportProblemHolder.checkBox;
        Intrinsics.checkExpressionValueIsNotNull((Object) appCompatCheckBox, "chk_report_problem");
        appCompatCheckBox.setText(problem22.title);
        // Each tap reports the same Problem2 whether it checks or unchecks the box; the listener
        // is rebuilt on every bind so a recycled checkbox reports its current item.
        reportProblemHolder.checkBox.setOnClickListener(new ReportProblemClickListener(reportProblemHolder, problem22));
    }
}
