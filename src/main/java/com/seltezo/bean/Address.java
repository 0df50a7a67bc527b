package com.seltezo.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 收货地址，登录后存入本地数据库
 */
@DatabaseTable
public class Address implements Serializable {
	private static final long serialVersionUID = 2417986415529635184L;
	@DatabaseField(id = true)
	private long id;
	@DatabaseField
	private String adress;
	@DatabaseField
	private String telphone;
	@DatabaseField
	private String a_area;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAdress() {
		return adress;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getA_area() {
		return a_area;
	}

	public void setA_area(String a_area) {
		this.a_area = a_area;
	}
}
