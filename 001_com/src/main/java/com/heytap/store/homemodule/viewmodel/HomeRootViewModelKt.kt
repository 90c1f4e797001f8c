/*
 * Declares a file-private log tag for the root home view model.
 */
@file:JvmName("HomeRootViewModelKt")

package com.heytap.store.homemodule.viewmodel

private const val TAG = "HomeRootViewModel"
