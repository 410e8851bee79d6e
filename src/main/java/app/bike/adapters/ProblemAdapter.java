/*
 * Shows each Problem2 as a button labelled with its title, and reports a button tap, with the row
 * view and the tapped Problem2, to the ViewListener given at construction. onCreateViewHolder
 * inflates the row, and the ProblemHolder finds the button once. onBindViewHolder sets the label
 * and a new ProblemClickListener, which reaches the listener through getParentAdapter when
 * clicked. The constructor rejects null for all three arguments, and the stored list backs both
 * getItemCount and binding.
 */
package app.bike.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import app.model.Problem2;
import c.a.a.a.f.callbacks.Bindable;
import c.a.a.a.f.callbacks.ViewListener;

import br.com.renvavex.Pelotas.bike.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ProblemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Bindable<Problem2> {
    /**
     * Read at click time by ProblemClickListener rather than copied into it, so a later assignment
     * redirects clicks from rows already bound.
     */
    public ViewListener<Problem2> clickAdapter;
    public final Context context;
    public ArrayList<Problem2> items;

    public final class ProblemHolder extends RecyclerView.ViewHolder {
        public final Button problemButton;

        public ProblemHolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.checkNotNullParameter(null, "itemView");
                throw null;
            }
            this.problemButton = (Button) view.findViewById(ResourceIds.btn_talk);
        }

        /** The adapter that created this holder. */
        public final ProblemAdapter getParentAdapter() {
            return ProblemAdapter.this;
        }
    }

    public ProblemAdapter(ArrayList<Problem2> arrayList, Context context2, ViewListener<Problem2> viewListener) {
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
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_problem, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "view");
            return new ProblemHolder(inflate);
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
        ProblemHolder problemHolder = (ProblemHolder) viewHolder;
        if (problemHolder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        // ArrayList.get throws IndexOutOfBoundsException for a position past the list's current
        // size; a null element fails the not-null check that follows.
        Problem2 problem2 = this.items.get(i);
        Intrinsics.checkExpressionValueIsNotNull((Object) problem2, "this.list[position]");
        Problem2 problem22 = problem2;
        Button button = problemHolder.problemButton;
        Intrinsics.checkExpressionValueIsNotNull((Object) button, "btn_problem");
        button.setText(problem22.title);
        // Replaced on each bind, so a recycled button always reports the Problem2 now at its
        // position.
        problemHolder.problemButton.setOnClickListener(new ProblemClickListener(problemHolder, problem22));
    }
}
