package com.platform.usercenter.domain;

/**
 * Contract for running use case work and for delivering a success, a failure code or an error to a
 * callback; each implementation chooses the threads.
 */
public interface UseCaseScheduler {

  void execute(Runnable runnable);

  <V extends UseCase.Response> void onFail(int errorCode,
      final UseCase.UseCaseCallback<V> useCaseCallback);

  <V extends UseCase.Response> void onError(final UseCase.Error
      error, final UseCase.UseCaseCallback<V> useCaseCallback);

  <V extends UseCase.Response> void onResponse
      (final V response, final UseCase.UseCaseCallback<V> useCaseCallback);

}
