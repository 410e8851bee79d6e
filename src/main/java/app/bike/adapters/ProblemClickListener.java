/*
 * Forwards a tap on a problem button to the owning ProblemAdapter's clickAdapter, passing the
 * holder's whole row view rather than the button, and the Problem2 captured at bind time.
 */
package app.bike.adapters;

import android.view.View;

import app.model.Problem2;

public final class ProblemClickListener implements View.OnClickListener {
    public final ProblemAdapter.ProblemHolder holder;
    public final Problem2 item;

    public ProblemClickListener(ProblemAdapter.ProblemHolder problemHolder, Problem2 problem2) {
        this.holder = problemHolder;
        this.item = problem2;
    }

    @Override
    public final void onClick(View view) {
        this.holder.getParentAdapter().clickAdapter.bindView(this.holder.itemView, this.item);
    }
}
