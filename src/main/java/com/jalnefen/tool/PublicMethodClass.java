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
	public String coloradd(String s,String cls){
		
		String strtemp = s;
		String[] divstr = s.split("\\d", -1);
		String returnstr = "";
		int tempstr = strtemp.length();
		int temp,teg;
		String color_start = "<font color=\""+cls+"\">";
		String color_end ="</font>";
		//给数字添加色值
		for(int i=divstr.length-1;i>0;i--){
			temp = PublicMethodClass.this.strlength(divstr,i);
			teg = PublicMethodClass.this.strlength(divstr,i+1);
			divstr[i-1] += color_start+strtemp.charAt(temp) + color_end;
			//如果是最后一个的情况下需要设置
			if(teg < tempstr)
				if(i == divstr.length-1)
					divstr[i] += strtemp.substring(teg);
		}
		
		for(int j =0; j<divstr.length; j++)
			returnstr += divstr[j];
		
		return returnstr;
	}
	
	private int strlength(String[] s,int num){
		int temp = 0;
		for(int i=0; i<num; i++)
			temp += s[i].length()+1;
		
		return temp-1;
	}
	
}
