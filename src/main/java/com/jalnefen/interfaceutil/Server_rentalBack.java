/*
 * Callback that receives a JSON string through getServer_rentalBack.
 */
package com.jalnefen.interfaceutil;

public interface Server_rentalBack {
     public void getServer_rentalBack(String json);
}
