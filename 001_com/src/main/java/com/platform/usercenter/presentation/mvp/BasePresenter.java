/*
 * Presenter contract exposing pause, resume and destroy lifecycle hooks for implementations.
 */
package com.platform.usercenter.presentation.mvp;

/**
 * BasePresenter
 */
public interface BasePresenter {

    void pause();

    void resume();

    void destroy();
}
