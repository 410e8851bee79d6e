/*
 * Forwards each tap on a report checkbox to the owning ReportProblemAdapter's clickAdapter with
 * the holder's row view and its bound Problem2, without passing the checkbox's checked state.
 */
package app.bike.adapters;

import android.view.View;

import app.model.Problem2;

public final class ReportProblemClickListener implements View.OnClickListener {
    public final ReportProblemAdapter.ReportProblemHolder holder;
    public final Problem2 item;

    public ReportProblemClickListener(ReportProblemAdapter.ReportProblemHolder reportProblemHolder, Problem2 problem2) {
        this.holder = reportProblemHolder;
        this.item = problem2;
    }

    @Override
    public final void onClick(View view) {
        this.holder.getParentAdapter().clickAdapter.bindView(this.holder.itemView, this.item);
    }
}
