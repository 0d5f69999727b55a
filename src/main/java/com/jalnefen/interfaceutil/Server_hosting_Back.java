/*
 * Callback that receives a JSON string through getServer_hostingBack.
 */
package com.jalnefen.interfaceutil;

public interface Server_hosting_Back {
     public void getServer_hostingBack(String json);
}
