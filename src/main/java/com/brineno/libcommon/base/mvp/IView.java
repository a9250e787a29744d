/*
 * Empty marker interface that bounds BasePresenter's view type.
 */
package com.brineno.libcommon.base.mvp;

public interface IView {
}
