/*
 * Static lookups that map numeric codes and points to display labels, plus a day-difference
 * helper.
 */
package com.lanletix.util;

import com.lanletix.bean.LeavelBean;

public class M {

	// 装备分类
	public static String getEquipname(int index){
		String equnname = "";
		// Only 1 gives the light label. Every other value, including 0 and negatives, gives the
		// heavy one.
		if(index == 1){
			equnname = "全线轻装";
		}else{
			equnname = "全线重装";
		}
		return equnname;
	}

	// 获取强度
	public static String getQiangdu(int index){
		String qiangdu = "";
		switch (index) {
		case 1:
			qiangdu = "休闲腐败";
			break;
		case 2:
			qiangdu = "一般线路";
			break;
		case 3:
			qiangdu = "稍有强度";
			break;
		case 4:
			qiangdu = "极度自虐";
			break;
		}
		// Values outside 1 to 4 return an empty string.
		return qiangdu;
	}

	// 根据积分返回等级
	public static LeavelBean getLevelName(int point){
		// Each band includes its lower bound and excludes its upper bound. For example, 250 falls
		// in band 2, and 300 starts band 3.
		if(point >=0 && point <100){
			return new LeavelBean(1, "安娜普尔娜峰");
		}else if(point >=100 && point <300){
			return new LeavelBean(2, "南迦帕尔巴特峰");
		}else if(point >=300 && point <600){
			return new LeavelBean(3, "马纳斯鲁峰");
		}else if(point >=600 && point <1000){
			return new LeavelBean(4, "道拉吉里峰");
		}else if(point >=1000 && point <1500){
			return new LeavelBean(5, "卓奥友峰");
		}else if(point >=1500 && point <2100){
			return new LeavelBean(6, "马卡鲁峰");
		}else if(point >=2100 && point <2800){
			return new LeavelBean(7, "洛子峰");
		}else if(point >=2800 && point <3600){
			return new LeavelBean(8, "干城章嘉峰");
		}else if(point >=3600 && point <5000){
			return new LeavelBean(9, "乔戈里峰");
		}else if(point >=5000){
			return new LeavelBean(10, "珠穆朗玛峰");
		}
		// This is reached only for negative points, which count as level 1.
		return new LeavelBean(1, "安娜普尔娜峰");
	}

	/**
	 * 间隔时间 
	 * 
	 * @param smdate 较大的时间 
	 * @param bdate 较小的时间
	 * @return 相差天数  
	 */
	public static int daysBetween(long smdate,long bdate){   

		// The divisor 86400 means the inputs are seconds. The order of the two arguments does not
		// matter because of abs, and part days are truncated.
		long between_days= Math.abs((smdate - bdate)/(3600*24));

		// Adding 1 counts both ends, so the same day gives 1 and a 90000-second gap gives 2. A
		// result beyond the int range makes parseInt throw.
		return Integer.parseInt(String.valueOf(between_days))+ 1;   

	}      

}
