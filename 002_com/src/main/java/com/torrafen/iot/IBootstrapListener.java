package com.torrafen.iot;

/**
 * Bootstrap listener for callback on result of bootstrap event.
 */
public interface IBootstrapListener {

  /**
   * Bootstrap is successfully.
   */
  void onSuccess();

  /**
   * There was an error during bootstrap.
   *
   * @param errMsg show human-readable message.
   */
  void onError(String errMsg);
}
