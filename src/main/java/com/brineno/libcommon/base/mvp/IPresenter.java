/*
 * Marker interface with no methods that BasePresenter implements.
 */
package com.brineno.libcommon.base.mvp;

public interface IPresenter {
}
