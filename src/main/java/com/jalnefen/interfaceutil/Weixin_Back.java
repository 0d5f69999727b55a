/*
 * Callback that receives a JSON string through getweixinBack.
 */
package com.jalnefen.interfaceutil;

public interface Weixin_Back {
     public void getweixinBack(String json);
}
