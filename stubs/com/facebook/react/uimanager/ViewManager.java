// Stand-in for React Native's ViewManager: the app's packages return no view managers.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
