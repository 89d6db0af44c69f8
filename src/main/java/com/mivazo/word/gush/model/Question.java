package com.mivazo.word.gush.model;

import java.util.List;

/**
 * A question with its answers; correctAnswer is the zero-based index of the right one.
 */
public class Question {

	private String question;
	private List<String> answers;
	private int correctAnswer;

	public String getQuestion() {
		return question;
	}

	public List<String> getAnswers() {
		return answers;
	}

	public int getCorrectAnswer() {
		return correctAnswer;
	}

}
