package com.mivazo.word.gush.model;

import java.util.List;

/**
 * One level: the picture name, relative to the data's base URL, and the questions about it.
 */
public class Level {

	private String image;
	private List<Question> questions;

	public String getImage() {
		return image;
	}

	public List<Question> getQuestions() {
		return questions;
	}

}
