// Stand-in for React Native's host, in place of the JavaScript side: it creates the modules of the
// packages it is given, answers calls that name a module by getName() and a @ReactMethod by its
// name, and keeps the events emitted to JavaScript in order.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike React Native's ReactNativeHost, which is abstract and builds its modules lazily inside a
 * React instance, this host is concrete, creates and initializes every module in its constructor,
 * and adds call and event recording for tests.
 */
public class ReactNativeHost {
  /** One event as the JavaScript side receives it: data in plain Java maps and lists. */
  public static final class Event {
    public final String name;
    public final Object data;

    Event(String name, Object data) {
      this.name = name;
      this.data = data;
    }

    @Override
    public String toString() {
      return name + " " + data;
    }
  }

  private final List<Event> events = Collections.synchronizedList(new ArrayList<>());
  private final Map<String, NativeModule> modules = new LinkedHashMap<>();
  private final ReactApplicationContext reactContext;
  private final boolean useDeveloperSupport;
  private final String jsMainModuleName;
  private final String jsBundleFile;

  public ReactNativeHost(Application application, List<ReactPackage> packages, boolean useDeveloperSupport,
      String jsMainModuleName, String jsBundleFile) {
    this.useDeveloperSupport = useDeveloperSupport;
    this.jsMainModuleName = jsMainModuleName;
    this.jsBundleFile = jsBundleFile;
    // Events emitted through this context go nowhere but the events list, with bridge maps and
    // arrays turned into plain Java collections; React Native's emitter sends them to JavaScript
    // instead.
    reactContext = new ReactApplicationContext(application,
        (name, data) -> events.add(new Event(name, data == null ? null : Arguments.toJava(data))));
    for (ReactPackage reactPackage : packages) {
      for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
        if (modules.put(module.getName(), module) != null) {
          throw new IllegalStateException("Native module " + module.getName() + " is registered twice");
        }
      }
    }
    for (NativeModule module : modules.values()) {
      module.initialize();
    }
  }

  public ReactApplicationContext getReactApplicationContext() {
    return reactContext;
  }

  public boolean getUseDeveloperSupport() {
    return useDeveloperSupport;
  }

  public String getJSMainModuleName() {
    return jsMainModuleName;
  }

  public String getJSBundleFile() {
    return jsBundleFile;
  }

  public Map<String, NativeModule> getModules() {
    return Collections.unmodifiableMap(modules);
  }

  public List<Event> getEvents() {
    synchronized (events) {
      return new ArrayList<>(events);
    }
  }

  /** The data of every event of that name, oldest first. */
  public List<Object> getEvents(String name) {
    List<Object> result = new ArrayList<>();
    for (Event event : getEvents()) {
      if (event.name.equals(name)) {
        result.add(event.data);
      }
    }
    return result;
  }

  /**
   * Calls a @ReactMethod as the JavaScript side would: arguments as JavaScript values (numbers,
   * strings, booleans, Maps for objects, Lists for arrays). Returns the promise the bridge made
   * when the method takes one, else null.
   */
  public PromiseImpl call(String moduleName, String methodName, Object... args) {
    NativeModule module = modules.get(moduleName);
    if (module == null) {
      throw new IllegalArgumentException("No native module " + moduleName);
    }
    for (Method method : module.getClass().getMethods()) {
      if (method.isAnnotationPresent(ReactMethod.class) && method.getName().equals(methodName)) {
        return invoke(module, method, args);
      }
    }
    throw new IllegalArgumentException("No method " + methodName + " on " + moduleName);
  }

  private static PromiseImpl invoke(NativeModule module, Method method, Object[] args) {
    Class<?>[] types = method.getParameterTypes();
    // Only a trailing Promise is filled in by this host; React Native's bridge also supplies
    // Callback parameters, which here receive whatever the test passes.
    boolean takesPromise = types.length > 0 && types[types.length - 1] == Promise.class;
    int jsArguments = takesPromise ? types.length - 1 : types.length;
    if (args.length != jsArguments) {
      throw new IllegalArgumentException(method.getName() + " takes " + jsArguments + " arguments");
    }
    Object[] values = new Object[types.length];
    for (int i = 0; i < jsArguments; i++) {
      values[i] = fromJavaScript(args[i], types[i]);
    }
    PromiseImpl promise = takesPromise ? new PromiseImpl() : null;
    if (takesPromise) {
      values[jsArguments] = promise;
    }
    try {
      method.invoke(module, values);
    } catch (InvocationTargetException e) {
      throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    return promise;
  }

  private static Object fromJavaScript(Object value, Class<?> type) {
    if (value instanceof Number) {
      Number number = (Number) value;
      if (type == int.class) return number.intValue();
      if (type == float.class) return number.floatValue();
      if (type == long.class) return number.longValue();
      if (type == double.class) return number.doubleValue();
    }
    if (type == ReadableMap.class && value instanceof Map) {
      return JavaOnlyMap.from((Map<?, ?>) value);
    }
    if (type == ReadableArray.class && value instanceof List) {
      return Arguments.fromList((List<?>) value);
    }
    return value;
  }
}
