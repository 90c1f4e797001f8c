/*
 * Hooks that the MVP fragments forward to their presenter for create, destroy, state save and
 * state restore; savedInstanceState is null on a first creation.
 */
package com.heytap.store.mvp.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface IPresenterLifecycle {

    void onCreate(@Nullable Bundle savedInstanceState);

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);
}
