/*
 * Serializable data holder for one order. Every value, including the price, the times and the
 * status, is kept as a String and exposed through a getter and setter pair. Field declarations are
 * spread between the accessors, which has no effect on behavior because Java fields can be
 * declared anywhere in the class body.
 */
package com.seltezo.bean;

import java.io.Serializable;

/**
 * 订单实体
 * 
 */
public class Order implements Serializable {

	/**
	 * Changing this value makes previously serialized Order objects fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 5049907476986646991L;

	/**
	 * Identifier fields stored as plain Strings; no setter validates or trims them.
	 */
	private String _id;
	private String pay_id;
	private String chef_id;
	private String uid;

	// 商户显示
	private String a_name;
	private String adress;
	private String comments;
	private String taocan;
	private String recom;
	private String exper;
	private String telphone;
	private String style;
	private String processes;
	// 订单处理时间
	private String deal_time;
	private String meal_time;
	private String purchase;


	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getPay_id() {
		return pay_id;
	}

	public void setPay_id(String pay_id) {
		this.pay_id = pay_id;
	}

	public String getChef_id() {
		return chef_id;
	}

	public void setChef_id(String chef_id) {
		this.chef_id = chef_id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTaocan() {
		return taocan;
	}

	public void setTaocan(String taocan) {
		this.taocan = taocan;
	}

	public String getRecom() {
		return recom;
	}

	public void setRecom(String recom) {
		this.recom = recom;
	}

	/**
	 * Payment status is kept as free text, and no accepted set of values is enforced here.
	 */
	private String pay_status;

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	public String getProcesses() {
		return processes;
	}

	public void setProcesses(String processes) {
		this.processes = processes;
	}

	public String getAdress_id() {
		return adress_id;
	}

	public void setAdress_id(String adress_id) {
		this.adress_id = adress_id;
	}

	/**
	 * Declared below its accessors, which is legal because a field's scope covers the whole class
	 * body.
	 */
	private String adress_id;

	/**
	 * Times are strings, so their format is whatever the setter was given; no parsing or ordering
	 * check happens in this class.
	 */
	public String getMeal_time() {
		return meal_time;
	}

	public void setMeal_time(String meal_time) {
		this.meal_time = meal_time;
	}

	public String getPurchase() {
		return purchase;
	}

	public void setPurchase(String purchase) {
		this.purchase = purchase;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	private String tips;
	private String special;

	public String getDeal_time() {
		return deal_time;
	}

	public void setDeal_time(String deal_time) {
		this.deal_time = deal_time;
	}

	/**
	 * Price is held as text, so any arithmetic needs a parse where it is used, and a null or
	 * non-numeric value is not rejected here.
	 */
	private String o_price;

	public String getO_price() {
		return o_price;
	}

	public void setO_price(String o_price) {
		this.o_price = o_price;
	}

	public String getChef_name() {
		return chef_name;
	}

	public void setChef_name(String chef_name) {
		this.chef_name = chef_name;
	}

	public String getChef_photo() {
		return chef_photo;
	}

	public void setChef_photo(String chef_photo) {
		this.chef_photo = chef_photo;
	}

	public String getChef_star() {
		return chef_star;
	}

	public void setChef_star(String chef_star) {
		this.chef_star = chef_star;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getA_name() {
		return a_name;
	}

	public void setA_name(String a_name) {
		this.a_name = a_name;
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

	public String getExper() {
		return exper;
	}

	public void setExper(String exper) {
		this.exper = exper;
	}

	/**
	 * These three chef fields have no defaults, so each stays null until its setter is called.
	 */
	private String chef_name;

	private String chef_photo;

	private String chef_star;

}
