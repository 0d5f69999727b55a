/*
 * Callback that receives a JSON string through getdetailBack.
 */
package com.jalnefen.interfaceutil;

public interface Rental_detailBack {
     public void getdetailBack(String json);
}
