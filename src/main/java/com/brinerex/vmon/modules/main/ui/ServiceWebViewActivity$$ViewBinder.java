/*
 * Links ServiceWebViewActivity's back and share images, title text and WebView fields to their
 * views by id during bind. Each is a required lookup, so a missing id or a wrong view type fails
 * at that point. Unbind sets all four fields back to null so the activity no longer holds the
 * views.
 */
package com.brinerex.vmon.modules.main.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;

public class ServiceWebViewActivity$$ViewBinder<T extends ServiceWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = (ImageView) finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wvContent'");
    target.wvContent = (WebView) finder.castView(view, R.id.wv_content, "field 'wvContent'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.ivShare = null;
    target.tvTitle = null;
    target.wvContent = null;
  }
}
