/*
 * Callback that receives a JSON string through getCommit_EnvalutionBack.
 */
package com.jalnefen.interfaceutil;

public interface Commit_Envalution_Back {
     public void getCommit_EnvalutionBack(String json);
}
