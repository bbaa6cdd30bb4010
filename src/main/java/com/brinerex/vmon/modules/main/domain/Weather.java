package com.brinerex.vmon.modules.main.domain;

/**
 * One entry of WeatherAPI's list; no screen reads its fields.
 */
public class Weather {
}
