/*
 * Binds InviteFriendActivity's mViewPager to the R.id.viewPager view, searching the window's decor
 * view when no source view is given, and clears that field on unbind. Because target is nulled on
 * the first unbind, a second call throws IllegalStateException.
 */
package com.evsatix.yibo.project.module.mine.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsatix.yibo.R;

public class InviteFriendActivity_ViewBinding implements Unbinder
{
	private InviteFriendActivity target;

	public InviteFriendActivity_ViewBinding(InviteFriendActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	public InviteFriendActivity_ViewBinding(InviteFriendActivity target, View source)
	{
		this.target = target;
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
	}

	@Override
	public void unbind()
	{
		InviteFriendActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.mViewPager = null;
	}
}
