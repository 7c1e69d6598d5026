// Stand-in for the X5 web engine's ValueCallback, handing on to android.webkit.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
