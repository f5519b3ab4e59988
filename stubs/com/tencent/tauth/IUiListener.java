// Stand-in for the Tencent Open SDK's IUiListener: how a login or share answers.
package com.tencent.tauth;

public interface IUiListener {
  void onComplete(Object response);

  void onError(UiError error);

  void onCancel();
}
