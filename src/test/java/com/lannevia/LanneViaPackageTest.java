/*
 * Robolectric tests that load LanneViaPackage as React Native would and check it yields exactly
 * one LanneVia module and no view managers. The translate tests pass a proxy Promise that records
 * whichever method the module calls and that method's arguments. They then compare that record
 * with the expected outcome. Their expected text and explanation come from a real APy server
 * answering on localhost.
 */
package com.lannevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanneViaPackageTest {

  private final BridgeReactContext context =
      new BridgeReactContext(RuntimeEnvironment.getApplication());

  // React Native's part: load the package and take its one module.
  private LanneViaModule module() {
    List<NativeModule> modules = new LanneViaPackage().createNativeModules(context);
    assertEquals(1, modules.size());
    return (LanneViaModule) modules.get(0);
  }

  // Calls translate as the bridge would; returns the Promise method called and its arguments.
  private List<Object> translate(String text, String from, String to) {
    List<Object> call = new ArrayList<>();
    // Every Promise method goes through this one handler, so resolve("hola Mundo") is recorded as
    // ["resolve", "hola Mundo"].
    Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
        new Class<?>[] {Promise.class}, (proxy, method, args) -> {
          call.add(method.getName());
          call.addAll(Arrays.asList(args));
          return null;
        });
    // translate finishes its request before returning, so the record is complete once this call
    // returns.
    module().translate(text, from, to, promise);
    return call;
  }

  @Test
  public void packageGivesTheTranslateModuleAndNoViews() {
    assertEquals("LanneVia", module().getName());
    assertTrue(new LanneViaPackage().createViewManagers(context).isEmpty());
  }

  @Test
  public void translateResolvesWithApysTranslation() {
    assertEquals(Arrays.asList("resolve", "hola Mundo"), translate("hello world", "en", "es"));
  }

  @Test
  public void translateRejectsAPairApyLacks() {
    List<Object> call = translate("hello world", "en", "xx");
    assertEquals("reject", call.get(0));
    // A reject("APY_ERROR", explanation) call records three entries, so the explanation is
    // searched for rather than taken from a fixed index.
    assertTrue(call.contains("That pair is not installed"));
  }
}
