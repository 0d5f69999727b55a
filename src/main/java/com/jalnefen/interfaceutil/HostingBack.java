/*
 * Callback that receives a JSON string through getHostingback.
 */
package com.jalnefen.interfaceutil;

public interface HostingBack {
     public void getHostingback(String json);
}
