/*
 * Callback that receives a JSON string through getCloudproductBack.
 */
package com.jalnefen.interfaceutil;

public interface Cloud_productBack {
     public void getCloudproductBack(String json);
}
