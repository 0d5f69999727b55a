/*
 * Callback that receives a JSON string through GetDataBase_Back.
 */
package com.jalnefen.interfaceutil;

/*
 * 获取数据库回传数据接口
 */
public interface DataBase_Back {
     public void GetDataBase_Back(String json);
}
