/*
 * Handles both walkthrough buttons with one class, picking the behaviour by action code and acting
 * on a target that must be a WalkthroughActivity. Code 0 opens IntroductionActivity and closes the
 * walkthrough. Code 1 moves the pager one past the position getCurrentPage reports.
 */
package br.com.renvavex.plataformamobc.ui.activities.walkthrough;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.resources.ResourceIds;

import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WalkthroughClickListener implements View.OnClickListener {
   public final int action;
   public final Object target;

   @Override
   public final void onClick(View v) {
      switch(this.action) {
         case 0:
            ((WalkthroughActivity)this.target).startActivityIfAvailable(IntroductionActivity.class);
            ((WalkthroughActivity)this.target).finish();
            break;
         case 1:
            ViewPager pager = (ViewPager)((WalkthroughActivity)this.target).findCachedView(ResourceIds.view_pager);
            Intrinsics.checkExpressionValueIsNotNull(pager, "view_pager");
            pager.setCurrentItem(((WalkthroughActivity)this.target).getCurrentPage() + 1);
            break;
         default:
            // Any other action code ends in a NullPointerException from throw null.
            throw null;
      }
   }

   public WalkthroughClickListener(int action, Object target) {
      super();
      this.action = action;
      this.target = target;
   }
}
