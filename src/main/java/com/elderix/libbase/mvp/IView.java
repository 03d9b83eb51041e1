package com.elderix.libbase.mvp;

/**
 * The view side of a contract: the screen a presenter reports to.
 */
public interface IView {
}
