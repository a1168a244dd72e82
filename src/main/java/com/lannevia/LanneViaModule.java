/*
 * Exposes a translation call to React Native JavaScript that sends the text to a local Apertium
 * APy server and settles the given promise with the result. translate builds a GET query from the
 * language pair and the text and reads the whole reply body. It then parses the body as JSON and
 * resolves with the translated text on HTTP 200. On any other status it rejects with the server's
 * explanation, and any thrown failure also rejects the promise.
 */
package com.lannevia;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class LanneViaModule extends ReactContextBaseJavaModule {

  // Apertium APy on this machine, at its default port.
  private static final String APY_URL = "http://localhost:2737";

  public LanneViaModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "LanneVia";
  }

  @ReactMethod
  public void translate(String text, String from, String to, Promise promise) {
    try {
      // Only the text is URL-encoded, so "hello world" is sent as "hello+world" while the language
      // codes go in as given.
      URL url = new URL(APY_URL + "/translate?langpair=" + from + "|" + to
          + "&q=" + URLEncoder.encode(text, "UTF-8"));
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      try {
        int status = connection.getResponseCode();
        // A non-200 reply keeps its body on the error stream, which is what lets the rejection
        // carry the server's explanation.
        InputStream in = status == HttpURLConnection.HTTP_OK
            ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
          body.write(buffer, 0, n);
        }
        JSONObject json = new JSONObject(body.toString("UTF-8"));
        if (status == HttpURLConnection.HTTP_OK) {
          promise.resolve(json.getJSONObject("responseData").getString("translatedText"));
        } else {
          promise.reject("APY_ERROR", json.getString("explanation"));
        }
      } finally {
        // Runs whether parsing succeeded or threw, so the connection is released before the outer
        // catch rejects.
        connection.disconnect();
      }
    } catch (Exception e) {
      // Also covers JSON without the expected keys, which throws here and rejects the promise.
      promise.reject(e);
    }
  }
}
