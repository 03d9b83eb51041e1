/*
 * Connects InvitePicFragment to its layout. It finds rl_top, iv_pic and iv_qrcode by id, casts
 * them into the fragment's fields, and routes clicks on tv_share and tv_copy to onClickViewed
 * through DebouncingOnClickListener. The two click views are kept in fields so unbind can remove
 * their listeners. Unbind also nulls the three view fields, and a second unbind throws
 * IllegalStateException because target is already cleared.
 */
package com.evsatix.yibo.project.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsatix.yibo.R;

public class InvitePicFragment_ViewBinding implements Unbinder
{
	private InvitePicFragment target;

	private View view7f080280;
	private View view7f080252;

	/**
	 * Only this source-view constructor exists, so the caller must pass the fragment's root view;
	 * an id absent from that view makes the required lookups throw at bind time.
	 */
	public InvitePicFragment_ViewBinding(final InvitePicFragment target, View source)
	{
		this.target = target;

		target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'relativeLayout'", RelativeLayout.class);
		target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
		target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrCode'", ImageView.class);

		view7f080280 = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickViewed'");
		view7f080280.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClickViewed(p0);
			}
		});

		view7f080252 = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClickViewed'");
		view7f080252.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClickViewed(p0);
			}
		});
	}

	@Override
	public void unbind()
	{
		InvitePicFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.relativeLayout = null;
		target.ivPic = null;
		target.ivQrCode = null;

		view7f080280.setOnClickListener(null);
		view7f080280 = null;
		view7f080252.setOnClickListener(null);
		view7f080252 = null;
	}
}
