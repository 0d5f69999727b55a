/*
 * Callback that receives a JSON string through getCloudInfoBack.
 */
package com.jalnefen.interfaceutil;

public interface CloudInfoBack {
     public void getCloudInfoBack(String json);
}
