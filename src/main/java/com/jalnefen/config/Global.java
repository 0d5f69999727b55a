/*
 * Holds process-wide mutable state in static fields: login credentials and flags, preference key
 * names, the shared network error text and lists of open activities.
 */
package com.jalnefen.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Global {
	 /*
	 * key密钥
	 */
	public static String KEY="";
    /*
     * 保存用户账户信息的名字
     */
    public  static final  String SavePassword="SavePassword";
    /*
     * 用户名
     */
    public static String UserName="";
    /*
     * 用户密码
     */
    public static String Password="";
    /*
     * OA是否已登录，1为已登录
     */
    public static int IsOALogin=0;
    /*
     * 保存OA申请账户信息的名字
     */
    public static String SaveOAPassword="SaveOAPassword";
    /*
     * 用户是否保存账户密码
     */
    public static String IsSavePassword = "";
    /*
     * 用户是否保存OA账户密码
     */
    public static String IsSaveOAPassword = "";
	/**
	 * These lists hold strong references to Activity objects for the life of the process, so an
	 * activity stays reachable until it is removed from its list.
	 */
	public static List<Activity> listdbac=new ArrayList<Activity>();
	public static List<Activity> listactivity=new ArrayList<Activity>();//即时聊天集合
	/*
	 * 检测网络
	 */
	public static String net_error = "网络异常，请重试！";
	public static List<Activity> listoaactivity=new ArrayList<Activity>();//OA申请集合
}
