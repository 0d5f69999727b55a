/*
 * Callback that receives a JSON string through getUser_evaluationBack.
 */
package com.jalnefen.interfaceutil;

public interface User_evaluationBack {
    public void getUser_evaluationBack(String json);
}
