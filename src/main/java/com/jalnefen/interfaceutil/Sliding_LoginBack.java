/*
 * Callback that receives a JSON string through getSliding_LoginBack.
 */
package com.jalnefen.interfaceutil;

public interface Sliding_LoginBack {
     public void getSliding_LoginBack(String json);
}
