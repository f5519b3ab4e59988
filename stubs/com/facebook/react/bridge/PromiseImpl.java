// Stand-in for React Native's PromiseImpl: the promise that the host makes for a call from the
// JavaScript side; it records what it was settled with and can be waited on.
package com.facebook.react.bridge;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PromiseImpl implements Promise {
  private final CountDownLatch settled = new CountDownLatch(1);
  private volatile boolean resolved;
  private volatile Object value;
  private volatile String code;
  private volatile String message;
  private volatile Throwable throwable;

  @Override
  public void resolve(Object value) {
    // A later resolve or reject is dropped; React Native throws on a second invocation.
    if (settled.getCount() > 0) {
      this.value = value;
      resolved = true;
      settled.countDown();
    }
  }

  @Override
  public void reject(String code, String message) {
    reject(code, message, null);
  }

  @Override
  public void reject(String code, Throwable throwable) {
    reject(code, throwable == null ? null : throwable.getMessage(), throwable);
  }

  @Override
  public void reject(String code, String message, Throwable throwable) {
    if (settled.getCount() > 0) {
      this.code = code;
      this.message = message;
      this.throwable = throwable;
      settled.countDown();
    }
  }

  /** Waits up to the given milliseconds; true when the promise is settled either way. */
  public boolean await(long millis) throws InterruptedException {
    return settled.await(millis, TimeUnit.MILLISECONDS);
  }

  public boolean isSettled() {
    return settled.getCount() == 0;
  }

  public boolean isResolved() {
    return resolved;
  }

  /** The resolved value, as the JavaScript side reads it: maps and arrays in plain Java. */
  public Object getValue() {
    return Arguments.toJava(value);
  }

  public String getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public Throwable getThrowable() {
    return throwable;
  }

  @Override
  public String toString() {
    return !isSettled() ? "pending" : resolved ? "resolved " + getValue() : "rejected " + code + ": " + message;
  }
}
