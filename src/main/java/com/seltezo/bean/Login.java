/*
 * Serializable pair of one User and a list of Address records, so both can travel as a single
 * extra in an Intent or Bundle.
 */
package com.seltezo.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户登录所获取的信息
 * 
 */
public class Login implements Serializable {

	private static final long serialVersionUID = -3504515726447310569L;
	// 用户个人信息
	private User personinfo;
	// 收货地址列表
	private ArrayList<Address> adresslist;

	public User getPersoninfo() {
		return personinfo;
	}

	public void setPersoninfo(User personinfo) {
		this.personinfo = personinfo;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<Address> getAdresslist() {
		return adresslist;
	}

	public void setAdresslist(ArrayList<Address> adresslist) {
		this.adresslist = adresslist;
	}

}
