/*
 * Runs a paged walkthrough. It builds the page list from every WalkthroughPage constant, may drop
 * one page depending on how "pelotas" compares with Region codes, and hands the list to a
 * ViewPager adapter that a circle indicator follows. As the user scrolls, onPageScrolled records
 * the position in currentPage and swaps the Next button for the start button on the last page.
 * Both buttons use WalkthroughClickListener, which reads currentPage back through getCurrentPage
 * to advance, so the listener depends on the value this callback keeps. Views are fetched through
 * a per-activity id cache.
 */
package br.com.renvavex.plataformamobc.ui.activities.walkthrough;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.resources.ResourceIds;
import app.bike.ui.Region;
import app.bike.adapters.WalkthroughPagerAdapter;
import app.ui.base2.BaseActivity;
import app.walkthrough.WalkthroughPage;

import br.com.renvavex.Pelotas.bike.R;

import com.google.android.material.button.MaterialButton;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class WalkthroughActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
   /**
    * Replaced in onCreate before the adapter is built, and the adapter and onPageScrolled both use
    * this same list.
    */
   public ArrayList<WalkthroughPage> pages = new ArrayList();
   /**
    * Overwritten by the first onPageScrolled call with the pager's position.
    */
   public int currentPage = 1;

   public HashMap viewCache;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_walkthrough);
      WalkthroughPage[] allPages = WalkthroughPage.values();
      ArrayList<WalkthroughPage> list = new ArrayList<>();
      for(WalkthroughPage page : allPages) {
         list.add(page);
      }

      this.pages = list;
      // Some cities skip one of the walkthrough pages
      if(!Intrinsics.areEqual((Object) "pelotas", (Object) Region.RECIFE.code) && !Intrinsics.areEqual((Object) "pelotas", (Object) Region.RIO_BRANCO.code) && !Intrinsics.areEqual((Object) "pelotas", (Object) Region.SANTOS.code)) {
         if(Intrinsics.areEqual((Object) "pelotas", (Object) Region.PELOTAS.code)) {
            // When "pelotas" equals none of the three region codes above but equals PELOTAS.code,
            // the first page is dropped instead.
            this.pages.remove(0);
         }
      } else {
         // When "pelotas" equals the RECIFE, RIO_BRANCO or SANTOS code, the second page is
         // removed. This needs at least two enum constants, or remove throws
         // IndexOutOfBoundsException.
         Intrinsics.checkExpressionValueIsNotNull(this.pages.remove(1), "walk.removeAt(1)");
      }

      ViewPager p = (ViewPager) this.findCachedView(ResourceIds.view_pager);
      Intrinsics.checkExpressionValueIsNotNull(p, "view_pager");
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
      ArrayList<WalkthroughPage> referenceList = this.pages;
      p.setAdapter(new WalkthroughPagerAdapter(fragmentManager, this, referenceList));

      ((CirclePageIndicator) this.findCachedView(ResourceIds.page_indicator)).setViewPager((ViewPager) this.findCachedView(ResourceIds.view_pager));

      ((ViewPager) this.findCachedView(ResourceIds.view_pager)).addOnPageChangeListener(this);
      MaterialButton v = (MaterialButton) this.findCachedView(ResourceIds.btn_start_app);
      v.setOnClickListener(new WalkthroughClickListener(0, this));

      ((MaterialButton) this.findCachedView(ResourceIds.btn_next)).setOnClickListener(new WalkthroughClickListener(1, this));
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      this.currentPage = position;
      // pages.size() - 1 is the last index. With three pages, position 2 shows the start button,
      // and positions 0 and 1 show Next.
      if(position == this.pages.size() - 1) {
         Button nextButton = (MaterialButton) this.findCachedView(ResourceIds.btn_next);
         Intrinsics.checkExpressionValueIsNotNull(nextButton, "btn_next");
         nextButton.setVisibility(View.GONE);
         Button startButton = (MaterialButton) this.findCachedView(ResourceIds.btn_start_app);
         Intrinsics.checkExpressionValueIsNotNull(startButton, "btn_start_app");
         startButton.setVisibility(View.VISIBLE);
      } else {
         Button nextButton = (MaterialButton) this.findCachedView(ResourceIds.btn_next);
         Intrinsics.checkExpressionValueIsNotNull(nextButton, "btn_next");
         nextButton.setVisibility(View.VISIBLE);
         Button startButton = (MaterialButton) this.findCachedView(ResourceIds.btn_start_app);
         Intrinsics.checkExpressionValueIsNotNull(startButton, "btn_start_app");
         startButton.setVisibility(View.GONE);
      }

   }

   @Override
   public void onPageSelected(int position) {
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   // Looks views up once and keeps them by id
   public View findCachedView(int id) {
      if(viewCache == null) {
         viewCache = new HashMap();
      }

      View view = (View) viewCache.get(id);
      // A null from findViewById is stored but still reads back as null, so that id is looked up
      // again on the next call.
      if(view == null) {
         view = this.findViewById(id);
         viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onConnectivityRestored() {
   }

   public final int getCurrentPage() {
      return this.currentPage;
   }
}
