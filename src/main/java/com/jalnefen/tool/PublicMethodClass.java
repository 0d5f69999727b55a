/*
 * Color helpers: one parses a color string to an int, the other wraps every digit of a string in
 * an HTML font tag of a given color.
 */
package com.jalnefen.tool;

import android.graphics.Color;

public class PublicMethodClass {
	
	/**
	 * 返回颜色--int
	 */
	public int returnIntColor(String strcolor){
		
		return Color.parseColor(strcolor);
		
	}
	//给字符串里的数字添加颜色
	public String coloradd(String s,String color){
		
		String strtemp = s;
		// A limit of -1 keeps trailing empty pieces, so n digits always give n+1 pieces; for
		// example, "a1b2" gives ["a","b",""].
		String[] divstr = s.split("\\d", -1);
		String returnstr = "";
		int strlen = strtemp.length();
		int digitpos,nextpos;
		String color_start = "<font color=\""+color+"\">";
		String color_end ="</font>";
		//给数字添加色值
		for(int i=divstr.length-1;i>0;i--){
			digitpos = PublicMethodClass.this.digitIndex(divstr,i);
			nextpos = PublicMethodClass.this.digitIndex(divstr,i+1);
			divstr[i-1] += color_start+strtemp.charAt(digitpos) + color_end;
			//如果是最后一个的情况下需要设置
			if(nextpos < strlen)
				if(i == divstr.length-1)
					divstr[i] += strtemp.substring(nextpos);
		}
		
		for(int j =0; j<divstr.length; j++)
			returnstr += divstr[j];
		
		return returnstr;
	}
	
	/**
	 * Sums the lengths of the first num pieces plus one digit after each, minus one; for
	 * ["a","b",""] and num 1 this gives 1, the index of '1'.
	 */
	private int digitIndex(String[] s,int num){
		int temp = 0;
		for(int i=0; i<num; i++)
			temp += s[i].length()+1;
		
		return temp-1;
	}
	
}
