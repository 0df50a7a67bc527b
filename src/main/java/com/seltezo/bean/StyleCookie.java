package com.seltezo.bean;

import java.io.Serializable;

/**
 * 厨师信息；style 为逗号分隔的风格图标名
 */
public class StyleCookie implements Serializable {
	private static final long serialVersionUID = -7930761831680343961L;
	private String _id;
	private String chef_name;
	private String photo;
	private String goodat;
	private String c_star;
	private String comments;
	private String appointments;
	private String exper;
	private String style;
	private String age;
	private String hometown;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getChef_name() {
		return chef_name;
	}

	public void setChef_name(String chef_name) {
		this.chef_name = chef_name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getGoodat() {
		return goodat;
	}

	public void setGoodat(String goodat) {
		this.goodat = goodat;
	}

	public String getC_star() {
		return c_star;
	}

	public void setC_star(String c_star) {
		this.c_star = c_star;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getAppointments() {
		return appointments;
	}

	public void setAppointments(String appointments) {
		this.appointments = appointments;
	}

	public String getExper() {
		return exper;
	}

	public void setExper(String exper) {
		this.exper = exper;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getHometown() {
		return hometown;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}
}
