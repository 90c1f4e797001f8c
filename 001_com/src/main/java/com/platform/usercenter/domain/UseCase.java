/*
 * Base for a unit of work. Callers set the request values and a callback, then run invokes
 * executeUseCase with the stored request. Both setters must be called before run, because
 * subclasses read the callback through getUseCaseCallback.
 */
package com.platform.usercenter.domain;

public abstract class UseCase<Q extends UseCase.Request, P extends UseCase.Response> {
  private Q mRequestValues;
  private UseCaseCallback<P> mUseCaseCallback;

  public Q getRequestValues() {
    return mRequestValues;
  }

  public UseCaseCallback<P> getUseCaseCallback() {
    return mUseCaseCallback;
  }

  /**
   * Package-private, so only code in this package can start a use case.
   */
  void run() {
    executeUseCase(mRequestValues);
  }


  public void setRequestValues(Q requestValues) {
    this.mRequestValues = requestValues;
  }

  public void setUseCaseCallback(
      UseCaseCallback<P> useCaseCallback) {
    this.mUseCaseCallback = useCaseCallback;
  }

  protected abstract void executeUseCase(Q requestValues);

  public interface UseCaseCallback<R> {

    void onSuccess(R response);

    void onFail(int errorCode);

    void onError(Error result);
  }

  public interface Error {
    String getErrorMessage();

    Exception getException();

    int getErrorCode();
  }

  public interface Response {
  }

  public interface Request {
  }

}
