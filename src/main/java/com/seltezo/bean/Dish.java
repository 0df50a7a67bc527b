/*
 * Serializable data holder for one dish: a name and a photo string, each with a plain getter and
 * setter.
 */
package com.seltezo.bean;

import java.io.Serializable;

public class Dish implements Serializable{
	private static final long serialVersionUID = 5043156910947784555L;
	private String d_name;
	private String photo;

	public String getD_name() {
		return d_name;
	}

	public void setD_name(String d_name) {
		this.d_name = d_name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

}
