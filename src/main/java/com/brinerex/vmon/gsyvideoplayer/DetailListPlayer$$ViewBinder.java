/*
 * Binds the detail player screen's views to DetailListPlayer's fields and clears them again. bind
 * looks up each view in source by resource id and casts it to its field's type. unbind sets the
 * same twelve fields back to null. The binder reaches the target's package-private fields
 * directly, so it must stay in the same package as DetailListPlayer.
 */
package com.brinerex.vmon.gsyvideoplayer;

import android.view.View;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;

public class DetailListPlayer$$ViewBinder<T extends com.brinerex.vmon.gsyvideoplayer.DetailListPlayer> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If a view is missing or has the wrong type, ButterKnife raises an
   * error whose message names the field given in the quoted description. The single view variable
   * is reused for each pair of calls.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_player, "field 'detailPlayer'");
    target.detailPlayer = finder.castView(view, R.id.detail_player, "field 'detailPlayer'");
    view = finder.findRequiredView(source, R.id.activity_detail_player, "field 'activityDetailPlayer'");
    target.activityDetailPlayer = finder.castView(view, R.id.activity_detail_player, "field 'activityDetailPlayer'");
    view = finder.findRequiredView(source, R.id.video_detail_ivmo, "field 'sdvDetail'");
    target.sdvDetail = finder.castView(view, R.id.video_detail_ivmo, "field 'sdvDetail'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.video_detail_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.video_detail_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.video_detail_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.video_detail_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.video_detail_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.video_detail_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.rl_fav, "field 'rlFav'");
    target.rlFav = finder.castView(view, R.id.rl_fav, "field 'rlFav'");
    view = finder.findRequiredView(source, R.id.video_detail_iv_fav, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.video_detail_iv_fav, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.video_detail_tv_fav, "field 'tvFavCount'");
    target.tvFavCount = finder.castView(view, R.id.video_detail_tv_fav, "field 'tvFavCount'");
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view = finder.findRequiredView(source, R.id.video_detail_tv_share, "field 'tvShareCount'");
    target.tvShareCount = finder.castView(view, R.id.video_detail_tv_share, "field 'tvShareCount'");
  }

  /**
   * Clears exactly the fields that bind set, so the target no longer holds references to the
   * destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.detailPlayer = null;
    target.activityDetailPlayer = null;
    target.sdvDetail = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvDesc = null;
    target.rlFav = null;
    target.ivLike = null;
    target.tvFavCount = null;
    target.rlShare = null;
    target.tvShareCount = null;
  }
}
