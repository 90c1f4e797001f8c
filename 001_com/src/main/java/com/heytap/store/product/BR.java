package com.heytap.store.product;

/**
 * Values must match the InnerBrLookup keys in the binder mappers.
 */
public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int data = 2;

  public static final int model = 3;

  public static final int view = 4;

  public static final int viewModel = 5;

}
