/*
 * Connects ProductFeedbackActivity to its views: tv_qq and tv_wechat fill the two text fields, and
 * tv_copy_wechat and tv_copy_qq get debouncing click listeners that call onClickViewed. Those two
 * click views are kept in fields so unbind can detach the listeners before dropping the
 * references.
 */
package com.evsatix.yibo.project.module.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsatix.yibo.R;

public class ProductFeedbackActivity_ViewBinding implements Unbinder
{
	private ProductFeedbackActivity target;

	private View view7f080254;
	private View view7f080253;

	/**
	 * Without an explicit source view, the search starts at the activity window's decor view, so
	 * the content layout must already be set when this runs.
	 */
	public ProductFeedbackActivity_ViewBinding(ProductFeedbackActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	public ProductFeedbackActivity_ViewBinding(final ProductFeedbackActivity target, View source)
	{
		this.target = target;

		target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQQ'", TextView.class);
		target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);

		view7f080254 = Utils.findRequiredView(source, R.id.tv_copy_wechat, "method 'onClickViewed'");
		view7f080254.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClickViewed(p0);
			}
		});

		view7f080253 = Utils.findRequiredView(source, R.id.tv_copy_qq, "method 'onClickViewed'");
		view7f080253.setOnClickListener(new DebouncingOnClickListener()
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
		ProductFeedbackActivity target = this.target;
		// Because target is cleared on the first call, a repeated unbind throws instead of
		// silently succeeding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvQQ = null;
		target.tvWechat = null;

		view7f080254.setOnClickListener(null);
		view7f080254 = null;
		view7f080253.setOnClickListener(null);
		view7f080253 = null;
	}
}
