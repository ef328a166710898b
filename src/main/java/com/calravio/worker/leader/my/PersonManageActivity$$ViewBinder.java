/*
 * Wires the three views that PersonManageActivity marks with @Bind. bind looks up each id in the
 * source, casts the view to the field's type and stores it on the target. unbind clears those same
 * fields.
 */
package com.calravio.worker.leader.my;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calravio.worker.R;

public class PersonManageActivity$$ViewBinder<T extends com.calravio.worker.leader.my.PersonManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the layout has no such id, so all
    // three ids must exist for binding to succeed.
    view = finder.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn'");
    target.inviteBtn = finder.castView(view, R.id.invite_btn, "field 'inviteBtn'");
    view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv, "field 'gv'");
    view = finder.findRequiredView(source, R.id.noman_add_iv, "field 'nomanAddIv'");
    target.nomanAddIv = finder.castView(view, R.id.noman_add_iv, "field 'nomanAddIv'");
  }

  @Override
  public void unbind(T target) {
    target.inviteBtn = null;
    target.gv = null;
    target.nomanAddIv = null;
  }
}
