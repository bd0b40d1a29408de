/*
 * Reports whether a load succeeded or failed; the nested classes give empty bodies to override
 * selectively.
 */
package com.evtetec.picasso;

public interface Callback {
  void onSuccess();

  void onError();

  class EmptyCallback implements Callback {
    @Override public void onSuccess() {
    }

    @Override public void onError() {
    }
  }

  abstract class ErrorCallback implements Callback {
    @Override public void onSuccess() {
    }
  }
}
