/*
 * Connects VideoFragmentV2 to its inflated layout. bind looks up six views by id in source and
 * casts each into the matching fragment field. It also gives eighteen tiles a click listener that
 * forwards to the fragment's onClick. unbind later drops the six field references. bind must run
 * after the layout exists and before any field is used.
 */
package com.brinerex.vmon.modules.main.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinerex.vmon.R;

/**
 * The bound T is VideoFragmentV2 or a subclass, so the fragment's package-private fields and
 * onClick are reachable from this class in the same package.
 */
public class VideoFragmentV2$$ViewBinder<T extends VideoFragmentV2> implements ButterKnife.ViewBinder<T> {
  /**
   * A layout missing any of these 24 ids makes findRequiredView throw here, instead of leaving a
   * null field to fail later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is only needed until it is cast or given a
    // listener.
    View view;
    // The quoted text only names the field in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    // castView casts to the field's declared type, for example RecyclerView, and reports the same
    // field name if the view under this id has another class.
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.srl_hot, "field 'srlHot'");
    target.srlHot = finder.castView(view, R.id.srl_hot, "field 'srlHot'");
    view = finder.findRequiredView(source, R.id.nts_category, "field 'ntsCategory'");
    target.ntsCategory = finder.castView(view, R.id.nts_category, "field 'ntsCategory'");
    view = finder.findRequiredView(source, R.id.sv_video_category, "field 'svVideoCategory'");
    target.svVideoCategory = finder.castView(view, R.id.sv_video_category, "field 'svVideoCategory'");
    view = finder.findRequiredView(source, R.id.author_list, "field 'authorList'");
    target.authorList = finder.castView(view, R.id.author_list, "field 'authorList'");
    view = finder.findRequiredView(source, R.id.srl_author, "field 'srlAuthor'");
    target.srlAuthor = finder.castView(view, R.id.srl_author, "field 'srlAuthor'");
    // From here on each id gets a listener instead of a field; the view is not stored, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_fashion, "method 'onClick'");
    // The debouncing wrapper drops a click that arrives before the previous one has been handled,
    // so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every tile calls the same onClick with the clicked view, and onClick tells them apart by
        // getId().
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sport, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_creative, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_ad, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_music, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_travel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_life, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_eat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_game, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pet, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_animation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_science, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_plot, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_funny, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_notify, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_variety_show, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The eighteen ids wired here match the fragment's @OnClick list; an id with no case in its
    // switch falls to the default branch and does nothing.
    view = finder.findRequiredView(source, R.id.rl_collection, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the six field references so the fragment holds no views once its layout is gone;
   * listeners set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.list = null;
    target.srlHot = null;
    target.ntsCategory = null;
    target.svVideoCategory = null;
    target.authorList = null;
    target.srlAuthor = null;
  }
}
