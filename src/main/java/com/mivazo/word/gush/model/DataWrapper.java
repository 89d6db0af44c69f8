package com.mivazo.word.gush.model;

import java.util.List;

/**
 * The whole game data as parsed by Gson from data.json: the base URL of the level pictures and
 * the levels in play order.
 */
public class DataWrapper {

	private String baseUrl;
	private List<Level> levels;

	public String getBaseUrl() {
		return baseUrl;
	}

	public List<Level> getLevels() {
		return levels;
	}

}
