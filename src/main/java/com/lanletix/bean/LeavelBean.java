package com.lanletix.bean;

/**
 * A member level: its number and its name.
 */
public class LeavelBean {

	private int leavel;
	private String name;

	public LeavelBean(int leavel, String name) {
		this.leavel = leavel;
		this.name = name;
	}

	public int getLeavel() {
		return leavel;
	}

	public String getName() {
		return name;
	}

}
