/*
 * Holds an unsent post draft as a serializable bean: its text, the @-mentioned names and ids,
 * attached topics, image paths, a location label with coordinates, and a permission value. Every
 * member is a plain getter or setter, so nothing is validated or derived, and each field stays
 * null until set.
 */
package com.telrirex.movie.entity.community;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicDraftEntity implements Serializable{
	private String content;
	/**
	 * Names and ids sit in two lists set separately, and the class does not check that their
	 * lengths match, so callers pairing them by index must keep them aligned themselves.
	 */
	private List<String> atNames;   //动态内容中已添加的@人名
	private List<Integer> atIds;    //动态内容中已添加的@人id
	private List<DynamicDataBean.DynamicTopicBean> topicList; //话题
	/**
	 * Declared as the concrete ArrayList type, which is Serializable, so setImgList accepts only
	 * an ArrayList and not any List.
	 */
	private ArrayList<String> imgList; //图片地址
	private String location;        //动态位置
	private String latitude;
	private String longitude;
	/**
	 * A String here, whereas DynamicDataBean keeps permission as an int.
	 */
	private String permission;

	public List<Integer> getAtIds() {
		return atIds;
	}

	public void setAtIds(List<Integer> atIds) {
		this.atIds = atIds;
	}

	public List<String> getAtNames() {
		return atNames;
	}

	public void setAtNames(List<String> atNames) {
		this.atNames = atNames;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public List<DynamicDataBean.DynamicTopicBean> getTopicList() {
		return topicList;
	}

	public void setTopicList(List<DynamicDataBean.DynamicTopicBean> topicList) {
		this.topicList = topicList;
	}

	public ArrayList<String> getImgList() {
		return imgList;
	}

	public void setImgList(ArrayList<String> imgList) {
		this.imgList = imgList;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}
}
