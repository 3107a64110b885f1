/*
 * Pins the boundary and fallback results of the level, gear, intensity and day-count helpers.
 */
package com.lanletix.shan;

import static org.junit.Assert.assertEquals;

import com.lanletix.bean.LeavelBean;
import com.lanletix.util.M;

import org.junit.Test;

/** com.lanletix.util.M: level names at the bounds, gear and intensity names, days counted at both ends. */
public class LevelRulesTest {
	@Test
	public void levelNamesAtTheBounds() {
		String[] expected = {"1 安娜普尔娜峰", "1 安娜普尔娜峰", "2 南迦帕尔巴特峰", "9 乔戈里峰", "10 珠穆朗玛峰", "1 安娜普尔娜峰"};
		// 99 and 100 straddle the first step, 4999 and 5000 the last, and -1 falls back to level
		// 1.
		int[] points = {0, 99, 100, 4999, 5000, -1};
		for (int i = 0; i < points.length; i++) {
			LeavelBean lb = M.getLevelName(points[i]);
			assertEquals(expected[i], lb.getLeavel() + " " + lb.getName());
		}
	}

	@Test
	public void gearAndIntensityNames() {
		assertEquals("全线轻装 全线重装 全线重装", M.getEquipname(1) + " " + M.getEquipname(2) + " " + M.getEquipname(0));
		// 0 and 5 are expected to be empty, so the joined string starts and ends with a bar.
		assertEquals("|休闲腐败|一般线路|稍有强度|极度自虐|", M.getQiangdu(0) + "|" + M.getQiangdu(1) + "|" + M.getQiangdu(2) + "|"
				+ M.getQiangdu(3) + "|" + M.getQiangdu(4) + "|" + M.getQiangdu(5));
	}

	@Test
	public void daysBetweenCountsBothEnds() {
		assertEquals(1, M.daysBetween(1000, 1000));
		// Both ends count: less than a full day gives 1, one 86400-second day gives 2, and the
		// order of the arguments does not matter.
		assertEquals(1, M.daysBetween(86399, 0));
		assertEquals(2, M.daysBetween(86400, 0));
		assertEquals(3, M.daysBetween(0, 2 * 86400));
	}
}
